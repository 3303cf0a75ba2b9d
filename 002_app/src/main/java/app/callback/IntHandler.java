/*
 * Callback interface whose one method receives an int type value.
 */
package app.callback;

public interface IntHandler {
    
    public void accept(int type);
}
