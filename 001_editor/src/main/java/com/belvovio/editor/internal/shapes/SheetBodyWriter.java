/*
 * Serializes a sheet context into a zip stream as a fixed sequence of records: operation header,
 * workbook view, the optional sheet-name list, one block per formula binary block, then one cell
 * block per sheet name, and a final end mark. Cell values come from the workbook's worksheets
 * paired by index with the given sources when a workbook is present, and otherwise from the
 * context's property owners. Inside each cell block a row record is written whenever the
 * iterator's row changes, so iterators must return cells grouped by row.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;
import com.belvovio.editor.internal.zip.ZipOutputStream;

import java.util.ArrayList;

class SheetBodyWriter extends BaseRangeOperation
{
	private RecordContext sheet = null;
	private CellSource[] sources = null;

	SheetBodyWriter(RecordContext sheet, CellSource[] sources)
	{
		this.sheet = sheet;
		this.sources = sources;
	}

	/**
	 * Writes sheet body data into stream.
	 * @throws Exception 
	 * @param output The stream for writing.
	 */
	@Override
	void write(ZipOutputStream output)
		throws Exception
	{
		// name is inherited from BaseRangeOperation.
		OperationHeaderWriter.write(name, output);
		WorkbookViewWriter viewWriter = new WorkbookViewWriter();
		viewWriter.init(sheet);
		viewWriter.write(output);
		if (sheet.getSheetNames() != null)				// Sheets list
		{
			StringListRecord sheetNamesRecord = new StringListRecord(sheet);
			sheetNamesRecord.write(output);
		}
		writeRows(output);
		writeCells(output);		// Sheet cells
		BaseRecord endMark = new BaseRecord(588);
		endMark.writeRecord(output);
	}

	private void writeRows(InputStreamSource output)
		throws Exception
	{
		ArrayList list = sheet.getFormulas();
		// An empty list writes nothing; each block otherwise gets its record, a blip record only
		// when it carries data, its coordinates and a closing mark.
		if (list.size() == 0)
			return;
		for (int i = 0; i < list.size(); i++)
		{
			BinaryBlock blk = (BinaryBlock) list.get(i);
			BinaryBlockRecord blockRecord = new BinaryBlockRecord(blk);
			blockRecord.write(output);

			if (blk.getData() != null)
			{
				DrawingBlipRecord br = new DrawingBlipRecord(blk);
				br.write(output);
			}

			CoordinateRecord coordinateRecord = new CoordinateRecord(sheet, blk);
			coordinateRecord.write(output);
			BaseRecord endMark = new BaseRecord(587);
			endMark.writeRecord(output);
		}
	}

	/** Cells */
	private void writeCells(InputStreamSource output) throws Exception
	{
		ArrayList list = sheet.getPropertyOwners();
		// With a workbook, a null sources array suppresses all cell output; without one, a missing
		// or empty owner list does.
		if (sheet.workbook != null)
		{
			if (sources == null)
				return;
		}
		else
		{
			if (list == null || list.size() < 1)
				return;
		}

		boolean flagged = false;
		// The loop runs once per sheet name, not once per source or owner, so sources and the
		// worksheet collection are indexed by that position.
		int count = sheet.getSheetNames().length;
		for (int i = 0; i < count; i++)
		{
			PropertyOwner owner = null;
			CloseableIterator iter = null;
			if (sheet.workbook != null)
			{
				if (sources[i] == null || sources[i].isEmpty())
					continue;
				Worksheet worksheet = sheet.workbook.getWorksheets().get(i);
				// Worksheets whose type is not 1, and empty or missing sources, are skipped
				// entirely, with no flag or closing record.
				if (worksheet.getType() != 1)
					continue;
				iter = new CellRowIterator(sources[i], worksheet.getCells(), true);
			}
			else
			{
				if (i < list.size())
				{
					owner = (PropertyOwner) list.get(i);
					if (owner == null)
						continue;
					if (owner.hasItems())
					{
						iter = new ItemRangeIterator(owner, true);
					}
					// The flag comes from the owner, while on the workbook path flagged stays
					// false.
					flagged = owner.flagged;
				}
				else
				{
					// An index past the owner list still produces a sheet block, with flag false,
					// no cells and its closing record.
					flagged = false;
				}
			}

			FlagRecord flagRecord = new FlagRecord(i, flagged);	// New sheet
			flagRecord.write(output);

			if (iter != null)
			{
				// Starting at -1 makes the first cell always open a row block, since iterator rows
				// are compared for inequality.
				int row = -1;
				CellValue cellValue;
				while (iter.hasNext())
				{
					if (iter.getRow() != row)	// New row started
					{
						row = iter.getRow();
						BaseRecord rowBlock = new BaseRecord(366, row);	// Row block
						rowBlock.writeRecord(output);
					}
					cellValue = iter.getCell();
					writeCellValue(cellValue, output);
				}
			}
			// All sheet's values are written already
			BaseRecord end = new BaseRecord(364);
			end.writeRecord(output);
		}
	}

	private void writeCellValue(CellValue cellValue, InputStreamSource output) throws Exception
	{
		// Type 6 integers are widened to double and share the ValueRecord layout used for type 1.
		switch (cellValue.type)
		{
			case 3: // byte type value
			{
				ByteValueRecord byteRecord = new ByteValueRecord();
				byteRecord.setValue(cellValue.column, (Byte)cellValue.value);
				byteRecord.writeRecord(output);
				break;
			}

			case 1: // double type value
			{
				ValueRecord valueRecord = new ValueRecord();
				valueRecord.fillData(cellValue.column, ((Double)cellValue.value));
				valueRecord.writeRecord(output);
				break;
			}

			case 6: // Integer value
			{
				ValueRecord valueRecord = new ValueRecord();
				double d = ((Integer)cellValue.value).intValue();
				valueRecord.fillData(cellValue.column, d);
				valueRecord.writeRecord(output);
				break;
			}

			case 4: // String type value
			{
				StringRecord9 stringRecord = new StringRecord9();
				stringRecord.writeStringRecord(cellValue.column, (String)cellValue.value);
				stringRecord.writeRecord(output);
				break;
			}

			case 2: // Boolean value
			{
				BooleanValueRecord booleanRecord = new BooleanValueRecord();
				booleanRecord.setValue(cellValue.column, (Boolean)cellValue.value);
				booleanRecord.writeRecord(output);
				break;
			}

			// Unhandled type codes write nothing, so such a cell leaves no record for its column.
			default:
				break;
		}
	}
}
