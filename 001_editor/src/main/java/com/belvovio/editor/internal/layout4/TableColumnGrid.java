/*
 * Describes the column layout of one table row: a leading column, a trailing column, the per-cell
 * columns in between, and their combined width. One constructor builds it from a row's stored
 * properties and merges horizontally merged cells into a single column; the other builds it from
 * laid-out cells with their measured widths. resizeFirstColumn keeps the total width in step when
 * the leading column changes. Equality compares the leading, trailing and inner columns in order,
 * plus the total width, so two grids match only when they have the same column structure.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;

import java.util.ArrayList;

final class TableColumnGrid {
	private PreferredWidth preferredWidth;
	private boolean hasFixedWidth;
	private CellWidthSpec firstColumn;

	final CellWidthSpec getFirstColumn() {
		return this.firstColumn;
	}

	private CellWidthSpec lastColumn;

	final CellWidthSpec getLastColumn() {
		return this.lastColumn;
	}

	final PreferredWidth getPreferredWidth() {
		return this.preferredWidth;
	}

	private int totalWidth;

	final int getTotalWidth() {
		return this.totalWidth;
	}

	final void setTotalWidth(int value) {
		this.totalWidth = value;
	}

	private ArrayList<CellWidthSpec> columns = new ArrayList<CellWidthSpec>();

	final ArrayList<CellWidthSpec> getColumns() {
		return this.columns;
	}

	final boolean hasFixedWidth() {
		return this.hasFixedWidth;
	}

	/// 
	/// Measures columns for the table row.
	/// 
	/// <param name="row">The table row.</param>
	TableColumnGrid(Row row, boolean firstOrLastRow) {
		if (row == null) {
			throw new NullPointerException("Value cannot be null.\r\nParameter name: row");
		}

		// The leading column's preferred width uses the right padding attribute for a first or
		// last row and the left one otherwise; a value of zero or less means automatic width.
		TableProperties properties = row.getTableAttributes();

		int cellPadding;
		PreferredWidth width;
		if ((cellPadding = (firstOrLastRow)
				? properties.getRightPaddingAttr()
				: properties.getLeftPaddingAttr()) > 0) {
			width = PreferredWidth.fromTwips(cellPadding);
		} else {
			width = PreferredWidth.AUTO;
		}

		firstColumn = new CellWidthSpec(properties.getTopPaddingAttr(), width);
		// The total starts from the leading column's span; each cell then adds its own value.
		setTotalWidth(getFirstColumn().getGridSpan());
		// A zero padding value gives the trailing column automatic width; any other value is
		// converted from twips.
		if ((cellPadding = properties.getRightPaddingValue()) == 0) {
			lastColumn = new CellWidthSpec(properties.getBottomPaddingAttr(), PreferredWidth.AUTO);
		} else {
			width = PreferredWidth.fromTwips(cellPadding);
			lastColumn = new CellWidthSpec(properties.getBottomPaddingAttr(), width);
		}

		boolean fixedMerged = false;
		CellWidthSpec current = null;
		for (Cell cell : row.getCells()) {
			// the merge state is read here but its value is not used
			if (cell.getAttrs().getFlowDirection() <= 0) {
				cell.getAttrs().getHorizontalMerge();
			}

			int hMerge = cell.getAttrs().getHorizontalMerge();
			switch (hMerge) {
			// An unmerged cell closes any open merge, so a later continuation cell cannot join an
			// earlier group.
			case 0:
				current = null;
				ListUtil.add(getColumns(), new CellWidthSpec(cell));
				break;
			case 1:
				current = new CellWidthSpec(cell);
				ListUtil.add(getColumns(), current);
				break;
			// A continuation widens the open group's span by the cell's value. For example, with
			// cells merged 1, 2, 0 and values 100, 200, 300, the result is two columns: the first
			// one's span grows by 200, and the total grows by 600. A continuation with no open
			// group becomes its own column.
			case 2:
				if (current != null) {
					current.setGridSpan(current.getGridSpan() + cell.getAttrs().getFlowDirection());
					// The grid counts as fixed width only when a continuation cell has a positive
					// preferred width in points.
					fixedMerged |= cell.getAttrs().getPreferredWidth().isPoints()
							&& cell.getAttrs().getPreferredWidth().getPointsValue() > 0;
				} else {
					ListUtil.add(getColumns(), new CellWidthSpec(cell));
				}
				break;
			default:
				throw new IllegalStateException("Unexpected cell merge type.");
			}

			// Every cell adds to the total, whether or not it was folded into a merged column.
			setTotalWidth(getTotalWidth() + cell.getAttrs().getFlowDirection());
		}

		preferredWidth = getLastColumn().getPreferredWidth();
		hasFixedWidth = fixedMerged;
	}

	/// 
	/// Measures columns for the table row.
	/// 
	/// <param name="row">The table row.</param>
	TableColumnGrid(LinkOwner row) throws Exception {
		if (row == null)
			throw new NullPointerException("Value cannot be null.\r\nParameter name: row");

		// The row is initialized first so that its style and cell chain are ready to read.
		row.initialize();

		CellWidthSpec cellSpec;

		firstColumn = new CellWidthSpec(0, PreferredWidth.AUTO);

		setTotalWidth(0);

		CellFormat3 rf = (CellFormat3) row.getStyle();
		int cellPadding;
		if ((cellPadding = rf.getRightPaddingValue()) == 0) {
			lastColumn = new CellWidthSpec(row.getBottomPadding(), PreferredWidth.AUTO);
		} else {
			PreferredWidth width = PreferredWidth.fromTwips(cellPadding);
			lastColumn = new CellWidthSpec(row.getBottomPadding(), width);
		}

		CellContext c = (CellContext) row.getFirstChild();
		// Walks the cell chain until it runs out or reaches the end marker; each cell contributes
		// its measured width to the total and becomes one column carrying its merge state and
		// vertical-merge flag.
		while (c != null && c.isEnd() != true) {
			int width = c.getWidth();

			setTotalWidth(getTotalWidth() + width);

			CellFormat2 cf = (CellFormat2) c.getStyle();
			cellSpec = new CellWidthSpec(width, cf.getPreferredWidth(), c.getMergeState());
			cellSpec.setVerticallyMerged(cf.isVerticallyMerged());
			ListUtil.add(this.getColumns(), cellSpec);

			c = (CellContext) c.getNext();
		}

		preferredWidth = getLastColumn().getPreferredWidth();

		// Grids built from laid-out cells never report a fixed width.
		hasFixedWidth = false;
	}

	/// 
	/// Resizes first column width.
	/// 
	/// <param name="width">The width of the first column.</param>
	final void resizeFirstColumn(int width) {
		// Adjusts the total by the difference, so with an old span of 100 and a new one of 250 the
		// total grows by 150.
		int old = getFirstColumn().getGridSpan();
		getFirstColumn().setGridSpan(width);
		setTotalWidth(getTotalWidth() + (width - old));
	}

	/**
	 * Column order matters: the same columns in a different order are not equal.
	 */
	private boolean isSameAs(TableColumnGrid other) {
		if (!MapUtil.areEqual(getFirstColumn(), other.getFirstColumn()))
			return false;

		if (!MapUtil.areEqual(getLastColumn(), other.getLastColumn()))
			return false;

		if (getTotalWidth() != other.getTotalWidth())
			return false;

		if (getColumns().size() != other.getColumns().size())
			return false;

		for (int i = 0; i < getColumns().size(); i++) {
			if (!MapUtil.areEqual(getColumns().get(i), other.getColumns().get(i))) {
				return false;
			}
		}

		return true;
	}

	@Override
	public final boolean equals(Object obj) {
		if (MapUtil.isSame(null, obj)) {
			return false;
		}

		if (MapUtil.isSame(this, obj)) {
			return true;
		}

		// Requires the exact same class, not a subtype.
		if (obj.getClass() != this.getClass()) {
			return false;
		}

		return isSameAs((TableColumnGrid) obj);
	}

	@Override
	public final int hashCode() {
		// Total width is left out of the hash, which still agrees with equals because equal grids
		// have equal hashed fields.
		int hashCode = (getFirstColumn() != null) ? getFirstColumn().hashCode() : 0;
		if (getLastColumn() != null) {
			hashCode = (hashCode * 397) ^ getLastColumn().hashCode();
		}

		for (CellWidthSpec column : getColumns()) {
			hashCode = (hashCode * 397) ^ column.hashCode();
		}

		return hashCode;
	}
}
