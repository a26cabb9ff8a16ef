/*
 * Writes a 16-bit count followed by that many 32-bit values. The count is set separately from the
 * values array and drives both the reported size and the write loop.
 */
package com.belvovio.editor.internal.metafile.records2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;

/**
 * PSD integer array resource record.
 */
public final class ValueArrayRecord extends ResourceBlock {

  private short count;
  private int[] values;

  public ValueArrayRecord() {
    setResourceId((short) 1069);
  }

  @Override
  public int getDataSize() {
    // For example, count 3 gives 2 + 12 = 14 bytes. Array entries beyond count are neither counted
    // nor written.
    return 2 + count * 4; // The 'count' field and the 'values' field
  }

  @Override
  public int getEncodedSize() {
    return 7;
  }

  public short getCount() {
    return count;
  }

  public void setCount(short value) {
    count = value;
  }

  public int[] getValues() {
    return values;
  }

  public void setValues(int[] value) {
    values = value;
  }

  @Override
  protected void writeData(StreamContainer stream) {
    short count = this.count;
    stream.write(ByteConverter2.toBytes(count));

    int[] values = getValues();
    // Only the first count values are written, so values must hold at least that many entries.
    for (int i = 0; i < count; i++) {
      stream.write(ByteConverter2.toBytes(values[i]));
    }
  }
}
