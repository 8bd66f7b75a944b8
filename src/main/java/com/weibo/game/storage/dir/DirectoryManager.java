/*
 * Keeps the top-level folder trees from a DirectoryContext in a static singleton: init builds
 * them, createAll makes them on disk, and getDir finds a folder by type.
 */
package com.weibo.game.storage.dir;

import java.io.File;
import java.util.List;

public class DirectoryManager {

	private static DirectoryManager instance;

	private List<Directory> directories;

	private DirectoryManager(List<Directory> directories) {
		this.directories = directories;
	}

	public static void init(DirectoryContext context) {
		// Each call replaces the previous instance with trees freshly built by the context.
		instance = new DirectoryManager(context.initDirectories());
	}

	/** null until init */
	public static DirectoryManager getInstance() {
		return instance;
	}

	public void createAll() {
		for (Directory dir : directories) {
			dir.create();
		}
	}

	/** the folder of that type, or null when the context names none */
	public File getDir(DirType type) {
		for (Directory dir : directories) {
			// Trees are searched in list order, so the first tree holding the type wins.
			File found = dir.find(type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
