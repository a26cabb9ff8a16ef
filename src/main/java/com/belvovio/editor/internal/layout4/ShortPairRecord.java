/*
 * Record that passes 61463 and 0 to its base; its body is two 16-bit integers, read in order and
 * written back in the same order.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class ShortPairRecord extends OfficeArtRecord {
  private int first;
  private int second;
  
  ShortPairRecord() {
    super(61463, 0);
  }
  
  @Override protected final void readBody(BinaryReader2 reader)
      throws Exception {
    first = reader.readInt16();
    second = reader.readInt16();
  }
  
  @Override protected final void writeBody(BinaryWriter sink)
      throws Exception {
    sink.write(first);
    sink.write(second);
  }
}
