/*
 * NodeBase subtype carrying a single integer code with no range check.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public final class StatusCode extends NodeBase {
  private int code;

  public final int getCode() {
    return code;
  }

  public final void setCode(int value) {
    code = value;
  }
}
