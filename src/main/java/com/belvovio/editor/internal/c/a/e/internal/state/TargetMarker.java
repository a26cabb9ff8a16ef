/*
 * MarkerBase subtype pairing a PathObject target with an int index, with the same fields as
 * IndexedItem but no size computation.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public final class TargetMarker extends MarkerBase {
  private PathObject target;
  private int index;

  public final PathObject getTarget() {
    return target;
  }

  public final void setTarget(PathObject value) {
    target = value;
  }

  public final int getIndex() {
    return index;
  }

  public final void setIndex(int value) {
    index = value;
  }
}
