/*
 * Keyed boolean item: create builds an instance for a key and stores the flag, getDataLength adds
 * one byte to the base length, and writeData emits the type id followed by that single byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

/**
 * Represents a boolean value.
 */
public final class BooleanValue extends KeyedResource {
  /**
   * The type id.
   */
  public static final int typeId = 1651470188;
  /**
   * False until create or setValue assigns it.
   */
  private boolean value;

  /**
   * Ctor.
   */
  public BooleanValue(ClassId id) {
    super(id);
  }

  /**
   * Creates a new boolean value.
   */
  public static BooleanValue create(ClassId id, boolean value) {
    BooleanValue instance = new BooleanValue(id);
    instance.value = value;
    return instance;
  }

  /**
   * The type id.
   */
  @Override
  public int getSignature() {
    return typeId;
  }

  /**
   * The value.
   */
  public boolean getValue() {
    return this.value;
  }

  public void setValue(boolean value) {
    this.value = value;
  }

  /**
   * Gets resource size.
   */
  @Override
  public int getDataLength() {
    // one byte for the value
    return this.getTotalLength() + 1;
  }

  @Override
  protected void writeData(StreamContainer2 stream) {
    stream.write(ByteConverter2.toBytes(typeId));
    // True is written as 1 and false as 0, which fills the one byte counted in getDataLength.
    stream.writeByte((byte) (this.getValue() ? 1 : 0));
  }
}
