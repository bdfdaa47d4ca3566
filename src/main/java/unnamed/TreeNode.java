package unnamed;

import javax.microedition.lcdui.Image;

/**
 * When filing with insertByKey, a node's key is matched against each folder's openKey.
 */
public abstract class TreeNode {
	public String title=null;
	public char key='\0';
	public char openKey='\0';
	/**
	 * The depth below the root. FolderNode.add sets it to the parent's level plus one.
	 */
	public byte level=0;
	
	public Image icon=null;
	
	/** Tells whether this node is a folder or a file (entry).
	 *  @return true if this is a folder, otherwise false
	 */
	public abstract boolean isFolder();
	
	// counts the nodes of this subtree; with visible set,
	// collapsed folders are not descended into
	public abstract int countItems(boolean visible);
	
	// puts this node and its children into buffer and returns the new count;
	// with visible set, collapsed folders are not descended into
	public abstract int collect(TreeNode[] buffer,int nItems,boolean visible);
	
	// whether the node is expanded
	public abstract boolean isOpen();
}
