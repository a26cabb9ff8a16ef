/*
 * Holds a raw byte array, a FixedBuffer and an IntArrayRecord source; source is write-only, and
 * the data array and buffer are separate references that nothing here keeps in step.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public final class StreamBlock extends GraphicsObject {
  private IntArrayRecord source;
  private byte[] data;
  private FixedBuffer buffer;

  public final void setSource(IntArrayRecord value) {
    source = value;
  }

  public final byte[] getData() {
    return data;
  }

  public final void setData(byte[] value) {
    data = value;
  }

  public final FixedBuffer getBuffer() {
    return buffer;
  }

  public final void setBuffer(FixedBuffer value) {
    buffer = value;
  }
}
