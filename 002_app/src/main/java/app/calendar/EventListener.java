/*
 * Reads the events left in today from every PIM event list and hands them to registered observers.
 * openLists opens each list read-only, marks the listener initialised and then refreshes every
 * handler. readEvents builds a window from now to the end of the current day, wraps each occurring
 * event in EventData and wraps the additions in beginUpdate/endUpdate. closeLists indexes the
 * array that openLists creates, so openLists must run first.
 */
package app.calendar;

import app.observer.CallLogObserver;

import logging.Logger;

import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.pim.Event;
import javax.microedition.pim.EventList;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;

public class EventListener 
{
    /**
     * One slot per list name reported by the PIM; a slot stays null when its list fails to open.
     */
    protected EventList eventLists[] = null;
    /**
     * Observers refreshed by readAllHandlers; they are registered by adding to the vector that
     * getHandlers returns.
     */
    protected Vector handlers = new Vector();
    protected boolean initialised = false;

    public void openLists()
    {
        PIM pim = PIM.getInstance();
        String list[] = pim.listPIMLists(PIM.EVENT_LIST);
        eventLists = new EventList[list.length];
        for(int i = 0; i < list.length; i++)
        {
            Logger.getInstance().debug("phoneEnv.event", "EventListener", "init()", "open event list : " + list[i]);
            try
            {
                eventLists[i] = (EventList)pim.openPIMList(PIM.EVENT_LIST, PIM.READ_ONLY, list[i]);
            }
            catch(PIMException e)
            {
                Logger.getInstance().error("phoneEnv.event", "EventListener", "init()", "Event Listener : init lists");
                e.printStackTrace();
            }
        }

        // Set even when some lists failed to open, because readEvents skips null slots.
        initialised = true;
        readAllHandlers();
    }

    public void closeLists()
    {
        for(int i = 0; i < eventLists.length; i++)
            try
            {
                if(eventLists[i] != null)
                    eventLists[i].close();
            }
            catch(PIMException e)
            {
                Logger.getInstance().error("phoneEnv.event", "EventListener", "clean()", "Event Listener : close lists");
                e.printStackTrace();
            }
    }

    /**
     * Synchronized on this listener, so two refreshes run one after the other rather than
     * interleaving their begin and end updates.
     */
    protected synchronized void readEvents(CallLogObserver handler)
    {
        if(!initialised)
        {
            Logger.getInstance().error("phoneEnv.event", "EventListener", "readEvents(DataHandler handler)", "Try to read Event without initialisation");
            return;
        }
        long now = (new Date()).getTime();
        // The calendar starts at the current time. Zeroing hour to millisecond gives today's
        // midnight (begin, used only in the log), and 23:59:59.999 gives the last millisecond of
        // today (end). At 14:20 the search window is 14:20 to 23:59:59.999.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long begin = cal.getTime().getTime();
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        long end = cal.getTime().getTime();
        Logger.getInstance().debug("phoneEnv.event", "EventListener", "readEvents(DataHandler handler)", "begin :" + new Date(begin));
        Logger.getInstance().debug("phoneEnv.event", "EventListener", "readEvents(DataHandler handler)", "now   :" + new Date(now));
        Logger.getInstance().debug("phoneEnv.event", "EventListener", "readEvents(DataHandler handler)", "end   :" + new Date(end));
        handler.beginUpdate();
        int i = 0;
        do
        {
            if(i >= eventLists.length)
                break;
            try
            {
                // lists that failed to open stay null
                if(eventLists[i] != null)
                {
                    // Asks the list for events that occur between now and the end of today.
                    Enumeration eventdata = eventLists[i].items(EventList.OCCURRING, now, end, false);
                    do
                    {
                        if(!eventdata.hasMoreElements())
                            break;
                        EventData evt = new EventData((Event)eventdata.nextElement());
                        evt.logDetails();
                        // Keeps only events that have not ended yet; an event ending exactly at
                        // now is dropped.
                        if(evt.getEndMillis() > now)
                            handler.addItem(evt);
                    }
                    while(true);
                }
            }
            catch(PIMException e)
            {
                // A failure on one list leaves any items already added from it, moves on to the
                // next list, and still reaches endUpdate.
                e.printStackTrace();
            }
            i++;
        }
        while(true);
        handler.endUpdate();
    }

    public void readAllHandlers()
    {
        for(int i = 0; i < handlers.size(); i++)
            readEvents((CallLogObserver)handlers.elementAt(i));

    }

    /**
     * Returns the live vector, so adding to it registers a handler for the next readAllHandlers.
     */
    public Vector getHandlers()
    {
        return handlers;
    }

}
