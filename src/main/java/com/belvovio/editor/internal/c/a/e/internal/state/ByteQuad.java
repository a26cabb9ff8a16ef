/*
 * Stores four byte-array references through setters only; the class exposes no getters, and the
 * arrays are kept as passed in, not copied.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public class ByteQuad extends ObjectBase {
  private byte[] first;
  private byte[] second;
  private byte[] third;
  private byte[] fourth;

  public final void setFirst(byte[] value) {
    first = value;
  }

  public final void setSecond(byte[] value) {
    second = value;
  }

  public final void setThird(byte[] value) {
    third = value;
  }

  public final void setFourth(byte[] value) {
    fourth = value;
  }
}
