/*
 * Leaf tree node for one file that carries its full path, which starts empty.
 */
package unnamed;

import javax.microedition.lcdui.Image;

final public class FileEntry extends LeafItem
{
	public String path= "";
	public FileEntry(FileBrowser fb, String text, char key, char openKey, Image icon) {
		super(text, key, openKey, icon);
	}
}
