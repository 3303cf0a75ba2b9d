package app.calllog;

import app.CallLogManager;
import app.contacts.ContactParser;
import app.item.CallLogItemBase;
import logging.Logger;

import com.sonyericsson.pim.Call;

import javax.microedition.pim.Contact;

public class CallLogEntry extends CallLogItemBase
{
	private Call call;

	public CallLogEntry(Call call)
	{
		this.call = call;
		setCallerName(CallLogParser.getCallerName(this.call));		
		setCallDate(CallLogParser.getCallDate(this.call));
		setLabel(CallLogManager.getInstance().lookupLabel(getNumber()));

		setPriority(CallLogParser.getPriority(this.call));
		setChecked(CallLogParser.isChecked(this.call));
		// Stores the kind that CallLogMonitor filters on through getKind(): 8 marks a missed video
		// call, 7 any other missed call, 0 everything else.
		setCallKind(getCallKind());
	
		// initLabel is what sets the contact, so it has to run before the contact check below
		// picks which binding to make.
		initLabel();
		if(getContact()!=null)
		{
			// bind (to) the contact for contact updates
			CallLogManager.getInstance().bindContact(ContactParser.getContactUID(getContact()), this);
		}
		else
			// bind (to) the caller name when no contact matches
			CallLogManager.getInstance().bindCaller(getCallerName(), this);
	}

	/**
	 * Only missed calls get a kind: 8 for a missed video call, 7 for any other missed call, 0 otherwise.
	 */
	private int getCallKind()
	{
		// field 402: call status, 2 = missed
		if(this.call.getInt(402,0)!=2)
			return 0;
		
		// field 404: call type, 0x40000000 = video
		if(this.call.getInt(404, 0)==1073741824)
			return 8;
		
		return 7;
	}
	
	public String getEndPoint()
	{
		return CallLogParser.getEndPoint(call);
	}
	
	public void logState()
	{
		String checked  = "";
		if(this.isChecked())
			checked  = "already checked";
		else
			checked  = "unchecked";
		Logger.getInstance().debug("phoneEnv.SE.callLog", this.getClass().getName(),  "pp()", "*** CallLog :"+this.getCallerName()+ " -> " +checked); 
		Logger.getInstance().debug("phoneEnv.SE.callLog", this.getClass().getName(),  "pp()", "at "+this.getCallDate()+" in short "+this.getLabel());
	}

	// Presentation
	
	/**
	 * Sets the display name and number from the end point, or from the matching contact if there is one.
	 */
	public void initLabel()
	{
		String name=CallLogParser.getEndPoint(call);
		String id=CallLogParser.getContactId(call);
		if(id != null)
		{
			Contact contact=ContactParser.getContact(id);
			if(contact==null)Logger.getInstance().debug("phoneEnv.SE.callLog", this.getClass().getName(), "initLabel", "Warning: contact == null");
			else
			{
				setContact(contact);
				
				String result=ContactParser.getDisplayName(contact);
				if(result!=null)name=result;
			}
		}
		setDisplayName(name);
		// The number is the end point, whose label getLabel looks up, also when a contact matches.
		setNumber(CallLogParser.getEndPoint(call));
	}

	public String getLabel()
	{
		// Looked up on every call instead of returning the label stored in the constructor.
		return CallLogManager.getInstance().lookupLabel(getNumber());
	}
	
	/**
	 * Update the content of the label control.
	 */
	public void updateLabel()
	{
		String name;
		Contact contact=getContact();
		if(contact!=null && ContactParser.getDisplayName(contact)!=null)
			name=ContactParser.getDisplayName(contact);
		else
		name=CallLogParser.getEndPoint(call);

		setDisplayName(name);

	}
	public boolean isChecked()
	{
		// Read from the call each time rather than from the value stored in the constructor.
		return CallLogParser.isChecked(this.call);
	}

}
