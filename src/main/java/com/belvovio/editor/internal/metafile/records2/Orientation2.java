package com.belvovio.editor.internal.metafile.records2;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/// <summary>
/// PSD guide resource record orientation.
/// </summary>
public final class Orientation2 extends Enum {

  /// <summary>
  /// Vertical guide.
  /// </summary>
  public static final byte VERTICAL = 0;
  /// <summary>
  /// Horizontal guide.
  /// </summary>
  public static final byte HORIZONTAL = 1;

  /**
   * Holds constants only and is never instantiated.
   */
  private Orientation2() {
  }

  static {
    // Runs when the class loads and maps the names Vertical and Horizontal to the byte values 0
    // and 1.
    Enum.register(new OrientationRegistry());
  }

  private final static class OrientationRegistry extends Enum.SimpleEnum {

    OrientationRegistry() {
      super(Orientation2.class, Byte.class);
      this.addConstant("Vertical", 0L);
      this.addConstant("Horizontal", 1L);
    }
  }
}
