/*
 * Decodes a StrokedPath record from two int32 values followed by a list whose length is the second
 * value. isFilled chooses between two element formats for that list. The list is converted to an
 * array and stored as the paint, and the typed record replaces records[0].
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.StrokedPath;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.emfplus.read.CoordinatePairReader;
import com.belvovio.editor.internal.emfplus.read.EntryArrayReader;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class ConditionalValueHandler extends RecordParser {
   @Override
   public boolean parse(PropertyRecord[] records, SeekableStream stream) {
      StrokedPath cssStyle = new StrokedPath(records[0]);
      BinaryReader2 reader = new BinaryReader2(stream);
      cssStyle.setThickness(reader.readInt32());
      // The miter value also serves as the element count for the list read below, so it must be
      // read before either branch runs.
      cssStyle.setMiter(reader.readInt32());
      if (cssStyle.isFilled()) {
         cssStyle.setPaint(ArrayHelper2.toArray((Object)EntryArrayReader.readEntries(cssStyle.getMiter(), reader)));
      } else {
         cssStyle.setPaint(ArrayHelper2.toArray((Object)CoordinatePairReader.readCoordinatePairs(cssStyle.getMiter(), reader)));
      }

      records[0] = cssStyle;
      return true;
   }
}
