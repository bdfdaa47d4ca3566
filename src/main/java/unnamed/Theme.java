/*
 * Shared theme colors and icon images. loadIcons fills the icons from resources and must run
 * before drawing items that use iconArrow; until then the icons are null.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class Theme {
	public static int colorDark=0x334455;
	public static int colorBorder=0x556677;
	public static int colorText=0xEEEEEE;
    public static int colorShadow=0x445566;
	public static Image iconGroups=null;
	public static Image iconArrow=null;
    public static Image iconFs=null;
	public static Image iconScm=null;
	public static Image iconFile=null;
    public static Image iconFolder=null;
	
    /**
     * Creates a new instance of Theme
     */
	public Theme() {
    }
    
    public static void loadIcons() {
        // create images
		iconGroups=loadImage("/groups.png");
        iconArrow=loadImage("/arrow.png");
        loadImage("/new.png");
        iconScm=loadImage("/scm.png");
        iconFs=loadImage("/fs.png");
        iconFolder=loadImage("/folder.png");
        iconFile=loadImage("/file.png");
    }
    
    private static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (Exception e) {
            // A missing or unreadable image becomes a blank 1x1 image, so later drawing and size
            // calls still get an image.
            return Image.createImage(1,1);
        }
    }
}
