package unnamed;

/*** List listener interface ***/
public interface TreeListener {

    /**
     * Called by TreeManager.select. For a folder it runs before the folder toggles.
     */
    public void actionTreeList(TreeNode node);

}
