/*
 * Property record carrying a ratio, an index, an item count, a level and an Array2 target, with an
 * enabled flag taken from bit 14.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

import com.belvovio.editor.internal.dotnet.System.Array2;

public class Indexed extends BaseRecord {
  public Indexed(PropertyRecord source) {
    super(source);
  }

  public final boolean isEnabled() {
    return testBit(14);
  }

  private float ratio;

  public final float getRatio() {
    return ratio;
  }

  public final void setRatio(float value) {
    ratio = value;
  }

  /**
   * Index, count and level start at 0 and ratio at 0.0 until set; no setter checks its range.
   */
  private int index;

  public final int getIndex() {
    return index;
  }

  public final void setIndex(int value) {
    index = value;
  }

  private int count;

  public final int getItemCount() {
    return count;
  }

  public final void setItemCount(int value) {
    count = value;
  }

  private int level;

  public final int getLevel() {
    return level;
  }

  public final void setLevel(int value) {
    level = value;
  }

  private Array2 target;

  public final Array2 getTarget() {
    return target;
  }

  /**
   * Stores the given reference, which may be null.
   */
  public final void setTarget(Array2 value) {
    target = value;
  }
}
