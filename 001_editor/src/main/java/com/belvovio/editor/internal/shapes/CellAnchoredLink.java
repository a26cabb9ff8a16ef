/*
 * Keeps a link tied to a cell area and to one or two referenced cells, and keeps those coordinates
 * in step when rows or columns are inserted. The two full constructors put the printable, auto-fit
 * and anchoring bits into a single flags byte. They then fill the start pair, the end pair or
 * both, from parsed cell names or from raw indices. The anchoring bits decide which pair the name
 * getters and the insert methods act on. copy and copyTo build a new object and carry the
 * coordinates and flags across, and copyTo also translates the formula data.
 */
package com.belvovio.editor.internal.shapes;

class CellAnchoredLink extends CellAreaClearer
{
	int startRow;
	int startColumn;
	int endRow;
	int endColumn;
	/**
	 * Bit layout: 0x01 locked, 0x04 start anchored, 0x08 relative start (both pairs in use), 0x10
	 * printable, 0x20 auto-fit; any other bits are carried through copyFrom and copyTo unchanged.
	 */
	private byte flags;

	CellAnchoredLink(int worksheet, int row_col, CellArea area)
	{
		super(worksheet, row_col, area);
	}

	CellAnchoredLink(
		int worksheet,
		int row_col,
		CellArea area,
		Cells  CellBuffer,
		boolean toEnd,
		boolean isAnchored,
		String start,
		String end,
		boolean bPrintable,
		boolean bAutoFit
	)
	{
		super(worksheet, row_col, area);

		// The formula context is built first; flags is still zero at this point, so each setter
		// below turns one bit on or off from a clean byte.
		formulaData = FormulaContext.create(worksheet, row_col, !(CellBuffer.worksheet.getWorkbook().isLegacyFormat()), (byte)0x02);

		// Set Printable Flag
		setPrintable(bPrintable);

		// Set Automatic Flag
		setAutoFit(bAutoFit);

		// Set the anchor flags and the referenced cells according to the flag values
		if (toEnd)
		{
			// With relative start set, isStartAnchored and isEndAnchored both return true, so both
			// names are parsed.
			setRelativeStart(true);
			setStartCell(start);
			setEndCell(end);
		}
		else if (isAnchored)
		{
			setRelativeStart(false);
			setStartAnchored(true);
			setStartCell(start);
		}
		else
		{
			setRelativeStart(false);
			setStartAnchored(false);
			// Neither flag given: only isEndAnchored is true, so the start argument feeds the end
			// pair and the start pair stays 0,0.
			setEndCell(start);
		}
	}

	CellAnchoredLink(
		int worksheet,
		int row_col,
		CellArea area,
		Cells  CellBuffer,
		boolean toEnd,
		boolean isAnchored,
		int startRow_Column,
		int startColumn_Column,
		int endRow_Column,
		int endColumn_Column,
		boolean isPrintable,
		boolean isAutoFit
	)
	{
		super(worksheet, row_col, area);

		formulaData = FormulaContext.create(worksheet, row_col, !(CellBuffer.worksheet.getWorkbook().isLegacyFormat()), (byte)0x02);

		// Set Printable Flag
		setPrintable(isPrintable);

		// Set Automatic Flag
		setAutoFit(isAutoFit);

		// Set the anchor flags and the referenced cells according to the flag values
		if (toEnd)
		{
			setRelativeStart(true);
			this.startRow = startRow_Column;
			this.startColumn = startColumn_Column;
			this.endRow = endRow_Column;
			this.endColumn = endColumn_Column;
		}
		else if (isAnchored)
		{
			setRelativeStart(false);
			setStartAnchored(true);
			this.startRow = startRow_Column;
			this.startColumn = startColumn_Column;
		}
		else
		{
			setRelativeStart(false);
			setStartAnchored(false);
			// Same rule as the string constructor: with neither flag, the start indices land in
			// the end pair.
			this.endRow = startRow_Column;
			this.endColumn = startColumn_Column;
		}
	}

