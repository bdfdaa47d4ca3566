/*
 * Interface through which screens reach the device canvas: show it, attach a Screen, map keys to
 * game actions, request repaints and read the width.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;

public interface CanvasHost {

    public void setActive(boolean isActive);

    public Displayable asDisplayable();

    public void setScreen(Screen screen);

    public int getGameAction2(int keycode);

    public void repaintCanvas();

    public int getCanvasWidth();
}
