package app.home;

/**
 * What one stored slot holds: the name of the item placed in it.
 */
public class HomeSlot {
	private String name;

	public HomeSlot(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}
}
