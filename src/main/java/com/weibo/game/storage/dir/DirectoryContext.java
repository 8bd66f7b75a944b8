package com.weibo.game.storage.dir;

import java.io.File;
import java.util.List;

/**
 * 目录结构的定义：子类在 initDirectories 中列出 basePath 下的目录
 */
public abstract class DirectoryContext {

	private String basePath;

	public DirectoryContext(String basePath) {
		this.basePath = basePath;
	}

	protected abstract List<Directory> initDirectories();

	/** adds a folder under basePath to the list and returns it */
	protected Directory AddChild(List<Directory> list, DirType type, String name) {
		Directory dir = new Directory(type, new File(basePath, name));
		list.add(dir);
		return dir;
	}
}
