/*
 * Holds a table's rows and column descriptors and prepares them for width calculation. layout
 * finds the widest row, derives the table width and a default width for columns without one, then
 * expands row spans into vertical-merge continuation cells. sumWidths later adds up column widths
 * over a range using the two computed widths. setTableProps must be called before layout, since
 * computeTableWidth reads tableProps without a null check.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;

import java.util.ArrayList;
import java.util.Iterator;

final class TableGrid2 implements Iterable<ItemCollection5>
{
	private ArrayList<ItemCollection5> _items;
	private StyleCache _styles;
	private int _total;
	private int _defWidth;
	private int _colCount;
	private CountableList _columns;
	private CellProperties2 tableProps;

	TableGrid2(StyleCache styleContext)
	{
		_columns = new CountableList();
		_items = new ArrayList<ItemCollection5>();
		_styles = styleContext;
	}

	public final void addRow(ItemCollection5 item)
	{
		ListUtil.add(_items, item);
	}

	/**
	 * Returns false as soon as a column has mode 0, or mode -1 while the default "table-column"
	 * style is not mode 1. Rows are checked the same way against "table-row" kinds, and a row with
	 * no descriptor counts like kind -1.
	 */
	final boolean isAutoLayout()
	{
		FormatBase descriptor = (FormatBase) _styles.getStyle(null, "table-column");
		boolean hasColumnSett = descriptor != null && descriptor.getMode() == 1;

		for (FormatBase desc : _columns)
		{
			if (desc.getMode() == 0 || (!hasColumnSett && desc.getMode() == -1))
			{
				return false;
			}
		}

		TaggedNode descriptor2 = (TaggedNode) _styles.getStyle(null, "table-row");
		boolean hasRowSett = descriptor2 != null && descriptor2.getKind() == 1;

		for (ItemCollection5 row : this)
		{
			TaggedNode descr = row.getParent();
			if ((descr != null && descr.getKind() == 0) || (!hasRowSett && (descr == null || descr.getKind() == -1)))
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * The order matters: _colCount and _total must be known before the default width, which counts
	 * missing columns and divides the remaining width. The span merge runs last and may raise
	 * _colCount again.
	 */
	final void layout(SectionInfo sectionInfo)
	{
		for (ItemCollection5 row : this)
		{
			_colCount = Math.max(_colCount, row.getCount());
		}

		_total = computeTableWidth(sectionInfo);
		_defWidth = computeDefaultColumnWidth(sectionInfo);
		mergeVerticalSpans();
	}

	/**
	 * Adds up fromIndex consecutive column widths starting at column toIndex, and stops early at
	 * the last column. For example, fromIndex 2 and toIndex 1 sum columns 1 and 2. A column
	 * without a first index is scaled as lastIndex * _total / preferredSum when isAllDefined
	 * holds, and otherwise counts as _defWidth.
	 */
	final int sumWidths(int fromIndex, int toIndex)
	{
		int originWidth = 0;
		if (_columns == null)
		{
			return 0;
		}

		int preferredSum = _columns.getTotal();
		for (int i = 0; i < fromIndex; ++i)
		{
			if (toIndex + i >= _columns.getCount())
			{
				return originWidth;
			}

			FormatBase col = _columns.get(toIndex + i);
			if (col == null)
			{
				continue;
			}

			if (col.getFirstIndex() == Integer.MIN_VALUE && _columns.isAllDefined())
			{
				originWidth += col.getLastIndex() * _total / preferredSum;
			}
			else
			{
				originWidth += col.getFirstIndex() == Integer.MIN_VALUE ? _defWidth : col.getFirstIndex();
			}
		}

		return originWidth;
	}

	/**
	 * An auto preferred width falls back to the page's usable width, or 0 when there is no
	 * section. With fit-text, the rounded shading pair is subtracted. For example, a usable width
	 * of 9000 and a pair of 100 and 100 give 8800.
	 */
	private int computeTableWidth(SectionInfo section)
	{
		int originWidth = 0;
		if (section != null)
		{
			originWidth = MapUtil.toInt(section.getSection().getPageSetup().getUsableWidth());
		}

		int total = tableProps.getPreferredWidth().isAuto() ? originWidth : tableProps.getPreferredWidth().getValue();
		if (tableProps.isFitText() && tableProps.getPreferredWidth().isAuto())
		{
			OptionalDoublePair opt = tableProps.getShading().getPair();
			int iFirstVal = MapUtil.roundToInt(opt.getFirstValue());
			int iSecondVal = MapUtil.roundToInt(opt.getSecondValue());

			total -= iFirstVal + iSecondVal;
		}

		return total;
	}

	/**
	 * Splits the width left over by explicit columns evenly over unset and absent columns. For
	 * example, _total 9000, columns [2000, unset] and _colCount 4 give 3 empty columns and (9000 -
	 * 2000) / 3 = 2333.
	 */
	private int computeDefaultColumnWidth(SectionInfo sectionInfo)
	{
		if (sectionInfo == null)
		{
			return 0;
		}

		int emptyCols = 0;
		int preferredSum = 0;

		for (FormatBase col : _columns)
		{
			if (col.getFirstIndex() == Integer.MIN_VALUE)
			{
				emptyCols++;
			}
			else
			{
				preferredSum += col.getFirstIndex();
			}
		}

		if (_colCount > _columns.getCount())
		{
			emptyCols += _colCount - _columns.getCount();
		}

		int preferredWidth = emptyCols > 0 ? (_total - preferredSum) / emptyCols : 0;
		return preferredWidth;
	}

	private void mergeVerticalSpans()
	{
		for (int y = 0; y < _items.size(); ++y)
		{
			ItemCollection5 row = getRow(y);
			for (int x = 0; x < row.getCount(); ++x)
			{
				TableCell cell = row.get(x);
				// The span is clamped to the rows that remain. A rowSpan of 3 on the
				// second-to-last row becomes 2.
				int spans = Math.min(cell.getRowSpan(), _items.size() - y);
				if (spans <= 1)
				{
					continue;
				}

				cell.setVerticalMerge(1);
				for (int i = 1; i < spans; ++i)
				{
					int rowIndex = y + i;
					// A row that is too short is padded with new cells up to column x. Otherwise a
					// new cell is inserted at x, so the continuation lines up under the origin
					// cell.
					if (x + 1 > getRow(rowIndex).getCount())
					{
						appendCells(rowIndex, (x - getRow(rowIndex).getCount()) + 1);
					}
					else
					{
						insertCell(rowIndex, x, new TableCell());
					}

					_colCount = Math.max(_colCount, getRow(rowIndex).getCount());
					TableCell vmergeCell = getRow(rowIndex).get(x);
					vmergeCell.setVerticalMerge(2);
					vmergeCell.setHorizontalMerge(cell.getHorizontalMerge());
				}
			}
		}
	}

	/**
	 * Grows the row by a null slot when it is shorter than _colCount. Cells from colIndex onward
	 * then move one slot right, while continuation cells (merge 2) stay in place because j skips
	 * over them.
	 */
	private void insertCell(int rowIndex, int colIndex, TableCell cell)
	{
		ItemCollection5 row = getRow(rowIndex);
		if (_colCount > row.getCount())
		{
			row.add((TableCell) null);
		}

		// Shift cells right from the insertion point, leaving vertically merged continuation cells in place.
		for (int i = row.getCount() - 1, j = i - 1; j >= colIndex;)
		{
			for (; row.get(j).getVerticalMerge() == 2; --j)
			{
			}

			row.set(i, row.get(j));
			i = j--;
		}

		row.set(colIndex, cell);
	}

	private void appendCells(int rowIndex, int cellCount)
	{
		for (int i = 0; i < cellCount; ++i)
		{
			getRow(rowIndex).add(new TableCell());
		}
	}

	@Override
	public final Iterator<ItemCollection5> iterator()
	{
		return _items.iterator();
	}

	public final ItemCollection5 getRow(int index)
	{
		return _items.get(index);
	}

	final CellProperties2 getTableProps()
	{
		return tableProps;
	}

	final void setTableProps(CellProperties2 value)
	{
		tableProps = value;
	}

	final CountableList getColumns()
	{
		return _columns;
	}
}
