package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

public final class Jsr75FileAccess implements FileStore {
	/**
	 * One FileItem per handle from open(); an entry is removed only by close(item).
	 */
	private Vector openItems= new Vector();
	/**
	 * Supplies new handle numbers once handle 0 is already in use.
	 */
	private Random random= new Random();

	public Jsr75FileAccess() {
		System.out.println("Load JSR75...");
	}

	public final String[] listRoots() {
		Vector ret= new Vector();
		try {
			// On an exception, the roots gathered so far are still returned.
			Enumeration roots= FileSystemRegistry.listRoots();
			while (roots.hasMoreElements())
				ret.addElement(roots.nextElement());
		} catch (Exception e) {
		}
		
		String []a= new String[ret.size()];
		for (int i= 0; i < a.length; i++) a[i]= (String)ret.elementAt(i);
		return a;
	}

	public final String[] listDirectory(String f) {
		Vector v= new Vector();
		try {
			FileConnection fs= (FileConnection)Connector.open("file:///"+f, Connector.READ);
			// The true flag also lists hidden entries; JSR-75 reports subdirectory names with a
			// trailing '/', which isDirectory relies on.
			Enumeration items= fs.list("*", true);
			while (items.hasMoreElements()) {
				String item= (String)items.nextElement();
				v.addElement(item);
			}
			fs.close();
		} catch (Exception e) {
			// The entries collected before the failure are still returned, possibly none.
			System.out.println(e.toString());
		}
		String []res= new String[v.size()];
		for (int i= 0; i < res.length; i++) res[i]= (String)v.elementAt(i);
		return res;
	}

	public final boolean isDirectory(String f) {
		FileConnection fs= null;
		try {
			// A name ending in '/' counts as a directory without opening a connection.
			if (f.endsWith(new Character('/').toString())) return true;
			fs= (FileConnection)Connector.open("file:///"+f, Connector.READ);
			boolean res= fs.isDirectory();
			fs.close();
			return res;
		} catch (Exception e) {
			System.out.println(e.toString());
		} 
		return false;
	}

	public final boolean exists(String f) {
		FileConnection fs= null;
		try {
			fs= (FileConnection)Connector.open("file:///"+f, Connector.READ);
			boolean res= fs.exists();
			fs.close();
			return res;
		} catch (Exception e) {
			System.out.println(e.toString());
		}
		// False covers both a missing file and a connection that could not be opened.
		return false;
	}

	public final void delete(String file) {
		FileConnection fs= null;
		try {
			fs= (FileConnection)Connector.open("file:///"+file, Connector.READ_WRITE);
			if (fs.exists()) fs.delete();
			fs.close();
		} catch (Exception e) {
			System.out.println("Delete "+file+": "+e.toString());
		}
	}

	public final void makeDirectory(String file) {
		FileConnection fs= null;
		try {
			// The '/' is appended because JSR-75 directory URLs end with one; mkdir runs only when
			// the directory is absent.
			fs= (FileConnection)Connector.open("file:///"+file+'/', Connector.READ_WRITE);
			if (!fs.exists()) fs.mkdir();
			fs.close();
		} catch (Throwable e) {
			System.out.println("Exception "+e.toString());
		} finally {
			try {fs.close();} catch (Exception ee) {}
		}
	}

	public final void createFile(String file) {
		FileConnection fs= null;
		try {
			fs= (FileConnection)Connector.open("file:///"+file, Connector.READ_WRITE);
			// An existing file is left untouched; the connection is closed in finally since no
			// handle is kept.
			if (!fs.exists()) fs.create();
		} catch (Exception e) {
			System.out.println("New file "+file+": "+e.toString());
		} finally {
			try {if (fs != null) fs.close();} catch (Exception ee) {}
		}
	}

	public final int open(String name) {
		FileConnection fs= null;
		try {
			fs= (FileConnection)Connector.open("file:///"+name, Connector.READ_WRITE);
			if (!fs.exists()) fs.create();
			// Handle search starts at 0; while that number is taken, random ints are tried. For
			// example, with handle 0 open, a second open gets some random value such as 51873.
			int index= 0;
			// Pick a random index on collision
			while (findItem(index) != null)
				index= random.nextInt();
			// The FileItem constructor opens both streams; if either throws, nothing is added and
			// -1 is returned.
			openItems.addElement(new FileItem(fs, index));
			return index;
		} catch (Exception e) {
			System.out.println(e.toString());
		}
		return -1;
	}

	public final int readBytes(int item, byte []buffer, int offset, int length) throws IOException {
		try {
			FileItem f= findItem(item);
			if (f == null) throw new IOException("NULL FileItem");
			// Returns what InputStream.read returns, including -1 at end of stream.
			return f.input.read(buffer, offset, length);
		} catch (IOException e) {
			System.out.println(e.toString());
			throw e;
		} catch (Exception e) {
			System.out.println(e.toString());
			// Runtime errors, such as a closed stream, are turned into IOException for callers.
			throw new IOException("");
		}
	}

	public final void writeBytes(int item, byte []buffer, int offset, int length) throws IOException {
		try {
			FileItem f= findItem(item);
			if (f == null) throw new IOException("NULL FileItem");
			f.output.write(buffer, offset, length);
		} catch (IOException e) {
			System.out.println(e.toString());
			throw e;
		} catch (Exception e) {
			System.out.println(e.toString());
			throw new IOException("");
		}
	}

	public final int close(int item) throws IOException {
		try {
			FileItem f= findItem(item);
			if (f == null) throw new IOException("NULL FileItem");
			// Output, input and connection are closed in that order, each ignoring its own
			// failure, so one failing close still lets the others run.
			try {if (f.output != null) f.output.close();} catch (Exception e) {}
			try {if (f.input != null) f.input.close();} catch (Exception e) {}
			try {if (f.connection != null) f.connection.close();} catch (Exception e) {}
			openItems.removeElement(f);
			return 1;
		} catch (Exception e) {
			System.out.println(e.toString());
		}
		// Reached only when the handle was unknown or removal failed; the exception was already
		// printed.
		throw new IOException("");
	}

	public final int length(int item) throws IOException {
		try {
			FileItem f= findItem(item);
			if (f == null) throw new IOException("NULL FileItem");
			// The long file size is narrowed to int; non-IO errors fall through to 0.
			return (int)f.connection.fileSize();
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * Linear search by handle; null means not open or already closed.
	 */
	private FileItem findItem(int index) {
		FileItem f= null;
		for (int i= 0; i < openItems.size(); i++) {
			f= (FileItem)openItems.elementAt(i);
			if (f.index == index) return f;
		}
		return null;
	}

	private static final class FileItem {
		public OutputStream output= null;
		public InputStream input= null;
		public FileConnection connection= null;
		public int index= 0;

		FileItem(FileConnection f, int index) throws IOException {
			output= f.openOutputStream();
			input= f.openInputStream();
			connection= f;
			this.index= index;
		}
	}
}
