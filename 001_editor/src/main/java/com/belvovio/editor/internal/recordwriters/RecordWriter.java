package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.CommentRecord;
import com.belvovio.editor.internal.metafile.records9.EmfCommentRecord;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.records.RecordStreamWriter;

/**
 * Writes a comment record body with no header. It writes the comment identifier as an unsigned
 * 32-bit value, then its nested EMF+ records through a RecordStreamWriter over the same output
 * stream.
 */
public class RecordWriter
{
	public final boolean write(EmfCommentRecord record, BinaryWriter writer)
	{
		CommentRecord commentRecord = (CommentRecord) record;
		writer.writeUInt(((long) commentRecord.getCommentIdentifier() & 0x00000000ffffffffL));
		RecordStreamWriter recordStreamWriter = new RecordStreamWriter(writer.getOutput());
		recordStreamWriter.writeRecords(commentRecord.getEmfPlusRecords());

		return true;
	}
}
