/*
 * Abstract file system access: listing roots and directories, checking, deleting and creating
 * entries, and handle-based I/O where open returns an int handle that the read, write, length and
 * close calls take.
 */
package unnamed;

import java.io.IOException;

public interface FileStore {
	public String[] listRoots();
	public String[] listDirectory(String path);
	public boolean isDirectory(String name);
	public boolean exists(String fileName);
	public void delete(String fileName);
	public void makeDirectory(String directory);
	public void createFile(String fileName);
    public int open(String fileName);
    public int readBytes(int handle,byte[] data,int offset,int length) throws IOException;
    public void writeBytes(int handle,byte[] data,int offset,int length) throws IOException;
    public int close(int handle) throws IOException;
    public int length(int handle) throws IOException;
}
