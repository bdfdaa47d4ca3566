/*
 * A screen for editing one RGB color, optionally with an alpha value, one channel at a time.
 * Channel 0 is alpha (0 to 100), and channels 1 to 3 are red, green and blue (0 to 255). The upper
 * panel shows the selected channel alone with its value, and the lower one shows the combined
 * color. Keys change the value or switch channel and repaint; fire or key 5 reports the first root
 * item's character to the root listener.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ColorPicker extends Screen {
	public short alpha=0;
	public short red=0;
	public short green=0;
	public short blue=0;
	/**
	 * Selected channel: 0 alpha, 1 red, 2 green, 3 blue; 0 is skipped unless allowAlpha is set.
	 */
	public int   channel=0;
	public boolean allowAlpha=false;
	
	
	/** Creates a new instance of ColorPicker */
	public ColorPicker(boolean allowAlpha1) {
		allowAlpha=allowAlpha1;
	}
	
	public final void paintContent(Graphics g) {
		// Moves a picker without alpha off channel 0 before drawing, since channel starts at 0.
		if (!allowAlpha&&channel==0) channel=1;
		g.setColor(Theme.colorBorder);
		g.drawRect(0,0,width-1,height-1);
		g.drawRect(2,2,width-5,height-5);
		g.drawLine(2,height/2,width-5,height/2);
		g.drawRect(6,(height/2)+5,width-12,(height/2)-11);
		g.drawRect(9,9,width-19,(height/2)-18);
		g.setColor(red,green,blue);
		g.fillRect(7,(height/2)+6,width-14,(height/2)-13);
		switch (channel) {
			case 0: g.setColor(alpha,alpha,alpha);
				g.fillRect(10,10,width-20,(height/2)-19);
				g.setColor(255-alpha,255-alpha,255-alpha);
				g.drawString(StringTable.getLabel(84),width/2,(height/4)-(g.getFont().getHeight()/2)-4,Graphics.HCENTER|Graphics.TOP);
				g.drawString(alpha+"/100",width/2,(height/4)+(g.getFont().getHeight()/2)-4,Graphics.HCENTER|Graphics.TOP);
				break;
			case 1: g.setColor(red,0,0);
				g.fillRect(10,10,width-20,(height/2)-19);
				// Label colors are the channel value inverted against gray, so it stays readable
				// on the panel; for example red 200 gives text (55,127,127).
				g.setColor(255-red,127,127);
				g.drawString(StringTable.getLabel(85),width/2,(height/4)-(g.getFont().getHeight()/2)-4,Graphics.HCENTER|Graphics.TOP);
				g.drawString(red+"/255",width/2,(height/4)+(g.getFont().getHeight()/2)-4,Graphics.HCENTER|Graphics.TOP);
				break;
			case 2: g.setColor(0,green,0);
				g.fillRect(10,10,width-20,(height/2)-19);
				g.setColor(127,255-green,127);
				g.drawString(StringTable.getLabel(86),width/2,(height/4)-(g.getFont().getHeight()/2)-4,Graphics.HCENTER|Graphics.TOP);
				g.drawString(green+"/255",width/2,(height/4)+(g.getFont().getHeight()/2)-4,Graphics.HCENTER|Graphics.TOP);
				break;
			case 3: g.setColor(0,0,blue);
				g.fillRect(10,10,width-20,(height/2)-19);
				g.setColor(127,127,255-blue);
				g.drawString(StringTable.getLabel(87),width/2,(height/4)-(g.getFont().getHeight()/2)-4,Graphics.HCENTER|Graphics.TOP);
				g.drawString(blue+"/255",width/2,(height/4)+(g.getFont().getHeight()/2)-4,Graphics.HCENTER|Graphics.TOP);
				break;
		}
	}
	
	public final void onKey(int code,int type) {
		switch (code) {
			case 3:  // fire
			case 13: // key 5
				if (root.listener!=null) {
					root.listener.menuAction(root.items.getItem(0).clipChar);
				}
				break;
			case 4:
			case 5:
			case 9:
			case 10:
			case 11:
			case 15:
			case 16:
			case 17:
				int shift=0;
				switch (code) {
					case 4: case 10: shift=5; break;   // up, key 2
					case 5: case 16: shift=-5; break;  // down, key 8
					case 9: shift=1; break;            // key 1
					case 11: shift=15; break;          // key 3
					case 15: shift=-1; break;          // key 7
					case 17: shift=-15; break;         // key 9
				}
				switch (channel) {
					case 0: alpha+=shift;
						// Values wrap instead of clamping: alpha 98 plus 5 gives 103, which
						// becomes 0, and 2 minus 5 gives -3, which becomes 100.
						if (alpha>100) alpha=0;
						if (alpha<0) alpha=100;
						Screen.refresh();
						break;
					case 1: red+=shift;
						if (red>255) red=0;
						if (red<0) red=255;
						Screen.refresh();
						break;
					case 2: green+=shift;
						if (green>255) green=0;
						if (green<0) green=255;
						Screen.refresh();
						break;
					case 3: blue+=shift;
						if (blue>255) blue=0;
						if (blue<0) blue=255;
						Screen.refresh();
						break;
				}
				break;
			case 6:  // left
			case 12: // key 4
				if (channel>0) channel--;
				else channel=3;
				// Without alpha, stepping left from red lands on 0 and is redirected to blue.
				if (!allowAlpha&&channel==0) channel=3;
				Screen.refresh();
				break;
			case 7:  // right
			case 14: // key 6
				if (channel<3) channel++;
				else channel=0;
				// Likewise, stepping right from blue wraps to 0 and then moves on to red.
				if (!allowAlpha&&channel==0) channel=1;
				Screen.refresh();
				break;
		}
	}
	
}
