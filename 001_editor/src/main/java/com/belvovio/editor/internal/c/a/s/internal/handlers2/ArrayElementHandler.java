/*
 * Reads an optional float weight into a Weighted view of the incoming record. The float is read
 * only when the record's count is positive, and the typed record is handed back through
 * records[0].
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.Weighted;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class ArrayElementHandler extends RecordParser {
   @Override
   public boolean parse(PropertyRecord[] records, SeekableStream stream) {
      Weighted dWordStr = new Weighted(records[0]);
      BinaryReader2 reader = new BinaryReader2(stream);
      // A count of zero or below means the record has no payload, so nothing is read and the
      // stream position stays where it was.
      if (dWordStr.getCount() > 0) {
         dWordStr.setWeight(reader.readFloat());
      }

      records[0] = dWordStr;
      return true;
   }
}
