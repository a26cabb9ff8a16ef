/*
 * Fills a BorderSettings view from width and style int32 values and a top color. It then reads the
 * bottom either with ColorTableReader.readBounds, when isEnabled holds, or as a plain color. The
 * typed record replaces records[0].
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.BorderSettings;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.emfplus.read.ColorReader;
import com.belvovio.editor.internal.emfplus.read.ColorTableReader;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class ReferenceHandler extends RecordParser {
   @Override
   public boolean parse(PropertyRecord[] records, SeekableStream stream) {
      BorderSettings smartTag = new BorderSettings(records[0]);
      BinaryReader2 reader = new BinaryReader2(stream);
      smartTag.setWidth(reader.readInt32());
      smartTag.setStyle(reader.readInt32());
      smartTag.setTop(ColorReader.readColor(reader));
      // Unlike the top, the bottom's layout is not fixed: the wrapped record's flag selects it
      // after the three fixed fields have been read.
      if (smartTag.isEnabled()) {
         smartTag.setBottom(ColorTableReader.readBounds(reader));
      } else {
         smartTag.setBottom(ColorReader.readColor(reader));
      }

      records[0] = smartTag;
      return true;
   }
}
