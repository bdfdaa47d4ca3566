/*
 * Stand-in for the Siemens phone API: the com.siemens.mp.io.file.FileConnection
 * that a Siemens phone's Connector hands out for file:/// names, working on
 * this machine's disk with the members ColEditMe calls. file:///a:/themes/x.col
 * is the file themes/x.col in the folder a under siemens.file.root, as
 * a:\themes\x.col is for the com.siemens.mp.io.File stand-in.
 */
package com.siemens.mp.io.file;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class DiskFileConnection implements FileConnection {

    private File file;

    public DiskFileConnection(String url) throws IOException {
        if (!url.startsWith("file:///")) {
            throw new IOException("Not a file URL: " + url);
        }
        file = com.siemens.mp.io.File.toLocal(url.substring(8));
    }

    /*** Names in the folder that match the filter (* is any text), folders ending with / ***/
    public Enumeration list(String filter, boolean includeHidden)
            throws IOException {
        File[] files = file.listFiles();
        if (files == null) {
            throw new IOException("No folder " + file);
        }
        Vector names = new Vector();
        for (int idx = 0; idx < files.length; idx++) {
            if ((includeHidden || !files[idx].isHidden())
                    && matches(filter, files[idx].getName())) {
                names.addElement(files[idx].getName()
                        + (files[idx].isDirectory() ? "/" : ""));
            }
        }
        return names.elements();
    }

    private static boolean matches(String filter, String name) {
        int star = filter.indexOf('*');
        if (star < 0) {
            return filter.equals(name);
        }
        if (!name.startsWith(filter.substring(0, star))) {
            return false;
        }
        for (int idx = star; idx <= name.length(); idx++) {
            if (matches(filter.substring(star + 1), name.substring(idx))) {
                return true;
            }
        }
        return false;
    }

    public boolean isDirectory() {
        return file.isDirectory();
    }

    public boolean exists() {
        return file.exists();
    }

    public void delete() throws IOException {
        if (!file.delete()) {
            throw new IOException("Cannot delete " + file);
        }
    }

    public void mkdir() throws IOException {
        if (!file.mkdir()) {
            throw new IOException("Cannot make folder " + file);
        }
    }

    public void create() throws IOException {
        if (!file.createNewFile()) {
            throw new IOException("Already there: " + file);
        }
    }

    /*** Nothing stays open between calls ***/
    public void close() {
    }
}
