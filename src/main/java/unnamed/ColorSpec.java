/*
 * Holds one color as four short channels and converts to and from the space-separated text red
 * green blue alpha used in theme files.
 */
package unnamed;

/*** Color values for a indexed color ***/
public final class ColorSpec {

    public short alpha = 0;

    public short red = 0;

    public short green = 0;

    public short blue = 0;

    /**
     * Argument order is alpha first, unlike the text form where alpha comes last.
     */
    public ColorSpec(short alpha, short red, short green, short blue) {
        super();
        this.alpha = alpha;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public ColorSpec() {
        this((short) 0, (short) 0, (short) 0, (short) 0);
    }

    /**
     * Takes the toString layout: three numbers each followed by one space, then the rest as alpha.
     * "255 0 128 10" gives red 255, green 0, blue 128, alpha 10. A missing space makes indexOf
     * return -1 and substring throw, and a non-number throws from parseShort; both reach the
     * caller.
     */
    public ColorSpec(String value) throws Exception {
        try {
            int pos = value.indexOf(' ');
            String r = value.substring(0, pos);
            value = value.substring(pos + 1);
            pos = value.indexOf(' ');
            String g = value.substring(0, pos);
            value = value.substring(pos + 1);
            pos = value.indexOf(' ');
            String b = value.substring(0, pos);
            String a = value.substring(pos + 1);
            red = Short.parseShort(r);
            green = Short.parseShort(g);
            blue = Short.parseShort(b);
            alpha = Short.parseShort(a);
            return;
        } catch (Exception e) {
            throw e;
        }
    }

    public final String toString() {
        return "" + red + " " + green + " " + blue + " " + alpha;
    }

}
