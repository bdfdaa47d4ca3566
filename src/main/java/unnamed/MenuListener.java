/*
 * Callback that receives the character of the chosen menu item.
 */
package unnamed;

public interface MenuListener {
	public void menuAction(int character);
}
