/*
 * Carries one int and serializes it through ByteConverter2 as its entire payload, so the data size
 * is a constant 4 bytes.
 */
package com.belvovio.editor.internal.metafile.records2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;

/// <summary>
/// PSD integer resource record.
/// </summary>
public final class IntValueRecord extends ResourceBlock {

  private int value;

  public IntValueRecord() {
    setResourceId((short) 1044);
  }

  @Override
  public int getDataSize() {
    return 4; // The 'value' field
  }

  @Override
  public int getEncodedSize() {
    return 5;
  }

  public int getValue() {
    return value;
  }

  public void setValue(int value1) {
    value = value1;
  }

  @Override
  protected void writeData(StreamContainer stream) {
    // Any int, including negatives, is written unchanged because the setter performs no range
    // check. The four bytes produced match the size reported above.
    stream.write(ByteConverter2.toBytes(value));
  }
}
