/*
 * A background thread polls a GameCanvas key-state bitmask about five times a second. It turns
 * that bitmask into press, repeat, release or scroll calls on the root screen and the sidebar
 * controller. It starts paused: wake resumes it via notify, and pause makes it block at the top of
 * its next cycle. Each cycle dispatches at most one key, chosen by a fixed priority, and keeps the
 * whole bitmask to tell a new press from a held key.
 */
package app.ui;

import ui.sideBar.items.ScreenController;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.GameCanvas;

public class KeyPoller extends Thread
{
    /**
     * Guarded by this object's monitor; starts true, so the thread waits until the first wake.
     */
    private boolean paused;
    private GameCanvas canvas;
    private RootScreen listener;
    private ScreenController controller;
    /**
     * Bitmask from the previous poll, compared with the current one to tell a repeat from a press
     * and to detect release.
     */
    private int lastKeyStates;

    public KeyPoller(ScreenController controller, GameCanvas canvas, RootScreen listener)
    {
        paused = true;
        lastKeyStates = 0;
        this.canvas = canvas;
        this.listener = listener;
        this.controller = controller;
    }

    public synchronized void wake()
    {
        // Calling wake while already running changes nothing.
        if(paused)
        {
            paused = false;
            notify();
        }
    }

    public synchronized void pause()
    {
        // Takes effect only after the current poll and sleep, when the loop checks the flag again.
        paused = true;
    }

    public void run()
    {
        final int minFrameTime = 200;
        do
        {
            synchronized(this)
            {
                // The loop re-checks the flag, so an interrupt or spurious wakeup does not resume
                // a paused poller.
                while(paused) 
                    try
                    {
                        wait();
                    }
                    catch(InterruptedException e)
                    {
                        e.printStackTrace();
                    }
            }
            long frameStartTime = System.currentTimeMillis();
            pollKeys();
            // Sleeps for the rest of the 200 ms cycle: a 30 ms poll sleeps 170 ms, and a poll over
            // 200 ms starts the next cycle at once.
            int frameTime = (int)(System.currentTimeMillis() - frameStartTime);
            if(frameTime < minFrameTime)
                try
                {
                    Thread.sleep(minFrameTime - frameTime);
                }
                catch(InterruptedException e) { }
        } while(true);
    }

    private void pollKeys()
    {
        int keyStates = canvas.getKeyStates();
        if((keyStates & GameCanvas.LEFT_PRESSED) != 0)
        {
            // The same full bitmask as last time counts as a repeat; any change, even another key
            // added, is reported as a new press.
            if(lastKeyStates == keyStates)
                listener.keyRepeated(canvas.getKeyCode(Canvas.LEFT));
            else
                listener.keyPressed(canvas.getKeyCode(Canvas.LEFT));
        } else
        if((keyStates & GameCanvas.RIGHT_PRESSED) != 0)
        {
            if(lastKeyStates == keyStates)
                listener.keyRepeated(canvas.getKeyCode(Canvas.RIGHT));
            else
                listener.keyPressed(canvas.getKeyCode(Canvas.RIGHT));
        } else
        if((keyStates & GameCanvas.UP_PRESSED) != 0)
        {
            // Up and down never repeat. They scroll the controller when it has focus; otherwise
            // each poll reports a fresh press.
            if(controller.hasFocus())
                controller.scroll(canvas.getKeyCode(Canvas.UP));
            else
                listener.keyPressed(canvas.getKeyCode(Canvas.UP));
        } else
        if((keyStates & GameCanvas.DOWN_PRESSED) != 0)
        {
            if(controller.hasFocus())
                controller.scroll(canvas.getKeyCode(Canvas.DOWN));
            else
                listener.keyPressed(canvas.getKeyCode(Canvas.DOWN));
        } else
        if(keyStates == 0)
        {
            // A release is reported only once all keys are up, and only for left or right.
            if((lastKeyStates & GameCanvas.LEFT_PRESSED) != 0)
                listener.keyReleased(canvas.getKeyCode(Canvas.LEFT));
            else
            if((lastKeyStates & GameCanvas.RIGHT_PRESSED) != 0)
                listener.keyReleased(canvas.getKeyCode(Canvas.RIGHT));
        } else
        if((keyStates & GameCanvas.GAME_A_PRESSED) != 0)
            listener.keyPressed(Canvas.KEY_NUM7);
        else
        if((keyStates & GameCanvas.GAME_B_PRESSED) != 0)
            listener.keyPressed(Canvas.KEY_NUM9);
        else
        if((keyStates & GameCanvas.GAME_C_PRESSED) != 0)
            listener.keyPressed(Canvas.KEY_STAR);
        else
        if((keyStates & GameCanvas.GAME_D_PRESSED) != 0)
            listener.keyPressed(Canvas.KEY_POUND);
        // Stored after every branch, including polls that dispatch nothing.
        lastKeyStates = keyStates;
    }
}
