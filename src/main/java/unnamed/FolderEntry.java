/*
 * Folder tree node with its full path; loaded shows whether its children were already read, and a
 * default-icon constructor.
 */
package unnamed;

import javax.microedition.lcdui.Image;

final public class FolderEntry
extends FolderNode
{
	public String path= "";
	public boolean loaded= false;

	public FolderEntry(FileBrowser fb, String text, char key, char openKey) {
		super(text, key, openKey, Theme.iconFolder);
	}
	public FolderEntry(FileBrowser fb, String text, char key, char openKey, Image icon) {
		super(text, key, openKey, icon);
	}
}
