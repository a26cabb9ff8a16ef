/*
 * Carries an int error code next to the optional message and defines 81 as the index-size code and
 * 82 as the hierarchy-request code.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom.traversal;

public class DomException extends com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception {

  private final int code;

  public static final int INDEX_SIZE_ERR = 81;

  public static final int HIERARCHY_REQUEST_ERR = 82;

  /**
   * This constructor passes no message to the superclass.
   */
  public DomException(int code) {
    this.code = code;
  }

  public DomException(int code, String message) {
    super(message);
    this.code = code;
  }

  public int getCode() {
    return code;
  }
}
