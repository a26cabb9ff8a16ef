/*
 * Cell variant that writes values straight into its own CellValue and leaves the before and after
 * change hooks empty. Strings go through one NamedToken per cell, so each new string overwrites
 * that token's text. Styles resolve through the context's workbook, and formulas spanning several
 * cells or dynamic arrays throw CellsException.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;

public class LightCell extends Cell
{
	LightCell(Row row, SharedStringContext cxt, int column, CellValue value)
	{
		super(row, column, value, false);
		context = cxt;
		token = new NamedToken("", 1);
		token.flag = -1;
	}

	private SharedStringContext context;
	private NamedToken token;

	@Override
	void beforeValueChange()
	{
	}

	@Override
	void afterValueChange()
	{
	}

	@Override
	void storeString(String s, CellValue value)
	{
		// The same token object is reused, so a CellValue passed here other than this cell's own
		// ends up sharing text with this cell.
		token.text = s;
		value.type = 4;
		value.data = token;
	}

	@Override
	void putString(String s)
	{
		token.text = s;
		cellValue.type = 4;
		cellValue.data = token;
	}

	@Override
	void putValue(int valueType, Object sharedValue, boolean removeRef)
	{
		cellValue.type = valueType;
		cellValue.data = sharedValue;
	}

	@Override
	void copyValue(CellValue src, int flags, boolean extendedFormat)
	{
		if (src != cellValue)
		{
			cellValue.copyFrom(src, flags);
		}
	}

	@Override
	void setStyleIndex(int index)
	{
		cellValue.styleIndex = index;
	}

	@Override
	void applyStyle(Style newStyle, boolean isEx)
	{
		if (newStyle == null)
		{
			updateStyleIndex(-1);
		}
		else
		{
			cellValue.styleIndex = context.workbook.getStyles().getIndex(newStyle);
		}
	}

	@Override
	Style createStyle(boolean isEx)
	{
		Style style = new Style(context.workbook);
		int idx = cellValue.styleIndex;
		if (idx < 0)
		{
			// no own style: fall back to the row style, then to the column style
			idx = Row.styleIndexFromFlags(row.flags);
			// 15 both sends the lookup on to the column and serves as the final default when the
			// column style index is negative.
			if (idx == 15)
			{
				idx = sheetCells.columns.getColumnStyleIndex(cellValue.column);
				if (idx < 0)
				{
					idx = 15;
				}
			}
		}
		style.assign(context.workbook.getStyles().get(idx), null);
		return style;
	}

	@Override
	void clearValue()
	{
		cellValue.type = 0;
		cellValue.data = null;
	}

	@Override
	void setReferenceValue(CellLocation loc)
	{
		cellValue.type = 5;
		cellValue.data = loc;
	}

	@Override
	void checkFormulaRange(int width, int height)
	{
		// A 1x1 range passes; for example, width 2 and height 1 throws with code 10.
		if (width <= 1 && height <= 1)
		{
			return;
		}
		throw new CellsException(10,
				"Array formula, Shared formula and Table formula for multiple cells are not allowed for LightCells mode.");
	}

	@Override
	void checkDynamicArrayFormula()
	{
		throw new CellsException(10,
				"Dynamic array formulas are not allowed for LightCells mode");
	}

}
