package app.data;

import java.util.Date;

/**
 * One entry of a list on the home screen (a calendar event for EventData): its id, type, date,
 * "HH:mm - HH:mm" time text, summary and note.
 */
public class ListItem
{
	private String id;
	private int type;
	private Date date;
	private String timeText;
	private String summary;
	private String note;

	public void setId(String id)
	{
		this.id = id;
	}

	public String getId()
	{
		return id;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public void setDate(Date date)
	{
		this.date = date;
	}

	public void setTimeText(String timeText)
	{
		this.timeText = timeText;
	}

	public String getTime()
	{
		return timeText;
	}

	public void setSummary(String summary)
	{
		this.summary = summary;
	}

	public String getSummary()
	{
		return summary;
	}

	public void setNote(String note)
	{
		this.note = note;
	}

	/**
	 * The line a list shows for the item: the time text, then the summary when there is one.
	 */
	public String getLabel()
	{
		if(summary == null)
			return timeText;
		return timeText + " " + summary;
	}
}
