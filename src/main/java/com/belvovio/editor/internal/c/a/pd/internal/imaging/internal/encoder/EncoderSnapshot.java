package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoder;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;

/**
 * Cloneable value holding a level, a mode and a flag.
 */
public class EncoderSnapshot extends CloneableBase {

  short level;

  byte mode;

  boolean skipFlag;

  /**
   * This delegates to the base class rather than hashing level, mode and skipFlag, which equals
   * compares.
   */
  @Override
  public int hashCode() {
    return super.hashCode();
  }

  /**
   * Copies this snapshot's state to another instance.
   *
   * @param target snapshot to copy into
   */
  public void copyTo(EncoderSnapshot target) {
    // All three fields are primitives, so the target shares no state with this snapshot.
    target.level = this.level;
    target.mode = this.mode;
    target.skipFlag = this.skipFlag;
  }

  /**
   * Creates a copy of this snapshot.
   *
   * @return new snapshot instance with copied state
   */
  public EncoderSnapshot copy() {
    EncoderSnapshot result = new EncoderSnapshot();
    copyTo(result);
    return result;
  }

  /**
   * Compares this snapshot with another for equality.
   *
   * @param other snapshot to compare against
   * @return true if all fields match
   */
  private boolean matchesState(EncoderSnapshot other) {
    return other.level == this.level
        && other.mode == this.mode
        && other.skipFlag == this.skipFlag;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean equals(Object o) {
    // Null is rejected before the identity check. Subclasses pass the instanceof test and are
    // compared by field.
    if (TypeResolver.referenceEquals(null, o)) {
      return false;
    } else if (TypeResolver.referenceEquals(this, o)) {
      return true;
    } else if (!(o instanceof EncoderSnapshot)) {
      return false;
    }
    return matchesState((EncoderSnapshot) o);
  }

  /**
   * Compares two snapshots for equality.
   *
   * @param first  first snapshot
   * @param second second snapshot
   * @return true if both snapshots are equal
   */
  public static boolean areEqual(EncoderSnapshot first, EncoderSnapshot second) {
    // first must be non-null. A null second yields false.
    return first.equals(second);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object Clone() {
    return copy();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void CloneTo(Object o) {
    // Passing anything other than an EncoderSnapshot throws ClassCastException.
    copyTo((EncoderSnapshot) o);
  }
}