	@Override
	CellLocation copy()
	{
		// The new object starts with a copied area; copyBase runs for the inherited part and
		// copyFrom for the coordinates and flags declared here.
		CellAnchoredLink link = new CellAnchoredLink(row, column, CellArea.copyOf(area));

		link.copyBase(this);
		link.copyFrom(this);

		return link;
	}

	void copyFrom(CellAnchoredLink other)
	{
		startRow = other.startRow;
		startColumn = other.startColumn;
		endRow = other.endRow;
		endColumn = other.endColumn;
		flags = other.flags;
	}
    
	/**
	 * These three answers are fixed for this type, whatever argument is passed.
	 */
	@Override
	boolean isMerged()
	{
		return true;
	}

	@Override
	boolean isExternal(boolean endRow)
	{
		return false;
	}

	@Override
	boolean isAnchored(boolean from)
	{
		return true;
	}

	@Override
	CellLocation copyTo(
		int worksheet,
		int rowColumn,
		WorksheetCollection sheetsFrom,
		WorksheetCollection sheetsTo,
		CopyOptions options
	)
	{
		// The new area keeps the source area's size, placed at (worksheet, rowColumn); for a 3 × 2
		// area, worksheet 10 and rowColumn 4 give (10,4) to (12,5).
		CellAnchoredLink link = new CellAnchoredLink(worksheet, rowColumn, 
			CellArea.createCellArea(
				worksheet,
				rowColumn,
				worksheet + area.getRowCount() - 1,
				rowColumn + area.getColumnCount() - 1
			)
		);

		link.copyAttributes(this);

		// State is set to zero after copyAttributes, so the zero replaces any state value that
		// call may have set.
		link.setState((byte)0); 

		link.startRow = startRow;
		link.startColumn = startColumn;
		link.endRow = endRow;
		link.endColumn = endColumn;

		// Coordinates above are copied with no offset for the new position; only formulaData goes
		// through the translator, with -1 and the caller's options.
		link.formulaData = FormulaTranslator.translate(formulaData, -1, options);

		link.flags = flags;

		return link;
	}

	byte getFlags() 
	{
		return flags;
	}

	void setFlags(byte value)
	{
		flags = value;
	}

	/**
	 * Every bit test masks with 0xFF so the byte's sign has no effect; each setter clears with a
	 * byte cast of the complement so the other bits stay as they were.
	 */
	boolean isLocked()
	{
		return (flags & (byte)0x01 & 0xFF) != 0;
	}

	void setLocked(boolean value)
	{
		if (value)
			flags |= 0x01;
		else
			flags &= (byte) ~0x01;
	}

	boolean isPrintable()
	{
		return (flags & (byte)0x10 & 0xFF) != 0;
	}

	void setPrintable(boolean value)
	{
		if (value)
			flags |= 0x10;
		else
			flags &= (byte) ~0x10;
	}

	boolean isAutoFit()
	{
		return (flags & (byte)0x20 & 0xFF) != 0;
	}

	void setAutoFit(boolean value)
	{
		if (value)
			flags |= 0x20;
		else
			flags &= (byte) ~0x20;
	}

	boolean isRelativeStart()
	{
		return (flags & (byte)0x08 & 0xFF) != 0;
	}

	void setRelativeStart(boolean value)
	{
		if (value)
			flags |= 0x08;
		else
			flags &= (byte) ~0x08;
	}

	/**
	 * Relative start turns on both ends; otherwise bit 0x04 selects the start and its absence
	 * selects the end, so exactly one is in use. Example: flags 0x04 gives start true and end
	 * false; 0x00 gives start false and end true.
	 */
	boolean isStartAnchored()
	{
		return isRelativeStart() || (flags & (byte)0x04 & 0xFF) != 0;
	}

	void setStartAnchored(boolean value)
	{
		if (value)
			flags |= 0x04;
		else
			flags &= (byte) ~0x04;
	}

	boolean isEndAnchored()
	{
		return isRelativeStart() || (flags & (byte)0x04 & 0xFF) == 0;
	}

	/**
	 * Returns null when the start pair is not in use, so an end-only link yields null here.
	 */
	String getStartCellName()
	{
		if (isStartAnchored())
			return CellsHelper.cellIndexToName(startRow, startColumn);

		return null;
	}

