package app.item;

import java.util.Date;

import javax.microedition.pim.Contact;

/**
 * What a call log entry shows: the caller, the call date, the number and its label, the name to
 * display, the matching contact, the priority, the checked state and the kind of call.
 */
public class CallLogItemBase
{
	private String callerName;
	private Date callDate;
	private String label;
	private int priority;
	private boolean checked;
	private int kind;
	private String number;
	private String displayName;
	private Contact contact;

	public void setCallerName(String callerName)
	{
		this.callerName = callerName;
	}

	public String getCallerName()
	{
		return callerName;
	}

	public void setCallDate(Date callDate)
	{
		this.callDate = callDate;
	}

	public Date getCallDate()
	{
		return callDate;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public String getLabel()
	{
		return label;
	}

	public void setPriority(int priority)
	{
		this.priority = priority;
	}

	public void setChecked(boolean checked)
	{
		this.checked = checked;
	}

	public boolean isChecked()
	{
		return checked;
	}

	/**
	 * 8 a missed video call, 7 any other missed call, 0 anything else.
	 */
	public void setCallKind(int kind)
	{
		this.kind = kind;
	}

	public int getKind()
	{
		return kind;
	}

	public void setNumber(String number)
	{
		this.number = number;
	}

	public String getNumber()
	{
		return number;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public void setContact(Contact contact)
	{
		this.contact = contact;
	}

	public Contact getContact()
	{
		return contact;
	}
}
