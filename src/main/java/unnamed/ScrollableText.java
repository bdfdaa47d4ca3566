/*
 * A screen showing text wrapped into lines at the canvas width, scrolled line by line or page by
 * page with keys; any other key shows the owner screen. wrapText appends to the existing lines, so
 * clearLines is needed first to replace the text.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ScrollableText extends Screen {
	private String[] lines=new String[10];
	private int lineCount=0;
	private int scrollOffset=0;
	private Font font=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
	public Screen owner=null;
	
	/** Creates a new instance of ScrollableText */
	public ScrollableText() {
		super();
	}
	
	
	public final void paintContent(Graphics g) {
		int posy=5;
		Font oldFont=g.getFont();
		g.setFont(font);
		int skip=g.getFont().getHeight();
		// Example: height 100 and a 10-pixel font give 9 visible lines; with 20 lines and offset
		// 5, the scrollbar is 9*97/21=41 pixels long and starts at 5*97/21=23.
		int visibleLines=(height-9)/font.getHeight();
		g.setColor(Theme.colorBorder);
		if (lineCount<visibleLines) {
			g.drawRect(0,0,width-1,height-1);
			g.drawRect(2,2,width-5,height-5);
		} else {
			g.drawRect(0,0,width-1,height-1);
			// The inner frame is narrowed by 4 pixels to leave room for the scrollbar.
			g.drawRect(2,2,width-9,height-5);
			int sbsize=((visibleLines)*(height-3))/(lineCount+1);
			int sbpos=((scrollOffset)*(height-3))/(lineCount+1);
			g.fillRect(width-5,2+sbpos,3,sbsize);
		}
		g.setColor(Theme.colorText);
		for (int i=scrollOffset;i<scrollOffset+visibleLines;i++) {
			if (i>=lineCount) return;
			g.drawString(lines[i],4,posy,Graphics.LEFT|Graphics.TOP);
			posy+=skip;
		}
		g.setFont(oldFont);
	}
	
	public final void wrapText(String text) {
		// Each line may be at most the canvas width minus 12 pixels wide in this font.
		int maxWidth=ScreenManager.getCanvasWidth()-12;
		int lineStart=0;
		int wrapPoint=-1;
		int length=text.length();
		int i=0;
		while (i<length) {
			char c=text.charAt(i);
			boolean space=(c==' ');
			boolean hardLineBreak=(c=='\n');
			boolean endOfString=(i==length-1);
			// include the last character
			if (endOfString) {
				i++;
			}
			
			// handle a hard line break
			if (hardLineBreak||endOfString) {
				String snip=text.substring(lineStart,i);
				if (font.stringWidth(snip)<=maxWidth) {
					addLine(snip);
					i++;
					lineStart=i;
					wrapPoint=-1;
					continue;
				}
			}
			
			// handle stop on word or soft line break
			if (space||hardLineBreak||endOfString) {
				String snip=text.substring(lineStart,i);
				// On overflow it breaks at the last space: for 'hello world' where only 'hello'
				// fits, 'hello' is emitted and scanning restarts at 'world'; with no space, the
				// word is cut at the longest prefix that fits.
				if (font.stringWidth(snip)>maxWidth) {
					if (wrapPoint==-1) {
						// one long word, cut it where it still fits
						for (;i>=1;i--) {
							snip=text.substring(lineStart,i);
							if (font.stringWidth(snip)<=maxWidth) {
								break;
							}
						}
						addLine(snip);
						lineStart=i;
					} else {
						addLine(text.substring(lineStart,wrapPoint));
						i=lineStart=wrapPoint+1;
					}
					wrapPoint=-1;
					continue;
				}
			}
			
			if (space) {
				wrapPoint=i;
			}
			i++;
		}
	}
	
	public final void onKey(int code,int type) {
		int skip=height-8;
		int visibleLines=skip/font.getHeight();
		switch (code) {
			case 4:  // up
			case 10: // key 2
				if (scrollOffset>0) scrollOffset--;
				Screen.refresh();
				break;
			case 5:  // down
			case 16: // key 8
				// Scrolling down stops once the offset reaches lineCount - visibleLines + 1, the
				// same limit the page-right key uses.
				if (scrollOffset+visibleLines<=lineCount) scrollOffset++;
				Screen.refresh();
				break;
			case 6:  // left
			case 12: // key 4
				scrollOffset-=visibleLines;
				if (scrollOffset<0) scrollOffset=0;
				Screen.refresh();
				break;
			case 7:  // right
			case 14: // key 6
				scrollOffset+=visibleLines;
				if (scrollOffset+visibleLines>lineCount) scrollOffset=lineCount-visibleLines+1;
				if (scrollOffset<0) scrollOffset=0;
				Screen.refresh();
				break;
			default:
				// Needs owner to be set before keys arrive.
				owner.show();
		}
	}
	
	private void addLine(String line1) {
		if (line1==null) return;
		if (lineCount==lines.length) {
			String[] aLines = lines;
			lines=new String[lines.length+20];
			System.arraycopy(aLines,0,lines,0,aLines.length);
		}
		lines[lineCount]=new String(line1);
		lineCount++;
	}
	public final void clearLines() {
        lineCount=0;
        lines=new String[10];
        scrollOffset=0;
	}
}
