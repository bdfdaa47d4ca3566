/*
 * A full-screen MIDP 2 canvas that hosts one Screen: it paints that screen after updating the
 * shared screen size, and forwards key presses, repeats and releases through KeyMapper. Its
 * helpers expose game actions, repainting and width to ScreenManager.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class MidpCanvas extends Canvas implements CanvasHost {
	private Screen screen=null;
	
	public MidpCanvas() {
		System.out.println("Canvas MIDP 2");
	}
	
	public final void paint(Graphics g) {
		if (screen!=null) {
			// The size is refreshed on every paint so the screen layout follows the canvas, for
			// example after a full-screen switch.
			Screen.setSize(getWidth(),getHeight());
			screen.paint(g);
		}
	}
	
	public final void setActive(boolean active) {
		super.setFullScreenMode(active);
	}
	
	public final Displayable asDisplayable() {
		return this;
	}
	
	public final void setScreen(Screen s) {
		screen=s;
	}
	
	// event type: 1 pressed, 2 repeated, 3 released
	public final void keyPressed(int keyCode) {
		if (screen!=null) screen.keyEvent(KeyMapper.mapKey(keyCode),1);
	}
	public final void keyRepeated(int keyCode) {
		if (screen!=null) screen.keyEvent(KeyMapper.mapKey(keyCode),2);
	}
	public final void keyReleased(int keyCode) {
		if (screen!=null) screen.keyEvent(KeyMapper.mapKey(keyCode),3);
	}
	
	public final int getGameAction2(int keyCode) {
		return super.getGameAction(keyCode);
	}
	public final void repaintCanvas() {
		super.repaint();
	}
	public final int getCanvasWidth() {
		return super.getWidth();
	}
}
