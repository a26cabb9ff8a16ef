/*
 * Links a PathObject target with an integer index and reports a size of 4 plus the target's byte
 * length.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public class IndexedItem extends ModelElement {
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

  /**
   * Reads target directly, so a null target throws NullPointerException; e.g. a target with byte
   * length 10 gives 14.
   */
  public int computeSize() {
    return 4 + target.getByteLength();
  }
}
