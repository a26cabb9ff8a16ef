package com.belvovio.editor.internal.formatting;

import com.belvovio.editor.internal.dotnet.System.Array2;

/// Table properties record.
public class TableRecord extends AbstractProperties {
	private int rowCount; ///< Get number of table rows.
	private int colCount; ///< Get number of table columns.
	private Array2 cells;

	/// Create a new instance of the <see cref="TableRecord" /> class.
	public TableRecord(BaseRecord stream) {
        super(stream);
	}

	/// Gets whether bit 15 of the option field is set.
	public final boolean isVisible() {
		return hasBit(15);
	}

    /**
     * Reads bit 14, apart from isVisible's bit 15; option 0xC000 sets both.
     */
    public final boolean isHidden() {
		return hasBit(14);
    }

    public final int getRowCount() {
		return this.rowCount;
    }
	/**
	 * Row and column counts are stored without checks, and nothing ties them to the cells array,
	 * which is null until set.
	 */
	public final void setRowCount(int value) {
		this.rowCount = value;
	}

    public final int getColCount() {
		return this.colCount;
    }
	public final void setColCount(int value) {
		this.colCount = value;
	}

	public final Array2 getCells() {
		return this.cells;
	}
	public final void setCells(Array2 value) {
		this.cells = value;
	}
}
