/*
 * Exception that carries an integer error code alongside its message; the code is set by the
 * two-argument constructor or setCode and is 0 otherwise.
 */
package com.belvovio.editor.license.metered;

public class MeteredAPIException extends com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception {

  private int Code;

  public int getCode() {
    return Code;
  }

  public void setCode(int code) {
    Code = code;
  }

  public MeteredAPIException() {
    super();
  }

  public MeteredAPIException(String msg) {
    super(msg);
  }

  public MeteredAPIException(int errorCode, String errorMsg) {
    super(errorMsg);
    this.Code = errorCode;
  }
}
