/*
 * Keyed double item: create sets the value on a new instance, getDataLength counts eight bytes
 * beyond the base length, and writeData emits the type id and then the value bytes from
 * ByteConverter2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

/**
 * Represents a double value.
 */
public final class DoubleValue extends KeyedResource {
  /**
   * The type id.
   */
  public static final int typeId = 1685026146;
  /**
   * Zero until create or setValue assigns it.
   */
  private double value;

  /**
   * Ctor.
   */
  public DoubleValue(ClassId key) {
    super(key);
  }

  public static DoubleValue create(ClassId key, double value) {
    DoubleValue doubleValue = new DoubleValue(key);
    doubleValue.setValue(value);
    return doubleValue;
  }

  public double getValue() {
    return value;
  }

  public void setValue(double value) {
    this.value = value;
  }

  /**
   * Gets type id.
   */
  @Override
  public int getSignature() {
    return typeId;
  }

  /**
   * Gets resources length.
   */
  @Override
  public int getDataLength() {
    // eight bytes for the value
    return this.getTotalLength() + 8;
  }

  @Override
  protected void writeData(StreamContainer2 stream) {
    stream.write(ByteConverter2.toBytes(typeId));
    // The bytes written here have to stay in step with the eight counted in getDataLength, or the
    // declared size and the written data disagree.
    stream.write(ByteConverter2.toBytes(value));
  }
}
