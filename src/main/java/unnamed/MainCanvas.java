/*
 * CanvasHost on a plain MIDP 1 Canvas that forwards painting and keys to the current Screen and
 * ignores both while no screen is set.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/*** Canvas for MIDP 1 devices ***/
public final class MainCanvas extends Canvas implements CanvasHost {

    private Screen screen = null;

    public MainCanvas() {
        super();
        System.out.println("Canvas MIDP 1");
    }

    /**
     * Updates the shared static screen size on every paint, so layout follows the canvas size
     * before content is drawn.
     */
    public final void paint(Graphics g) {
        if (screen != null) {
            screen.setSize(getWidth(), getHeight());
            screen.paint(g);
        }
    }

    public final void setActive(boolean active) { }

    public final Displayable asDisplayable() {
        return this;
    }

    public final void setScreen(Screen _screen) {
        screen = _screen;
    }

    /**
     * Keys pass through KeyMapper; event type 1 is press, 2 repeat and 3 release, and
     * Screen.keyEvent drops type 3.
     */
    public final void keyPressed(int keyCode) {
        if (screen != null)
            screen.keyEvent(KeyMapper.mapKey(keyCode), 1);
    }

    public final void keyRepeated(int keyCode) {
        if (screen != null)
            screen.keyEvent(KeyMapper.mapKey(keyCode), 2);
    }

    public final void keyReleased(int keyCode) {
        if (screen != null)
            screen.keyEvent(KeyMapper.mapKey(keyCode), 3);
    }

    public final int getGameAction2(int key) {
        return getGameAction(key);
    }

    public final void repaintCanvas() {
        repaint();
    }
    
    public final int getCanvasWidth() {
        return getWidth();
    }

}
