/*
 * MarkerBase subtype holding PointF2 runs and a count; count is stored independently, and nothing
 * here checks it against the array length.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

import com.belvovio.editor.internal.imaging.PointF2;

public final class RunTable extends MarkerBase {
  private int count;
  private PointF2[] runs;

  public final int getCount() {
    return count;
  }

  public final void setCount(int value) {
    count = value;
  }

  public final PointF2[] getRuns() {
    return runs;
  }

  public final void setRuns(PointF2[] value) {
    runs = value;
  }
}
