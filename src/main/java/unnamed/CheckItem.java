/*
 * A menu entry with a checked flag and its own submenu, drawn as a label, an optional left icon
 * and an arrow at the right edge; unchecking it resets the submenu.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A checkbox like menuitem
 */
public final class CheckItem extends Widget {
	public String label=null;
	public boolean checked=false;
	public PopupMenu submenu=new PopupMenu();
	
	
	/**
	 * Creates a new instance of CheckItem
	 */
	public CheckItem(String label1,char clipChar1,Image icon1) {
		super();
		label=label1;
		clipChar=clipChar1;
		icon=icon1;
	}
	public final boolean isSelectable() {
		return visible;
	}
	
	public final void drawWidget(Graphics g,int x,int y,int itemWidth,int itemHeight,int clipHeight,int iconWidth) {
		g.setClip(x,y,itemWidth,clipHeight);
		if (visible) g.setColor(Theme.colorText);
		else g.setColor(0xFFFFFF-Theme.colorText);
		g.drawString(label,x+5+iconWidth+1,y+1,Graphics.TOP|Graphics.LEFT);
		// Needs Theme.loadIcons to have set iconArrow first; the arrow sits 5 pixels in from the
		// right edge and is centered in the item height.
		g.drawImage(Theme.iconArrow,x+itemWidth-5-Theme.iconArrow.getWidth(),y+1+((itemHeight-Theme.iconArrow.getHeight())/2),Graphics.TOP|Graphics.LEFT);
		if (icon!=null) {
			g.drawImage(icon,x+4,y+(itemHeight/2)+1,Graphics.LEFT|Graphics.VCENTER);
		}
	}
	public final void toggle() {
		checked=!checked;
		// The reset happens only on unchecking, not when checking.
		if (!checked) submenu.reset();
	}
	public final void uncheck() {
		checked=false;
		submenu.reset();
	}
}
