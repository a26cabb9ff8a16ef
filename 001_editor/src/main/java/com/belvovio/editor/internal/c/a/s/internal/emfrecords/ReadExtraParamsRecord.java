/*
 * Replaces the holder's comment record with an EmfRecordCopy built from it, reads nothing from the
 * stream, and always returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.metafile.records9.CommentRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfRecordCopy;
import com.belvovio.editor.internal.io2.SeekableStream;

public class ReadExtraParamsRecord
{
	public final boolean read(CommentRecord2[] record, SeekableStream stream)
	{
		CommentRecord2 emfComment = new EmfRecordCopy(record[0]);
		record[0] = emfComment;
		return true;
	}
}
