/*
 * Describes the storage layout used by the directory manager: one hidden root folder under the
 * base path holding nine typed subfolders. DirectoryManager calls initDirectories to obtain this
 * tree before createAll makes the folders on disk.
 */
package com.weibo.game;

import com.weibo.game.storage.dir.DirType;
import com.weibo.game.storage.dir.Directory;
import com.weibo.game.storage.dir.DirectoryContext;

import java.util.ArrayList;
import java.util.List;

public class SinaGameSDKDirContext extends DirectoryContext {

	public SinaGameSDKDirContext(String basePath) {
		super(basePath);
	}

	@Override
	protected List<Directory> initDirectories() {
		List<Directory> list = new ArrayList<Directory>();
		// The root is registered through AddChild with the list, and the returned Directory is the
		// parent of every addChild call below.
		Directory dir = AddChild(list, DirType.RESURCE, ".weibogamesdk");
		// Each child pairs a DirType with a folder name relative to the root, so callers look up a
		// folder by its type rather than by its path.
		dir.addChild(DirType.LOG, "log");
		dir.addChild(DirType.HTTP, "http");
		dir.addChild(DirType.SCREENSHOT, "screenshot");
		dir.addChild(DirType.DEX, "dex");
		dir.addChild(DirType.RES, "res");
		dir.addChild(DirType.DOWNLOAD, "download");
		dir.addChild(DirType.USER, "user");
		dir.addChild(DirType.CACHE, "cache");
		dir.addChild(DirType.DATA, "data");
		return list;
	}
}
