/*
 * Reads a PositionSettings record from two colors decoded by ColorReader, stored as X and Y,
 * followed by one int32 stored as Z. The typed record is returned through records[0].
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.PositionSettings;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.emfplus.read.ColorReader;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class DoubleValueHandler extends RecordParser {
   @Override
   public boolean parse(PropertyRecord[] records, SeekableStream stream) {
      PositionSettings myCallback = new PositionSettings(records[0]);
      BinaryReader2 reader = new BinaryReader2(stream);
      myCallback.setX(ColorReader.readColor(reader));
      myCallback.setY(ColorReader.readColor(reader));
      // Z comes after both color blocks in the stream, so its offset depends on how many bytes
      // ColorReader consumed for X and Y.
      myCallback.setZ(reader.readInt32());
      records[0] = myCallback;
      return true;
   }
}
