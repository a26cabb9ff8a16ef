/*
 * Wraps one FixedBuffer reference, which is stored and returned as the same object without
 * copying.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public final class BufferHolder extends GraphicsObject {
  private FixedBuffer buffer;

  public final FixedBuffer getBuffer() {
    return buffer;
  }

  public final void setBuffer(FixedBuffer value) {
    buffer = value;
  }
}
