/*
 * A node of a folder tree: each child's path lies under its parent's path, and find and create
 * walk the tree depth first.
 */
package com.weibo.game.storage.dir;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个目录及其子目录
 */
public class Directory {

	private DirType type;
	private File file;
	private List<Directory> children = new ArrayList<Directory>();

	public Directory(DirType type, File file) {
		this.type = type;
		this.file = file;
	}

	public Directory addChild(DirType type, String name) {
		// The child exists only as a path until create() runs.
		Directory child = new Directory(type, new File(file, name));
		children.add(child);
		return child;
	}

	/** this folder or the first of its descendants of that type, or null */
	public File find(DirType type) {
		// Search is pre-order: a node wins over its children, and an earlier child's subtree wins
		// over later ones.
		if (this.type == type) {
			return file;
		}
		for (Directory child : children) {
			File found = child.find(type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public void create() {
		// mkdirs also creates missing parents; its boolean result is not used.
		file.mkdirs();
		for (Directory child : children) {
			child.create();
		}
	}
}
