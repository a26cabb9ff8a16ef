/*
 * Reads a workbook's revision-tracking records from a record stream and builds RevisionLog objects
 * holding typed Revision entries, plus log-wide settings on the worksheets' revision log
 * collection. readRecords loops over records: each begins with a two-byte type and a two-byte
 * size, and a handler is chosen by the type. Every handler calls readRecord to load the payload
 * into shared fields, then decodes it at fixed offsets. Most revision payloads begin with a
 * 14-byte common part parsed by RevisionRecordFactory. A header record (type 312) must come before
 * any revision record, because currentLog is assigned only in readHeader and every revision is
 * added to it.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.util.ShortWriter;
import com.belvovio.editor.internal.pixels3.ByteConverter2;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;
import java.util.ArrayList;

class RevisionLogReader {
	/**
	 * Source of records; every read and skip moves its position forward, except the skip(-2)
	 * calls, which step back over a type value that was read only to look at it.
	 */
	private RecordStream3 stream;
	/**
	 * Two-byte scratch buffer passed to each readUnsignedShort call.
	 */
	private byte[] recordBuffer;
	/**
	 * Size of the record most recently loaded by readRecord; readIndexes and readStyle read it
	 * after that call.
	 */
	private int recordSize;
	/**
	 * Type of the record just read; shared by the main loop, the nested block loops and
	 * readFontRecord.
	 */
	private int recordType;
	/**
	 * Payload of the current record, replaced on each readRecord call; readCellChangeRevision also
	 * sets it to the chunk a rich-text read ends in.
	 */
	private byte[] recordData;

	private WorksheetCollection worksheets;
	private RevisionLogCollection revisionLogs;
	private TokenReader decompressor;
	/**
	 * Set when a type 334 or 336 record is met; while set, the next cell-move or insert/delete
	 * revision collects the following format and cell-change records as children, until the
	 * matching end record clears it.
	 */
	private boolean inCellRevisionBlock = false;

	/**
	 * Log that new revisions are appended to; replaced each time readHeader runs.
	 */
	private RevisionLog currentLog;

	/**
	 * Full reader, used by readRecords: it takes the revision log collection from the worksheets
	 * and enables a token reader, which readCompressedBytes uses to find where formula tokens end.
	 */
	RevisionLogReader(RecordStream3 stream, WorksheetCollection worksheets) {
		this.stream = stream;
		this.recordBuffer = new byte[2];
		this.worksheets = worksheets;
		this.revisionLogs = worksheets.getRevisionLogs();
		decompressor = new Biff8TokenReader();
		decompressor.setEnabled(true);
	}

	/**
	 * Reader with only a stream, enough for peekRevisionRecord, which touches no other field.
	 */
	RevisionLogReader(RecordStream3 stream) {
		this.stream = stream;
		this.recordBuffer = new byte[2];
	}

	/**
	 * Returns whether any revision-related record type appears before reading stops. It then seeks
	 * the source back to its start, so the caller can read from the beginning whatever the answer.
	 * A null source gives false without reading.
	 */
	static boolean hasRevisionRecords(InputStreamSource stream) throws Exception {
		if (stream == null) return false;
		boolean result = new RevisionLogReader(new RecordStream3(stream)).peekRevisionRecord();
		stream.seek(0, 0);
		return result;
	}
	
	/**
	 * Scans records one type at a time: it returns true at the first type in the revision list,
	 * false at type 10 or 0, and skips the payload of any other record. Any exception, such as one
	 * from reading past the end of the stream, is caught and gives false.
	 */
	private boolean peekRevisionRecord() throws Exception {
		try {
			while (true) {
				recordType = stream.readUnsignedShort(recordBuffer);

				switch (recordType) {
				case 10:
				case 0:
					return false;
				case 28:
				case 311:
				case 315:
				case 318:
				case 320:
				case 330:
				case 331:
				case 333:
				case 338:
				case 339:
				case 428:
				case 2056:
					return true;
				default:
					recordSize = stream.readUnsignedShort(recordBuffer);
					stream.skip(recordSize & 0xffff);
					break;
				}
			}
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Main dispatch loop, which runs until a type 10 record is read. Each revision case delegates
	 * to a reader that consumes the size and payload itself. Types 312, 404, 405 and 406 update
	 * the header or the collection-wide settings instead of adding a revision. Unknown types are
	 * skipped by their size, which the mask keeps within 0 to 65535.
	 */
	void readRecords() throws Exception {
		while (true) {
			recordType = stream.readUnsignedShort(recordBuffer);

			switch (recordType) {
			case 311: { /* Insert, Delete */
				currentLog.revisions.add(readInsertDeleteRevision());
				break;
			}
			case 315: { /* Cell Changed */
				currentLog.revisions.add(readCellChangeRevision());
				break;
			}
			case 317: {
				readIndexes();
				break;
			}
			case 320: { /* Cell Move */
				currentLog.revisions.add(readCellMoveRevision());
				break;
			}
			case 330:
			{
				currentLog.revisions.add(readFormatRevision());
				break;
			}
			case 331:
			{
				currentLog.revisions.add(readAutoFormatRevision());
				break;
			}
			case 333:
			{
				currentLog.revisions.add(readInsertSheetRevision());
				break;
			}
			case 336:
			case 334:  /* Begin cell revision block */
			{
				// The begin-block record's payload is skipped; only the flag it sets matters for
				// the next revision.
				recordSize = stream.readUnsignedShort(recordBuffer);
				stream.skip(recordSize & 0xffff);
				inCellRevisionBlock = true;
				break;
			}
			case 338:
			{
				currentLog.revisions.add(readMergeConflictRevision());
				break;
			}
			case 428: /* CUSTOM_VIEW_REVISION */
			{
				currentLog.revisions.add(readCustomViewRevision());
				break;
			}
			case 2056: {
				currentLog.revisions.add(readQueryTableRevision());
				break;
			}
			case 339: {
				currentLog.revisions.add(readDefinedNameRevision());
				break;
			}
			case 318:
			{
				currentLog.revisions.add(readRenameSheetRevision());
				break;
			}
			case 312:
			{
				readHeader();
				break;
			}
			case 404:
			{
				readProperties();
				break;
			}
			case 405:
			{
				readRanges();
				break;
			}
			case 406:
			{
				readSettings();
				break;
			}
			case 28: {
				currentLog.revisions.add(readCellCommentRevision());
				break;
			}
			case 10:
			{
				return;
			}
			default:
				recordSize = stream.readUnsignedShort(recordBuffer);
				stream.skip(recordSize & 0xffff);
				break;
			}
		}
	}
	
	/**
	 * Decodes a cell-move payload: after the 14-byte common part come the source area (8 bytes),
	 * the destination area (8), the source sheet index (2) and a four-byte count of cell ranges.
	 */
	private Revision readCellMoveRevision() throws Exception {
		RevisionCellMove revision = new RevisionCellMove(currentLog.revisions);
		readRecord();

		// common part
		RevisionRecord r = RevisionRecordFactory.parse(recordData, 0);
		r.copyToCellMove(revision);

		int offset = 14;

		revision.sourceArea = readCellArea(recordData, offset);
		offset += 8;

		revision.destinationArea = readCellArea(recordData, offset);
		offset += 8;

		revision.sourceSheetIndex = ByteConverter2.readShort(recordData, offset);
		offset += 2;

		int count = ByteConverter2.readInt(recordData, offset);
		offset += 4;

		// The bound on the data length stops early if count is larger than the payload holds; offs
		// carries the cursor into readCellRange and back out.
		for (int i = 0; (i < count) && (offset < recordData.length); i++) {
			int[] offs = new int[1];
			offs[0] = offset;
			revision.getChildRevisions().add(readCellRange(offs));
			offset = offs[0];
		}
		
		// Inside a cell revision block, the records that follow are read here rather than in
		// readRecords. Format (330) and cell-change (315) records become children of this move,
		// other types are skipped, and type 335 closes the block.
		if (inCellRevisionBlock) {
			while (true) {
				recordType = stream.readUnsignedShort(recordBuffer);
				switch (recordType) {
				case 330:
					revision.getChildRevisions().add(readFormatRevision());
					break;
				case 315:
					revision.getChildRevisions().add(readCellChangeRevision());
					break;
				case 335:
					inCellRevisionBlock = false; /* End cell revision block */
					recordSize = stream.readUnsignedShort(recordBuffer);
					stream.skip(recordSize & 0xffff);
					return revision;
				default:
					recordSize = stream.readUnsignedShort(recordBuffer);
					stream.skip(recordSize & 0xffff);
					break;
				}
			}
		}

		return revision;
	}

	/**
	 * Decodes an insert/delete revision. The common fields are copied one by one, and the raw
	 * action types 0 to 3 are mapped to 5, 4, 3, 2. Any other value leaves actionType at its
	 * initial value.
	 */
	private Revision readInsertDeleteRevision() throws Exception {
		RevisionInsertDelete revision = new RevisionInsertDelete(currentLog.revisions);
		readRecord();
		
		short actionType;

		// common part
		RevisionRecord r = RevisionRecordFactory.parse(recordData, 0);

		revision.sheetId = r.sheetId;
		revision.accepted = r.accepted;
		revision.undoAction = r.undoAction;
		revision.id = r.revisionId;

		switch (r.actionType) {
		case 0x0:
			revision.actionType = 5;
			break;
		case 0x1:
			revision.actionType = 4;
			break;
		case 0x2:
			revision.actionType = 3;
			break;
		case 0x3:
			revision.actionType = 2;
			break;
		default:
			break;
		}

		int offset = 14;
		// Only bit 0 of the first flags byte is read, but the cursor moves past a two-byte flags
		// field.
		revision.endOfList = (recordData[offset] & 0xff & 0x01) != 0;
		offset += 2;

		revision.cellArea = readCellArea(recordData, offset);
		offset += 8;
		
		int count = ByteConverter2.readInt(recordData, offset);
		offset += 4;
		
		for (int i = 0; (i < count) && (offset < recordData.length); i++) {
			int[] offs = new int[1];
			offs[0] = offset;
			revision.getRevisions().add(readCellRange(offs));
			offset = offs[0];
		}

		// Same block handling as for a cell move, except that type 337 is the record that ends the
		// block here.
		if (inCellRevisionBlock) {
			while (true) {
				recordType = stream.readUnsignedShort(recordBuffer);
				switch (recordType) {
				case 330:
					revision.getRevisions().add(readFormatRevision());
					break;
				case 315:
					revision.getRevisions().add(readCellChangeRevision());
					break;
				case 337:
					inCellRevisionBlock = false; /* End cell revision block */
					recordSize = stream.readUnsignedShort(recordBuffer);
					stream.skip(recordSize & 0xffff);
					return revision;
				default:
					recordSize = stream.readUnsignedShort(recordBuffer);
					stream.skip(recordSize & 0xffff);
					break;
				}
			}
		}

		return revision;
	}

	/**
	 * Reads one cell-range entry from recordData, starting at offs[0]. On return offs[0] points
	 * just past the entry, so callers can chain entries. The first four bytes are skipped. They
	 * are followed by a two-byte size, a token type byte and a flags byte (bit 0 means text
	 * follows, bit 1 means relative).
	 */
	private Revision readCellRange(int[] offs) {
		CellFormatRevision revision = new CellFormatRevision(currentLog.revisions);
		int offset = offs[0] + 4;

		revision.size = (((int) ByteConverter2.readUnsignedShort(recordData, offset)) & 0xffff);
		offset += 2;

		revision.tokenType = recordData[offset];
		offset += 1;

		revision.hasText = (recordData[offset] & 0xff & 0x01) != 0;
		revision.isRelative = (recordData[offset] & 0xff & 0x02) != 0;
		offset += 1;

		if (revision.tokenType == 0x18)
		{
			// Token type 0x18 has five extra bytes before the reference.
			offset += 5;
		}

		// Only the low five bits pick the layout. For example, 0x24 & 0x1f = 0x04 gives a single
		// cell: a two-byte row, a one-byte column and an area of just that cell. Types 0x05 and
		// 0x1b read a full area. For other types area stays unset, yet the cursor still moves 8
		// bytes.
		switch (revision.tokenType & 0xff & 0x1f) {
		case 0x4:
		case 0x1a:
			revision.row = ByteConverter2.readShort(recordData, offset);
			revision.column = recordData[offset + 2] & 0xff;
			revision.area = CellArea.createCellArea(revision.row, revision.column, revision.row, revision.column);
			break;
		case 0x5:
		case 0x1b:
			revision.area = readCellArea(recordData, offset);
			break;
		}
		offset += 8;
		
		// With text, a sheet index, an options byte (0 takes one byte, anything else takes four)
		// and a bounded Pascal string follow. Without text, a sheet index, row and column follow,
		// two bytes each.
		if (revision.hasText) {
			revision.sheetIndex = ByteConverter2.readShort(recordData, offset);
			offset += 2;

			revision.textOptions = recordData[offset];
			offset += revision.textOptions == 0 ? 1 : 4;
			offs[0] = offset;
			
			revision.text = UnicodeStringHelper.readPascalStringBounded(recordData, offs);
			offset = offs[0];
		} else {
			revision.sheetIndex = ByteConverter2.readShort(recordData, offset);
			offset += 2;
			revision.row = ByteConverter2.readShort(recordData, offset);
			offset += 2;
			revision.column = ByteConverter2.readShort(recordData, offset);
			offset += 2;
		}
		
		offs[0] = offset;
		return revision;
	}

	/**
	 * Decodes a cell-change revision. The payload may go on into records of type 0x003c, so all
	 * chunks are gathered first. Reading starts from the first chunk, and rich-text readers may
	 * move into later chunks.
	 */
	private Revision readCellChangeRevision() throws Exception {
		RevisionCellChange revision = new RevisionCellChange(currentLog.revisions);
		readRecord();
		ArrayList<byte[]> buffers = new ArrayList<byte[]>();
		ListUtil.add(buffers, recordData);

		// collect the following continuation records
		while (((recordType = stream.readUnsignedShort(recordBuffer)) & 0xffff) == 0x003c) {
			readRecord();
			ListUtil.add(buffers, recordData);
		}
		// The loop ends after reading a type that is not a continuation, so the cursor steps back
		// two bytes to leave that record for the next read.
		stream.skip(-2);

		recordData = buffers.get(0);

		// common part
		RevisionRecord r = RevisionRecordFactory.parse(recordData, 0);
		r.copyToCellChange(revision);

		int offset = 14;

		int val;
		int bt;

		int refreshType = 0;

		// Flag word: bits 0 to 2 give the new value's kind, bits 3 to 5 the old value's kind, and
		// bits 6 to 13 the formula, format and style flags. For example, 0x0012 gives (0x12 >> 3)
		// & 7 = 2 and 0x12 & 7 = 2, so both old and new values are read as doubles.
		short rkCol = ByteConverter2.readShort(recordData, offset);
		
		revision.oldFormula = (rkCol & 0x0040) != 0;
		revision.oldFormat = (rkCol & 0x0080) != 0;
		revision.hasOldStyle = (rkCol & 0x0100) != 0;
		boolean noOldStyleRecs = (rkCol & 0x0200) != 0;
		revision.newFormula = (rkCol & 0x0400) != 0;
		revision.newFormat = (rkCol & 0x0800) != 0;
		revision.hasNewStyle = (rkCol & 0x1000) != 0;
		boolean noNewStyleRecs = (rkCol & 0x2000) != 0;
		offset += 2;

		revision.valueFlags = recordData[offset] & 0xff;
		offset++;
		revision.isNewColumn = (recordData[offset] & 0xff & 0x01) != 0;
		revision.isNewRow = (recordData[offset] & 0xff & 0x02) != 0;
		revision.noInsertDeleteRecords = (recordData[offset] & 0xff & 0x04) != 0;
		// Computed here but not stored on the revision.
		refreshType = recordData[offset] & 0xff & 0x08;
		offset++;
		
		revision.row = ByteConverter2.readShort(recordData, offset);
		offset += 2;
		
		revision.column = ByteConverter2.readShort(recordData, offset);
		offset += 2;
		
		int lenCnfg = ByteConverter2.readInt(recordData, offset);
		offset += 4;
		
		short numFntRecs = ByteConverter2.readShort(recordData, offset);
		offset += 2;

		// A style block is parsed only when its flag is set and the matching no-records bit is
		// clear. readStyle returns the offset just past the style, so the value fields that follow
		// are read from the right place.
		if (revision.hasOldStyle && !noOldStyleRecs) {
			revision.oldStyle = new StyleHolder();
			offset = readStyle(offset, revision.oldStyle);
		}
		if (revision.hasNewStyle && !noNewStyleRecs) {
			revision.newStyle = new StyleHolder();
			offset = readStyle(offset, revision.newStyle);
		}

		int chunkIndex = 0;

		// The old value is present only when lenCnfg is positive. Its kinds use the same encoding
		// as the new value's kinds below.
		if (lenCnfg > 0) {
			switch ((rkCol >> 3) & 0x07) {
			case 3:
			{
				revision.oldValue = new CellValue(revision.column);
				revision.oldValue.type = 4;

				// The rich-text reader may move into later continuation chunks. recordData, the
				// chunk index and the offset are taken back from it, so the next field is read
				// from where the text ended.
				RichTextRunReader reader = new RichTextRunReader(buffers, worksheets);
				revision.oldValue.value = reader.read(chunkIndex, recordData, offset);
				recordData = reader.data;
				chunkIndex = reader.index;
				offset = reader.offset;
				break;
			}
			case 4:
			{
				revision.oldValue = new CellValue(revision.column);
				// Kind 4 takes two bytes. A first byte of 0 stores the second byte as a number
				// (type 3). Any other first byte stores a boolean (type 2), true only when the
				// second byte is 1.
				if (recordData[offset] == 0) {
					revision.oldValue.type = 3;
					bt = (recordData[offset + 1] & 0xff);
					revision.oldValue.value = bt;
				} else {
					revision.oldValue.type = 2;
					bt = (recordData[offset + 1] & 0xff);
					revision.oldValue.value = bt == 0x1 ? CellsConstants.trueValue : CellsConstants.falseValue;
				}

				offset += 2;
				break;
			}
			case 1:
				revision.oldValue = new CellValue(revision.column);
				revision.oldValue.type = 6;
				val = ByteConverter2.readInt(recordData, offset);
				revision.oldValue.value = val;
				offset += 4;
				break;
			case 2:
				revision.oldValue = new CellValue(revision.column);
				revision.oldValue.type = 1;
				double num = ByteConverter2.readDouble(recordData, offset);
				revision.oldValue.value = num;
				offset += 8;
				break;
			case 5:
			{
				revision.oldValue = new CellValue(revision.column);
				short count = ByteConverter2.readShort(recordData, offset);
				offset += 2;

				byte[] compressed;

				// count is the formula's token length. readCompressedBytes returns those tokens
				// with a two-byte prefix, so compressed.length - 2 is the number of bytes used in
				// the payload. One more byte is then skipped, even when count is 0 and no value
				// type is set.
				if (count > 0) {
					compressed = readCompressedBytes(recordData, offset, count);
					offset += (compressed.length - 2);
					revision.oldValue.type = 5;
					revision.oldValue.value = new CellLocation(revision.row, revision.column, compressed);
				}
				offset += 1;
				break;
			}
			}
		}

		switch (rkCol & 0x0007) {
		case 3:
		{
			revision.newValue = new CellValue(revision.column);
			revision.newValue.type = 4;

			RichTextRunReader reader = new RichTextRunReader(buffers, worksheets);
			revision.newValue.value = reader.read(chunkIndex, recordData, offset);
			recordData = reader.data;
			chunkIndex = reader.index;
			offset = reader.offset;
			break;
		}
		case 4:
		{
			revision.newValue = new CellValue(revision.column);
			if (recordData[offset] == 0) {
				revision.newValue.type = 3;
				bt = (recordData[offset + 1] & 0xff);
				revision.newValue.value = bt;
			} else {
				revision.newValue.type = 2;
				bt = (recordData[offset + 1] & 0xff);
				revision.newValue.value = bt == 0x1 ? CellsConstants.trueValue : CellsConstants.falseValue;
			}

			offset += 2;
			break;
		}
		case 1:
			revision.newValue = new CellValue(revision.column);
			revision.newValue.type = 6;
			val = ByteConverter2.readInt(recordData, offset);
			revision.newValue.value = val;
			offset += 4;
			break;
		case 2:
			revision.newValue = new CellValue(revision.column);
			revision.newValue.type = 1;
			double num = ByteConverter2.readDouble(recordData, offset);
			revision.newValue.value = num;
			offset += 8;
			break;
		case 5:
		{
			revision.newValue = new CellValue(revision.column);
			short count = ByteConverter2.readShort(recordData, offset);
			offset += 2;

			byte[] compressed;

			if (count > 0) {
				compressed = readCompressedBytes(recordData, offset, count);
				offset += (compressed.length - 2);
				revision.newValue.type = 5;
				revision.newValue.value = new CellLocation(revision.row, revision.column, compressed);
			}
			offset += 1;
			break;
		}
		}

		// Font definitions arrive as separate records after this one, one per count. A missing
		// font record leaves that Font as it was constructed.
		if (numFntRecs > 0) {
			revision.fonts = new Font[numFntRecs];

			for (int fntIndex = 0; fntIndex < numFntRecs; fntIndex++) {
				revision.fonts[fntIndex] = new Font(worksheets, null, false);
				readFontRecord(revision.fonts[fntIndex]);
			}
		}

		return revision;
	}

	/**
	 * Looks at the next record type. Anything other than 0x0154 is stepped back over, so this call
	 * reads nothing and the record is left for the caller.
	 */
	private void readFontRecord(Font font) throws Exception {
		recordType = stream.readUnsignedShort(recordBuffer);

		if ((recordType & 0xffff) != 0x0154) {
			stream.skip(-2);
			return;
		}

		byte[] dataBuffer = null;

		readRecord();

		dataBuffer = recordData;
		int offset = 0;

		short height = ByteConverter2.readShort(dataBuffer, offset);
		offset += 2;

		int strLen = (dataBuffer[offset] & 0xff);
		offset += 1;

		boolean compressed = dataBuffer[offset] == 0;
		offset += 1;

		// The name is read with strLen characters, in one-byte or two-byte form as the flag says.
		// It sits in a fixed 62-byte field, so the color that follows is at name start + 62
		// whatever the name's length.
		String fntName = UnicodeStringHelper.readChars(dataBuffer, offset, compressed, strLen);

		font.setName(fntName);
		offset += 62;

		int color = ByteConverter2.readInt(dataBuffer, offset);
		font.setColorValue(color);
		offset += 4;

		font.setItalic((dataBuffer[offset] & 0xff & 0x02) != 0);
		font.setStrikeout((dataBuffer[offset] & 0xff & 0x80) != 0);
		offset += 4;

		short weight = ByteConverter2.readShort(dataBuffer, offset);
		font.setWeight(weight);
		offset += 2;

		// Only values 1 and 2 set superscript or subscript; other values leave both unset. Two
		// bytes are still used.
		switch (dataBuffer[offset]) {
		case 1:
			font.setSuperscript(true);
			break;
		case 2:
			font.setSubscript(true);
			break;
		}
		offset += 2;

		// Underline values 1 to 4 are copied as they are; any other value leaves the font's
		// underline unchanged.
		switch (dataBuffer[offset]) {
		case 1:
			font.setUnderline(1);
			break;
		case 2:
			font.setUnderline(2);
			break;
		case 3:
			font.setUnderline(3);
			break;
		case 4:
			font.setUnderline(4);
			break;
		}
		offset += 1;

		byte family = dataBuffer[offset];
		font.setFamily(family);
		offset += 1;

		byte charSet = dataBuffer[offset];
		font.setCharset(charSet);
		offset += 1;

		font.getExtendedProperties().set(3, ByteConverter2.readShort(dataBuffer, offset));
		offset += 2;
	}

	/**
	 * Decodes a query-table revision. Unlike the other readers, the common part here follows a
	 * four-byte lead-in and an area. The area layout depends on maxRevisionId, read earlier by
	 * readSettings. When it equals 12, an 8-byte area is read; otherwise CellAreaParser reads a
	 * 16-byte area.
	 */
	private Revision readQueryTableRevision() throws Exception {
		RevisionQueryTable revision = new RevisionQueryTable(currentLog.revisions);
		readRecord();
		int offset = 4;

		if (revisionLogs.maxRevisionId == 12) {
			revision.area = readCellArea(recordData, offset);
			offset += 8;
		} else {
			revision.area = CellAreaParser.parse(recordData, offset);
			offset += 16;
		}
		
		RevisionRecord r = RevisionRecordFactory.parse(recordData, offset);
		revision.id = r.revisionId;
		revision.sheetId = r.sheetId;
		offset += 14;

		revision.tableId = ByteConverter2.readInt(recordData, offset);
		return revision;
	}

	/**
	 * Decodes the 14-byte common part, an 8-byte area, a format id and a format options word. Only
	 * the revision id is taken from the common part.
	 */
	private Revision readAutoFormatRevision() throws Exception {
		RevisionAutoFormat revision = new RevisionAutoFormat(currentLog.revisions);
		readRecord();

		RevisionRecord r = RevisionRecordFactory.parse(recordData, 0);
		revision.id = r.revisionId;
		
		int offset = 14;
		revision.area = readCellArea(recordData, offset);
		offset += 8;
		
		revision.formatId = ByteConverter2.readShort(recordData, offset);
		offset += 2;
		
		revision.formatOptions = ByteConverter2.readShort(recordData, offset);
		offset += 2;
		return revision;
	}

	/**
	 * Reads an 8-byte area: start row and end row as shorts, then only the low byte of each
	 * two-byte column field.
	 */
	private static CellArea readCellArea(byte[] buffer, int offset) {
		CellArea area = new CellArea();
		area.StartRow = ByteConverter2.readShort(buffer, offset);
		area.EndRow = ByteConverter2.readShort(buffer, offset + 2);
		area.StartColumn = (buffer[offset + 4] & 0xff);
		area.EndColumn = (buffer[offset + 6] & 0xff);

		return area;
	}

	/**
	 * Reads a two-byte count followed by 8-byte areas, whose columns are read here as full shorts.
	 * Reading stops when the buffer cannot hold another area. Areas with a negative row are not
	 * added. Returns the offset reached, which readFormatRevision uses as the start of the style
	 * data.
	 */
	private static int readCellAreas(byte[] buffer, int offset, ArrayList<CellArea> areas) {
		int offs = offset;

		short count = ByteConverter2.readShort(buffer, offs);
		offs += 2;

		CellArea area;

		for (int i = 0; (i < count) && (offs + 8 <= buffer.length); i++) {
			area = new CellArea();
			area.StartRow = ByteConverter2.readShort(buffer, offs);
			area.EndRow = ByteConverter2.readShort(buffer, offs + 2);
			area.StartColumn = ByteConverter2.readShort(buffer, offs + 4);
			area.EndColumn = ByteConverter2.readShort(buffer, offs + 6);

			if ((area.StartRow < 0) || (area.EndRow < 0)) {
				continue;
			}
			ListUtil.add(areas, area);
			offs += 8;
		}

		return offs;
	}

	/**
	 * Decodes a format revision: a flags word, a list of areas and, unless bit 1 of the flags is
	 * set, a style. The stored id is one less than the revision id in the common part.
	 */
	private Revision readFormatRevision() throws Exception {
		RevisionFormat revision = new RevisionFormat(currentLog.revisions);
		readRecord();

		RevisionRecord r = RevisionRecordFactory.parse(recordData, 0);
		revision.id = r.revisionId - 1;
		
		int offset = 14;

		revision.side = (recordData[offset] & 0xff & 0x01) != 0;
		boolean noStyleRecs = (recordData[offset] & 0xff & 0x02) != 0;
		revision.dxf = (recordData[offset] & 0xff & 0x04) != 0;
		
		offset += 2;

		ArrayList<CellArea> areas = new ArrayList<CellArea>();
		int size = readCellAreas(recordData, offset, areas);
		revision.areas = areas;

		if (!noStyleRecs) {
			revision.style = new StyleHolder();
			readStyle(size, revision.style);
		}
		return revision;
	}

	/**
	 * The pivot flag is bit 2 of the fifth byte of the style data. StyleParser fills style, is
	 * bounded by recordSize, and returns the value handed back to callers as the offset after the
	 * style.
	 */
	private int readStyle(int offset, StyleHolder styleHolder) throws Exception {
		boolean pivotStyle = (recordData[offset + 4] & 0xff & 0x04) != 0;
		styleHolder.pivotStyle = pivotStyle;
		
		Style style = new Style(worksheets);
		int size = StyleParser.parse(recordData, offset, style, recordSize & 0xffff);
		
		styleHolder.style = style;
		return size;
	}

	/**
	 * Decodes the common part, then the sheet position as an unsigned 16-bit value from a
	 * four-byte field, then the new sheet's name as a Pascal string.
	 */
	private Revision readInsertSheetRevision() throws Exception {
		RevisionInsertSheet revision = new RevisionInsertSheet(currentLog.revisions);
		readRecord();

		RevisionRecord r = RevisionRecordFactory.parse(recordData, 0);
		revision.sheetId = r.sheetId;
		revision.accepted = r.accepted;
		revision.undoAction = r.undoAction;
		revision.id = r.revisionId;
		
		int offset = 14;
		revision.sheetPosition = (int)ByteConverter2.readUnsignedShort(recordData, offset) & 0xffff;
		offset += 4;
		
		revision.sheetName = UnicodeStringHelper.readPascalString(recordData, offset);
		return revision;
	}

	/**
	 * Only the common part is decoded; the rest of the payload is ignored.
	 */
	private Revision readMergeConflictRevision() throws Exception {
		RevisionMergeConflict revision = new RevisionMergeConflict(currentLog.revisions);
		readRecord();

		RevisionRecord r = RevisionRecordFactory.parse(recordData, 0);
		revision.sheetId = r.sheetId;
		revision.accepted = r.accepted;
		revision.undoAction = r.undoAction;
		revision.id = r.revisionId;
		return revision;
	}

	/**
	 * Decodes a defined-name revision, which is a deletion when actionType is 0x22. An old block
	 * and then a new block follow a sheet index and a flags word. Each block holds a formula
	 * length, a flags byte (bit 0 clear-on, bit 1 macro, bits 2 and up group), a shortcut byte and
	 * a tab word. In the tab word, bit 0 marks sheet scope and bits 1 to 4 mark optional strings.
	 * The variable-length parts come after the name, in this order: old formula, old strings, new
	 * formula, new strings.
	 */
	private Revision readDefinedNameRevision() throws Exception {
		RevisionDefinedName revision = new RevisionDefinedName(currentLog.revisions);
		readRecord();

		RevisionRecord r = RevisionRecordFactory.parse(recordData, 0);
		revision.sheetId = r.sheetId;
		revision.accepted = r.accepted;
		revision.undoAction = r.undoAction;
		revision.isDelete = (r.actionType == 0x22);
		
		int offset = 14;
		revision.sheetIndex = ByteConverter2.readShort(recordData, offset);
		offset += 2;

		revision.hidden = (recordData[offset] & 0xff & 0x01) != 0;
		revision.function = (recordData[offset] & 0xff & 0x02) != 0;

		offset += 2;

		short lenFmla01 = ByteConverter2.readShort(recordData, offset);
		offset += 2;
		
		boolean clearOn01 = (recordData[offset] & 0xff & 0x01) != 0;
		revision.macro = (recordData[offset] & 0xff & 0x02) != 0;

		revision.setOldGroup((byte)((recordData[offset] & 0xff) >> 2));
		revision.setOldShortcut(recordData[offset + 1]);
		offset += 2;

		short tabId01 = ByteConverter2.readShort(recordData, offset);
		offset += 2;
		
		revision.oldSheetScoped = (tabId01 & 0x0001) != 0;

		short lenFmla02 = ByteConverter2.readShort(recordData, offset);
		offset += 2;
		
		boolean clearOn02 = (recordData[offset] & 0xff & 0x01) != 0;
		revision.macro = (recordData[offset] & 0xff & 0x02) != 0;
		revision.newMacro = (recordData[offset] & 0xff & 0x02) != 0;

		revision.setNewGroup((byte)((recordData[offset] & 0xff) >> 2));
		revision.setNewShortcut(recordData[offset + 1]);
		offset += 2;

		short tabId02 = ByteConverter2.readShort(recordData, offset);
		offset += 2;
		
		revision.newSheetScoped = (tabId02 & 0x0001) != 0;

		byte b = recordData[offset];
		revision.nameOptions = b;
		// An options byte of 0 takes one byte; any other value takes four before the name string.
		offset += (b == 0) ? 1 : 4;

		int[] offs = new int[1];
		
		offs[0] = offset;
		revision.definedName = UnicodeStringHelper.readPascalStringBounded(recordData, offs);
		offset = offs[0];

		if (lenFmla01 > 0) {
			revision.oldFormula = readCompressedBytes(recordData, offset, lenFmla01);
		}

		if (revision.oldFormula != null) offset += (revision.oldFormula.length - 2);

		offs[0] = offset;

		// Each set bit adds one string, in a fixed order. For example, tabId01 = 0x0006 reads a
		// comment and then menu text, and no description or help topic. offs carries the cursor
		// from one string to the next.
		if ((tabId01 & 0x0002) != 0) {
			revision.oldComment = UnicodeStringHelper.readPascalStringBounded(recordData, offs);
		}
		if ((tabId01 & 0x0004) != 0) {
			revision.oldMenuText = UnicodeStringHelper.readPascalStringBounded(recordData, offs);
		}
		if ((tabId01 & 0x0008) != 0) {
			revision.oldDescription = UnicodeStringHelper.readPascalStringBounded(recordData, offs);
		}
		if ((tabId01 & 0x0010) != 0) {
			revision.oldHelpTopic = UnicodeStringHelper.readPascalStringBounded(recordData, offs);
		}

		offset = offs[0];
		if (lenFmla02 > 0) {
			revision.newFormula = readCompressedBytes(recordData, offset, lenFmla02);
		}

		if (revision.newFormula != null) offset += (revision.newFormula.length - 2);

		offs[0] = offset;
		if ((tabId02 & 0x0002) != 0) {
			revision.newComment = UnicodeStringHelper.readPascalStringBounded(recordData, offs);
		}
		if ((tabId02 & 0x0004) != 0) {
			revision.newMenuText = UnicodeStringHelper.readPascalStringBounded(recordData, offs);
		}
		if ((tabId02 & 0x0008) != 0) {
			revision.newDescription = UnicodeStringHelper.readPascalStringBounded(recordData, offs);
		}
		if ((tabId02 & 0x0010) != 0) {
			revision.newHelpTopic = UnicodeStringHelper.readPascalStringBounded(recordData, offs);
		}
		offset = offs[0];
		return revision;
	}

	// Parses the tokens to find their end and returns them prefixed with the given length
	private byte[] readCompressedBytes(byte[] bytes, int offset, int length) {
		// For example, with offset 40 and a token reader ending at position 52, the result has 14
		// bytes: the two-byte length, then the 12 token bytes copied from bytes[40..51]. Callers
		// move their cursor by result.length - 2.
		decompressor.setRange(bytes, offset, offset + length);
		decompressor.setListener(new DelegatingListener(decompressor));
		byte[] result = new byte [(decompressor.getPosition() - offset) + 2];
		ShortWriter.write(result, 0, (short)length);
		System.arraycopy(bytes, offset, result, 2, result.length - 2);
		return result;
	}

	/**
	 * Decodes a comment revision: a flags word, the cell's row and column, a two-byte options
	 * field, a 16-byte GUID, the text start, a text length and the author name.
	 */
	private Revision readCellCommentRevision() throws Exception {
		RevisionCellComment revision = new RevisionCellComment(currentLog.revisions);
		readRecord();

		RevisionRecord r = RevisionRecordFactory.parse(recordData, 0);
		revision.id = r.revisionId;
		int offset = 14;

		// Bit 1 sets action 0 and bit 0 sets action 1. When both are set, 1 wins because it is
		// checked last. When neither is set, action keeps its initial value.
		if ((recordData[offset] & 0xff & 0x02) != 0) {
			revision.action = 0;
		}

		if ((recordData[offset] & 0xff & 0x01) != 0) {
			revision.action = 1;
		}
		offset += 2;

		revision.row = ByteConverter2.readShort(recordData, offset);
		revision.column = ByteConverter2.readShort(recordData, offset + 2);
		offset += 4;
		revision.hidden = (recordData[offset] & 0xff & 0x02) != 0;
		revision.textChanged = (recordData[offset] & 0xff & 0x80) != 0;
		revision.authorChanged = (recordData[offset + 1] & 0xff & 0x01) != 0;
		offset += 2;

		revision.guid = readGuid(recordData, offset);
		
		offset += 16;
		revision.textStart = ByteConverter2.readInt(recordData, offset);
		offset += 4;
		
		int lenBuf = ByteConverter2.readInt(recordData, offset);
		// The end is the start plus the length; a start of 100 and a length of 20 give 120.
		revision.textEnd = lenBuf + revision.textStart;
		offset += 4;
		
		revision.setAuthor(UnicodeStringHelper.readPascalString(recordData, offset));
		return revision;
	}

	/**
	 * actionType 44 maps to action 1; 43 and every other value map to 0. The GUID follows the
	 * common part.
	 */
	private Revision readCustomViewRevision() throws Exception {
		RevisionCustomView revision = new RevisionCustomView(currentLog.revisions);
		readRecord();

		RevisionRecord r = RevisionRecordFactory.parse(recordData, 0);
		
		switch (r.actionType) {
		case 43:
			revision.action = 0;
			break;
		case 44:
			revision.action = 1;
			break;
		default:
			revision.action = 0;
			break;
		}
		
		int offset = 14;
		revision.guid = readGuid(recordData, offset);
		return revision;
	}

	/**
	 * Each name occupies a fixed 257-byte field, so the new name always begins 257 bytes after the
	 * old one.
	 */
	private Revision readRenameSheetRevision() throws Exception {
		RevisionRenameSheet revision = new RevisionRenameSheet(currentLog.revisions);
		readRecord();
		RevisionRecord r = RevisionRecordFactory.parse(recordData, 0);
		revision.sheetId = r.sheetId;
		revision.accepted = r.accepted;
		revision.undoAction = r.undoAction;
		revision.id = r.revisionId;
		int offset = 14;
		revision.oldName = UnicodeStringHelper.readPascalString(recordData, offset);
		offset += 257;
		revision.newName = UnicodeStringHelper.readPascalString(recordData, offset);
		offset += 257;
		return revision;
	}

	/**
	 * Starts a new log, adds it to the collection and makes it current, so the revision records
	 * that follow are attached to it. The 14-byte common part is followed by a GUID (16 bytes), a
	 * sheet count (2) and a user name in a fixed 116-byte field. A date-time (8) and a flags word
	 * come last.
	 */
	private void readHeader() throws Exception {
		readRecord();

		int offset = 0;
		currentLog = new RevisionLog(revisionLogs);
		revisionLogs.add2(currentLog);

		RevisionRecord r = RevisionRecordFactory.parse(recordData, offset);
		offset += 14;
		
		RevisionHeader header = currentLog.header;
		header.guid = readGuid(recordData, offset);
		offset += 16;
		
		header.sheetCount = ByteConverter2.readShort(recordData, offset);
		offset += 2;
		
		header.userName = UnicodeStringHelper.readPascalString(recordData, offset);
		offset += 116;
		
		header.dateTime = DateTimeParser.readDateTime(recordData, offset);
		offset += 8;
		
		header.headerFlags = ByteConverter2.readShort(recordData, offset);
	}

	/**
	 * Fills the header's sheet ids with one short per two payload bytes. A six-byte record gives
	 * three ids, read from offsets 0, 2 and 4.
	 */
	private void readIndexes() throws Exception {
		readRecord();
		RevisionHeader header = currentLog.header;
		header.sheetIds = new int[(recordSize & 0xffff) / 2];
		
		for (int i = 0; i < (recordSize & 0xffff); i += 2) {
			header.sheetIds[i / 2] = ByteConverter2.readShort(recordData, i);
		}
	}

	/**
	 * Collection-wide settings: a version in a four-byte field and a flags byte with five option
	 * bits, followed by two GUIDs and the last and maximum revision ids. A second flags word and a
	 * days-to-keep count come last. maxRevisionId later decides the area layout in
	 * readQueryTableRevision.
	 */
	private void readSettings() throws Exception {
		readRecord();
		int offset = 0;

		revisionLogs.version = ByteConverter2.readShort(recordData, offset);
		offset += 4;
		revisionLogs.shared = (recordData[offset] & 0xff & 0x01) != 0;
		revisionLogs.trackRevisions = (recordData[offset] & 0xff & 0x02) != 0;
		revisionLogs.keepHistory = (recordData[offset] & 0xff & 0x04) != 0;
		revisionLogs.protectedRevisions = (recordData[offset] & 0xff & 0x08) != 0;
		revisionLogs.showChanges = (recordData[offset] & 0xff & 0x10) != 0;
		offset += 2;
		
		revisionLogs.guid = readGuid(recordData, offset);
		offset += 16;	
		
		revisionLogs.lastGuid = readGuid(recordData, offset);
		offset += 16;	
		
		revisionLogs.lastRevisionId = ByteConverter2.readInt(recordData, offset);
		offset += 4;	
		
		revisionLogs.maxRevisionId = ByteConverter2.readInt(recordData, offset);
		offset += 4;	
		
		revisionLogs.keepHistory = (recordData[offset] & 0xff & 0x01) == 0;
		revisionLogs.autoMerge = (recordData[offset] & 0xff & 0x2) != 0;
		offset += 2;	
		
		revisionLogs.daysToKeep = ByteConverter2.readShort(recordData, offset);
		offset += 2;	
	}

	/**
	 * Stores the user index and the user name on the collection.
	 */
	private void readRanges() throws Exception {
		readRecord();
		int offset = 0;

		revisionLogs.userIndex = ByteConverter2.readInt(recordData, offset);
		offset += 4;
		
		revisionLogs.userName = UnicodeStringHelper.readPascalString(recordData, offset);
	}

	/**
	 * Any nonzero first byte sets hasUserInfo. The following three bytes are skipped before an
	 * eight-byte timestamp and a display name.
	 */
	private void readProperties() throws Exception {
		readRecord();
		int offset = 0;
		
		revisionLogs.hasUserInfo = recordData[offset] != 0;
		offset += 4;
		
		revisionLogs.userTimestamp = ByteConverter2.readLong(recordData, offset);
		offset += 8;
		
		revisionLogs.userDisplayName = UnicodeStringHelper.readPascalString(recordData, offset);
	}

	/**
	 * Copies 16 bytes into a new array. System.arraycopy throws if fewer than 16 remain from
	 * offset.
	 */
	private static byte[] readGuid(byte[] buffer, int offset) {
		byte[] data = new byte[16];
		System.arraycopy(buffer, offset, data, 0, 16);
		return data;
	}

	/**
	 * Reads the size that follows an already-read type, then the whole payload. A size of zero
	 * sets recordData to null and reads nothing more.
	 */
	private void readRecord() throws Exception {
		recordSize = stream.readUnsignedShort(recordBuffer);

		if ((recordSize & 0xffff) != 0) {
			recordData = new byte [recordSize];
			stream.readFully(recordData);
		} else
			recordData = null;
	}
}
