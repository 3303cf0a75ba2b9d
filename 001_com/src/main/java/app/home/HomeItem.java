package app.home;

import javax.microedition.lcdui.Image;

/**
 * One home-screen entry. index stays -1 until setIndex is called.
 */
public class HomeItem {
	/** name of the slot */
    private String name;
    /** index of the slot */
    private int index = -1;
    /** Label of the slot */
    private String label;
    /** Title of the slot */
    private String title;
    /** Hint text */
    private String hint;
    /** Alternative text */
    private String subtitle; 
    /** Icons */
    private Image normalIcon, selectedIcon, focusedIcon;
    /** True if the item is enabled */
    private boolean enabled = false; 
    /** Actions of the item */
    private ItemSpec[] actions;
    
    /**
     * Home item constructor taking only a name
     */
    public HomeItem(String name) {
		this.name = name;
	}
    
    /**
     * large, small and medium become the normal, selected and focused icons. The name-only
     * constructor leaves the item disabled with no icons.
     */
    public HomeItem(String name, String title, Image large, 
    		Image small, Image medium, boolean enabled, ItemSpec[] actions){
    	this.name = name;
    	this.title = title;
    	this.normalIcon = large;
    	this.selectedIcon = small;
    	this.focusedIcon = medium;
    	this.enabled = enabled;
    	this.actions = actions;
    }

	
	public String getName(){
		return name;
	}
	
	public String getTitle(){
		return title;
	}
	
	public Image getNormalIcon(){
		return normalIcon;
	}
	
	public ItemSpec[] getActions(){
		return actions;
	}
	
	public boolean isEnabled(){
		return enabled;
	}

	public void setIndex(int slot) {
		this.index = slot;	
	}
	
	public void setLabel(String text){
		this.label = text;
	}
	
	public void setSubtitle(String text){
		this.subtitle = text;
	}
	
	public void setHint(String text){
		this.hint = text;
	}
	
	public void setEnabled(boolean b){
		this.enabled = b;
	}
	
	public void setActions(ItemSpec[] actions){
		this.actions = actions;
	}
	
}
