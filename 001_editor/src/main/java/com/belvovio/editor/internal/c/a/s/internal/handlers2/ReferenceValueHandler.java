/*
 * Reads an int32 mode into a PositionedRecord view and then reads its position. The position is
 * decoded by ColorTableReader.readBounds when isVisible holds, or by ColorReader otherwise. The
 * typed record is handed back in records[0].
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.PositionedRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.emfplus.read.ColorReader;
import com.belvovio.editor.internal.emfplus.read.ColorTableReader;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class ReferenceValueHandler extends RecordParser {
   @Override
   public boolean parse(PropertyRecord[] records, SeekableStream stream) {
      PositionedRecord sepStr = new PositionedRecord(records[0]);
      BinaryReader2 reader = new BinaryReader2(stream);
      sepStr.setMode(reader.readInt32());
      // The flag is tested only after the four-byte mode has been consumed, so both branches start
      // reading at the same offset.
      if (sepStr.isVisible()) {
         sepStr.setPosition(ColorTableReader.readBounds(reader));
      } else {
         sepStr.setPosition(ColorReader.readColor(reader));
      }

      records[0] = sepStr;
      return true;
   }
}
