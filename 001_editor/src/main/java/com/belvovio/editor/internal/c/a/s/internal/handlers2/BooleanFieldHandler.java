/*
 * Rewraps the incoming record as ColorSettings and sets its color from a rectangle decoded by
 * RectangleReader, so the record consumes whatever bytes that reader takes. The typed record then
 * replaces records[0], which is how the caller receives the result.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.ColorSettings;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.emfplus.read.RectangleReader;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class BooleanFieldHandler extends RecordParser {
   @Override
   public boolean parse(PropertyRecord[] records, SeekableStream stream) {
      ColorSettings indexedStr = new ColorSettings(records[0]);
      indexedStr.setColor(RectangleReader.readRectangle(new BinaryReader2(stream)));
      records[0] = indexedStr;
      return true;
   }
}
