/*
 * Stand-in for the Siemens phone API (com.siemens.mp.io.file.FileSystemRegistry),
 * which no registry serves: the roots are the drive folders that the
 * com.siemens.mp.io.File stand-in serves under siemens.file.root. As the
 * Siemens file API comes into use, Connector hands out DiskFileConnection for
 * file: names, as a Siemens phone's Connector hands out its FileConnection.
 */
package com.siemens.mp.io.file;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;

public class FileSystemRegistry {

    static {
        // registered with the ImplFactory that Connector asks: in MicroEmulator
        // a MIDlet's class loader may hold a second copy of MicroEmulator's own
        try {
            ClassLoader loader = Connector.class.getClassLoader();
            Class delegate = loader.loadClass(
                    "org.microemu.microedition.io.ConnectorDelegate");
            Object opener = Proxy.newProxyInstance(loader,
                    new Class[] { delegate }, new InvocationHandler() {
                        public Object invoke(Object proxy, Method method,
                                Object[] args) throws IOException {
                            if (!method.getName().equals("open")) {
                                throw new IOException("No " + method.getName());
                            }
                            return new DiskFileConnection((String) args[0]);
                        }
                    });
            loader.loadClass("org.microemu.microedition.ImplFactory")
                    .getMethod("registerGCF",
                            new Class[] { String.class, Object.class })
                    .invoke(null, new Object[] { "file", opener });
        } catch (Exception e) {
            // Unlike the Siemens class, a failure here makes this class unusable: its first use
            // throws ExceptionInInitializerError, and each later one NoClassDefFoundError.
            throw new RuntimeException(e.toString());
        }
    }

    public static Enumeration listRoots() {
        Vector roots = new Vector();
        File[] drives = com.siemens.mp.io.File.root().listFiles();
        for (int idx = 0; drives != null && idx < drives.length; idx++) {
            if (drives[idx].isDirectory()) {
                roots.addElement(drives[idx].getName() + ":/");
            }
        }
        return roots.elements();
    }
}
