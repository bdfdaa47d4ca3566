package unnamed;

import com.siemens.mp.io.File;
import com.siemens.mp.io.file.FileConnection;
import com.siemens.mp.io.file.FileSystemRegistry;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;

public final class SiemensFileAccess implements FileStore {
	/**
	 * Shared by all byte-level calls; handles it returns are valid only with this object.
	 */
	private File nativeFile= new File();

	public SiemensFileAccess() {
	}

	public final String[] listRoots() {
		// Candidate drive roots, each added only if exists() finds it.
		String []test= new String[] {"0:/", "1:/", "2:/", "3:/", "4:/", "5:/", "6:/", "7:/", "8:/", "9:/"};

		Vector ret= new Vector();
		try {
			Enumeration roots= FileSystemRegistry.listRoots();
			while (roots.hasMoreElements()) {
				String root= (String)roots.nextElement();
				boolean found= false;
				// Registry roots that match a candidate are skipped here so the probe below adds
				// each at most once. For example, if the registry reports "0:/" and "MMC/", only
				// "MMC/" is added now. Registry-only roots come first, then existing candidates in
				// digit order.
				for (int i= 0; i < test.length; i++) found |= root.equals(test[i]);
				if (!found) ret.addElement(root);
			}
		} catch (Exception e) {
		}

		for (int i= 0; i < test.length; i++) {
			try {
				if (exists(test[i])) {
					ret.addElement(test[i]);
				}
			} catch (Exception f) {
			}
		}

		String []a= new String[ret.size()];
		for (int i= 0; i < a.length; i++) a[i]= (String)ret.elementAt(i);
		return a;
	}

	public final String[] listDirectory(String f) {
		Vector v= new Vector();
		// Stays null, not empty, when opening or listing fails.
		String []res= null;
		try {
			FileConnection fs= (FileConnection)Connector.open("file:///"+f, Connector.READ);
			Enumeration items= fs.list("*", true);
			while (items.hasMoreElements()) {
				String item= (String)items.nextElement();
				v.addElement(item);
			}
			fs.close();
			res= new String[v.size()];
			for (int i= 0; i < res.length; i++) res[i]= (String)v.elementAt(i);
		} catch (Exception e) {
		}
		return res;
	}

	public final boolean isDirectory(String f) {
		// Checked before any connection, so a trailing '/' never triggers IO.
		if (f.endsWith(new Character('/').toString())) return true;
		try {
			FileConnection fs= (FileConnection)Connector.open("file:///"+f, Connector.READ);
			boolean res= fs.isDirectory();
			fs.close();
			return res;
		} catch (Exception e) {
			return false;
		}
	}

	public final boolean exists(String f) {
		try {
			FileConnection fs= (FileConnection)Connector.open("file:///"+f, Connector.READ);
			boolean res= fs.exists();
			fs.close();
			return res;
		} catch (Exception e) {
			return false;
		}
	}
	public final void delete(String file) {
		try {
			FileConnection fs= (FileConnection)Connector.open("file:///"+file, Connector.READ_WRITE);
			if (fs.exists()) fs.delete();
			fs.close();
		} catch (Exception e) {
		}
	}

	public final void makeDirectory(String file) {
		FileConnection fs= null;
		try {
			String f= new String(file);
			// For example, "0:\Docs" becomes "0:/Docs/", the directory URL form.
			f= f.replace('\\', '/');
			if (!f.endsWith("/")) f+= '/';
			System.out.println("file:///"+f);
			fs= (FileConnection)Connector.open("file:///"+f, Connector.READ_WRITE);
			if (!fs.exists()) fs.mkdir();
			fs.close();
		} catch (Throwable e) {
			System.out.println(e.toString());
		} finally {
			try {fs.close();} catch (Exception ee) {}
		}
	}

	public final void createFile(String file) {
		FileConnection fs= null;
		try {
			fs= (FileConnection)Connector.open("file:///"+file, Connector.READ_WRITE);
			// Creates only when absent; all errors are ignored.
			if (!fs.exists()) fs.create();
		} catch (Exception e) {
		} finally {
			try {fs.close();} catch (Exception ee) {}
		}
	}

	public final int open(String name) {
		try {
			// The native API expects backslash-separated names
			name= name.replace('/', '\\');
			// Returns the native handle, or -1 if the native open throws. For example, "0:/a.col"
			// is opened as "0:\a.col".
			return nativeFile.open(name);
		} catch (Exception e) {
			System.out.println("Exception "+e);
		}
		return -1;
	}

	public final int readBytes(int item, byte []buffer, int offset, int length) throws IOException {
		// Return values and exceptions come directly from the native File.
		return nativeFile.read(item, buffer, offset, length);
	}

	public final void writeBytes(int item, byte []buffer, int offset, int length) throws IOException {
		nativeFile.write(item, buffer, offset, length);
	}

	public final int close(int item) throws IOException {
		return nativeFile.close(item);
	}

	public final int length(int item) throws IOException {
		return nativeFile.length(item);
	}
}
