package com.weibo.game.google.util.rt;

import java.io.IOException;

/**
 * The CEStreamExhausted is thrown when the end of stream is reached before
 * all expected data has been read from the stream.
 */
public class CEStreamExhausted extends IOException {

}
