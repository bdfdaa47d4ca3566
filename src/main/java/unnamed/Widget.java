/*
 * Base for items drawn in a row: subclasses draw into a given box and say whether they can be
 * selected, while hide and show flip the visible flag.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*** Widget base class ***/
public abstract class Widget {

    public boolean visible = true;

    public char clipChar = 0;

    public Image icon = null;

    /**
     * sx, sy, sw and sh give the row box and clipHeight the height to clip to, as Separator uses
     * it.
     */
    public abstract void drawWidget(Graphics g, int sx, int sy, int sw, int sh,
            int clipHeight, int iconWidth);

    public abstract boolean isSelectable();

    public final void hide() {
        visible = false;
    }

    public final void show() {
        visible = true;
    }

}
