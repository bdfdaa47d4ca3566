/*
 * A menu entry drawing a label with an optional left icon; it is selectable only while visible,
 * and hidden entries draw in the inverse of the theme text color.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ActionItem extends Widget {
	public String text=null;
	
	/** Creates a new instance of ActionItem */
	public ActionItem(String label,char character) {
		this(label,character,null);
	}
	
	public ActionItem(String label,char character,Image image) {
		super();
		text=label;
		clipChar=character;
		icon=image;
	}
	
	public final boolean isSelectable() {
		return visible;
	}
	
	public final void drawWidget(Graphics g,int x,int y,int itemWidth,int itemHeight,int clipHeight,int iconWidth) {
		g.setClip(x,y,itemWidth,clipHeight);
		if (visible) g.setColor(Theme.colorText);
		else g.setColor(0xFFFFFF-Theme.colorText);
		// Text starts past the shared icon column width, so labels align with or without an icon.
		g.drawString(text,5+x+iconWidth+1,y+1,Graphics.TOP|Graphics.LEFT);
		if (icon!=null) {
			g.drawImage(icon,x+4,y+(itemHeight/2)+1,Graphics.LEFT|Graphics.VCENTER);
		}
	}
}
