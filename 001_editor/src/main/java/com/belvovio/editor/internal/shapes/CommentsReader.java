/*
 * Reads a worksheet's block of comment records from a binary stream into the worksheet's comment
 * collection. readRecords loops over records keyed by a compressed-int type. Text records are
 * collected into a list in the order they arrive. A comment record creates a comment at its area's
 * top-left cell and takes its text by index into that list. A font-run record formats the text of
 * the most recently created comment. The loop ends at type 629, and any other type is skipped by
 * its var-int length.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

class CommentsReader {
	private PivotReaderContext source;
	private Workbook workbook;
	private WorkbookLoader5 sheetInfo;
	private BinaryReader2 reader;
	private int recordType;
	private byte[] recordData;
	private int recordLength;
	/**
	 * Kept for the reader's whole lifetime, so a text index refers to every text record read so
	 * far, including those from earlier calls.
	 */
	private ArrayList texts;
	private PivotCacheContext sheetData;
	private Worksheet worksheet;

	CommentsReader(PivotReaderContext context) {
		this.source = context;
		this.workbook = context.workbook;
		this.sheetInfo = context.loader;
		this.texts = new ArrayList();
	}

	// Reads comment records until the end record (629)
	void readRecords(PivotCacheContext data, BinaryReader2 reader) throws Exception {
		this.reader = reader;
		this.sheetData = data;
		this.worksheet = this.sheetData.worksheet;
		Comment currentComment = null;

		while (true) {
			this.recordType = this.reader.readCompressedInt();
			switch (this.recordType) {
				case 629:
					this.reader.skip(1);
					return;
				case 632:
					this.recordData = this.reader.readLengthPrefixedBytes();
					String text = BinaryRecordIO.readUnicodeString(this.recordData, 0);
					ListUtil.add(this.texts, text);
					break;
				case 635:
					this.recordData = this.reader.readLengthPrefixedBytes();
					int textIndex = ByteConverter2.readInt(this.recordData, 0);
					CellArea area = BinaryRecordIO.readCellArea(this.recordData, 4);
					int commentIndex = this.worksheet.getComments().add(area.StartRow, area.StartColumn);
					currentComment = this.worksheet.getComments().get(commentIndex);
					// An index outside the collected texts leaves the comment without text.
					if (textIndex < this.texts.size() && textIndex >= 0) {
						currentComment.text = (String) this.texts.get(textIndex);
					}

					if (this.recordLength == 36) {
						boolean hasGuid = false;
						for (int i = 20; i < this.recordLength; ++i) {
							if (this.recordData[i] != 0) {
								hasGuid = true;
								break;
							}
						}

						// Bytes 20 to 35 carry the 16 GUID bytes; if they are all zero, no guid is
						// set.
						if (hasGuid) {
							byte[] guidBytes = new byte[16];
							System.arraycopy(this.recordData, 20, guidBytes, 0, 16);
							Guid2 guid = new Guid2(guidBytes);
							currentComment.guid = "{" + HexParser.toText(guid) + "}";
						}
					}
					break;
				case 637:
					this.recordData = this.reader.readLengthPrefixedBytes();
					// Font runs that arrive before any comment record are read and then dropped.
					if (currentComment != null) {
						BinaryRecordIO.applyFontRuns(this.workbook.getWorksheets(), this.sheetInfo.getExternalNames(), currentComment.getText(), this.recordData, 0);
					}
					break;
				default:
					this.recordLength = this.reader.readVarInt();
					this.reader.skip(this.recordLength);
			}
		}
	}
}
