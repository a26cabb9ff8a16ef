/*
 * Decodes a record that carries one int32 spacing value: the record is rewrapped as Spacing, four
 * bytes are read, and the typed record replaces records[0] so the caller sees the value.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.Spacing;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class LengthHandler extends RecordParser {
   @Override
   public boolean parse(PropertyRecord[] records, SeekableStream stream) {
      Spacing intDoubleStr = new Spacing(records[0]);
      intDoubleStr.setSpacing(new BinaryReader2(stream).readInt32());
      records[0] = intDoubleStr;
      return true;
   }
}
