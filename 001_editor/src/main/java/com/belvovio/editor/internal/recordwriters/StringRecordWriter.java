/*
 * Writes a text record as header, a 16-bit-masked length, two unsigned 32-bit values, the text
 * encoded with the default TextEncodings encoding, and finally the raw payload bytes.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.TextRecord3;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

	/**
	 * The String type record writer class.
	 * 
	 * @see RecordVisitor
	 */
public class StringRecordWriter extends RecordVisitor
{
	@Override
	public boolean visit(EmfRecord2 record, BinaryWriter writer)
	{
		// write the record header
		writeHeader(record, writer);

		TextRecord3 textRecord = (TextRecord3) record;

		// Only the low 16 bits of the length survive the mask, e.g. 0x12345 becomes 0x2345,
		// although it is still written with writeInt.
		writer.writeInt(textRecord.getTextLength() & 0xffffL);
		writer.writeInt(textRecord.getFirstValue() & 0xffffffffL);
		writer.writeInt(textRecord.getSecondValue() & 0xffffffffL);

		writer.writeBytes(TextEncodings.getDefault().encode(textRecord.getText()));
		writer.writeBytes(textRecord.getPayload());

		return true;

	}
}
