/*
 * Abstract base for the application's root canvas screen. It holds the sidebar menu controller,
 * the widgets painted on the home view, the disposable items, and the key routing. A key goes to
 * the active sub-screen first, then to the menu if focused, then to digit dialing via the focus
 * manager or to menu navigation; when enabled it also feeds a hidden reset sequence. menu starts
 * null and must be assigned before key, paint, shutdown or idle calls, which dereference it.
 */
package app.ui;

import ui.components.input.FocusManager;
import ui.components.input.InputHandler;
import ui.widgets.Widget;
import app.ui.sidebar.ScreenPanel;
import ui.sideBar.items.ScreenController;

import app.CallLogManager;
import logging.Logger;
import toolkit.core.BaseScreen;
import toolkit.core.Screen;
import toolkit.core.items.Disposable;
import toolkit.core.items.views.Channel;
import toolkit.core.items.views.TextReport;
import toolkit.core.actions.CancelListener;
import toolkit.core.actions.Dismissable;
import toolkit.core.commands.ActionCommand;
import toolkit.core.layers.Layer;
import settings.AppRegistry;
import main.AppConfig;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public abstract class RootScreen extends BaseScreen
{
    /**
     * Screen size is read once from the configuration at construction.
     */
    protected int screenWidth;
    protected int screenHeight;
    protected int lastFrameCount;
    protected Layer layer;
    protected ScreenController menu;
    private FocusManager focusManager;
    private ScreenPanel panel;
    private Channel channelA;
    private Channel channelB;
    private InputHandler inputHandler;
    private Vector widgets;
    private Vector disposables;
    /**
     * When set, the next showScreen drops the active screen and gives the menu focus; every
     * showScreen clears it.
     */
    private boolean busy;
    /**
     * Origin and offset that layoutItem copies onto items before they are shown.
     */
    public int offsetX;
    public int offsetY;
    public int originX;
    public int originY;
    private boolean resetComboEnabled;
    /**
     * Last keys of the reset sequence, as symbols, at most seven long.
     */
    private String resetComboBuffer;
    protected MIDlet midlet;
    /**
     * Gates only keyPressed; releases and repeats are still dispatched.
     */
    private boolean inputEnabled;

    public RootScreen(MIDlet midlet)
    {
        super(AppConfig.getInstance());
        layer = null;
        menu = null;
        focusManager = null;
        panel = null;
        channelA = null;
        channelB = null;
        inputHandler = null;
        busy = false;
        resetComboEnabled = false;
        resetComboBuffer = "";
        inputEnabled = true;
        this.midlet = midlet;
        // This application property only selects which banner is logged.
        String SEMClet_Enable = this.midlet.getAppProperty("SEMC-SEMClet-Enable");
        if(SEMClet_Enable != null && SEMClet_Enable.equals("Y"))
            Logger.getInstance().info("ui", getClass().getName(), "RootScreen", "********* SEMCLET Version *********");
        else
            Logger.getInstance().info("ui", getClass().getName(), "RootScreen", "********* MIDLET Version *********");
        String resetCombo = this.midlet.getAppProperty("HS-Enable-Reset");
        // The reset sequence is enabled only when the property is exactly "Y".
        if(resetCombo != null && resetCombo.equals("Y"))
            resetComboEnabled = true;
        refreshRate = 20;
        screenWidth = AppConfig.getInstance().getScreenWidth();
        screenHeight = AppConfig.getInstance().getScreenHeight();
        // Initial capacity 3; the vector grows if more widgets are added.
        widgets = new Vector(3);
        disposables = new Vector();
    }

    public void addWidget(Widget widget)
    {
        widgets.addElement(widget);
    }

    /**
     * Each widget is disposed and the list emptied, so a second call does nothing.
     */
    public void disposeWidgets()
    {
        int size = widgets.size();
        for(int i = 0; i < size; i++)
            ((Widget)widgets.elementAt(i)).dispose();

        widgets.removeAllElements();
    }

    public void addDisposable(Disposable object)
    {
        disposables.addElement(object);
    }

    public void disposeAll()
    {
        int size = disposables.size();
        for(int i = 0; i < size; i++)
            ((Disposable)disposables.elementAt(i)).dispose();

        disposables.removeAllElements();
    }

    /**
     * Order: manager shutdown, widgets, menu, then the remaining disposables.
     */
    public void shutdown()
    {
        CallLogManager.getInstance().shutdown();
        disposeWidgets();
        menu.dispose();
        disposeAll();
    }

    public void layoutItem(Disposable item)
    {
        item.setOrigin(originX, originY);
        item.setOffset(offsetX, offsetY);
    }

    public ScreenController getMenu()
    {
        return menu;
    }

    public void setFocusManager(FocusManager fm)
    {
        focusManager = fm;
    }

    public void setPanel(ScreenPanel panel)
    {
        this.panel = panel;
    }

    public ScreenPanel getPanel()
    {
        return panel;
    }

    public void setChannelA(Channel channel)
    {
        channelA = channel;
    }

    public Channel getChannelA()
    {
        return channelA;
    }

    public InputHandler getInputHandler()
    {
        return inputHandler;
    }

    public void setInputHandler(InputHandler inputHandler)
    {
        this.inputHandler = inputHandler;
    }

    public void setChannelB(Channel channel)
    {
        channelB = channel;
    }

    public void setBusy(boolean b)
    {
        busy = b;
    }

    public void showScreen(Screen screen)
    {
        // After the base class handles the screen, a busy flag clears the active screen so the
        // menu takes focus; otherwise the menu releases focus.
        super.showScreen(screen);
        if(busy)
        {
            activeScreen = null;
            menu.takeFocus();
        } else
        if(menu != null)
            menu.releaseFocus();
        busy = false;
        refresh();
    }

    public void enableInput()
    {
        inputEnabled = true;
    }

    public void disableInput()
    {
        inputEnabled = false;
    }

    public boolean keyPressed(int keyCode)
    {
        if(inputEnabled)
        {
            if(activeScreen != null)
                activeScreen.keyPressed(keyCode);
            else
            if(menu.hasFocus())
                menu.keyPressed(keyCode);
            else
            if(keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9 && AppRegistry.getInstance().isDialingEnabled())
            {
                showScreen(focusManager);
                focusManager.keyPressed(keyCode);
            } else
            {
                int action = toGameAction(keyCode);
                // Left is not a navigation key here; the configured call key opens the call log.
                if(action == Canvas.FIRE || action == Canvas.DOWN || action == Canvas.UP || action == Canvas.RIGHT)
                    menu.navigate(keyCode);
                else
                if(keyCode == AppConfig.getInstance().getCallKey())
                    CallLogManager.getInstance().open("calls");
            }
            // hidden key sequence that offers a reset of the home screen
            if(resetComboEnabled)
            {
                int action = toGameAction(keyCode);
                if(action == Canvas.LEFT)
                    resetComboBuffer += "<";
                else
                if(action == Canvas.UP)
                    resetComboBuffer += "^";
                else
                if(action == Canvas.RIGHT)
                    resetComboBuffer += ">";
                else
                if(keyCode == Canvas.KEY_STAR)
                    resetComboBuffer += "*";
                else
                if(keyCode == Canvas.KEY_POUND)
                    resetComboBuffer += "#";
                else
                    resetComboBuffer = "";
                // Keeps only the last seven symbols: "<^**##**" becomes "^**##**", which matches.
                // The sequence is up, star, star, pound, pound, star, star.
                if(resetComboBuffer.length() > 7)
                    resetComboBuffer = resetComboBuffer.substring(1, resetComboBuffer.length());
                if(resetComboBuffer.equals("^**##**"))
                {
                    // The registry and menu are reset right after the report is shown; the report
                    // only carries a back command.
                    TextReport confirmation = new TextReport(this, "RESET HOMESCREEN");
                    confirmation.addLine("Version: 3.1");
                    confirmation.addLine("$Revision: 1798 $");
                    confirmation.addLine("Config: " + AppRegistry.getInstance().getConfigName());
                    confirmation.addCommand(new ActionCommand(this, AppRegistry.getStrings().getString(186), new CancelListener(this, null), Command.BACK, 4));
                    layoutItem(confirmation);
                    showScreen(confirmation);
                    AppRegistry.getInstance().reset();
                    menu.reset();
                }
            }
            refresh();
        }
        // Always returns true, even when input is disabled.
        return true;
    }

    public boolean keyReleased(int keyCode)
    {
        if(activeScreen != null)
            activeScreen.keyReleased(keyCode);
        else
        if(menu.hasFocus())
            menu.keyReleased(keyCode);
        refresh();
        return true;
    }

    public boolean keyRepeated(int keyCode)
    {
        if(activeScreen != null)
            activeScreen.keyRepeated(keyCode);
        else
        if(menu.hasFocus())
            menu.keyRepeated(keyCode);
        refresh();
        return true;
    }

    public void paintScreen(Graphics g)
    {
        // The overlay is painted last, on top of either the active screen or the home view.
        if(activeScreen != null)
        {
            activeScreen.paintScreen(g);
        } else
        {
            menu.paintBackground(g);
            int size = widgets.size();
            for(int i = 0; i < size; i++)
                ((Widget)widgets.elementAt(i)).paint(g);

        }
        menu.paintOverlay(g);
    }

    public Display getDisplay()
    {
        return Display.getDisplay(midlet);
    }

    public void setIdleState()
    {
        Logger.getInstance().debug("ui", getClass().getName(), "setIdleState", "");
        // Closes the menu, then hides the overlay, or dismisses and clears a dismissable active
        // screen, before resetting the view.
        menu.close();
        if(overlayVisible)
            showScreen(null);
        else
        if(activeScreen != null)
        {
            if(activeScreen instanceof Dismissable)
                ((Dismissable)activeScreen).dismiss();
            showScreen(null);
        }
        resetView();
        refresh();
    }

    public void onHook()
    {
    }

}
