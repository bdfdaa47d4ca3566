/*
 * Base for full-screen views that share one static size and may carry a popup menu. paint fills
 * the background, lets the subclass draw, then draws either the open menu or a small marker
 * showing that a menu exists. keyEvent uses menuOpen to decide whether a key goes to the menu or
 * to the subclass's onKey.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/*** Abstract base for a screen ***/
public abstract class Screen {

    /**
     * Static, so every screen shares one size; the canvas sets it before each paint.
     */
    public static int width = 0;

    public static int height = 0;

    public PopupMenu root = null;

    public boolean menuOpen = false;

    // Implement to draw the screen content
    public abstract void paintContent(Graphics g);

    public final void paint(Graphics g) {
        // Default background
        g.setColor(Theme.colorDark);
        g.fillRect(0, 0, width, height);
        g.setColor(Theme.colorText);
        // Draw screen
        paintContent(g);
        // Draw popup menu if any
        if (root != null) {
            if (menuOpen) {
                root.paintContent(g);
            } else {
                g.setColor(Theme.colorText);
                // The outline covers 11 by 2 pixels at the bottom-left corner.
                g.drawRect(0, height - 2, 10, 1); // Application menu
            }
        }
    }

    // Activate the screen
    public final void show() {
        ScreenManager.show(this);
    }

    public static void setSize(int w, int h) {
        width = w;
        height = h;
    }

    /**
     * Key 18 toggles the menu, resets it and repaints. While the menu is open, 6 and 12 close it
     * only at its root level and otherwise go to the menu; 2, 3 and 13 go to the menu, which
     * closes if isActive is true afterwards. Other keys go to the open menu, or to onKey when
     * there is no menu or it is closed.
     */
    public final void keyEvent(int keyCode, int type) {
        if (type == 3) {
            return; // Ignore key-release events
        }
        switch (keyCode) {
        case 18: // Toggle view
            menuOpen = !menuOpen;
            onToggle();
            if (root != null) {
                root.reset();
            }
            refresh();
            break;
        default:
            if (root != null && menuOpen) {
                switch (keyCode) {
                case 6: // Exit to top
                case 12:
                    if (root.isRoot()) {
                        root.reset();
                        menuOpen = false;
                        refresh();
                    } else {
                        // Continue popup processing
                        root.onKey(keyCode, type);
                    }
                    break;
                case 2: // Action
                case 3:
                case 13:
                    root.onKey(keyCode, type);
                    if (root.isActive()) {
                        root.reset();
                        menuOpen = false;
                        refresh();
                    }
                    break;
                default:
                    root.onKey(keyCode, type);
                    break;
                }
            } else {
                onKey(keyCode, type);
            }
        }
    }

    // --- Event prototypes to be implemented by subclasses ---

    public void onToggle() {
    }

    public void onKey(int code, int type) {
    };

    // --- various helpers ---

    // Refresh screen
    public static void refresh() {
        ScreenManager.repaint();
    }

}
