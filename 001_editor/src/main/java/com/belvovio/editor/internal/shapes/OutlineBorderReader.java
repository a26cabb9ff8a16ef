/*
 * Reads outline border definitions for a sheet from a tag-coded record stream and applies them to
 * cell ranges. load resolves the outline record and collects four lists of row-record markers by
 * field number. It then resolves each marker and walks its row and border entries, applying each
 * border as it is read. The lists are applied in the order topBorders, bottomBorders, leftBorders,
 * rightBorders, with side ids 4, 8, 1 and 2.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import java.util.ArrayList;

class OutlineBorderReader
{
	private WorkbookLoader2 parser;
	private SheetReader loadContext;

	ArrayList leftBorders;
	ArrayList rightBorders;
	ArrayList topBorders;
	ArrayList bottomBorders;

	OutlineBorderReader(SheetReader loadContext)
	{
		this.loadContext = loadContext;
		parser = loadContext.context;

		leftBorders = new ArrayList();
		rightBorders = new ArrayList();
		topBorders = new ArrayList();
		bottomBorders = new ArrayList();

	}

	void load(MarkerRecord element, ParsedRecord parent) throws Exception
	{
		// A missing record throws CellsException 18; sheetRef is taken after this resolve, and
		// every border marker is resolved against it.
		CodedReader stream = parser.resolveRecord(element.index, 6305, parent, true);

		if (stream == null)
		{
			throw new CellsException(18, "Corrupted file.");
		}
		
		ParsedRecord sheetRef = parser.currentSheet;
		
		readRecords(stream);

		loadBorders(4, topBorders, sheetRef);
		loadBorders(8, bottomBorders, sheetRef);
		loadBorders(1, leftBorders, sheetRef);
		loadBorders(2, rightBorders, sheetRef);
	}

	/**
	 * Reads until field 0, sorting fields 4 to 7 into the four lists and skipping any other field
	 * by its wire type.
	 */
	private void readRecords(CodedReader stream)
	{
		BinaryToken tag;

		while (true)
		{
			tag = stream.readTag();

			switch (tag.fieldNumber)
			{
				case 0:
					return;
				case 4:
					leftBorders.add(MarkerRecord.read(stream));
					break;
				case 5:
					rightBorders.add(MarkerRecord.read(stream));
					break;
				case 6:
					topBorders.add(MarkerRecord.read(stream));
					break;
				case 7:
					bottomBorders.add(MarkerRecord.read(stream));
					break;
				default:
					stream.skipField(tag.wireType);
					break;
			}
		}
	}

	private void loadBorders(int sideId, ArrayList borders, ParsedRecord sheetRef) throws Exception
	{
		for(Object record: borders)
		{
			loadBorder(sideId, (MarkerRecord)record, sheetRef);
		}
	}

	private void loadBorder(int sideId, MarkerRecord element, ParsedRecord sheetRef) throws Exception
	{
		CodedReader stream = parser.resolveRecord(element.index, 6306, sheetRef, true);

		if (stream == null)
		{
			throw new CellsException(18, "Corrupted file.");
		}

		BinaryToken tag;
		int row = 0;

		ParsedRecord seekLoaders = parser.currentSheet;

		// Field 1 sets the row used by each later field 2 entry, so a row must come before its
		// entries; entries before any row use row 0.
		while (true)
                    {
			tag = stream.readTag();

			switch (tag.fieldNumber)
			{
				case 0:
					return;
				case 1:
					row = stream.readInt32();
					break;
				case 2:
					readBorder(stream, sideId, row);
					break;
				default:
					stream.skipField(tag.wireType);
					break;
			}
                    }
		}

	/**
	 * Collects start column, end column and border spec until field 0, then applies them once;
	 * fields absent from the entry stay 0 or null.
	 */
	private void readBorder(CodedReader stream, int sideId, int row)
	{
		int startColumn = 0, endColumn = 0;
		
		BinaryToken tag;

		BorderSpec border = null;

		stream.pushLimit();

		while (true)
		{
			tag = stream.readTag();

			switch (tag.fieldNumber)
			{
				case 0:
					applyBorder(sideId, row, startColumn, endColumn, border);
					return;
				case 1:
					startColumn = stream.readInt32();
					break;
				case 2:
					endColumn = stream.readInt32();
					break;
				case 3:
					border = BorderSpec.read(stream);
					break;
				default:
					stream.skipField(tag.wireType);
					break;
			}
		}
	}

	/**
	 * Nothing is applied without a border or with line style 0. Sides 1 and 2 pass row and columns
	 * to Range in one order, sides 4 and 8 in the swapped order, and any other side id applies
	 * nothing.
	 */
	private void applyBorder(int sideId, int row, int startColumn, int endColumn, BorderSpec border)
	{
		if (border == null)
			return;

		int b = border.getLineStyle();
		if (b == 0)
			return;

		Cells cells = loadContext.sheet.getCells();
		Range range = null;
		
		switch(sideId)
		{
			case 1:
			case 2:
				range = new Range(startColumn, row, endColumn, 1, cells);
				break;

			case 4:
			case 8:
				range = new Range(row, startColumn, 1, endColumn, cells);
				break;
		}

		if (range != null)
			range.setOutlineBorder(sideId, b, border.color);			
	}
}
