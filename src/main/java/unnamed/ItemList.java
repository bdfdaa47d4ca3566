package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A growable widget list that also records the largest icon width and height among the added
 * widgets.
 */
public final class ItemList {
	public Widget[] items=new Widget[10];
	public int itemCount=0;
	public int maximumHeight=0;
	public int maximumWidth=0;
	
	
	/**
	 * Creates a new instance of ItemList
	 */
	public ItemList() {
	}
	
	public final void addItem(Widget widget) {
		// Grows by 10 slots when full.
		if (itemCount==items.length) {
			Widget[] aItems = items;
			items=new Widget[items.length+10];
			System.arraycopy(aItems,0,items,0,aItems.length);
		}
		// Widgets without an icon leave the maxima unchanged.
		Image c=widget.icon;
		if (c!=null) {
			if (maximumHeight<c.getHeight()) {
				maximumHeight=c.getHeight();
			}
			if (maximumWidth<c.getWidth()) {
				maximumWidth=c.getWidth();
			}
		}
		items[itemCount] = widget;
		itemCount++;
	}
	
	public final Widget getItem(int i) {
		// Negative indexes and ones above itemCount give null.
		if (i<0||i>itemCount) return null;
		return items[i];
	}
}
