/*
 * Reads a single int32, four bytes, into the level of a Visibility2 view of the incoming record
 * and puts that view back into records[0]. Nothing else is consumed from the stream.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.Visibility2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class IntFieldHandler extends RecordParser {
   @Override
   public boolean parse(PropertyRecord[] records, SeekableStream stream) {
      Visibility2 intStr = new Visibility2(records[0]);
      intStr.setLevel(new BinaryReader2(stream).readInt32());
      records[0] = intStr;
      return true;
   }
}
