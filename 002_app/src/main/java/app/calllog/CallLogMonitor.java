package app.calllog;

import app.observer.CallLogObserver;

import logging.Logger;

import com.sonyericsson.pim.Call;
import com.sonyericsson.pim.CallList;
import com.sonyericsson.pim.PIMChangeEvent;
import com.sonyericsson.pim.PIMChangeList;
import com.sonyericsson.pim.PIMChangeListener;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;

/**
 * This class monitors the call log and forwards missed calls to the registered observers.
 */
public class CallLogMonitor implements PIMChangeListener
{
  	protected CallList callList=null;

	/**
	 * Observers for missed voice calls; videoListeners holds those for missed video calls.
	 */
	protected Vector listeners=new Vector();
	protected Vector videoListeners=new Vector();

	protected boolean initialized=false;
	
	//Opens the call list, registers for its changes and notifies the observers
	public void init()
	{
	   PIM pim=PIM.getInstance(); 
	   try
	   {
	      // 400: call list
	      callList=(CallList) pim.openPIMList(400, PIM.READ_ONLY);
	      ((PIMChangeList)callList).setPIMChangeListener(this);
	      }
	   catch(PIMException e)
	   {
	      Logger.getInstance().error("phoneEnv.SE.callLog", this.getClass().getName(), "init()", "CallLog Listener : init lists");
	      e.printStackTrace();
	   }
	   // Set even when opening failed; callList then stays null, the reads throw, and their catch
	   // blocks return empty vectors.
	   initialized=true;
	   // Pushes the missed calls already in the log to observers registered before this call.
	   notifyListeners();
	}

	//Closes the call list
	public void close()
	{
	   try
	   {
	   if(callList!=null)callList.close();
	   }
	   catch(PIMException e)
	   {
	      Logger.getInstance().error("phoneEnv.SE.callLog", this.getClass().getName(), "clean()", "CallLog Listener : close lists");
	      e.printStackTrace();
	   }
	}
	
	/**
	  * Reads the missed voice calls from the call log.
	  *
	  * @return vector of missed calls, empty if the monitor is not initialized
	  */
	private Vector readMissedCalls()
	{ 
		Vector missed=new Vector();
		if(!this.initialized)
		{
			Logger.getInstance().debug("phoneEnv.SE.callLog",this.getClass().getName(), "readMissCalls(DataHandler handler)", "Try to read CallLog without initialisation");
			return missed;
		}
	        try
		{
	           Enumeration enumeration = callList.items(4096, false);
		   
		   while (enumeration.hasMoreElements())
		   {
			Call call=(Call)enumeration.nextElement();
			// Every item in the list is wrapped, not only missed calls, and each construction
			// binds the entry in CallLogManager.
			CallLogEntry entry=new CallLogEntry(call);
			// 7: missed voice call
			if(entry.getKind() == 7)
			{	
				entry.logState();
				missed.addElement(entry);
			}	
		   }
		}
		catch(Exception e)
		{
		   Logger.getInstance().error("phoneEnv.SE.callLog",this.getClass().getName(), "readMissCalls()", "CallLog error");
		   e.printStackTrace();
		}
		return missed;
	}

	/**
	  * Reads the missed video calls from the call log.
	  *
	  * @return vector of missed video calls, empty if the monitor is not initialized
	  */

		private Vector readMissedVideoCalls()
	{ 
		Vector missedVideo=new Vector();
		if(!this.initialized)
		{
			Logger.getInstance().debug("phoneEnv.SE.callLog",this.getClass().getName(), "readMissVideoCalls()", "Try to read CallLog without initialisation");
			return missedVideo;
		}
        try
		{
           Enumeration enumeration = callList.items(4096, false);
           
           while (enumeration.hasMoreElements())
           {
				Call call = (Call)enumeration.nextElement();
				CallLogEntry entry=new CallLogEntry(call);
				// 8: missed video call
				if(entry.getKind() == 8)			
				{	
					entry.logState();	 
					missedVideo.addElement(entry);
			   }
    	   }
		}
		catch (Exception e)
		{
		   Logger.getInstance().error("phoneEnv.SE.callLog",this.getClass().getName(), "readMissVideoCalls(DataHandler handler)", "CallLog error");
		   e.printStackTrace();
		}
		return missedVideo;
	}

	
	// passes the missed calls to every observer, unchecked ones through add, checked ones through addChecked
	public void notifyListeners()
	{
		Vector missedCalls=readMissedCalls();
		for(int i=0;i<listeners.size();i++)
		{
	   		CallLogObserver mon=(CallLogObserver) listeners.elementAt(i);
	   		
	   		// All observers in the vector receive the same entry objects.
	   		for(int j=0;j<missedCalls.size();j++)
			{	   			
					CallLogEntry item=(CallLogEntry) missedCalls.elementAt(j);
		   		if(!item.isChecked())
					mon.add(item);
				else 
					mon.addChecked(item);
			}
		}
		Vector missedVideo=readMissedVideoCalls();
		for(int i=0;i<videoListeners.size();i++)
		{
	   		CallLogObserver mon=(CallLogObserver) videoListeners.elementAt(i);
	   		
	   		for(int j=0;j<missedVideo.size();j++)
			{	   			
				CallLogEntry item=(CallLogEntry) missedVideo.elementAt(j);
		   		if(!item.isChecked())
					mon.add(item);
				else 
					mon.addChecked(item);
			}
		}
	}

