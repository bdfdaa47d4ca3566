/*
 * Translates device key codes into the screens' codes: digits 0 to 9 become 8 to 17, star becomes
 * 18 and hash 19. A few negative codes map straight to fire or 18, and the rest go through the
 * canvas game action as 3 to 7.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

/** Maps device key codes to the screens' own key codes.
 */
public final class KeyMapper {
	
	private KeyMapper() {
	}
	
	public static byte mapKey(int keyCode) {
        switch (keyCode) {
            case '0': return 8;
            case '1': return 9;
            case '2': return 10;
            case '3': return 11;
            case '4': return 12;
            case '5': return 13;
            case '6': return 14;
            case '7': return 15;
            case '8': return 16;
            case '9': return 17;
            case '*': return 18;
            case '#': return 19;
            case -11: return 3;
            case -12: return 18;
            case -4:  return 3;
            case -1:  return 18;
            default: break;
        }
		 // Keys with neither a direct mapping nor one of these five game actions give 0.
		 byte result=0;
		 switch (ScreenManager.toGameAction(keyCode)) {
		 case Canvas.UP: result=4; break;
		 case Canvas.DOWN: result=5; break;
		 case Canvas.LEFT: result=6; break;
		 case Canvas.RIGHT: result=7; break;
		 case Canvas.FIRE: result=3; break;
		 }
		return result;
	}
}