	void setStartCell(String value)
	{
		// Both coordinates are reset before parsing, so an unparseable name leaves 0,0 rather than
		// the previous cell, and a -1 part from the parser also becomes 0; a null name throws at
		// toCharArray.
		startColumn = 0;
		startRow = 0;

		int[] r = CellsHelper.parseCellReference(value.toCharArray(), 0, value.length() - 1, true, 1048575, 16383);

		if (r != null)
		{
			startRow = r[0] == -1 ? 0 : r[0];
			startColumn = r[1] == -1 ? 0 : r[1];
		}
	}

	String getEndCellName()
	{
		if (isEndAnchored())
			return CellsHelper.cellIndexToName(endRow, endColumn);

		return null;
	}

	/**
	 * Same parsing rule as setStartCell, applied to the end pair.
	 */
	void setEndCell(String value)
	{
		endColumn = 0;
		endRow = 0;

		int[] r = CellsHelper.parseCellReference(value.toCharArray(), 0, value.length() - 1, true, 1048575, 16383);

		if (r != null)
		{
			endRow = r[0] == -1 ? 0 : r[0];
			endColumn = r[1] == -1 ? 0 : r[1];
		}
	}

	@Override
	void insertRows(int source, int count, int firstColumn, int lastColumn) 
	{
		super.insertRows(source, count, firstColumn, lastColumn);

		// A coordinate moves down only if its pair is in use, it lies at or below the insertion
		// row, and its column falls within firstColumn..lastColumn; a negative firstColumn skips
		// the column test. Example: startRow 5, source 3, count 2 gives 7, clamped to 1048575.
		if (isStartAnchored() && source <= startRow 
            && (firstColumn < 0 || firstColumn <= startColumn && lastColumn >= startColumn))
        {
            startRow += count;

            if (startRow > 1048575)
            {
                startRow = 1048575;
            }
        }

        if (isEndAnchored() && source <= endRow 
            && (firstColumn < 0 || firstColumn <= endColumn && lastColumn >= endColumn))
        {
            endRow += count;

            if (endRow > 1048575)
            {
                endRow = 1048575;
            }
        }

        // Fix cell area after inserting rows.
        if ((firstColumn < 0 || firstColumn <= area.StartColumn && lastColumn >= area.EndColumn) && 
            source <= area.EndRow)
        {
            // The area moves only when the column span covers all of its columns. An insertion at
            // or above StartRow shifts the whole area; one inside it only grows EndRow. Example:
            // rows 4..8, source 6, count 3 gives 4..11. Only EndRow is clamped.
            if (source <= area.StartRow)
            {
                area.StartRow += count;
            }

            area.EndRow += count;

            if (area.EndRow > 1048575)
            {
                area.EndRow = 1048575;
            }
        }
	}

	@Override
	void insertColumns(int source, int count, int firstRow, int lastRow)
	{
		super.insertColumns(source, count, firstRow, lastRow);

		// Mirror of insertRows with rows and columns swapped; columns are clamped to 16383.
		if (isStartAnchored() && source <= startColumn
            && (firstRow < 0 || firstRow <= startRow && lastRow >= startRow))
        {
            startColumn += count;

            if (startColumn > 16383)
            {
                startColumn = 16383;
            }
        }

        if (isEndAnchored() && source <= endColumn
            && (firstRow < 0 || firstRow <= endRow && lastRow >= endRow))
        {
            endColumn += count;

            if (endColumn > 16383)
            {
                endColumn = 16383;
            }
        }

        // Fix cell area after inserting columns.
        if ((firstRow < 0 || firstRow <= area.StartRow && lastRow >= area.EndRow) &&
            source <= area.EndColumn)
        {
            // As in insertRows: an insertion inside the area widens it, and one at or left of
            // StartColumn shifts it.
            if (source <= area.StartColumn)
            {
                area.StartColumn += count;
            }

            area.EndColumn += count;

            if (area.EndColumn > 16383)
            {
                area.EndColumn = 16383;
            }
        }
	}
}
