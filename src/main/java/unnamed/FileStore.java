package unnamed;

import java.io.IOException;

public interface FileStore {
	public String[] listEntries();
	public String[] listDirectory(String nameFilter);
	public boolean exists2(String fileName);
	public boolean isDirectory2(String directory);
	public void makeDirectory(String directory);
	public void delete(String fileName);
	public void createFile(String fileName);
    public int fileSize(String fileName);
    public int readBytes(int handle,byte[] data,int offset,int length) throws IOException;
    public void writeBytes(int handle,byte[] data,int offset,int length) throws IOException;
    public int readInt(int handle) throws IOException;
    public int skipBytes(int count) throws IOException;
}
