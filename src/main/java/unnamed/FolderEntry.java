package unnamed;

import javax.microedition.lcdui.Image;

final public class FolderEntry
extends FolderNode
{
	public String path= "";
	public boolean loaded= false;

	public FolderEntry(FileBrowser fb, String text, char rootDistance, char state) {
		super(text, rootDistance, state, Theme.iconFolder);
	}
	public FolderEntry(FileBrowser fb, String text, char rootDistance, char state, Image icon) {
		super(text, rootDistance, state, icon);
	}
}
