package app.ui;

import ui.components.input.FocusManager;
import ui.sideBar.items.ScreenController;
import ui.widgets.ListWidget;
import ui.widgets.MusicWidget;

import app.CallLogManager;
import app.home.HomeScreen;
import main.AppConfig;
import settings.AppRegistry;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

/**
 * The home-screen MIDlet. It builds the root screen on a full-screen GameCanvas, with the side
 * bar as its menu, the dialer and the three widgets, starts the call log manager and the key
 * poller, and shuts the root screen down when it is destroyed.
 */
public class HomeScreenMIDlet extends MIDlet
{
    RootScreen root;
    HomeCanvas canvas;
    KeyPoller poller;

    /**
     * Paints through the root screen and hands it the keys the poller does not read: the poller
     * reads the four directions through getKeyStates.
     */
    class HomeCanvas extends GameCanvas
    {
        HomeCanvas()
        {
            super(false);
            setFullScreenMode(true);
        }

        public void paint(Graphics g)
        {
            root.paintScreen(g);
        }

        /**
         * The poller turns GAME_A to GAME_D into 7, 9, * and #, the phone's game keys, but
         * MicroEmulator gives those actions to 1, 3, 7 and 9: the bits are dropped here, so those
         * keys reach the root screen as themselves through keyPressed.
         */
        public int getKeyStates()
        {
            return super.getKeyStates() & ~(GAME_A_PRESSED | GAME_B_PRESSED | GAME_C_PRESSED | GAME_D_PRESSED);
        }

        private boolean isPolled(int keyCode)
        {
            int action = getGameAction(keyCode);
            return action == UP || action == DOWN || action == LEFT || action == RIGHT;
        }

        protected void keyPressed(int keyCode)
        {
            if(!isPolled(keyCode))
                root.keyPressed(keyCode);
        }

        protected void keyReleased(int keyCode)
        {
            if(!isPolled(keyCode))
                root.keyReleased(keyCode);
        }

        protected void keyRepeated(int keyCode)
        {
            if(!isPolled(keyCode))
                root.keyRepeated(keyCode);
        }

        protected void showNotify()
        {
            poller.wake();
        }

        protected void hideNotify()
        {
            poller.pause();
        }
    }

    /**
     * Builds everything on the first start only; a start after a pause just shows the canvas
     * again.
     */
    protected void startApp()
    {
        if(root == null)
        {
            HomeScreen.setMidlet(this);
            AppRegistry.setMidlet(this);
            canvas = new HomeCanvas();
            root = new RootScreen(this) {
                {
                    menu = new ScreenController(this);
                }
            };
            root.setCanvas(canvas);
            root.setFocusManager(new FocusManager(root));

            // the widgets leave the side bar's handle, 4 pixels on the left, in view
            int width = AppConfig.getInstance().getScreenWidth() - 4;
            int height = AppConfig.getInstance().getScreenHeight() / 3;
            CallLogManager manager = CallLogManager.getInstance();
            ListWidget calls = new ListWidget("Missed calls", 4, 0, width, height);
            manager.getCallLogMonitor().getListeners().addElement(calls);
            manager.getCallLogMonitor().getVideoListeners().addElement(calls);
            ListWidget agenda = new ListWidget("Agenda", 4, height, width, height);
            manager.getEventListener().getHandlers().addElement(agenda);
            MusicWidget music = new MusicWidget(manager.getMediaPlayer(), 4, 2 * height, width, height);
            manager.getMediaPlayer().addListener(music);
            root.addWidget(calls);
            root.addWidget(agenda);
            root.addWidget(music);
            manager.start(this);

            poller = new KeyPoller(root.getMenu(), canvas, root);
            poller.start();
        }
        Display.getDisplay(this).setCurrent(canvas);
    }

    protected void pauseApp()
    {
    }

    protected void destroyApp(boolean unconditional)
    {
        root.shutdown();
    }
}
