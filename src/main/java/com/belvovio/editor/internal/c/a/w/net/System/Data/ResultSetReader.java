package com.belvovio.editor.internal.c.a.w.net.System.Data;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads the records of a JDBC result set as row values of a table.
 */
final class ResultSetReader {
    private ResultSetReader() {
    }

    /**
     * Moves to the next record and gives its values in column order, one per table column (the
     * columns the result set lacks stay DBNull); null when no record is left.
     */
    static Object[] readRow(ResultSet resultSet, DataTable table) throws SQLException {
        if (!resultSet.next()) {
            return null;
        }
        int count = table.getColumns().getCount();
        int available = resultSet.getMetaData().getColumnCount();
        Object[] values = new Object[count];
        for (int i = 0; i < count; i++) {
            values[i] = i < available ? resultSet.getObject(i + 1) : DBNull.Value;
        }
        return values;
    }
}
