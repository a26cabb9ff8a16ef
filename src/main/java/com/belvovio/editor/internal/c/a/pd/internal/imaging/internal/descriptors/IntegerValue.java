/*
 * Keyed integer item: create sets the value on a new instance, getDataLength counts four bytes
 * beyond the base length, and writeData emits the type id followed by the value bytes from
 * ByteConverter2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

/**
 * Represents a named integer value.
 */
public final class IntegerValue extends KeyedResource {
  /**
   * The type id.
   */
  public static final int typeId = 1819242087;
  /**
   * Zero until create or setValue assigns it.
   */
  private int value;

  /**
   * Ctor.
   */
  public IntegerValue(ClassId id) {
    super(id);
  }

  public static IntegerValue create(ClassId id, int value) {
    IntegerValue integerValue = new IntegerValue(id);
    integerValue.value = value;
    return integerValue;
  }

  /**
   * Gets signature.
   */
  @Override
  public int getSignature() {
    return typeId;
  }

  /**
   * Gets the value of item.
   */
  public int getValue() {
    return value;
  }

  public void setValue(int value) {
    this.value = value;
  }

  /**
   * Gets resource length.
   */
  @Override
  public int getDataLength() {
    // four bytes for the value
    return this.getTotalLength() + 4;
  }

  @Override
  protected void writeData(StreamContainer2 stream) {
    stream.write(ByteConverter2.toBytes(typeId));
    // Uses the int overload of toBytes, whose output has to match the four bytes counted in
    // getDataLength.
    stream.write(ByteConverter2.toBytes(value));
  }
}
