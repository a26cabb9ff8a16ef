package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records9.EmfCommentRecord;
import com.belvovio.editor.internal.metafile.records9.PrivateDataRecord;

/**
 * The item record writer class.
 */
public class ItemWriter
{
	/**
	 * Encodes and writes the record items in the stream.
	 * 
	 * @param record
	 *            the record to be written.
	 * @param writer
	 *            the stream containing the record in binary format.
	 * @return an indication of whether the write was successful.
	 */
	public final boolean writeItem(EmfCommentRecord record, BinaryWriter writer)
	{
		// Only PrivateDataRecord is accepted; any other comment record throws ClassCastException.
		// The bytes go out raw, with no length prefix.
		writer.writeBytes(((PrivateDataRecord)record).getPrivateData());
		return true;
	}
}
