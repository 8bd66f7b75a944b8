package com.weibo.game.google.util.rt;

import java.io.IOException;

/**
 * The CEFormatException is thrown when the format of a value to read
 * is invalid.
 */
public class CEFormatException extends IOException {

  /**
   * Constructs a CEFormatException with the specified message. A detail 
   * message is a String that describes this particular exception.
   * @param message the String that contains a detailed message
   */
  public CEFormatException(String message) {
    // As an IOException, this reaches callers through ordinary I/O error handling.
    super(message);
  }
}
