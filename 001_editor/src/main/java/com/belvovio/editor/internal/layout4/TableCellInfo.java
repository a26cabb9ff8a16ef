/*
 * Holds the working state of one table cell: its source element, row borders, merge values,
 * neighbouring cells, spans, index and the Cell built from it. Both spans start at 1, and every
 * other field is set through its setter.
 */
package com.belvovio.editor.internal.layout4;

final class TableCellInfo {
	private int index;
	private HtmlElement2 range;
	private BorderSet2 row;
	private int horizontalMerge;
	private int verticalMerge;
	/**
	 * The neighbour links are set separately, so setting one cell's right neighbour does not set
	 * that neighbour's left link.
	 */
	private TableCellInfo left;
	private TableCellInfo right;
	private int rowSpan;
	private int columnSpan;
	private Cell cell;

	/**
	 * Goes through the row constructor so that the spans get their default of 1.
	 */
	TableCellInfo(HtmlElement2 range, BorderSet2 row) {
		this(row);

		this.range = range;
	}

	/**
	 * An unmerged cell covers one row and one column, and a cell built this way has no range.
	 */
	TableCellInfo(BorderSet2 row) {
		this.row = row;
		this.rowSpan = 1;
		this.columnSpan = 1;
	}

	final HtmlElement2 getRange() {
		return this.range;
	}

	final BorderSet2 getRow() {
		return this.row;
	}

	final int getHorizontalMerge() {
		return this.horizontalMerge;
	}

	final void setHorizontalMerge(int horizontalMerge) {
		this.horizontalMerge = horizontalMerge;
	}

	final int getVerticalMerge() {
		return this.verticalMerge;
	}

	final void setVerticalMerge(int verticalMerge) {
		this.verticalMerge = verticalMerge;
	}

	final TableCellInfo getLeft() {
		return this.left;
	}

	final void setLeft(TableCellInfo left) {
		this.left = left;
	}

	final TableCellInfo getRight() {
		return this.right;
	}

	final void setRight(TableCellInfo right) {
		this.right = right;
	}

	final int getRowSpan() {
		return this.rowSpan;
	}

	final void setRowSpan(int rowSpan) {
		this.rowSpan = rowSpan;
	}

	final int getIndex() {
		return this.index;
	}

	final void setIndex(int index) {
		this.index = index;
	}

	final int getColumnSpan() {
		return this.columnSpan;
	}

	final void setColumnSpan(int columnSpan) {
		this.columnSpan = columnSpan;
	}

	final Cell getCell() {
		return this.cell;
	}

	final void setCell(Cell cell) {
		this.cell = cell;
	}
}
