package com.belvovio.editor.internal.c.a.e.internal.state;

public final class PackedFlags extends ValueBase {
  private int low;
  private int high;
  private int packed;

  public final int getPacked() {
    return packed;
  }

  /**
   * Example: 0x1A7 gives high 10 and low 7. The packed field keeps every bit as given.
   */
  public final void setPacked(int value) {
    packed = value;
    // Split into the high and low nibbles of the lowest byte.
    high = (packed >> 4) & 15;
    low = packed & 15;
  }
}
