/*
 * Moves the stream by the record's count, with seek origin 1, without decoding any bytes, and
 * leaves records[0] exactly as it came in.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.io2.SeekableStream;

public final class SeekHandler extends RecordParser {
   @Override
   public boolean parse(PropertyRecord[] records, SeekableStream stream) {
      stream.seek(records[0].getCount(), 1);
      return true;
   }
}
