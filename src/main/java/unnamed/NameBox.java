/*
 * Text entry of up to 256 characters whose kind says whether the name makes a file or a folder; OK
 * and Back are handled by the listener its creator sets.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

final public class NameBox extends TextBox {
	public static final int CREATE_FILE= 1;
	public static final int CREATE_FOLDER= 2;
	public int kind;

	public NameBox(FileBrowser fb, String title, String prompt, int kind) {
		super(title, prompt, 256, TextField.ANY);
		this.kind= kind;
		this.addCommand(new Command(StringTable.getLabel(12), Command.OK, 0));
		this.addCommand(new Command(StringTable.getLabel(13), Command.BACK, 1));
	}
}
