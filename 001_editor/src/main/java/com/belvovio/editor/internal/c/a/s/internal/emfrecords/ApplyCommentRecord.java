package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordArrayReader;
import com.belvovio.editor.internal.metafile.records9.CommentRecord;
import com.belvovio.editor.internal.metafile.records9.EmfCommentRecord;
import com.belvovio.editor.internal.c.a.s.internal.recordstore.PageResources;

public class ApplyCommentRecord {
	private final PageResources fontSource;

	public ApplyCommentRecord(PageResources fontSource) {
		this.fontSource = fontSource;
	}

	/**
	 * Reads the comment identifier and the contained records from the stream
	 * and replaces the first array element with the parsed record.
	 *
	 * @param value  The record to replace.
	 * @param layout The stream to read from.
	 */
	public final boolean apply(EmfCommentRecord[] value, SeekableStream layout) {
		BinaryReader2 valueReader = new BinaryReader2(layout);
		CommentRecord subItem = new CommentRecord(value[0]);
		subItem.setCommentIdentifier(valueReader.readUInt32() & 0xffffffffL);
		subItem.setEmfPlusRecords(new RecordArrayReader(this.fontSource, layout).readRecords(subItem.getDataSize()));
		value[0] = subItem;
		return true;
	}
}
