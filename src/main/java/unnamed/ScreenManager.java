/*
 * Owns the single canvas host, created lazily on first use: MidpCanvas when ColEditMe reports MIDP
 * 2, otherwise MainCanvas, put into active mode at once. Screens are shown by handing them to that
 * host and displaying it.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;

import main.ColEditMe;

public final class ScreenManager {
	private static CanvasHost current=null;
	private static  boolean midp2=false;
	
	private static void showCurrent() {
		ColEditMe.show(currentDisplayable());
	}
	
	private static Displayable currentDisplayable() {
		initialize();
		return current.asDisplayable();
	}
	
	private static void initialize() {
		if (current==null) {
			midp2=ColEditMe.ISMIDP2();
			if (midp2) current = new MidpCanvas();
			else current = new MainCanvas();
			current.setActive(true);
		}
	}
	
	public static void show(Screen screen) {
		initialize();
		current.setScreen(screen);
		showCurrent();
	}
	
	public static void repaint() {
		initialize();
		current.repaintCanvas();
	}
	
	public static int toGameAction(int keyCode) {
		// Unlike the other methods, this one does not initialize, so a host must already exist.
		return current.getGameAction2(keyCode);
    }
    
    
	public static int getCanvasWidth() {
		initialize();
        return current.getCanvasWidth();
    }
}
