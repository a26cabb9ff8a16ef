/*
 * Reads a comment body without decoding its payload. When the data size is over 8 bytes, it reads
 * two unsigned 32-bit values as width and height, writes a debug notice and seeks past the rest of
 * the payload relative to the current position. EmfRecordDispatcher calls it on a fresh instance
 * after setting the data size, and it always returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfCommentRecord;
import com.belvovio.editor.internal.metafile.records9.EmfSizedRecord;

public class CommentRecordReader
{
	public CommentRecordReader() {
	}
	
	public final boolean read(EmfCommentRecord[] record, SeekableStream input) {
		BinaryReader2 reader = new BinaryReader2(input);
		EmfSizedRecord r = new EmfSizedRecord(record[0]);
		// For a data size of 20, this reads 8 bytes and seeks 12 forward. A size of 8 or less
		// reads nothing and leaves the stream where it was.
		if ((r.getDataSize() & 4294967295L) > 8L) {
			r.setWidth(reader.readUInt32() & 4294967295L);
			r.setHeight(reader.readUInt32() & 4294967295L);
			Debug2.write("Reading EmfCommentEmfSpool record is not implemented");
			// skip the unread rest of the comment
			input.seek(((r.getDataSize() & 4294967295L) - 8L) & 4294967295L, 1);
		}
		record[0] = r;
		return true;
	}
}
