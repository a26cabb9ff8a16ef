/*
 * Reads and writes the body of a WMF escape record that carries one slice of an embedded enhanced
 * metafile. read() takes the header fields in a fixed order and checks identifier, type, version
 * and flags against the constants. It then checks the size fields against each other and against
 * the per-record cap, and reads the data bytes only if every check passes. A record that fails
 * keeps checked false and gets no data, and WmfRenderer then skips it. write() emits the same
 * fields in the same order, but derives the byte count and the current size from the data actually
 * held.
 */
package com.belvovio.editor.internal.c.a.i.internal.wmfescape;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.core.api.imaging.fileformats.wmf.objects.escaperecords.WmfEscapeEnhancedMetafile;
import com.belvovio.editor.internal.core.api.imaging.fileformats.wmf.objects.escaperecords.WmfEscapeRecordBase;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;

/**
 * WMF enhanced metafile escape handler
 * 
 */ 
public class EnhancedMetafileEscapeHandler extends EscapeHandlerBase
{
	/**
	 * The comment identifier read from the record must equal this exact value. It is only
	 * compared, never interpreted.
	 */
	public static final int ENHANCED_META_COMMENT_ID = 0x43464D57;
	public static final int ENHANCED_META_COMMENT_TYPE = 0x00000001;
	/**
	 * Expected value of the flags field.
	 */ 
	public static final int FLAGS_NONE = 0;
	/**
	 * Enhanced Metafile header is 34 bytes long.
	 */ 
	public static final int ENHANCED_META_HEADER_SIZE = 34;
	/**
	 * Version value that read() requires; any other version leaves the record unchecked.
	 */
	public static final int ENHANCED_META_VERSION = 0x00010000;
	/**
	 * Maximum size of the comment data in one record.
	 */ 
	public static final int MAX_RECORD_SIZE = 8192;

	/**
	 * Read WMF Escape record
	 * 
	 * @return Return escape record structure
	 * @param record WMF record data
	 */ 
	@Override
	public WmfEscapeRecordBase read(RecordReader reader, WmfRecord record)
	{
		// The order of these reads must match the order of the writes in write(), or round-tripped
		// records will be misread.
		WmfEscapeEnhancedMetafile escapeRecord = new WmfEscapeEnhancedMetafile();
		escapeRecord.setByteCount(reader.readInt16());
		escapeRecord.setCommentIdentifier(reader.readInt32());
		escapeRecord.setCommentType(reader.readInt32());
		escapeRecord.setVersion(reader.readInt32());
		escapeRecord.setChecksum(reader.readInt16());
		escapeRecord.setFlags(reader.readInt32());
		escapeRecord.setCommentRecordCount(reader.readInt32());
		escapeRecord.setCurrentRecordSize(reader.readInt32());
		escapeRecord.setRemainingBytes(reader.readInt32());
		escapeRecord.setEnhancedMetafileDataSize(reader.readInt32());
		escapeRecord.setChecked(isValid(escapeRecord));
		// The size checks run only when isValid passed, because && short-circuits. A record with a
		// wrong identifier never reaches hasConsistentSizes.
		escapeRecord.setChecked(escapeRecord.getChecked() && escapeRecord.getCurrentRecordSize() <= MAX_RECORD_SIZE && hasConsistentSizes(escapeRecord));
		if (escapeRecord.getChecked())
		{
			// Exactly CurrentRecordSize bytes are read, which is at most MAX_RECORD_SIZE at this
			// point. A record that failed a check gets no data from this call.
			escapeRecord.setEnhancedMetafileData(reader.readBytes(escapeRecord.getCurrentRecordSize()));
		}
		return escapeRecord;
	}

