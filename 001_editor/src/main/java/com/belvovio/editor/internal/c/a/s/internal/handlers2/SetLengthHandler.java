/*
 * Reads one int32, four bytes in all, into the opacity of an Opacity view of the incoming record,
 * and stores that view back into records[0] for the caller.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.Opacity;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class SetLengthHandler extends RecordParser {
   @Override
   public boolean parse(PropertyRecord[] records, SeekableStream stream) {
      Opacity setStr = new Opacity(records[0]);
      setStr.setOpacity(new BinaryReader2(stream).readInt32());
      records[0] = setStr;
      return true;
   }
}
