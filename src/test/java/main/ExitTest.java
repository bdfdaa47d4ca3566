/*
 * Chooses Exit, the menu's last item reached by wrapping up with key 2, then polls for up to about
 * five seconds until MicroEmulator drops the MIDlet's context.
 */
package main;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitDestroysTheMidlet() throws Exception {
        Phone.tree();
        Phone.keys("*2"); // the menu's last item, Exit
        MIDletBridge.getMIDletAccess(Phone.app).getDisplayAccess().keyPressed('5');
        for (int i = 0; i < 100 && MIDletBridge.getMIDletContext(Phone.app) != null; i++)
            Thread.sleep(50);
        assertNull(MIDletBridge.getMIDletContext(Phone.app));
    }
}
