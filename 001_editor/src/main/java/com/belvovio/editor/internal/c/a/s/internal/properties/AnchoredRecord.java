/*
 * Wraps a property record and adds a settable Matrix2 anchor.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.Matrix2;

public class AnchoredRecord extends ElementEntry {
  public AnchoredRecord(PropertyRecord source) {
    super(source);
  }

  /**
   * Null until setAnchor runs; the setter keeps the exact reference it is given, not a copy.
   */
  private Matrix2 anchor;

  public final Matrix2 getAnchor() {
    return anchor;
  }

  public final void setAnchor(Matrix2 value) {
    anchor = value;
  }
}
