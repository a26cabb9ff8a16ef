package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 * Processes child tables with specified name.
*/
final class TableNameFilter extends BaseDataReader {
	private MergeTableSource table;
	private boolean reusable;
	private boolean matched;

	/**
	 * Creates instance of TableNameFilter class.
	 *
	 * @param tableReader Row reader.
	 * @param valueReusable Indicates whether the table may be reset and returned again.
	*/
	TableNameFilter(MergeTableSource tableReader, boolean valueReusable) {
		table = tableReader;
		reusable = valueReusable;
	}

	/**
	 * Creates reader for nested table.
	 *
	 * @param name Name of table to read.
	 * @return Table reader.
	*/
	@Override
    protected final MergeTableSource createNestedReader(String name) throws Exception {
		// Names compare case-insensitively; any other name gets no reader.
		if (!StringUtils.equalsIgnoreCase(name, table.getTableName())) {
			return null;
		}

		// The first match returns the table as is; later matches reset it when reusable and return
		// null otherwise.
		if (!matched) {
			matched = true;
		} else if (reusable) {
			table.reset();
		}
		else {
			return null;
		}
		return table;
	}
}
