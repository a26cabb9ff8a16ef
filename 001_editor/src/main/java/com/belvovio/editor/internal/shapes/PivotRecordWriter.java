/*
 * Serialises pivot-table and cell-format settings into binary records. Each record has a 10-byte
 * header and then a payload that depends on its type and subtype. The header holds fixed marker
 * bytes, a two-byte length and the type and subtype bytes. Each single-record writer sizes a
 * buffer with recordSize, fills it with encodeRecord and passes the whole buffer to the
 * RecordWriter, so those two methods must agree for every type and subtype pair they share.
 * writeRecordByType routes a type and subtype to the matching writer, and writePivotTable,
 * writePivotTableExtras and writeFormatRecord call it with fixed sequences of pairs.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class PivotRecordWriter {
	static boolean enabled = true;

	// Wraps the data in a record with an 8 byte header.
	static void writeRecord(RecordWriter writer, byte[] data) throws Exception {
		// The header is the first 8 bytes: bytes 0 and 4 hold 100, bytes 1 and 5 hold 8, and bytes
		// 6 and 7 stay zero.
		byte[] record = new byte[data.length + 8];
		record[4] = 100;
		record[0] = 100;
		record[5] = 8;
		record[1] = 8;
		// Bytes 2-3 take the first two bytes of data.length + 4, which counts the payload plus
		// header bytes 4 to 7; a 10-byte payload gives an 18-byte record with 14 stored here.
		System.arraycopy(ByteConverter2.getBytes(data.length + 4), 0, record, 2, 2);
		System.arraycopy(data, 0, record, 8, data.length);
		writer.writeBytes(record);
	}

	// Encodes a record of the given type and sub type at offset; returns the encoded length.
	static int encodeRecord(byte[] bytes, int offset, byte type, byte subType, Object object, double value) {
		// pos walks the buffer while start stays on the record's first byte, so the length can be
		// patched in once the payload is written.
		int pos = offset;
		int start = offset;
		bytes[pos++] = 100;
		bytes[pos++] = 8;
		// Bytes 2-3 are skipped here and filled by the final arraycopy, once the payload size is
		// known.
		pos += 2;
		bytes[pos++] = 100;
		bytes[pos++] = 8;
		bytes[pos++] = 0;
		bytes[pos++] = 0;
		// Type and subtype sit at offsets 8 and 9, so the header is 10 bytes, the same as the base
		// size in recordSize.
		bytes[pos++] = type;
		bytes[pos++] = subType;
		switch (type) {
			case 0:
				String text;
				switch (subType) {
					case 0:
						if (object instanceof String) {
							text = (String) object;
							// String payload: the character count as a short, four zero bytes, the
							// count again, then the bytes written by
							// RecordUtils.writeOptionalString, whose returned count advances pos;
							// a non-String object writes no payload.
							System.arraycopy(ByteConverter2.getBytes((short) text.length()), 0, bytes, pos, 2);
							System.arraycopy(ByteConverter2.getBytes(0), 0, bytes, pos + 2, 4);
							pos += 6;
							System.arraycopy(ByteConverter2.getBytes((short) text.length()), 0, bytes, pos, 2);
							pos += 2;
							pos += RecordUtils.writeOptionalString(bytes, pos, text);
						}
						break;
					case 2:
						if (object instanceof PivotTable) {
							PivotTable table = (PivotTable) object;
							// Bit 2 of the second byte is set when the field list is disabled,
							// which turns 65 into 69.
							int fieldListHidden = 0;
							if (!table.getEnableFieldList()) {
								fieldListHidden = 1;
							}

							bytes[pos++] = 2;
							bytes[pos++] = (byte) (65 + (fieldListHidden << 2));
							bytes[pos++] = 64;
							pos += 3;
						}
						break;
					case 25:
						// Fixed six-byte payload; the last three bytes stay zero.
						bytes[pos++] = -97;
						bytes[pos++] = 0;
						bytes[pos++] = 64;
						pos += 3;
						break;
					case 30:
						// Six zero bytes, the constant 50, one more zero, then a short character
						// count and the name in UTF-16. A null name leaves a zero count. The
						// payload is therefore 10 + 2 * length bytes, which is what recordSize
						// adds.
						pos += 6;
						bytes[pos++] = 50;
						++pos;
						if (object != null) {
							text = (String) object;
							System.arraycopy(ByteConverter2.getBytes((short) text.length()), 0, bytes, pos, 2);
							pos += 2;
							byte[] encoded = Encoding.getUnicode().getBytes(text);
							System.arraycopy(encoded, 0, bytes, pos, encoded.length);
							pos += encoded.length;
						} else {
							pos += 2;
						}
						break;
					default:
						// Any other type-0 subtype, such as -1, gets a six-byte payload left as
						// zeros.
						pos += 6;
				}
				break;
			case 3:
				switch (subType) {
					case 0:
						// The integer's four bytes start a six-byte payload whose last two bytes
						// stay zero; object must be an Integer for this cast.
						System.arraycopy(ByteConverter2.getBytes(((Integer) object).intValue()), 0, bytes, pos, 4);
						pos += 6;
						break;
					case 52:
						// Subtypes 52 and -1 differ only in the first payload byte, 1 or 0.
						bytes[pos] = 1;
						pos += 6;
						break;
					case -1:
						bytes[pos] = 0;
						pos += 6;
						break;
					default:
						break;
				}
				break;
			case 23:
				switch (subType) {
					case 0:
						if (object instanceof String) {
							text = (String) object;
							System.arraycopy(ByteConverter2.getBytes((short) text.length()), 0, bytes, pos, 2);
							System.arraycopy(ByteConverter2.getBytes(0), 0, bytes, pos + 2, 4);
							pos += 6;
							System.arraycopy(ByteConverter2.getBytes((short) text.length()), 0, bytes, pos, 2);
							pos += 2;
							pos += RecordUtils.writeOptionalString(bytes, pos, text);
						}
						break;
					case 25:
						if (object instanceof PivotField) {
							PivotField field = (PivotField) object;
							int excludeNewItems = 0;
							if (!field.isIncludeNewItemsInFilter()) {
								excludeNewItems = 1;
							}

							int compact = 0;
							if (field.getShowCompact()) {
								compact = 1;
							}

							// Bit 3 marks compact display and bit 5 marks new items as excluded
							// from the filter; compact with new items excluded gives 8 + 32 = 40.
							bytes[pos++] = (byte) ((compact << 3) + (excludeNewItems << 5));
							pos += 5;
						} else {
							// Without a PivotField the six-byte payload stays all zero.
							pos += 6;
						}
				}
		}

		// The stored length leaves out the first four bytes (two marker bytes and the length
		// itself), so a 16-byte record stores 12.
		System.arraycopy(ByteConverter2.getBytes((short) (pos - start - 4)), 0, bytes, start + 2, 2);
		return pos - start;
	}

	/**
	 * Callers allocate exactly this many bytes and write the whole buffer, so the result must
	 * match what encodeRecord writes for the same pair: 10 header bytes plus the payload, e.g. 16
	 * for type 0, subtype 25.
	 */
	static int recordSize(byte type, byte subType, Object object) {
		int size = 10;
		switch (type) {
			case 0:
				switch (subType) {
					case -1:
					case 2:
					case 25:
						size += 6;
						break;
					case 0:
						// Eight fixed string bytes (two counts and four zeros) plus the size
						// RecordUtils.sizeOf gives for the text.
						size += 8 + RecordUtils.sizeOf((String) object);
						break;
					case 30:
						if (object == null) {
							size += 10;
						} else {
							// Ten fixed bytes plus two per UTF-16 character; a 4-character style
							// name gives 10 + 10 + 8 = 28.
							size += 10 + 2 * ((String) object).length();
						}
					default:
						break;
				}

				break;
			case 3:
				size += 6;
				if (subType == 2) {
					size += 16;
				}
				break;
			case 23:
				switch (subType) {
					case 25:
						size += 6;
						break;
					default:
						break;
				}
		}

		return size;
	}

	/**
	 * Writes the name record, the flag record and the marker record, in that order.
	 */
	static void writePivotTable(RecordWriter writer, PivotTable table) throws Exception {
		writeRecordByType(writer, 0, 0, table, (CellFormat2) null, (PivotField) null);
		writeRecordByType(writer, 0, 2, table, (CellFormat2) null, (PivotField) null);
		writeRecordByType(writer, 0, 25, table, (CellFormat2) null, (PivotField) null);
	}

	static void writePivotTableExtras(RecordWriter writer, PivotTable table) throws Exception {
		writeRecordByType(writer, 0, 30, table, (CellFormat2) null, (PivotField) null);
		writeRecordByType(writer, 0, 255, table, (CellFormat2) null, (PivotField) null);
	}

	static void writeNameRecord(RecordWriter writer, String data) throws Exception {
		// Sized as type 0, subtype 0 but encoded as type 23, subtype 0; encodeRecord lays out both
		// strings the same way, so the sizes agree.
		byte[] bytes = new byte[recordSize((byte) 0, (byte) 0, data)];
		int offset = 0;
		int length = offset + encodeRecord(bytes, offset, (byte) 23, (byte) 0, data, 0.0D);
		writer.writeBytes(bytes);
	}

	static void writeFormatRecord(RecordWriter writer, CellFormat2 formatRecord) throws Exception {
		writeRecordByType(writer, 3, 0, (PivotTable) null, formatRecord, (PivotField) null);
		writeRecordByType(writer, 3, 52, (PivotTable) null, formatRecord, (PivotField) null);
		writeRecordByType(writer, 3, 255, (PivotTable) null, formatRecord, (PivotField) null);
	}

	/**
	 * pivotTable is read for type 0 subtypes 0, 2 and 30, formatRecord for type 3 subtype 0, and
	 * pivotField for type 23 subtype 25; other arguments may be null for those pairs.
	 */
	static void writeRecordByType(RecordWriter writer, int type, int subType, PivotTable pivotTable, CellFormat2 formatRecord, PivotField pivotField) throws Exception {
		switch (type) {
			case 0:
				switch (subType) {
					case -1:
						writeTerminatorRecord(writer);
						break;
					case 0:
						writeStringRecord(writer, pivotTable.getName());
						break;
					case 2:
						writePivotTableRecord(writer, pivotTable);
						break;
					case 25:
						writeMarkerRecord(writer);
						break;
					case 30:
						writeStyleNameRecord(writer, pivotTable.getPivotTableStyleName());
				}

				break;
			case 3:
				switch (subType) {
					case -1:
						writeClearRecord(writer);
						break;
					case 0:
						writeIntRecord(writer, formatRecord.id);
						break;
					case 52:
						writeBooleanRecord(writer);
				}

				break;
			case 23:
				switch (subType) {
					case 25:
						writePivotField(writer, pivotField);
				}
		}

	}

	static void writePivotField(RecordWriter writer, PivotField data) throws Exception {
		// recordSize gives 16 here: the header plus the six-byte flag payload.
		byte[] bytes = new byte[recordSize((byte) 23, (byte) 25, (Object) null)];
		int offset = 0;
		int length = offset + encodeRecord(bytes, offset, (byte) 23, (byte) 25, data, 0.0D);
		writer.writeBytes(bytes);
	}

	static void writeStringRecord(RecordWriter writer, String data) throws Exception {
		byte[] bytes = new byte[recordSize((byte) 0, (byte) 0, data)];
		int offset = 0;
		int length = offset + encodeRecord(bytes, offset, (byte) 0, (byte) 0, data, 0.0D);
		writer.writeBytes(bytes);
	}

	static void writeIntRecord(RecordWriter writer, int data) throws Exception {
		byte[] bytes = new byte[recordSize((byte) 3, (byte) 0, Integer.valueOf(data))];
		int offset = 0;
		int length = offset + encodeRecord(bytes, offset, (byte) 3, (byte) 0, Integer.valueOf(data), 0.0D);
		writer.writeBytes(bytes);
	}

	static void writeBooleanRecord(RecordWriter writer) throws Exception {
		byte[] bytes = new byte[recordSize((byte) 3, (byte) 52, (Object) null)];
		int offset = 0;
		int length = offset + encodeRecord(bytes, offset, (byte) 3, (byte) 52, (Object) null, 0.0D);
		writer.writeBytes(bytes);
	}

	static void writeStyleNameRecord(RecordWriter writer, String data) throws Exception {
		byte[] bytes = new byte[recordSize((byte) 0, (byte) 30, data)];
		int offset = 0;
		int length = offset + encodeRecord(bytes, offset, (byte) 0, (byte) 30, data, 0.0D);
		writer.writeBytes(bytes);
	}

	static void writePivotTableRecord(RecordWriter writer, PivotTable pivotTable) throws Exception {
		byte[] bytes = new byte[recordSize((byte) 0, (byte) 2, (Object) null)];
		int offset = 0;
		int length = offset + encodeRecord(bytes, offset, (byte) 0, (byte) 2, pivotTable, 0.0D);
		writer.writeBytes(bytes);
	}

	static void writeMarkerRecord(RecordWriter writer) throws Exception {
		byte[] bytes = new byte[recordSize((byte) 0, (byte) 25, (Object) null)];
		int offset = 0;
		int length = offset + encodeRecord(bytes, offset, (byte) 0, (byte) 25, (Object) null, 0.0D);
		writer.writeBytes(bytes);
	}

	static void writeTerminatorRecord(RecordWriter writer) throws Exception {
		// Subtype -1 takes encodeRecord's six-byte default payload, and recordSize also gives 16
		// for it.
		byte[] bytes = new byte[recordSize((byte) 0, (byte) -1, (Object) null)];
		int offset = 0;
		int length = offset + encodeRecord(bytes, offset, (byte) 0, (byte) -1, (Object) null, 0.0D);
		writer.writeBytes(bytes);
	}

	static void writeClearRecord(RecordWriter writer) throws Exception {
		// Type 3, subtype -1 writes a zero first payload byte, so the six-byte payload is all
		// zero.
		byte[] bytes = new byte[recordSize((byte) 3, (byte) -1, (Object) null)];
		int offset = 0;
		int length = offset + encodeRecord(bytes, offset, (byte) 3, (byte) -1, (Object) null, 0.0D);
		writer.writeBytes(bytes);
	}
}
