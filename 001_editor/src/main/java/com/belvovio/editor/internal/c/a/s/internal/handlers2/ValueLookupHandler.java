/*
 * Reads an ImageSettings record whose int32 format value is the element count for the list that
 * follows. isEnabled picks ColorTableReader.readRecords; otherwise ColorReader.readColors reads
 * that many colors. The converted array is stored as the stream, and the typed record replaces
 * records[0].
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.ImageSettings;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.emfplus.read.ColorReader;
import com.belvovio.editor.internal.emfplus.read.ColorTableReader;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class ValueLookupHandler extends RecordParser {
   @Override
   public boolean parse(PropertyRecord[] records, SeekableStream stream) {
      ImageSettings romanDeviceText = new ImageSettings(records[0]);
      BinaryReader2 reader = new BinaryReader2(stream);
      // Both branches read getFormat() elements, so for a format value of 3, either three table
      // records or three colors follow in the stream.
      romanDeviceText.setFormat(reader.readInt32());
      if (romanDeviceText.isEnabled()) {
         romanDeviceText.setStream(ArrayHelper2.toArray((Object)ColorTableReader.readRecords(romanDeviceText.getFormat(), reader)));
      } else {
         romanDeviceText.setStream(ArrayHelper2.toArray((Object)ColorReader.readColors(romanDeviceText.getFormat(), reader)));
      }

      records[0] = romanDeviceText;
      return true;
   }
}
