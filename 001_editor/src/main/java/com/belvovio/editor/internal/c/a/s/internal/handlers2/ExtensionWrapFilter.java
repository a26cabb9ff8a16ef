/*
 * Converts the record in slot 0 to a CategoryByte without reading anything from the stream, so the
 * stream position stays as it was; the method always returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.CategoryByte;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;

public class ExtensionWrapFilter extends RecordParser {
	@Override
	public boolean parse(PropertyRecord[] record, SeekableStream stream) {
		record[0] = new CategoryByte(record[0]);
		return true;
	}
}
