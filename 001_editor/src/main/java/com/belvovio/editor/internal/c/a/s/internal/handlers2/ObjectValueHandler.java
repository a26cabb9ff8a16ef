/*
 * Decodes a ShadowedRecord from horizontal and vertical int32 values, a color block stored as the
 * matrix, and an int32 tilt that then sets how many list elements follow. The list format is
 * chosen from three readers: isShadow first, then isClip, otherwise coordinate pairs. The result
 * is stored as the fill array and handed back in records[0].
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.ShadowedRecord;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.emfplus.read.ColorReader;
import com.belvovio.editor.internal.emfplus.read.CoordinatePairReader;
import com.belvovio.editor.internal.emfplus.read.EntryArrayReader;
import com.belvovio.editor.internal.emfplus.read.EntryListReader;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class ObjectValueHandler extends RecordParser {
   @Override
   public boolean parse(PropertyRecord[] records, SeekableStream stream) {
      ShadowedRecord lineInfo = new ShadowedRecord(records[0]);
      BinaryReader2 reader = new BinaryReader2(stream);
      lineInfo.setHorizontal(reader.readInt32());
      lineInfo.setVertical(reader.readInt32());
      lineInfo.setMatrix(ColorReader.readColor(reader));
      lineInfo.setTilt(reader.readInt32());
      // isShadow is tested first, so when both flags hold, the entry-list format wins over the
      // entry-array one.
      if (lineInfo.isShadow()) {
         lineInfo.setFill(ArrayHelper2.toArray((Object)EntryListReader.readEntryList(lineInfo.getTilt(), reader)));
      } else if (lineInfo.isClip()) {
         lineInfo.setFill(ArrayHelper2.toArray((Object)EntryArrayReader.readEntries(lineInfo.getTilt(), reader)));
      } else {
         lineInfo.setFill(ArrayHelper2.toArray((Object)CoordinatePairReader.readCoordinatePairs(lineInfo.getTilt(), reader)));
      }

      records[0] = lineInfo;
      return true;
   }
}
