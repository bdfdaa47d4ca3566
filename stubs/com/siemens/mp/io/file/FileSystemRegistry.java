/*
 * Stand-in for the Siemens phone API (com.siemens.mp.io.file.FileSystemRegistry),
 * which no registry serves: the roots are the drive folders that the
 * com.siemens.mp.io.File stand-in serves under siemens.file.root.
 */
package com.siemens.mp.io.file;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

public class FileSystemRegistry {

    public static Enumeration listRoots() {
        Vector roots = new Vector();
        File[] drives = new File(System.getProperty("siemens.file.root", "."))
                .listFiles();
        for (int idx = 0; drives != null && idx < drives.length; idx++) {
            if (drives[idx].isDirectory()) {
                roots.addElement(drives[idx].getName() + ":/");
            }
        }
        return roots.elements();
    }
}
