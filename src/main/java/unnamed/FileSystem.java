/*
 * Implements FileStore on the Siemens com.siemens.mp.io.File API, with drive letters and backslash
 * paths. One File object held by the instance serves the handle-based calls (open, read, write,
 * length, close), while name-based queries use static methods. Other methods catch platform
 * exceptions and answer false, an empty array or -1 instead of throwing; only read, write, close
 * and length pass IOException on.
 */
package unnamed;

import com.siemens.mp.io.File;

import java.io.IOException;
import java.util.Vector;

/****************************************************************/
/**** Siemens S55/S60 file access                            ****/
/****************************************************************/
public final class FileSystem implements FileStore {

    private File file = null;

    public FileSystem() {
        super();
        file = new File();
        System.out.println("Load Siemens 55/60...");
    }

    /**
     * Probes drives a: to d:, first with a trailing backslash and then without; a drive is listed,
     * with the backslash, if either form exists. Probes that throw are skipped.
     */
    public final String[] listRoots() {
        // Candidate root drives
        String[] temp = new String[] { "a:" + "\\", "b:" + "\\", "c:" + "\\",
                "d:" + "\\" };
        Vector buffer = new Vector();
        for (int idx = 0; idx < temp.length; idx++) {
            try {
                System.out.println(idx + "" + temp[idx]);
                if (exists(temp[idx])) {
                    buffer.addElement(temp[idx]);
                } else if (exists(temp[idx].substring(0, temp[idx]
                        .length() - 1))) {
                    buffer.addElement(temp[idx]);
                }
            } catch (Exception e) {
            }
        }
        temp = new String[buffer.size()];
        for (int idx = 0; idx < temp.length; idx++) {
            temp[idx] = (String) buffer.elementAt(idx);
        }
        return temp;
    }

    /**
     * Returns the platform's listing as an array, empty when it returns null. If listing throws
     * and the path ends in a slash or backslash, it tries again without it, e.g. a:\data\ becomes
     * a:\data; otherwise the result is empty.
     */
    public final String[] listDirectory(String path) {
        Vector fileList = new Vector();
        String[] temp = null;
        String fileName = null;
        try {
            temp = File.list(path);
            if (temp != null) {
                for (int idx = 0; idx < temp.length; idx++) {
                    fileName = temp[idx];
                    fileList.addElement(fileName);
                }
            }
        } catch (Exception e) {
            System.out.println(e.toString());
            fileName = new String(path);
            if (fileName.endsWith("\\") || fileName.endsWith("/")) {
                return listDirectory(fileName
                        .substring(0, fileName.length() - 1));
            }
        }

        temp = new String[fileList.size()];

        for (int idx = 0; idx < temp.length; idx++) {
            temp[idx] = (String) fileList.elementAt(idx);
        }
        return temp;
    }

    /**
     * *Return true if the name denotes a directory, false otherwise
     ***/
    public final boolean isDirectory(String name) {

        boolean valid = false;

        // A trailing backslash is taken as a directory without asking the platform. Otherwise the
        // name is tried with a backslash added, then as given; a throw in either probe counts as
        // false.
        if (name.endsWith(new Character('\\').toString())) {
            return true;
        }
        try {
            valid = File.isDirectory(name + '\\');
        } catch (Exception e) {
        }
        if (valid) {
            return true;
        }
        try {
            valid = valid || File.isDirectory(name);
        } catch (Exception e) {
        }
        return valid;
    }

    public final boolean exists(String name) {
        try {
            // A result of zero or more counts as present; a negative result or an exception means
            // absent.
            if (File.exists(name) >= 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            System.out.println(e.toString());
            return false;
        }
    }

    /*** Delete the file ***/
    public final void delete(String filename) {
        try {
            if (exists(filename))
                File.delete(filename);
            return;
        } catch (Exception e) {
            System.out.println(e.toString());
            return;
        }
    }

    /*** Create the directory by writing and removing a temporary file ***/
    public final void makeDirectory(String filename) {
    	// Existing names return at once. Slashes become backslashes and a backslash is appended,
    	// then a 4-byte file named 1.txt is written in that folder and deleted. On any error the
    	// temporary handle is closed if possible and the method returns quietly.
    	final File tf = new File();
        int tmpFile = 0;
        try {
            if (exists(filename)) {
                return;
            }
            String str = new String(filename);
            str = str.replace('/', '\\');
            if (!str.endsWith("\\")) {
                str += '\\';
            }
            tmpFile = tf.open(str + "1.txt");
            byte[] b = {0, 0, 0, 0};
            tf.write(tmpFile, b, 0, 4);
            tf.close(tmpFile);
            delete(str + "1.txt");
            return;
        } catch (Throwable e) {
            System.out.println("Exceptiom " + e.toString());
            try {
                tf.close(tmpFile);
            } catch (Exception f) {
            }
            return;
        }
    }

    /*** Create a new file ***/
    public final void createFile(String filename) {
        try {
        	// Opening and closing at once leaves an empty file; names that already exist are left
        	// untouched.
        	final File tf = new File();
            if (!exists(filename))
                tf.close(tf.open(filename));
            return;
        } catch (Exception e) {
            System.out.println(e.toString());
            return;
        }
    }

    /*** Open a file for I/O operations and return its handle ***/
    public final int open(String filename) {
        try {

            // Any exception from the platform becomes the -1 result below.
            int r = file.open(filename);
            // return the opened file handle
            return r;
        } catch (Exception e) {
        }
        return -1;
    }

    /*** Read bytes from a file ***/
    public final int readBytes(int handle, byte[] buffer, int start, int size)
            throws IOException {
        return file.read(handle, buffer, start, size);
    }

    /*** Write bytes to a file ***/
    public final void writeBytes(int handle, byte[] buffer, int start, int size)
            throws IOException {
        file.write(handle, buffer, start, size);
    }

    /*** Close the file ***/
    public final int close(int handle) throws IOException {
        return file.close(handle);
    }

    /*** Get the length of an open file ***/
    public final int length(int handle) throws IOException {
        return file.length(handle);
    }

}
