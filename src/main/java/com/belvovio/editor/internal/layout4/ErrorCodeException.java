/*
 * Unchecked exception that carries an integer error code with its message; the no-argument
 * constructor leaves the code at zero.
 */
package com.belvovio.editor.internal.layout4;

final class ErrorCodeException extends IllegalStateException {
  private int errorCode;

  public ErrorCodeException() {

  }

  public ErrorCodeException(int errorCode, String message) {
    super(message);
    this.errorCode = errorCode;
  }

  public final int getErrorCode() {
    return errorCode;
  }
}