	/**
	 * Write WMF Escape record
	 * 
	 * @param escapeRecord WMF Escape record data
	 * @param writer       WMF data writer
	 */ 
	@Override
	public void write(WmfEscapeRecordBase escapeRecord, WmfWriter writer)
	{
		WmfEscapeEnhancedMetafile escapeEnhancedMetafileRecord = TypeHelper.as(escapeRecord, WmfEscapeEnhancedMetafile.class);
		if (escapeEnhancedMetafileRecord == null)
		{
			throw new ArgumentException(StringHelper.concat(new String[] { ReferenceHelper.getType(this).getName(), " don't write object ", ReferenceHelper.getType(escapeRecord).getName() }));
		}
		// A record with no data gives size 0, so the byte count written is just the header size
		// and no data bytes follow.
		int size = (escapeEnhancedMetafileRecord.getEnhancedMetafileData() != null) ? escapeEnhancedMetafileRecord.getEnhancedMetafileData().length : 0;
		// The byte count covers the 34 header bytes after this field: seven int32 fields, one
		// int16 checksum and two more int32 fields, 4+4+4+2+4+4+4+4+4 = 34, plus the data length.
		writer.writeInt16(size + ENHANCED_META_HEADER_SIZE);
		writer.writeInt32(escapeEnhancedMetafileRecord.getCommentIdentifier());
		writer.writeInt32(escapeEnhancedMetafileRecord.getCommentType());
		writer.writeInt32(escapeEnhancedMetafileRecord.getVersion());
		writer.writeInt16(escapeEnhancedMetafileRecord.getChecksum());
		writer.writeInt32(escapeEnhancedMetafileRecord.getFlags());
		writer.writeInt32(escapeEnhancedMetafileRecord.getCommentRecordCount());
		// The current record size is written from the data actually held, not from the stored
		// field, so it always matches the bytes that follow.
		writer.writeInt32(size);
		writer.writeInt32(escapeEnhancedMetafileRecord.getRemainingBytes());
		writer.writeInt32(escapeEnhancedMetafileRecord.getEnhancedMetafileDataSize());
		if (size > 0)
		{
			writer.writeBytes(escapeEnhancedMetafileRecord.getEnhancedMetafileData());
		}
	}

	/**
	 * Check the correctness of the data
	 * 
	 * @return Returns true if data seems to be correct, false otherwise
	 * @param escapeRecord WMF Escape record data
	 */ 
	private boolean isValid(WmfEscapeEnhancedMetafile escapeRecord)
	{
		if (escapeRecord.getCommentIdentifier() != ENHANCED_META_COMMENT_ID)
		{
			Trace.writeTraceLine(StringHelper.concat(new String[] { "WmfEscapeEnhancedMetafile.CommentIdentifier = 0x", GroupCodes.format(escapeRecord.getCommentIdentifier(), "X4"), ", must be 0x", GroupCodes.format(ENHANCED_META_COMMENT_ID, "X4") }));
			return false;
		}
		if (escapeRecord.getCommentType() != ENHANCED_META_COMMENT_TYPE)
		{
			Trace.writeTraceLine(StringHelper.concat(new String[] { "WmfEscapeEnhancedMetafile.CommentType = 0x", GroupCodes.format(escapeRecord.getCommentType(), "X4"), ", must be 0x", GroupCodes.format(ENHANCED_META_COMMENT_TYPE, "X4") }));
			return false;
		}
		if (escapeRecord.getVersion() != ENHANCED_META_VERSION)
		{
			Trace.writeTraceLine(StringHelper.concat(new String[] { "WmfEscapeEnhancedMetafile.Version = 0x", GroupCodes.format(escapeRecord.getVersion(), "X4"), ",  must be 0x", GroupCodes.format(ENHANCED_META_VERSION, "X4") }));
			return false;
		}
		if (escapeRecord.getFlags() != FLAGS_NONE)
		{
			Trace.writeTraceLine(StringHelper.concat(new String[] { "WmfEscapeEnhancedMetafile.Flags = 0x", GroupCodes.format(escapeRecord.getFlags(), "X4"), ",  must be 0x", GroupCodes.format(FLAGS_NONE, "X4") }));
			return false;
		}
		return true;
	}

	/**
	 * Check that the size fields of the record agree with each other
	 * 
	 * @return Returns true if the sizes are consistent, false otherwise
	 * @param escapeRecord WMF Escape record data
	 */ 
	private boolean hasConsistentSizes(WmfEscapeEnhancedMetafile escapeRecord)
	{
		// The fields are widened to long so that recordCount * MAX_RECORD_SIZE cannot overflow.
		// For example, 300000 × 8192 = 2,457,600,000, which is past the int range.
		long currentSize = escapeRecord.getCurrentRecordSize();
		long remaining = escapeRecord.getRemainingBytes();
		long totalSize = escapeRecord.getEnhancedMetafileDataSize();
		long recordCount = escapeRecord.getCommentRecordCount();
		// Negative sizes are rejected, and the record count must be at least 1.
		if (currentSize < 0 || remaining < 0 || totalSize < 0 || recordCount <= 0)
		{
			return false;
		}
		// Worked example: total 20000, count 3, current 8192, remaining 11808 passes, since 8192 ≤
		// 20000, 11808 ≤ 11808 and 20000 ≤ 24576. A remaining value of 11809 would fail.
		return currentSize <= totalSize
				&& remaining <= totalSize - currentSize
				&& totalSize <= recordCount * MAX_RECORD_SIZE;
	}

}
