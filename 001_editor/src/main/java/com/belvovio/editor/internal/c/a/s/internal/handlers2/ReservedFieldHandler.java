/*
 * Reads nothing from the stream. It only rewraps records[0] as a ReservedField so later code sees
 * the typed view, and the stream position stays where it was.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.ReservedField;
import com.belvovio.editor.internal.io2.SeekableStream;

public class ReservedFieldHandler extends RecordParser {
   @Override
   public boolean parse(PropertyRecord[] records, SeekableStream stream) {
      records[0] = new ReservedField(records[0]);
      return true;
   }
}
