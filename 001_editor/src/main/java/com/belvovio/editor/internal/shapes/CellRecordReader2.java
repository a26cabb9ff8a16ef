/*
 * Decodes one row of packed cell records from a byte buffer into a sheet's cells. applyRecords
 * cuts content into one byte span per column that has a record and hands each span to createCell.
 * The other apply methods each read at a given offset and return the offset just past the bytes
 * they consumed. lastStyle gathers style changes for the cell in progress and is handed to that
 * cell when its span is done.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.cells.core.shapes.platform.system.Canvas;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class CellRecordReader2 {

	SheetReader context;
	Cells cells;
	Style lastStyle;
	/**
	 * Starts at -1 and is never reset afterwards, so applyNamedStyle skips an index repeated on
	 * consecutive calls even across cells and rows.
	 */
	int lastRecordKey;
	
	CellRecordReader2(SheetReader context)
	{
		this.context = context;
		this.cells = context.sheet.getCells();
		lastRecordKey = -1;
	}

	/**
	 * records holds one two-byte entry per column, starting at column 0. An entry of 0xFFFF means
	 * the column has no record; any other value is where that column's record starts in content.
	 * The record ends just before the next record's start, or at the end of content. Example:
	 * entries 0, 0xFFFF, 16 with cellRecordCount 2 and 40 content bytes give column 0 bytes 0 to
	 * 15 and column 2 bytes 16 to 39.
	 */
	void applyRecords(int row, int cellRecordCount, byte[] content, byte[] records) throws Exception
	{
		if (content == null || cellRecordCount <= 0)
		{
			return;
		}

		// Find the first column; 0xFFFF entries mark columns without a record
		int col = -1;
		int fk = 0;
		int ck = 0;
		for (fk = 0; fk < records.length; fk += 2)
		{
			col++;
			if ((records[fk] & 0xFF) != 0xFF || (records[fk + 1] & 0xFF) != 0xFF)
			{
				ck = ByteConverter2.toInt16(records, fk) & 0xFFFF;
				break;
			}
		}
		// col stays -1 only for an empty table. A table that is all 0xFFFF leaves fk at
		// records.length, so the loop below does not run.
		if (col == -1)
		{
			return;
		}

		Row currentRow = cells.getRows().get(row);

		int nextCol = col;
		int nk = 0;
		for (nk = 0; nk < cellRecordCount && fk < records.length; nk++)
		{
			int ek = content.length;
			// Only a record that is not the last looks ahead for the next filled entry to learn
			// where its own bytes end.
			if (nk + 1 < cellRecordCount)
			{
				for (fk += 2; fk < records.length; fk += 2)
				{
					++nextCol;
					if ((records[fk] & 0xFF) != 0xFF || (records[fk + 1] & 0xFF) != 0xFF)
					{
						ek = ByteConverter2.toInt16(records, fk) & 0xFFFF;
						break;
					}
				}
			}

			// Cleared so the previous cell's style is not applied to this one.
			lastStyle = null;

			Cell cell = this.createCell(content, ck, ek - 1, currentRow, col);
			if (cell != null && lastStyle != null)
			{
				cell.a(lastStyle);
			}

			col = nextCol;
			ck = ek;
		}

	}

	Cell createCell(byte[] content, int kc, int ke, Row currentRow, int col) throws Exception
	{
		return null;
	}

	/**
	 * Merges the style stored under the four-byte index into lastStyle under flags. On the cell's
	 * first style change it first fetches the cell's own style.
	 */
	int applyStyle(byte[] content, int recordOffset, Cell cell, int flags) throws Exception
	{
		int index = ByteConverter2.toInt32(content, recordOffset);
		Style style = this.context.getStyle(index, this.context.savedContext);
		if (lastStyle == null)
		{
			lastStyle = cell.getStyle(false);
		}
		SpreadsheetUtils.applyStyleWithFlags(style, lastStyle, flags);
		recordOffset += 4;
		return recordOffset;
	}

	int applyNamedStyle(byte[] content, int recordOffset, Cell cell)
	{
		int index = ByteConverter2.toInt32(content, recordOffset);

		// A repeat of the previous index returns at once without looking it up.
		if (this.lastRecordKey == index)
		{
			return recordOffset + 4;
		}

		this.lastRecordKey = index;

		NamedStyleRecord rec = this.context.getRange(index);
		if (rec == null)
		{
			// No named style is stored under this index.
			return recordOffset + 4;
		}

		String s = rec.name;
		if (!StringHelper.isNullOrEmpty(s))
		{
			if (lastStyle == null)
			{
				lastStyle = cell.getStyle(false);
			}
			lastStyle.setCustom(s, true);
		}

		recordOffset += 4;
		return recordOffset;
	}

	int applyBinaryValue(byte[] content, int recordOffset, Cell cell)
	{
		int index = ByteConverter2.toInt32(content, recordOffset);
		byte[] bytes = this.context.getBytes(index, cell.getRow(), cell.getColumn());

		if (bytes != null)
		{
			cell.a(bytes, cell.getValue(), false);
		}
		return recordOffset + 4;
	}

	int applyComputedValue(byte[] content, int recordOffset, Cell cell)
	{
		int index = ByteConverter2.toInt32(content, recordOffset);
		try
		{
			HyperlinkInfo2 gce = this.context.getComment(index);
			if (gce != null && !StringHelper.isNullOrEmpty(gce.formula))
			{
				String type0 = gce.formula;
				FormulaContext gCtx = this.context.context.createFormulaContext();
				gCtx.setCells(this.cells.e);
				gCtx.reset();
				gCtx.row = cell.getRow();
				gCtx.column = (short)cell.getColumn();
				byte[] lateBinding = gCtx.parse(type0);
				if (lateBinding != null)
				{
					cell.a(lateBinding, cell.getValue(), gCtx.volatileFormula);
				}
			}
		}
		catch (Exception dummy)
		{

		}
		// A failed lookup or parse is ignored; four bytes are consumed either way.
		return recordOffset + 4;
	}

	int applyFrame(byte[] content, int recordOffset, Cell cell) throws Exception
	{
		int index = ByteConverter2.toInt32(content, recordOffset);
		RichTextRun f = this.context.callbackHandler.get(index);
		if (f != null)
		{
			f.applyToCell(cell);
		}
		return recordOffset + 4;
	}

	int applyHyperlink(byte[] content, int recordOffset, Cell cell) throws Exception
	{
		int index = ByteConverter2.toInt32(content, recordOffset);
		HyperlinkRef hlk = this.context.getRowReader(index);
		if (hlk != null)
		{
			hlk.apply(cell.getRow(), cell.getColumn());
		}
		return recordOffset + 4;
	}

	/**
	 * Cases 2, 5 and 6 read an eight-byte double; every other type consumes four bytes.
	 */
	int applyTypedValue(byte[] content, int recordOffset, Cell cell, byte type) throws Exception
	{
		int index;

		switch (type)
		{
			case 2:
				cell.a(1, ByteConverter2.toDouble(content, recordOffset));
				recordOffset += 8;
				break;

			case 3:
				index = ByteConverter2.toInt32(content, recordOffset);
				if (this.context.formatsById.containsKey(index))
				{
					NamedToken pf = this.context.formatsById.get(index);
					// Formula cells get only the token's text, other cells the NamedToken itself.
					if (cell.isFormula())
					{
						cell.a(4, pf.text);
					}
					else
					{
						cell.a(4, pf, false);
					}
				}
				recordOffset += 4;
				break;

			case 5:
				double dt = ByteConverter2.toDouble(content, recordOffset); 
				DateTime t = SpreadsheetUtils.secondsToDateTime(dt);
				double doubleDate = CellsHelper.getDoubleFromDateTime(t, cell.getWorksheet().getWorkbook()
						.getSettings().getDate1904());
				// A date whose serial number is below zero is stored as text from formatDateTime.
				if (doubleDate < 0)
				{
					cell.a(4, formatDateTime(t));
				}
				else
				{
					cell.a(1, doubleDate);
				}
				recordOffset += 8;
				break;
			case  6:
				// Any non-zero double reads as true, including NaN.
				boolean newValue = (ByteConverter2.toDouble(content, recordOffset) != 0);
				cell.a(2, newValue);
				recordOffset += 8;
				break;

			case 9:
				// applyFrame's return value is ignored; the four bytes are counted here instead.
				applyFrame(content, recordOffset, cell);
				recordOffset += 4;
				break;

			default:
				recordOffset += 4;
				break;

		}
		return recordOffset;
	}

	/**
	 * Uses lastStyle's number format only when its element type is 3; otherwise falls back to
	 * Canvas.format.
	 */
	String formatDateTime(DateTime t)
	{
		if (this.lastStyle == null)
		{
			return Canvas.format(t);
		}

		FormatSettings2 nf = this.context.context.workbook.getSettings().e();
		FormatElement element = nf.getFormat(this.lastStyle);
		if (element.getType() == 3)
		{
			return element.format(nf.getCulture(), 16, t).getText();
		}

		return Canvas.format(t);
	}
	
}
