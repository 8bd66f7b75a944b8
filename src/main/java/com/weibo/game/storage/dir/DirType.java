/*
 * The kinds of folder a Directory tree can be searched for.
 */
package com.weibo.game.storage.dir;

public enum DirType {
	RESURCE, LOG, HTTP, SCREENSHOT, DEX, RES, DOWNLOAD, USER, CACHE, DATA
}
