/*
 * Tree node with no children: it counts as one row and puts itself into the flat list whether or
 * not tree mode is on.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class LeafItem extends TreeNode {

    // Store user data
    public LeafItem(String title, char key, char openKey, Image icon) {
        this.title = title;
        this.key = key;
        this.openKey = openKey;
        this.icon = icon;
    }

    public final boolean isFolder() {
        return false;
    }

    public final int countItems(boolean treeEnabled) {
        return 1;
    }

    public final int collect(TreeNode[] buffer, int idx,
            boolean treeEnabled) {
        // Writes itself at idx and returns the next free index, so collect calls can be chained to
        // fill the array left to right.
        buffer[idx] = this;
        return ++idx;
    }

    public final boolean isOpen() {
        return true; // This item is always represented
    }

}
