/*
 * Keyed item carrying an opaque byte array under a signature given at construction; its length is
 * the base length plus the array length, and writeData emits the signature followed by the bytes
 * unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

/**
 * Represents a resource storing raw data.
 */
public final class RawData2 extends KeyedResource {
  /**
   * Returned by getSignature and written first by writeData.
   */
  private final int typeId;
  /**
   * Raw data buffer
   */
  private byte[] data;

  /**
   * Ctor.
   */
  public RawData2(ClassId key, int typeId) {
    super(key);
    this.typeId = typeId;
  }

  @Override
  public int getSignature() {
    return typeId;
  }

  /**
   * Gets raw data buffer
   */
  public byte[] getData() {
    return data;
  }

  /**
   * Sets raw data buffer
   */
  public void setData(byte[] value) {
    data = value;
  }

  @Override
  public int getDataLength() {
    int nTotalLength = this.getTotalLength();
    // A null buffer counts as zero bytes.
    if (data != null) {
      nTotalLength += data.length;
    }

    return nTotalLength;
  }

  @Override
  protected void writeData(StreamContainer2 stream) {
    stream.write(ByteConverter2.toBytes(typeId));
    stream.write(data);
  }
}
