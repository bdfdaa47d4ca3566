/*
 * A tree folder holding a growable child array; it inserts children directly or by matching keys,
 * flattens its subtree into a buffer in pre-order, and counts the same nodes. Children are sorted
 * lazily: add marks the folder dirty, and the next visible collect of an expanded folder sorts
 * them through TreeManager unless sorting is disabled.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class FolderNode extends TreeNode {
	private TreeNode[] children=new TreeNode[20];
	private int childCount=0;
	public boolean expanded=false;
	private boolean dirty=false;
	private boolean sortEnabled=true;
	
	/** Creates a new instance of FolderNode */
	public FolderNode(String desc,char key1,char openKey1,Image icon1) {
		title=desc;
		key=key1;
		openKey=openKey1;
		icon=icon1;
	}
	
	public final boolean isFolder() {
		return true;
	}
	
	/** Removes all children
	 */
	public final void clear() {
		childCount=0;
		children=new TreeNode[20];
	}
	
	/** Conditionally inserts node, when manually filing groups of entries.
	 *  @param node Child node to be inserted
	 *  @return Result code indicating success or failure
	 */
	public final boolean insertByKey(TreeNode node) {
		// A node goes to the first folder, depth first starting here, whose openKey equals the
		// node's key; false means no folder matched and nothing was inserted.
		if (node.key==openKey) {
			add(node);
			return true;
		}
		boolean bCont=false;
		for (int i=0;i<childCount;i++) {
			if (children[i].isFolder()) {
				bCont=((FolderNode)children[i]).insertByKey(node);
				if (bCont) break;
			}
		}
		return bCont;
	}
	
	/** Appends new child to the end of the list
	 */
	public final void add(TreeNode node) {
		node.level=(byte)(level+1);
		// Grows by 20 slots when full; for example, the 21st child copies the array into a 40-slot
		// one.
		if (childCount==children.length) {
			TreeNode[] a = children;
			children=new TreeNode[a.length+20];
			System.arraycopy(a,0,children,0,a.length);
		}
		children[childCount] = node;
		childCount++;
		dirty=true;
	}
	
	//in:
	// nItems=0
	//out:
	// nItems=total
	public final int collect(TreeNode[] buffer,int nItems,boolean visible) {
		if (visible) {
			buffer[nItems]=this;
			nItems++;
			if (expanded&&dirty) {
				if (sortEnabled) TreeManager.sortNodes(children,childCount);
				dirty=false;
			}
		}
		// With visible false the folder itself is not added but its whole subtree is, expanded or
		// not; countItems with the same flag counts a folder the same way, so it can size the
		// buffer.
		if (expanded||!visible) {
			for (int i=0;i<childCount;i++) {
				nItems=children[i].collect(buffer,nItems,visible);
			}
		}
		return nItems;
	}
	
	public final int countItems(boolean visible) {
		if (visible) {
			if (expanded) {
				int nd=0;
				for (int i=0;i<childCount;i++) {
					nd+=children[i].countItems(visible);
				}
				return nd+1;
			}
			return 1;
		}
		int nd=0;
		for (int i=0;i<childCount;i++) {
			nd+=children[i].countItems(visible);
		}
		return nd;
	}
	
	public final void toggle() {
		if (expanded) {
			collapse();
			// Only direct child folders are collapsed, and deeper ones keep their state.
			for (int i=0;i<childCount;i++) {
				if (children[i].isFolder()) {
					((FolderNode)children[i]).collapse();
				}
			}
		} else expand();
	}
	
	public final boolean isOpen() {
		return expanded;
	}
	
	public final void expand() {
		expanded=true;
	}
	
	public final void collapse() {
		expanded=false;
	}
	
	public final void setSortEnabled(boolean sortEnabled1) {
		sortEnabled=sortEnabled1;
		for (int i=0;i<childCount;i++) {
			if (children[i].isFolder()) ((FolderNode)children[i]).setSortEnabled(sortEnabled1);
		}
	}
}
