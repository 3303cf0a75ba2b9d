/*
 * Wraps one PIM calendar event as a list item. The constructor copies the event's UID, start date,
 * a start–end time label, and any summary and note into the inherited item fields. The other
 * methods open the event or the call log through the shared manager, or log the item.
 */
package app.calendar;

import app.CallLogManager;
import app.data.ListItem;
import logging.Logger;

import java.util.Date;

import javax.microedition.pim.Event;

public class EventData extends ListItem
{

    private Event event;
    private Date startTime;
    private Date endTime;

    public EventData(Event event)
    {
        this.event = event;
        startTime = new Date(this.event.getDate(Event.START, 0));
        endTime = new Date(this.event.getDate(Event.END, 0));
        setId(this.event.getString(Event.UID, 0));
        setType(9);
        setDate(startTime);
        // Date.toString() has the form "EEE MMM dd HH:mm:ss zzz yyyy", so characters 11 to 16 are
        // HH:mm; for example, a 09:30 to 10:15 event gives "09:30 - 10:15".
        setTimeText(startTime.toString().substring(11, 16) + " - " + endTime.toString().substring(11, 16));
        // Summary and note are optional, and value index 0 exists only when countValues is
        // positive, so each is copied only in that case.
        if(this.event.countValues(Event.SUMMARY) > 0)
            setSummary(this.event.getString(Event.SUMMARY, 0));
        if(this.event.countValues(Event.NOTE) > 0)
            setNote(this.event.getString(Event.NOTE, 0));
    }

    public long getEndMillis()
    {
        return endTime.getTime();
    }

    public void openInCalendar()
    {
        logDetails();
        CallLogManager.getInstance().openWith("calendar:view", getId());
    }

    public void openCallLog()
    {
        CallLogManager.getInstance().open("calls");
    }

    protected void logDetails()
    {
        Logger.getInstance().info("phoneEnv.event", "EventData", "pp()", "Event : " + getId());
        Logger.getInstance().info("phoneEnv.event", "EventData", "pp()", "Label : " + getLabel());
        Logger.getInstance().info("phoneEnv.event", "EventData", "pp()", "Time : " + getTime());
        Logger.getInstance().info("phoneEnv.event", "EventData", "pp()", "Summary : " + getSummary());
    }
}
