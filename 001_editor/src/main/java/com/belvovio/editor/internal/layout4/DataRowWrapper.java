/*
 * Exposes one DataRow as a row source named after its table; the row stays current only while the
 * base index is still zero.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.net.System.Data.DataRow;

/**
 * Provides access to data rows.
*/
final class DataRowWrapper extends AbstractRowSource {
	private DataRow row;

	DataRowWrapper(DataRow row) {
        super(row.getTable().getTableName());
		this.row = row;
	}

	@Override
	protected final boolean isAtEnd() {
		return getIndex() > 0;
	}

	@Override
	protected final DataRow getCurrentRow() {
		return row;
	}
}
