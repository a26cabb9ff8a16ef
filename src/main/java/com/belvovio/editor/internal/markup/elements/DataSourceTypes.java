/*
 * Converts data source type names such as "sql-pass-through" to integer codes and back through a
 * shared NameIndexTable; fromName gives 0 for any name absent from the table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class DataSourceTypes {
	public DataSourceTypes() {
	}

	public static int fromName(String name) {
		return dataSourceTypeNames.contains(name) ? dataSourceTypeNames.indexOf(name) : 0;
	}

	public static String toName(int value) {
		return dataSourceTypeNames.nameAt(value);
	}

	private static final NameIndexTable dataSourceTypeNames = new NameIndexTable(1,
			new String[] { "table", "query", "sql", "sql-pass-through", "value-list", "table-fields" });
}
