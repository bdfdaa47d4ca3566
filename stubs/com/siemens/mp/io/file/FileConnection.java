/*
 * Stand-in for the Siemens phone API (com.siemens.mp.io.file.FileConnection),
 * which no registry serves: the members ColEditMe calls. The phone's
 * Connector hands out its implementations for file:/// names.
 */
package com.siemens.mp.io.file;

import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.io.Connection;

public interface FileConnection extends Connection {

    public Enumeration list(String filter, boolean includeHidden)
            throws IOException;

    public boolean isDirectory();

    public boolean exists();

    public void delete() throws IOException;

    public void mkdir() throws IOException;

    public void create() throws IOException;
}
