/*
 * Non-selectable widget row drawn as a horizontal line in the border color.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/*** Empty widget / Seperator ***/
public final class Separator extends Widget {

    public final boolean isSelectable() {
        return false;
    }

    public final void drawWidget(final Graphics g, final int sx, final int sy,
            final int sw, final int sh, final int clipHeight, final int iconWidth) {
        // The clip spans the full row width and clipHeight; the line sits at half of sh, inset 3
        // pixels left and 7 right, so sw 100 runs from sx+3 to sx+93.
        g.setClip(sx, sy, sw, clipHeight);
        g.setColor(Theme.colorBorder);
        g.drawLine(sx + 3, sy + sh / 2, sx + sw - 7, sy + sh / 2);
    }

}
