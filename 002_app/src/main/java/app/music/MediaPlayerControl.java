/*
 * Wraps the media player service's MediaControl so callers can read the current track's metadata
 * and progress and send transport commands. The constructor registers this object as the control's
 * listener and caches the media it reports. Each mediaControlUpdate replaces that cached media and
 * the hasMedia flag, then forwards the event type to every registered IntHandler. The getters read
 * only the cached media, so they reflect the latest update and fall back to "Unknown", null or 0
 * when there is no media. Commands report failure as false instead of throwing.
 */
package app.music;

import app.callback.IntHandler;
import app.callback.MediaPlayerBase;

import logging.Logger;

import com.sonyericsson.multimedia.ControlEvent;
import com.sonyericsson.multimedia.ControlException;
import com.sonyericsson.multimedia.Media;
import com.sonyericsson.multimedia.MetaData;
import com.sonyericsson.multimedia.MultimediaServiceManager;
import com.sonyericsson.multimedia.control.MediaControl;
import com.sonyericsson.multimedia.control.MediaControlListener;

import java.util.Vector;

public class MediaPlayerControl    extends MediaPlayerBase implements MediaControlListener  
{

    /**
     * Most recent event from the control; when an update arrives without one, the media is re-read
     * from the control instead.
     */
    ControlEvent lastEvent=null;
    Media media;
    MediaControl mediaControl;
    Vector listeners=new Vector();
    /**
     * Mirrors whether media is non-null after construction or after the latest update; it is never
     * set anywhere else.
     */
    private boolean hasMedia=false;

    public MediaPlayerControl()
    {
    	mediaControl=(MediaControl) MultimediaServiceManager.getMultimediaService("MediaPlayer").getControl("MediaControl");
    	mediaControl.addMediaControlListener(this);
    	// If getMedia throws here, media stays null and hasMedia stays false until the first
    	// update arrives.
    	try
    	{
    			media=mediaControl.getMedia();
    			if (media!=null) hasMedia=true;
    	}
    	catch(ControlException e)
    	{
		    Logger.getInstance().error("phoneEnv.SE.plugin.music", this.getClass().getName(), "<init>", "MediaControlSE error");
		    e.printStackTrace();
    	}
    }

public void mediaControlUpdate(int type, ControlEvent event)
{
    lastEvent=event;
    // Clearing media first means a failed getMedia leaves no media and hasMedia false, rather than
    // a stale track from an earlier event.
    media=null;
    if (lastEvent!=null)
    	media=(Media) lastEvent.getData(); // the event carries the media
    else try 
    {
    		media = mediaControl.getMedia();	
    } 
    catch (ControlException e) 
    {
		    Logger.getInstance().errorWithThrowable("phoneEnv.SE.plugin.music", this.getClass().getName(), "mediaControlUpdate", "MediaControl getMedia() error", e);
    } 
    if (media==null) hasMedia=false;
    else hasMedia=true;
    // Handlers run only after media and hasMedia are refreshed, so a handler that calls getTitle
    // or getPosition sees the new track.
    for(int i=0;i<listeners.size();i++)
	((IntHandler) listeners.elementAt(i)).accept(type);
}

public void addListener(IntHandler listener)
{
    listeners.addElement(listener);
}
  
public void removeListener(IntHandler listener)
{
    // Matches by reference (==), not equals, and stops at the first match, so a listener added
    // twice still has one registration left afterwards.
    boolean found=false;
    for(int i=0;i<listeners.size() && !found; i++)
        if(listener==listeners.elementAt(i))
        {
            found=true;
            listeners.removeElementAt(i);
        }
    return;
}

/**
 * Returns "Unknown" when there is no media or no metadata; otherwise it returns whatever getValue
 * returns for "TITLE". getArtist does the same for "ARTIST".
 */
public String getTitle()
{
    String result="Unknown";
    if (media!=null)
    {
	MetaData metaData=media.getMetaData();
	if(metaData!=null)
	    result=metaData.getValue("TITLE");
    }
    return result;
}

public String getArtist()
{
	String result="Unknown";
	if(media!=null)
	{
		MetaData metaData=media.getMetaData();
		if(metaData!=null)
			result=metaData.getValue("ARTIST");
	}
	return result;
}

/**
 * Returns null rather than an empty array when there is no media or metadata, so callers must
 * check for null.
 */
public byte[] getAlbumArt()
{
    if(media!=null)
    {
		MetaData metaData=media.getMetaData();
		if(metaData!=null)
		    return metaData.getAlbumArt();
    }
    return null;
}

/**
 * Reads live from the cached media object, so the value advances between updates; it is 0 with no
 * media, as in getDuration.
 */
public int getPosition()
{
    if(media!=null)
    	return media.getMediaTime();
    return 0;
}

public int getDuration()
{
    if(media!=null)
    	return media.getDuration();
    return 0;
}

public boolean hasMedia()
{
	return hasMedia;
}

/**
 * Every state other than 2 counts as playing; if getState throws, the player is reported as not
 * playing.
 */
public boolean isPlaying()
{
  try
    {
	// state 2 counts as not playing
	if(mediaControl.getState()==2)return false;
    }
  catch(ControlException e)
    {
      Logger.getInstance().errorWithThrowable("phoneEnv.SE.plugin.music", this.getClass().getName(), "mediaControlUpdate","MediaControl getState() error", e);
      return false;
    }
     return true;
}

public boolean pause()
{
  // True only when the control exists and the command returned without ControlException; play,
  // previous, next, rewind and fastForward follow the same pattern.
  if(mediaControl!=null)
    try
    {
      mediaControl.pause();
      return true;
    }
  catch(ControlException e)
    {
      Logger.getInstance().error("phoneEnv.SE.plugin.music", this.getClass().getName(), "pause()", "MediaControlSE error");
      e.printStackTrace();
    }
  return false;
}
public boolean play()
{
  if(mediaControl!=null)
    try
    {
      mediaControl.play();
      return true;
    }
  catch(ControlException e)
    {
      Logger.getInstance().error("phoneEnv.SE.plugin.music", this.getClass().getName(), "play()", "MediaControlSE error");
      e.printStackTrace();
    }
  return false;
}

public boolean previous()
{
  if(mediaControl!=null)
    try
    {
      mediaControl.prev();
      return true;
    }
  catch(ControlException e)
    {
      Logger.getInstance().error("phoneEnv.SE.plugin.music", this.getClass().getName(), "Prev","MediaControlSE error");
      e.printStackTrace();
    }
  return false;
}

public boolean next()
{
  if(mediaControl!=null)
    try
    {
      mediaControl.next();
      return true;
    }
  catch(ControlException e)
    {
      Logger.getInstance().error("phoneEnv.SE.plugin.music", this.getClass().getName(), "Next","MediaControlSE error");
      e.printStackTrace();
    }
  return false;
}

public boolean rewind()
{
  if(mediaControl!=null)
    try
    {
      mediaControl.rewind();
      return true;
    }
  catch(ControlException e)
    {
      Logger.getInstance().error("phoneEnv.SE.plugin.music", this.getClass().getName(), "Rewind","MediaControlSE error");
      e.printStackTrace();
    }
  return false;
}

public boolean fastForward()
{
  if(mediaControl!=null)
    try
    {
      mediaControl.fastForward();
      return true;
    }
  catch(ControlException e)
    {
      Logger.getInstance().error("phoneEnv.SE.plugin.music", this.getClass().getName(), "Fast forward","MediaControlSE error"); 
      e.printStackTrace();
    }
  return false;
}                                                                     

}
