/*
 * Adds nothing to HttpAsyncListener; it only gives the same callbacks another type name.
 */
package com.weibo.game.network.other;

public interface HttpListener<T> extends HttpAsyncListener<T> {
}
