package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import main.ColEditMe;

public final class FileBrowser extends TreeView implements TreeListener,
		MenuListener, CommandListener {

	public FileStore fileSystem= null;
	private ActionItem selectAction= null;
	private TreeNode selectedItem= null;
	public ColEditMe host= null;
	private boolean autoExpand= true;

	private void fileSelected(String s) {
		if (host != null) {
			host.fileSelectAction(s);
		}
	}

	private static boolean hasSiemensFileConnection() {
		try {
			// Detect if com.siemens.mp.io.file.FileConnection is available
			Class.forName("com.siemens.mp.io.file.FileConnection");
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	private static boolean hasSiemensFileClass() {
		try {
			// Detect if com.siemens.mp.io.File is available
			Class.forName("com.siemens.mp.io.File");
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	private static boolean hasJsr75FileConnection() {
		try {
			// Detect if javax.microedition.io.file.FileConnection is available
			Class.forName("javax.microedition.io.file.FileConnection");
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	// Prefers JSR-75, then the Siemens file APIs
	private void chooseFileSystem() {
		if (hasJsr75FileConnection()) {
			fileSystem= new Jsr75FileAccess();
			return;
		}
		if (hasSiemensFileConnection()) {
			fileSystem= new SiemensFileAccess();
			return;
		}
		if (hasSiemensFileClass()) {
			fileSystem= new FileSystem();
			return;
		}
	}

	public FileBrowser() {
		super.listener= this;
		root= buildMenu();
		chooseFileSystem();

		String []files= (fileSystem != null)? fileSystem.listRoots(): new String[0];
		super.getModel().setSortEnabled(true);
		for (int i= 0; i < files.length; i++) {
			FolderEntry f= new FolderEntry(this, stripTrailingSlash(files[i]), '\0', '\0', Theme.iconFs);
			f.path= files[i];
			super.getModel().add(f);
		}
		super.getModel().rebuild();
	}

	private static String stripTrailingSlash(String s) {
		if (s.endsWith("/") || s.endsWith("\\"))
			return s.substring(0, s.length()-1);
		else
			return s;
	}

	public final void actionTreeList(TreeNode node) {
		if (node instanceof FileEntry) {
			FileEntry fileEntry= (FileEntry)node;
			fileSelected(fileEntry.path);
		} else {
			FolderEntry f= (FolderEntry)node;
			if (f.loaded && autoExpand)
				return;
			f.clear();
			String []paths= fileSystem.listDirectory(f.path);
			super.getModel();
			for (int i= 0; i < paths.length; i++) {
				TreeNode n;
				if (fileSystem.isDirectory(f.path+paths[i])) {
					n= new FolderEntry(this, stripTrailingSlash(paths[i]), '\0', '\0' );
					((FolderEntry)n).path= f.path+paths[i];
				} else {
					if (paths[i].endsWith(".col"))
						n= new FileEntry(this, stripTrailingSlash(paths[i]), '\0', '\0', Theme.iconScm );
					else
						n= new FileEntry(this, stripTrailingSlash(paths[i]), '\0', '\0', Theme.iconFile );
					((FileEntry)n).path= f.path+paths[i];
				}
				f.add(n);
			}
			super.getModel().rebuild();
			f.loaded= true;
		}
	}

	private PopupMenu buildMenu() {
		PopupMenu menu= new PopupMenu();
		menu.listener= this;
		selectAction= new ActionItem(StringTable.getLabel(2), '\u0001', null);
		menu.items.addItem(selectAction);
		menu.items.addItem(new Separator());
		CheckItem i= new CheckItem(StringTable.getLabel(4), '\u0002', null);
		i.submenu.items.addItem(new ActionItem(StringTable.getLabel(1), '\u0003', null));
		i.submenu.items.addItem(new ActionItem(StringTable.getLabel(5), '\u0004', null));
		i.submenu.listener= this;
		menu.items.addItem(i);

		menu.items.addItem(new ActionItem(StringTable.getLabel(3), '\u000b', null));
		return menu;
	}

	public final void menuAction(int action) {
		switch (action) {
		case 1: {
			TreeNode item= super.getSelected();
			if (item instanceof FileEntry) {
				fileSelected(((FileEntry)item).path);
			}
			break;
		}

		case 11:
			fileSelected(null);
			break;

		case 3: {
			TreeNode ff= findSelectedFolder();
			if (ff instanceof FolderEntry) {
				selectedItem= ff;
				NameBox n= new NameBox(this, StringTable.getLabel(1), "", NameBox.CREATE_FILE);
				n.setCommandListener(this);
				ColEditMe.show(n);
			}
			break;
		}

		case 4: {
			TreeNode ff2= findSelectedFolder();
			if (ff2 instanceof FolderEntry) {
				selectedItem= ff2;
				NameBox n= new NameBox(this, StringTable.getLabel(5), "", NameBox.CREATE_FOLDER);
				n.setCommandListener(this);
				ColEditMe.show(n);
			}
			break;
		}
		}
	}

	public final void onToggle() {
		TreeNode n= getSelected();
		if (n instanceof FileEntry) {
			selectAction.show();
		} else {
			selectAction.hide();
		}
	}

	// Returns the selected node if it is a folder, else the nearest folder
	// above it at a shallower level
	private TreeNode findSelectedFolder() {
		TreeNode lastFolder= super.getModel().getNode(super.selected);
		if (lastFolder == null || lastFolder.isFolder()) return lastFolder;
		int index= super.selected-1;
		if (index >= 0) {
			int level= (lastFolder.level != 0)? lastFolder.level: 1;
			lastFolder= super.getModel().getNode(index);
			while ((!lastFolder.isFolder() || lastFolder.level >= level) && index >= 0)
				if (--index >= 0)
					lastFolder= super.getModel().getNode(index);
			return lastFolder;
		}
		return lastFolder;
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (displayable instanceof NameBox) {
			if (command.getCommandType() == Command.OK) {
				NameBox n= (NameBox)displayable;
				FolderEntry d= null;
				FileEntry e= null;
				switch (n.kind) {
				case NameBox.CREATE_FILE:
					fileSystem.createFile(((FolderEntry)selectedItem).path+n.getString());
					if (n.getString().endsWith(".col"))
						e= new FileEntry(this, n.getString(), '\0', '\0', Theme.iconScm);
					else
						e= new FileEntry(this, n.getString(), '\0', '\0', Theme.iconFile);
					e.path= ((FolderEntry)selectedItem).path+n.getString();
					((FolderEntry)selectedItem).add(e);
					super.getModel().rebuild();
					break;
				case NameBox.CREATE_FOLDER:
					fileSystem.makeDirectory(((FolderEntry)selectedItem).path+n.getString());
					d= new FolderEntry(this, n.getString(), '\0', '\0');
					String p= ((FolderEntry)selectedItem).path;
					d.path= p+n.getString()+p.charAt(p.length()-1);
					((FolderEntry)selectedItem).add(d);
					super.getModel().rebuild();
					break;
				}
			}
			show();
		}
	}
}
