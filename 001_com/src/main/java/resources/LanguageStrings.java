package resources;

import app.home.ScreenSettings;

import javax.microedition.global.ResourceException;
import javax.microedition.global.ResourceManager;

import logging.Logger;

// Class which contains the UI labels
// Load the language resource according to the device setting
public class LanguageStrings implements ScreenSettings {
    
    /**
     * Set only by reload(); the constructor calls reload(), so an instance never exists without a
     * resolved manager.
     */
    private ResourceManager resourceManager;
   
    public LanguageStrings() {
    	super();
    	reload();
    }
    
    public void reload() {
    	try {
            resourceManager = ResourceManager.getManager("Language");
        } catch (ResourceException e) {
            Logger.getInstance().errorWithThrowable("config.i18n", getClass().getName(), "TokenLanguage", "Can't get Language resource file", e);
            e.printStackTrace();
            // ResourceException is unchecked, so rethrowing it makes a missing "Language" resource
            // fail construction or reload rather than leave a stale manager.
            throw e;
        }
    }
    
    // Key -1 is answered with "N/A" without a resource lookup
    public String getString(int key) {
    	if (key == -1) return "N/A";
        return resourceManager.getString(key);
    }
}
