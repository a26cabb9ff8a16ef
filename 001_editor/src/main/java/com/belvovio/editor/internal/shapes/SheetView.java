/*
 * Holds the view state of one worksheet: a 16-bit flag word, the scroll position, zoom levels for
 * each view mode, optional panes and per-pane selections. The boolean accessors each read or set
 * one bit of flags. getPaneType derives the pane type from the pane-active and frozen-mode bits
 * and from whether panes exist. freezePanes, resetPanes, dropSplitPanes and clearPanes move the
 * view between frozen, split and unsplit states while keeping selections consistent. copyFrom
 * copies another view's state, rebuilding panes and selections so they belong to this view.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsHelper;
import java.util.ArrayList;

import com.belvovio.editor.internal.support.internal.ListUtil;

class SheetView {
	Worksheet sheet;
	int topRow = 0;
	/**
	 * 0xB6 starts the view selected, displayed, with gridlines and zero values shown, and also
	 * sets bit 0x20, which has no accessor here; no pane is active and headings are off.
	 */
	int flags = 0xB6;
	PaneCollection panes;
	PaneCollectionHolder selections;
	int scrollRow;
	int scrollColumn;
	int defaultColumnWidth = 64;
	boolean visible = true;
	int viewMode = 0;
	int[] zoomLevels = { 100, 60, 100 };

	SheetView(Worksheet sheet) {
		this.sheet = sheet;
	}

	void copyFrom(SheetView g) {
		this.flags = g.flags;
		this.scrollRow = g.scrollRow;
		this.scrollColumn = g.scrollColumn;
		this.topRow = g.topRow;

		this.viewMode = g.viewMode;
		System.arraycopy(g.zoomLevels, 0, zoomLevels, 0, zoomLevels.length);

		this.panes = null;
		if (g.panes != null) {
			this.panes = new PaneCollection(this);
			this.panes.copyFrom(g.panes);
		}

		copySelections(g);
	}

	private void copySelections(SheetView g) {
		// A source with no selections, or with an empty holder, leaves this view with null rather
		// than an empty holder.
		selections = null;
		if (g.selections != null) {
			if (g.selections.getCount() > 0) {
				selections = new PaneCollectionHolder(this);
				for (int i = 0; i < g.selections.getCount(); i++) {
					PaneSelection ps = g.selections.getAt(i);
					PaneSelection npss = new PaneSelection(ps.getPane() & 0xff);
					npss.copyFrom(ps);

					selections.add(npss);
				}
			}
		}
	}

	// flag bits are kept within the low 16 bits

	public boolean isFrozen() {
		return ((0xffff & flags) & 0x0001) != 0;
	}

	public void setFrozen(boolean value) {
		if (value)
			flags |= 0x0001;
		else
			flags &= 0xfffe;
	}

	public boolean isSelected() {
		return ((0xffff & flags) & 0x0002) != 0;
	}

	public void setSelected(boolean value) {
		if (value)
			flags |= 0x0002;
		else
			flags &= 0xfffd;
	}

	public boolean isDisplayed() {
		return ((0xffff & flags) & 0x0004) != 0;
	}

	public void setDisplayed(boolean value) {
		if (value)
			flags |= 0x0004;
		else
			flags &= 0xfffb;
	}

	boolean isPaneActive() {
		return ((0xffff & flags) & 0x0008) != 0;
	}

	void setPaneActive(boolean value) {
		if (value)
			flags |= 0x0008;
		else
			flags &= 0xfff7;
	}

	boolean isFrozenMode() {
		return ((0xffff & flags) & 0x0100) != 0;
	}

	void setFrozenMode(boolean value) {
		if (value)
			flags |= 0x0100;
		else
			flags &= 0xfeff;
	}

	/**
	 * The result is 0 for frozen and 1 for split when the pane bit is set; otherwise it is 2 if a
	 * pane collection still exists and 3 if not.
	 */
	public int getPaneType() {
		if (isPaneActive()) {
			return isFrozenMode() ? 0 : 1;
		} else {
			return panes == null ? 3 : 2;
		}
	}

	public boolean isGridlines() {
		return ((0xffff & flags) & 0x0010) != 0;
	}

	public void setGridlines(boolean value) {
		if (value)
			flags |= 0x0010;
		else
			flags &= 0xffef;
	}

	public boolean isHeadings() {
		return ((0xffff & flags) & 0x0040) != 0;
	}

	public void setHeadings(boolean value) {
		if (value)
			flags |= 0x0040;
		else
			flags &= 0xffbf;
	}

	public boolean isZeroVisible() {
		return ((0xffff & flags) & 0x0080) != 0;
	}

	public void setZeroVisible(boolean value) {
		if (value)
			flags |= 0x0080;
		else
			flags &= 0xff7f;
	}

	public boolean isRightToLeft() {
		return ((0xffff & flags) & 0x0200) != 0;
	}

	public void setRightToLeft(boolean value) {
		if (value)
			flags |= 0x0600;
		else
			flags &= 0xfdff;
	}

	public int getZoom() {
		// Any viewMode other than 0, 1 or 2 reads as 100, and setZoom ignores it.
		switch (viewMode) {
		case 0:
			return zoomLevels[0];
		case 1:
			return zoomLevels[1];
		case 2:
			return zoomLevels[2];
		}
		return 100;
	}

	public void setZoom(int value) {
		// Values outside 10 to 400 are dropped silently, so setZoom(5) keeps the previous zoom.
		if (value >= 10 && value <= 400) {
			switch (viewMode) {
			case 0:
				zoomLevels[0] = value;
				break;
			case 1:
				zoomLevels[1] = value;
				break;
			case 2:
				zoomLevels[2] = value;
				break;
			}
		}
	}

	public int getViewMode() {
		return viewMode;
	}

	public void setViewMode(int value) {
		viewMode = value;
	}

	public boolean isPageLayout() {
		return viewMode == 1;
	}

	public void setPageLayout(boolean value) {
		setViewMode(value ? 1 : 0);
	}

	/**
	 * Creates the collection lazily, so calling this makes getPaneType report 2 instead of 3 while
	 * the pane bit is off.
	 */
	PaneCollection getPanes() {
		if (panes == null) {
			panes = new PaneCollection(this);
		}
		return panes;
	}

	void moveSplit(int splitRow, int splitCol) {
		if (isPaneActive()) {
			getPanes().moveSplit(splitRow, splitCol);
		}
	}

	void adjustFreeze(int freezeRow, int freezeCol) {
		if (isPaneActive()) {
			getPanes().adjustFreeze(freezeRow, freezeCol);
		}
	}

	void addSelection(int activeRow, int activeCol, int startRow, int startCol, boolean selectAll) {
		// The first call creates a holder with a single pane-3 selection; later calls update every
		// existing selection instead.
		if (selections == null) {
			selections = new PaneCollectionHolder(this);
			PaneSelection ps = new PaneSelection(3);
			ps.addArea(activeRow, activeCol, startRow, startCol, selectAll);
			selections.add(ps);
		} else
			selections.updateAll(activeRow, activeCol, startRow, startCol, selectAll);
	}

	// limits panes, selections and scroll position to 65536 rows and 256 columns
	void clampToLimits() {
		if (panes != null) {
			// Out-of-range panes are dropped: active ones through dropSplitPanes and inactive ones
			// through clearPanes.
			if (panes.getSplitRow() > 65535 || panes.getSplitColumn() > 255) {
				if (isPaneActive()) {
					dropSplitPanes();
				} else {
					clearPanes();
				}
			}
		}

		if (selections != null && selections.getCount() > 0) {
			for (int paneIdx = 0; paneIdx < selections.getCount(); paneIdx++) {
				PaneSelection ps = selections.getAt(paneIdx);
				// Areas are walked backwards so that removing one does not shift indexes still to
				// be visited.
				for (int idx = ps.getAreas().size() - 1; idx >= 0; idx--) {
					CellArea a = (CellArea) ps.getAreas().get(idx);
					if (a.StartRow > 65535 || a.StartColumn > 255) {
						// If the removed area was the active one, the active cell moves to the
						// split cell for pane 0, to (0, split column) for pane 1, to (split row,
						// 0) for pane 2, and to (0, 0) for pane 3 or when there are no panes.
						if (ps.getIndex() == idx) {
							if (panes != null) {
								switch (ps.getPane()) {
								case 0:
									ps.setActiveCell(panes.getSplitRow(), panes.getSplitColumn());
									break;
								case 1:
									ps.setActiveCell(0, panes.getSplitColumn());
									break;
								case 2:
									ps.setActiveCell(panes.getSplitRow(), 0);
									break;
								case 3:
									ps.setActiveCell(0, 0);
									break;
								}
							} else {
								ps.setActiveCell(0, 0);
							}
						}
						// Keeps the active index on the same area after a removal, so index 3
						// becomes 2 when area 1 is removed.
						if (ps.getIndex() > idx)
							ps.setIndex(ps.getIndex() - 1);
						ps.getAreas().remove(idx);
					} else {
						// Areas that start in range are clipped instead, so rows 65000 to 70000
						// become 65000 to 65535.
						if (a.EndRow > 65535)
							a.EndRow = 65535;
						if (a.EndColumn > 255)
							a.EndColumn = 255;
						ps.getAreas().set(idx, a);
					}
				}
				if (ps.getRow() > 65535)
					ps.setRow(65535);
				if (ps.getColumn() > 255)
					ps.setColumn(255);
			}
		}

		// An out-of-range scroll position is reset to 0, not clamped.
		if(scrollRow > 65535)
			scrollRow = 0;
		if(scrollColumn > 255)
			scrollColumn = 0;
	}

	/**
	 * Returns null, not an empty list, when there are no selections. Each area becomes a range of
	 * size end - start + 1, so rows 2 to 4 give 3 rows.
	 */
	ArrayList getAreas() {
		if (selections == null || selections.getCount() == 0)
			return null;
		ArrayList result = new ArrayList();
		for (int i = 0; i < selections.getCount(); i++) {
			PaneSelection ps = selections.getAt(i);
			for (int j = 0; j < ps.getAreas().size(); j++) {
				CellArea a = (CellArea)ps.getAreas().get(j);
				Range range = sheet.getCells().createRange(a.StartRow, a.StartColumn, a.EndRow - a.StartRow + 1,
						a.EndColumn - a.StartColumn + 1);
				ListUtil.add(result, range);
			}
		}
		return result;
	}

	String getActiveCell() {
		return selections == null ? "A1" : selections.getCellName();
	}

	void setActiveCell(String value) {
		if (selections == null) {
			selections = new PaneCollectionHolder(this);
		}
		selections.setCell(value);
	}

	public void freezePanes(int row, int col, int topRow, int leftColumn) {
		// Checks the cell, then rejects a negative topRow or leftColumn, a split at (0, 0), and
		// both counts being zero.
		ArgumentChecker.checkCellIndex(row, col);
		if (topRow < 0 || leftColumn < 0)
			throw new IllegalArgumentException("Row index and column index cannot all be zero.");
		if (row == 0 && col == 0)
			throw new IllegalArgumentException("Row index and column index cannot all be zero.");
		if (topRow == 0 && leftColumn == 0)
			throw new IllegalArgumentException(
					"Number of froze rows and number of froze columns cannot all be zero.");

		int oldValue = getPaneType();

		if (panes == null)
			panes = new PaneCollection(this);

		panes.freeze(row, col, topRow, leftColumn);

		setPaneActive(true);
		// Frozen mode is set unless the view was split or held inactive panes. From a fresh view
		// (type 3) the result is type 0; a split view (type 1) stays type 1.
		setFrozenMode(oldValue != 2 && oldValue != 1);
	}

	// first row and column of the lower/right panes and the pane sizes, or null without panes
	int[] getPaneOffsets() {
		if (isPaneActive() && panes != null) {
			// A side with no rows or columns reports 0; otherwise the scroll position is added, so
			// 3 top rows at scrollRow 10 give 13.
			int rowHorizontal = panes.getTopRowCount() == 0 ? 0 : scrollRow + panes.getTopRowCount();
			int colVertical = panes.getLeftColumnCount() == 0 ? 0 : scrollColumn + panes.getLeftColumnCount();
			return new int[] { rowHorizontal, colVertical, panes.getTopRowCount(), panes.getLeftColumnCount() };
		}
		return null;
	}

	void resetPanes() {
		initPanesAt(getActiveCell());
	}

	private void initPanesAt(String name) {
		// Leaves panes present but inactive, so getPaneType reports 2 afterwards.
		panes = new PaneCollection(this);
		setPaneActive(false);
		setFrozenMode(false);
		panes.splitAt(name);
	}

	void freezeAtCell(String activeCell, int freezeRow, int freezeCol) {
		int row = 0, col = 0;
		int[] _row = new int[] { row };
		int[] _col = new int[] { col };
		CellsHelper.cellNameToIndex(activeCell, _row, _col);
		freezePanes(_row[0], _col[0], freezeRow, freezeCol);
	}

	void dropSplitPanes() {
		if (isPaneActive()) {
			// Frozen panes are removed outright, together with selections of panes other than 3;
			// split panes are rebuilt, inactive, at their split cell.
			if (isFrozenMode()) {
				panes = null;
				setPaneActive(false);
				setFrozenMode(false);
				if (selections != null) {
					for (int i = selections.getCount() - 1; i >= 0; i--) {
						if (selections.getAt(i).getPane() != 3)
							selections.removeAt(i);
					}
				}
			} else {
				initPanesAt(CellsHelper.cellIndexToName(panes.getSplitRow(), panes.getSplitColumn()));
			}
		}
	}

	public void clearPanes() {
		setPaneActive(false);
		setFrozenMode(false);
		panes = null;
		if (selections != null) {
			for (int i = selections.getCount() - 1; i >= 0; i--) {
				if (selections.getAt(i).getPane() != 3)
					selections.removeAt(i);
			}
		}
	}
}
