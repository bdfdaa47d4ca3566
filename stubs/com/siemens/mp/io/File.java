/*
 * Stand-in for the Siemens phone API (com.siemens.mp.io.File), which no
 * registry serves: only the members ColEditMe calls, working on this
 * machine's disk. A Siemens name such as a:\themes\x.col is the file
 * themes/x.col in the folder a under the root folder that the system
 * property siemens.file.root names.
 */
package com.siemens.mp.io;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Hashtable;

public class File {

    private Hashtable openFiles = new Hashtable();

    private int nextHandle = 1;

    /*** The folder that holds the drive folders ***/
    public static java.io.File root() {
        // the one-argument form: a MIDlet's class loader in MicroEmulator has no other
        String root = System.getProperty("siemens.file.root");
        return new java.io.File(root == null ? "." : root);
    }

    public static java.io.File toLocal(String name) throws IOException {
        int colon = name.indexOf(':');
        if (colon < 1) {
            throw new IOException("No drive in " + name);
        }
        return new java.io.File(root(),
                name.substring(0, colon)
                        + name.substring(colon + 1).replace('\\', '/'));
    }

    /*** Open (creating it and its folders) a file, return its handle ***/
    public int open(String name) throws IOException {
        java.io.File f = toLocal(name);
        f.getParentFile().mkdirs();
        openFiles.put(new Integer(nextHandle), new RandomAccessFile(f, "rw"));
        return nextHandle++;
    }

    private RandomAccessFile get(int handle) throws IOException {
        RandomAccessFile f = (RandomAccessFile) openFiles.get(new Integer(handle));
        if (f == null) {
            throw new IOException("Bad handle " + handle);
        }
        return f;
    }

    public int read(int handle, byte[] data, int offset, int length)
            throws IOException {
        return get(handle).read(data, offset, length);
    }

    public int write(int handle, byte[] data, int offset, int length)
            throws IOException {
        get(handle).write(data, offset, length);
        return length;
    }

    public int close(int handle) throws IOException {
        get(handle).close();
        openFiles.remove(new Integer(handle));
        return 0;
    }

    public int length(int handle) throws IOException {
        return (int) get(handle).length();
    }

    /*** Names in a folder, folders ending with a backslash ***/
    public static String[] list(String name) throws IOException {
        java.io.File[] files = toLocal(name).listFiles();
        if (files == null) {
            throw new IOException("No folder " + name);
        }
        String[] names = new String[files.length];
        for (int idx = 0; idx < files.length; idx++) {
            names[idx] = files[idx].getName()
                    + (files[idx].isDirectory() ? "\\" : "");
        }
        return names;
    }

    /*** 0 when the name exists, -1 otherwise ***/
    public static int exists(String name) throws IOException {
        return toLocal(name).exists() ? 0 : -1;
    }

    public static boolean isDirectory(String name) throws IOException {
        return toLocal(name).isDirectory();
    }

    public static int delete(String name) throws IOException {
        if (!toLocal(name).delete()) {
            throw new IOException("Cannot delete " + name);
        }
        return 0;
    }
}
