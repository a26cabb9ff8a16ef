/*
 * Resolves a key to a reader over the table of that name in the wrapped data set, and returns null
 * when the data set has no table under that key.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.net.System.Data.DataSet;
import com.belvovio.editor.internal.c.a.w.net.System.Data.DataTable;

final class DataSetTableSource implements ValueResolver2 {
	private DataSet dataSet;

	DataSetTableSource(DataSet dataSet) {
		this.dataSet = dataSet;
	}

	@Override
	public final MergeTableSource resolve(String key) throws Exception {
		DataTable table = dataSet.getTables().get(key);
		if (table != null) {
			return new DataTableReader(table);
		}

		return null;
	}
}
