/*
 * Holds Rectangle2 runs with a separate count; runs has a setter but no getter, and count is not
 * tied to the array's length.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

import com.belvovio.editor.internal.imaging.Rectangle2;

public class RunCollection2 extends ObjectBase {
  private int count;
  private Rectangle2[] runs;

  public final int getCount() {
    return count;
  }

  public final void setCount(int value) {
    count = value;
  }

  public final void setRuns(Rectangle2[] value) {
    runs = value;
  }
}
