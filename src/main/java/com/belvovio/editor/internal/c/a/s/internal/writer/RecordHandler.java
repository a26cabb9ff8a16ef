package com.belvovio.editor.internal.c.a.s.internal.writer;

import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;

public abstract class RecordHandler {
  public abstract boolean writeBody(RecordBase record, SeekableStream output);

  // Writes the record header: an unsigned 32-bit value followed by an unsigned 16-bit value.
  public static boolean writeHeader(RecordBase record, SeekableStream output) {
    BinaryWriter bw = new BinaryWriter(output);
    
    // Masking keeps the low 32 bits, so an offset of -1 is written as 4294967295.
    bw.writeInt(record.getOffset() & 0x0ffffffffL);
    // Only the low 16 bits are kept; a size of 65537 is written as 1.
    bw.writeShort(record.getSize() & 0x00ffff);
    return true;
  }
}
