package unnamed;

import javax.microedition.lcdui.Image;

final public class FileEntry extends LeafItem
{
	public String path= "";
	public FileEntry(FileBrowser fb, String text, char rootDistance, char state, Image icon) {
		super(text, rootDistance, state, icon);
	}
}