	//CallLog items changed
	public void itemsChanged(PIMChangeEvent event)
	{	Call item=null;
	        for(int i=0;i<event.countItems();i++)
		{
		         // The try sits inside the loop, so an exception on one item is logged and the
		         // next item is still processed.
		         try{
				 
					// 100: item added, 101: item modified
					if(event.getChangeType(i)==100 || event.getChangeType(i)==101)
					{
						item=(Call)event.getItem(i);
						Vector callers;
						// field 404: call type, field 402: call status (2 = missed)
						if(item.getInt(404,0)==Integer.MIN_VALUE && item.getInt(402, 0)==2)
							callers=listeners;		
						else if(item.getInt(404,0)==1073741824 &&  item.getInt(402, 0)==2)
							callers=videoListeners;
						else continue;
						if(event.getChangeType(i)==100)
						{
							Logger.getInstance().debug("phoneEnv.SE.callLog", this.getClass().getName(), "itemsChanged(PIMChangeEvent)", "Add new event");
							for (int j=0; j<callers.size(); j++)
							{
								CallLogObserver mon=(CallLogObserver) callers.elementAt(j);
								// A fresh entry per observer, so observers do not share objects
								// here, unlike in notifyListeners.
								CallLogEntry entry=new CallLogEntry(item);
								// The call's UID is registered as a key before the entry itself is
								// added, so find(uid) can match it later.
								mon.addKey(event.getUID(i));
								mon.add(entry);
							}
						}
						else // modified event
						{
							Logger.getInstance().debug("phoneEnv.SE.callLog", this.getClass().getName(), "itemsChanged(PIMChangeEvent)", "Modify an event");
							for (int j=0; j<callers.size(); j++)
							{
								CallLogObserver mon=(CallLogObserver) callers.elementAt(j);
								// Looked up by the PIM UID of the changed item; the UID is also the key
								// of whichever entry is added next.
								CallLogEntry entry=(CallLogEntry) mon.find(event.getUID(i));
								mon.addKey(event.getUID(i));
								if (entry!=null) // case of an entry we already handle
								{
									// The changed call tells the checked state (the entry found holds the
									// call as it was read); a checked entry is passed to addChecked
									// without being removed first.
									if (CallLogParser.isChecked(item)) // the call was passed to the checked state
										mon.addChecked(entry); 
									else // replace the unchecked entry with a fresh one
									{
										mon.remove(entry);
										mon.add(new CallLogEntry((Call)event.getItem(i)));
									}
								}
								else if (entry==null) // case of a new entry
									mon.add(new CallLogEntry((Call)event.getItem(i)));
							}
						}
					}
					// 102: item removed
					else if(event.getChangeType(i)==102) 
					{
						Vector callers;
						Logger.getInstance().debug("phoneEnv.SE.callLog", this.getClass().getName(), "itemsChanged(PIMChangeEvent)", "Remove an event");						
						// Removal does not check the call type, so both observer vectors are
						// searched for the UID.
						String uid=event.getUID(i);
						callers=listeners;
						for (int j=0; j<callers.size(); j++)
						{
							CallLogObserver mon=(CallLogObserver) callers.elementAt(j);
							CallLogEntry entry=(CallLogEntry) mon.find(uid);
							if(entry!=null)
								mon.remove(entry);
						}
						callers=videoListeners;
						for (int j=0; j<callers.size(); j++)
						{
							CallLogObserver mon=(CallLogObserver) callers.elementAt(j);
							CallLogEntry entry=(CallLogEntry) mon.find(uid);
							if(entry!=null)
								mon.remove(entry);
						}
					}
					// 104: all items removed
					else if(event.getChangeType(i)==104) 
					{
						Logger.getInstance().debug("phoneEnv.SE.callLog", this.getClass().getName(),  "itemsChanged(PIMChangeEvent)","Remove all calls");
						clearAll(); 
					}
					// 103: all items modified
					else if(event.getChangeType(i)==103)
					{
						Logger.getInstance().debug("phoneEnv.SE.callLog", this.getClass().getName(),  "itemsChanged(PIMChangeEvent)","Modify all events, remove all calls");
						// A bulk modification is handled like a bulk removal: every observer is
						// cleared and nothing is reloaded.
						clearAll();
					}
					else
						Logger.getInstance().error("phoneEnv.SE.callLog", this.getClass().getName(),  "itemsChanged(PIMChangeEvent)","Unknown type of event"); 
				}
				catch(PIMException e)
				{
					Logger.getInstance().error("phoneEnv.SE.callLog", this.getClass().getName(), "itemsChanged", "CallLog Listener : items changed");
					e.printStackTrace();
				}
                catch(Exception e2)
                {
                        Logger.getInstance().error("phoneEnv.SE.callLog", this.getClass().getName(), "itemsChanged", "CallLog Listener : items changed");
                        e2.printStackTrace();
                }
         }
      }

	private void clearAll()
	{
		for(int i=0;i<listeners.size();i++)
    		((CallLogObserver) listeners.elementAt(i)).clear();

		for(int i=0;i<videoListeners.size();i++)
    		((CallLogObserver) videoListeners.elementAt(i)).clear();
	}



	
	///////////////////////////////////////////////////////////////////
	public Vector getListeners(){ return listeners;}
	/**
	 * Both getters return the live vectors; observers are registered by adding to them.
	 */
	public Vector getVideoListeners(){ return videoListeners;}
}
