/*
 * Serializes mail merge settings as two adjacent binary blocks: a fixed-layout mail merge record,
 * then an ODSO block of tag-length-value records. The offset and length of each block go into the
 * context header. write stores its four arguments in fields that every private helper reads, so
 * the helpers rely on write having run first. The recipient and field map tables have lengths that
 * are unknown until their content is written. They are written with placeholder lengths whose
 * positions are remembered, then back-patched by seeking the base stream.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.ArrayList;

final class MailMergeWriter4 {
	/**
	 * These fields hold the arguments of the most recent non-empty write call and are shared by
	 * all helpers below.
	 */
	private MailMergeSettings mergeSettings;
	private DocVersionUtils context;
	private StringTable fieldTable;
	private BinaryWriter stream;


	/**
	 * Writes mail merge settings to the specified stream.
	 */
	final void write(MailMergeSettings mergeSettings, DocVersionUtils context,
			StringTable fieldTable, BinaryWriter stream) throws Exception {
		// With empty settings nothing is written, and the header's mail merge and ODSO offsets and
		// lengths keep whatever values they had.
		if (mergeSettings.isEmpty()) {
			return;
		}

		// The fields must be assigned before any helper runs, because the helpers read the stream
		// and settings only through them.
		this.mergeSettings = mergeSettings;
		this.context = context;
		this.fieldTable = fieldTable;
		this.stream = stream;

		// Write the mail merge record
		this.context.header.mailMerge.offset = (int) this.stream.getBaseStream().getPosition();
		// The offset is captured before the record is written, and the returned byte count becomes
		// the length; the ODSO block then starts right where this record ends.
		this.context.header.mailMerge.length = writeMailMergeRecord(true);

		// Write the ODSO record
		writeOdso();
	}


	/**
	 * Cuts strings longer than 255 characters to their first 255, so a 300-character query keeps
	 * characters 0 to 254; shorter strings are returned unchanged.
	 */
	private static String truncate(String s) {
		if (s.length() > 255) {
			return s.substring(0, 255);
		}
		return s;
	}


	/**
	 * Writes the record and returns its size in bytes, measured as the stream position after
	 * writing minus the position before; isPrimary is not read.
	 */
	private int writeMailMergeRecord(boolean isPrimary) throws Exception {
		// Remember the beginning of the record
		int startPos;
		startPos = (int) stream.getBaseStream().getPosition();

		boolean hasDataSource = StringUtils.isNotEmpty(mergeSettings.getDataSource());
		boolean hasHeaderSource = StringUtils.isNotEmpty(mergeSettings.getHeaderSource());

		// Write data into stream

		int saveFlags = 0;

		// Bit packing example: data source present, no header source, main document type 1, blank
		// lines suppressed, destination 0 gives 1 | 2 | (1 << 3) | 1024 = 1035. Only the low 4
		// bits of the document type survive the mask.
		saveFlags |= 1;
		saveFlags |= (hasDataSource ? 2 : 0);
		saveFlags |= (hasHeaderSource ? 4 : 0);
		saveFlags |= (mergeSettings.getMainDocumentType() & 15) << 3;
		saveFlags |= (!mergeSettings.getDoNotSupressBlankLines() ? 1024 : 0);
		saveFlags |= mergeSettings.getDestination() << 13;

		stream.writeShort((short) saveFlags);
		stream.writeByte((byte) (hasHeaderSource ? 1 : 0));
		stream.writeByte((byte) 0);
		stream.writeInt(mergeSettings.getActiveRecord());

		// Data source chunk
		ChunkHeader2 odc;
		odc = new ChunkHeader2();
		// Without a data source the chunk is written with kind -1 and length 0xFFF3; with one, the
		// length is whatever fieldTable.addString returns for the source string.
		odc.kind = -1;
		odc.length = 0xFFF3;
		if (hasDataSource) {
			odc.kind = mergeSettings.getDataType();
			odc.length = fieldTable.addString(3, mergeSettings.getDataSource());
			odc.fixed = mergeSettings.getLinkToQuery();
			// Row limit and header rows are copied into the chunk only when the data type is 0;
			// other kinds keep the chunk's default offsets.
			if (odc.kind == 0) {
				odc.offsetX = mergeSettings.getRowLimit();
				odc.offsetY = mergeSettings.getHeaderRows();
			}
		}
		odc.writeTo(stream);

		// Header chunk
		ChunkHeader2 typ;
		typ = new ChunkHeader2();
		// Unlike the data source chunk, the default kind for the header chunk is 0, not -1.
		typ.kind = 0;
		typ.length = 0xFFF3;
		if (hasHeaderSource) {
			typ.kind = mergeSettings.getDataType();
			typ.length = fieldTable.addString(3, mergeSettings.getHeaderSource());
			typ.fixed = mergeSettings.getLinkToQuery();
			if (typ.kind == 0) {
				typ.offsetX = mergeSettings.getSpacing();
				typ.offsetY = mergeSettings.getLineSpacing();
			}
		}
		typ.writeTo(stream);

		saveFlags = 0;
		saveFlags |= mergeSettings.getViewMergedData() ? 1 : 0;
		// checkErrors is stored minus one from bit 1 upward, so viewMergedData true, checkErrors 2
		// and mailAsAttachment false give 1 | 2 | 128 = 131.
		saveFlags |= (mergeSettings.getCheckErrors() - 1) << 1;
		saveFlags |= (!mergeSettings.getMailAsAttachment() ? 128 : 0);

		stream.writeShort((short) saveFlags);
		stream.writeShort((short) 0x46A0);

		// Query
		if (StringUtils.isNotEmpty(mergeSettings.getQuery())) {
			String query = truncate(mergeSettings.getQuery());
			// A present query is written as a 16-bit value from CodePages.encodedLengthBits, the
			// encoded bytes, and a 16-bit zero; an empty query is just a 16-bit zero.
			stream.writeShort((short) CodePages.encodedLengthBits(query));
			stream.writeBytes(CodePages.getEncoding(true).getBytes(query));
			stream.writeInt16(0);
		} else
			stream.writeShort((short) 0);

		ArrayList<String> strings;
		strings = new ArrayList<String>();
		// The five strings are written in this fixed order, with empty strings in the second and
		// fifth places, so the order must not change.
		ListUtil.addItem(strings, mergeSettings.getConnectString());
		ListUtil.addItem(strings, "");
		ListUtil.addItem(strings, mergeSettings.getMailSubject());
		ListUtil.addItem(strings, mergeSettings.getAddressFieldName());
		ListUtil.addItem(strings, "");
		StringCollector.write(stream, strings);

		stream.writeInt(mergeSettings.getMainDocumentType());

		return (int) stream.getBaseStream().getPosition() - startPos;
	}


	/**
	 * The block starts at the current position, which write leaves directly after the mail merge
	 * record. Its length is the distance from that offset to wherever writing stops after the
	 * field maps.
	 */
	private void writeOdso() throws Exception {
		context.header.odso.offset = (int) stream.getBaseStream().getPosition();
		// Write the content
		Odso odso = mergeSettings.getOdso();

		// String records for empty values are skipped entirely, so tags 0 to 2 may be absent,
		// while tags 16 to 18 are always written.
		writeStringRecord(0, odso.getUdlConnectString());
		writeStringRecord(1, odso.getTableName());
		writeStringRecord(2, odso.getDataSource());
		writeIntRecord(16, odso.getDataSourceType());
		writeDelimiterRecord(17, (short) odso.getColumnDelimiter());
		writeIntRecord(18, odso.getFirstRowContainsColumnNames() ? 1 : 0);

		// Write array of connected recipients
		writeRecipients();

		// Write field maps
		writeFieldMaps();

		// Calculate length
		context.header.odso.length = (int) stream.getBaseStream().getPosition() - context.header.odso.offset;
	}


	/**
	 * Writes a tag 0x15 section holding a count record and a table with one run of records per
	 * recipient; nothing is written when there are no recipients.
	 */
	private void writeRecipients() throws Exception {
		OdsoRecipientDataCollection recipientDatas;
		recipientDatas = this.mergeSettings.getOdso().getRecipientDatas();

		// Nothing to write - return
		if (recipientDatas.getCount() == 0)
			return;

		int posHeaderLen;
		int posStart1;
		int posHeaderTab;
		int posStart2;

		// Both placeholders are patched only after every recipient is written. For two recipients
		// with only column records (12 bytes each), the table length is 24, and the outer length
		// is 8 + 8 + 24 = 40, because the outer length also covers the count record and the table
		// header.
		posHeaderLen = writeRecipientsHeader(0x15);
		posStart1 = (int) stream.getBaseStream().getPosition();

		posHeaderTab = writeRecipientsTable(recipientDatas.getCount());
		posStart2 = (int) stream.getBaseStream().getPosition();

		for (OdsoRecipientData recipientData : recipientDatas) {
			writeRecipient(recipientData);
		}

		// Back-patch lengths
		patchRecordLength(posHeaderLen, posStart1);
		patchRecordLength(posHeaderTab, posStart2);
	}


	/**
	 * Each recipient is a run of optional records closed by an empty record. The column record is
	 * always present; the other records appear only when the recipient is inactive, its hash is
	 * non-zero, or its unique tag is non-null.
	 */
	private void writeRecipient(OdsoRecipientData data) throws Exception {
		// Inactive flag
		if (!data.getActive()) {
			writeFlagRecord(0x01, (byte) 0);
		}

		// Column
		writeIntRecord(0x02, data.getColumn());

		// Hash
		if (data.getHash() != 0) {
			writeIntRecord(0x03, data.getHash());
		}

		// Unique tag
		if (data.getUniqueTag() != null) {
			writeBytesRecord(0x04, data.getUniqueTag());
		}

		writeEmptyRecord();
	}


	/**
	 * Mirrors writeRecipients but with tag 0x16 and 16-bit length placeholders patched by
	 * patchShortLength.
	 */
	private void writeFieldMaps() throws Exception {
		OdsoFieldMapDataCollection fieldMapDatas;
		fieldMapDatas = this.mergeSettings.getOdso().getFieldMapDatas();

		// Nothing to write - return
		if (fieldMapDatas.getCount() == 0)
			return;

		int posHeaderLen;
		int posStart1;
		int posHeaderTab;
		int posStart2;

		posHeaderLen = writeFieldMapsHeader(0x16);
		posStart1 = (int) stream.getBaseStream().getPosition();

		posHeaderTab = writeFieldMapsTable(fieldMapDatas.getCount());
		posStart2 = (int) stream.getBaseStream().getPosition();

		fieldMapDatas.getCount();
		for (Object element : fieldMapDatas) {
			writeFieldMap((OdsoFieldMapData) element);
		}

		// Back-patch lengths
		patchShortLength(posHeaderLen, posStart1);
		patchShortLength(posHeaderTab, posStart2);
	}


	/**
	 * A type 0 map writes a marker record, both names and the column. Type 1, and any other type,
	 * writes only the closing empty record.
	 */
	private void writeFieldMap(OdsoFieldMapData data) throws Exception {
		switch (data.getType()) {
		case 0:
			writeIntRecord(0x01, 1);
			writeStringRecord(0x2, data.getName());
			writeStringRecord(0x3, data.getMappedName());
			writeIntRecord(0x4, data.getColumn());
			break;
		case 1:
			// Just an end of record mark
			break;
		}

		writeEmptyRecord();
	}


	/// <summary>
	/// Writes table header
	/// </summary>
	/// <returns>Position of the data length record</returns>
	private int writeRecipientsHeader(int typeSid)
			throws Exception {
		// The tag is written as a constant 21 (the 0x15 the caller passes). It is followed by a
		// 16-bit -1 and a 32-bit zero; only the 32-bit field is later back-patched.
		stream.writeShort((short) 21);
		stream.writeShort((short) -1); // Len

		int posHeaderLen = (int) stream.getBaseStream().getPosition();
		stream.writeInt(0); // Len (i4)

		return posHeaderLen;
	}


	/// <summary>
	/// Writes table header
	/// </summary>
	/// <returns>Position of the data length record</returns>
	private int writeFieldMapsHeader(int typeSid)
			throws Exception {
		// Unlike the recipients header, the length here is a single 16-bit placeholder at the
		// returned position.
		stream.writeShort((short) 22);

		int posHeaderLen = (int) stream.getBaseStream().getPosition();
		stream.writeShort((short) 0); // Len (i2)

		return posHeaderLen;
	}


	/// <summary>
	/// Writes table header
	/// </summary>
	/// <param name="count">Number of connected recipients written to the table</param>
	/// <returns>Position of the table data length record</returns>
	private int writeRecipientsTable(int count)
			throws Exception {
		// Writes an 8-byte count record (tag 0, length 4, count), then the table tag 1 with a
		// 16-bit -1 and a 32-bit placeholder; 16 bytes in all before the table content.
		stream.writeShort((short) 0);
		stream.writeShort((short) 4); // Len
		stream.writeInt(count);
		// Table itself
		stream.writeShort((short) 1);
		stream.writeShort((short) -1); // Len
		int posHeaderTab = (int) stream.getBaseStream().getPosition();
		stream.writeInt(0); // Len
		return posHeaderTab;
	}


	/// <summary>
	/// Writes table header
	/// </summary>
	/// <param name="count">Number of field maps written to the table</param>
	/// <returns>Position of the table data length record</returns>
	private int writeFieldMapsTable(int count)
			throws Exception {
		// Writes the same count record, then table tag 1 and a 16-bit placeholder: 12 bytes in
		// all.
		stream.writeShort((short) 0);
		stream.writeShort((short) 4); // Len
		stream.writeInt(count);
		// Table itself
		stream.writeShort((short) 1);
		int posHeaderTab = (int) stream.getBaseStream().getPosition();
		stream.writeShort((short) 0); // Len
		return posHeaderTab;
	}


	/// <summary>
	/// Fixes length of the specified table
	/// </summary>
	private void patchRecordLength(int pos, int startPos)
			throws Exception {
		// Seeks back to the placeholder, overwrites it with the byte count since startPos, then
		// returns to the end. Later writes therefore continue after the content, and the base
		// stream must support repositioning.
		int endPos;
		endPos = (int) stream.getBaseStream().getPosition();
		int len = endPos - startPos;
		stream.getBaseStream().setPosition(pos);
		stream.writeInt(len);
		stream.getBaseStream().setPosition(endPos);
	}


	/// <summary>
	/// Fixes length of the specified table
	/// </summary>
	private void patchShortLength(int pos, int startPos)
			throws Exception {
		int endPos = (int) stream.getBaseStream().getPosition();
		// Only the low 16 bits of the byte count are stored.
		short len = (short) (endPos - startPos);
		stream.getBaseStream().setPosition(pos);
		stream.writeShort(len);
		stream.getBaseStream().setPosition(endPos);
	}


	private void writeStringRecord(int typeSid, String s)
			throws Exception {
		// Nothing is written for an empty value, not even the tag, so readers must treat a missing
		// tag as an empty value.
		if (!StringUtils.isNotEmpty(s)) {
			return;
		}
		stream.writeShort((short) typeSid);
		s = truncate(s);
		// The length field counts encoded bytes after truncation to 255 characters, which need not
		// equal the character count.
		byte[] bytes = CodePage.getInstance().getBytes(s);
		stream.writeShort((short) bytes.length);
		stream.writeBytes(bytes);
	}


	private void writeIntRecord(int typeSid, int n)
			throws Exception {
		// Always 8 bytes: 16-bit tag, 16-bit length 4, 32-bit value.
		stream.writeShort((short) typeSid);
		stream.writeShort((short) 4);
		stream.writeInt(n);
	}


	private void writeDelimiterRecord(int typeSid, short value)
			throws Exception {
		// Emits a 6-byte record with tag 0x11, length 2 and the 16-bit value.
		stream.writeShort((short) 0x11);
		stream.writeShort((short) 2);
		stream.writeShort(value);
	}


	private void writeFlagRecord(int typeSid, byte value)
			throws Exception {
		// Emits a 5-byte record: tag 1, length 1 and a zero byte.
		stream.writeShort((short) 1);
		stream.writeShort((short) 1);
		stream.writeByte((byte) 0);
	}


	private void writeBytesRecord(int typeSid, byte[] value)
			throws Exception {
		// The record is written under tag 4, followed by the 16-bit byte count and the raw bytes.
		stream.writeShort((short) 4);
		stream.writeShort((short) value.length);
		stream.writeBytes(value);
	}


	private void writeEmptyRecord()
			throws Exception {
		// A zero tag with zero length closes each recipient and field map run.
		stream.writeShort((short) 0);
		stream.writeShort((short) 0);
	}

}
