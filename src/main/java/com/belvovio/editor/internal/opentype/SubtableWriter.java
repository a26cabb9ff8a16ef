/*
 * Reads an offset-indexed data block from the reader into a TableEntryData and records where the
 * block starts and ends.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.io.ByteArrayOutputStream;

class SubtableWriter {
  private TableReader2 reader;

  public SubtableWriter(TableReader2 reader) {
    this.reader = reader;
  }

  final void write(TableEntryData table) {
    table.setStartOffset(reader.getPosition());
    table.setTableIndex(TypeHelper.toInt(reader.readInt16(), 8));
    if (table.getTableIndex() > 0) {
      // A count of 0 or less reads nothing more. Otherwise one byte gives the byte size of each of
      // the count + 1 offsets.
      table.setFormat(reader.readSignedByte());
      table.setOffsets(new int[table.getTableIndex() + 1]);

      for (int i = 0; i <= table.getTableIndex(); i++) {
        table.getOffsets()[i] =
            reader.readUIntN(TypeHelper.toInt(table.getFormat(), 6));
        // Offsets are 1-based and may not decrease: a first offset below 1, or any offset smaller
        // than the one before it, throws.
        if (table.getOffsets()[i] < 1 || (i > 0 && table.getOffsets()[i] < table.getOffsets()[i - 1])) {
          throw new InvalidOperationException("Invalid offset in index data. Maybe data is corrupted");
        }
      }

      // Data length is the last offset minus 1, so offsets 1, 4, 9 give 8 bytes. The buffer's
      // initial capacity is capped at 4096.
      int dataLength = table.getOffsets()[table.getOffsets().length - 1] - 1;
      ByteArrayOutputStream data = new ByteArrayOutputStream(Math.min(dataLength, 4096));
      for (int i = 0; i < dataLength; i++) {
        data.write(reader.readByte());
      }
      table.setData(data.toByteArray());
    }
    // The end offset is the position of the last byte consumed.
    table.setEndOffset(reader.getPosition() - 1L);
  }
}
