/*
 * Adapts a ChartDataCell to the ChartNode interface by pairing it with a FormulaCell built for the
 * cell's worksheet layout query. Value, kind, label and child-node calls are forwarded to that
 * FormulaCell, and only getDocument reads through the wrapped cell. The constructor calls
 * getDocument, so the cell field must be set before the FormulaCell is created.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;

class ChartDataCellWrapper implements ChartNode {
	@Override
	public final LayoutQuery getDocument() {
		return cell.getParentWorksheet().getLayoutQuery();
	}

	private ChartDataCell cell;

	@Override
	public final int getCount() {
		return cellData.getCount();
	}

	@Override
	public final int getIndex() {
		return cellData.getIndex();
	}

	@Override
	public final byte getKind() {
		return cellData.getKind();
	}

	/**
	 * Reports the inner cell's blank state under another name; isHighlighted and isReadOnly below
	 * likewise map to the shared-cell and dependent checks.
	 */
	public final boolean isFlagged() {
		return cellData.isBlank();
	}

	@Override
	public final Boolean getFlag() {
		return cellData.getFlag();
	}

	@Override
	public final Double getNumber() {
		return cellData.getNumber();
	}

	@Override
	public final String getName() {
		return cellData.getName();
	}

	public final boolean isHighlighted() {
		return cellData.hasSharedCells();
	}

	public final boolean isReadOnly() {
		return cellData.hasDependents();
	}

	@Override
	public final Object getValue() {
		return cellData.getValue();
	}

	public final void setValue(Object value) {
		cellData.setValue(value);
	}

	public final void setBooleanValue(boolean value) {
		cellData.recalculate(value, false);
	}

	private FormulaCell cellData;

	public final FormulaCell getInnerCell() {
		return cellData;
	}

	public ChartDataCellWrapper(ChartDataCell chartDataCell) {
		Debug2.assertCondition(chartDataCell != null);

		// Assigned before the FormulaCell is built because getDocument reads this field; swapping
		// the two lines would dereference a null cell.
		this.cell = chartDataCell;
		this.cellData = new FormulaCell(getDocument());
	}

	/**
	 * Takes a zero-based column and row and stores them one-based, so (0, 0) becomes column 1, row
	 * 1.
	 */
	public final void setPosition(int column, int row) {
		getInnerCell().setColumn(column + 1);
		getInnerCell().setRow(row + 1);
	}

	public final void setStringAt(String value, int option) {
		getInnerCell().setFormula(value, option);
	}

	@Override
	public final String getLabel(int sectionIndex) {
		return getInnerCell().getLabel(sectionIndex);
	}

	@Override
	public final String getLabelWithFlag(int sectionIndex,
		boolean relativeToRow) {
		return getInnerCell().getLabelWithFlag(sectionIndex, relativeToRow);
	}

	@Override
	public final CellAddress getChildren() {
		return getInnerCell().getChildren();
	}

	@Override
	public final void clearChildren() {
		cellData.clearChildren();
	}

	@Override
	public final void addChild(ChartNode value) {
		cellData.addChild(value);
	}

	@Override
	public final IGenericEnumerable<ChartNode> getChildEnumerator() {
		return cellData.getChildEnumerator();
	}

	public final String getFormula() {
		return cellData.getSharedRange();
	}

	@Override
	public final void removeChild(ChartNode belvoVioNode) {
		cellData.removeChild(belvoVioNode);
	}
}
