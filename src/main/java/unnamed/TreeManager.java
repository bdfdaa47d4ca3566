/*
 * Keeps the top-level folders of a tree and flattens them into an array of rows. add stores
 * folders with key 0 as groups and offers each other node to the groups in order until one accepts
 * it by key; rebuild counts and collects rows from all groups, sorting the groups in tree mode or
 * the flat rows in list mode when sorting is on and something changed. select passes a row to the
 * listener and, for folders, toggles it and rebuilds.
 */
package unnamed;

public final class TreeManager {

    /**
     * Rows from the last rebuild; getNode and size read only this, so additions show after the
     * next rebuild.
     */
    private TreeNode[] nodes = new TreeNode[20];

    private FolderNode[] groups = new FolderNode[20];

    // Internal state
    private static int idCounter = 0;

    /**
     * Number of used slots in groups.
     */
    private int count = 0;

    public boolean treeEnabled = true;

    /**
     * dirty marks groups added since the last sort; pending marks child nodes inserted since the
     * last list-mode sort.
     */
    private boolean dirty = false;

    private boolean pending = false;

    private boolean sorted = true;

    public final void reset() {
        groups = new FolderNode[20];
        count = 0;
        rebuild();
    }

    // Public entry to add elements to the list
    public final synchronized void add(TreeNode node) {
        if (node.isFolder()) {
            ((FolderNode) node).setSortEnabled(sorted);
        }
        if (node.isFolder() && node.key == 0) // 0 = top-level group
        {
            // Groups start with 20 slots and grow by 10 when full, e.g. the 21st group triggers a
            // copy into 30 slots.
            if (count == groups.length) {
                FolderNode[] g = groups;
                groups = new FolderNode[g.length + 10];
                System.arraycopy(g, 0, groups, 0, g.length);
            }
            groups[count++] = (FolderNode) node;
            dirty = true;
            return;
        }

        // Other nodes go into the first group that accepts them; if none does, or there are no
        // groups yet, the node is not kept.
        pending = true;
        for (int idx = 0; idx < count; idx++) {
            if (groups[idx].insertByKey(node)) {
                break;
            }
        }
    }

    public final TreeNode getNode(int idx) {
        if (idx >= 0 && idx < nodes.length)
            return nodes[idx];

        return null;
    }

    /**
     * Row count of the last rebuild.
     */
    public final int size() {
        return nodes.length;
    }

    /*** Build the flat node list from all groups ***/
    public final void rebuild() {
        int itemCount = 0;
        int buildPos = 0;

        // Tree mode sorts only the group order before collecting; list mode sorts the collected
        // rows afterwards.
        if (treeEnabled && dirty) {
            if (sorted) {
                sortNodes(groups, count);
            }
            dirty = false;
        }

        for (int idx = 0; idx < count; idx++) {
            itemCount += groups[idx].countItems(treeEnabled);
        }
        nodes = new TreeNode[itemCount];
        for (int idx = 0; idx < count; idx++) {
            buildPos = groups[idx].collect(nodes, buildPos, treeEnabled);
        }
        if ((!treeEnabled) && pending) {
            if (sorted) {
                sortNodes(nodes, nodes.length);
            }
            pending = false;
        }
    }

    /*** Set sort behaviour for all groups ***/
    public final void setSortEnabled(boolean enabled) {
        sorted = enabled;
        for (int idx = 0; idx < count; idx++) {
            groups[idx].setSortEnabled(enabled);
        }
    }

    /*** Sort nodes: folders first, then by title ***/
    public static void sortNodes(TreeNode[] buffer, int size) {
        QuickSorter s = new QuickSorter();
        // Folders sort before leaves, the rest by String.compareTo on titles, which compares char
        // values so case matters; each comparison also advances the shared id counter.
        s.sort(buffer, new Comparator() {
            public final int compare(Object ai, Object bi) {
                TreeNode a = (TreeNode) ai;
                TreeNode b = (TreeNode) bi;
                String na = a.title;
                String nb = b.title;
                nextId();
                if (a.isFolder() && (!b.isFolder())) {
                    return -1;
                } else if ((!a.isFolder()) && b.isFolder()) {
                    return 1;
                }

                return na.compareTo(nb);
            }
        }, size);
    }

    /**
     * Out-of-range indices are ignored. A folder is reported to the listener before it is toggled,
     * and the rows are then rebuilt to reflect the toggle.
     */
    public final void select(int idx, TreeListener listener) {

        // Check if an action applies to this node and process that action
        TreeNode item = getNode(idx);
        if (item == null)
            return;
        if (item.isFolder()) {
            FolderNode node = (FolderNode) item;
            if (listener != null) {
                listener.actionTreeList(node);
            }
            node.toggle();
            rebuild();
        } else {
            if (listener != null) {
                listener.actionTreeList(item);
            }
        }
    }

    public static int nextId() {
        return idCounter++;
    }

}
