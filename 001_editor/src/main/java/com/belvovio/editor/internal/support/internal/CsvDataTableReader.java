/*
 * Reads CSV data, from a named location or a caller-supplied stream, into a DataSet with one table
 * and exposes that table through getData. readTable picks the source, readDataSet drives a
 * CsvParser over it, buildColumns creates one string column per parsed field, and fillRows copies
 * every row; after that TableNormalizer runs over the set. The table is built once in the
 * constructor and kept for the reader's lifetime.
 */
package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.support.net.System.Data.DBNull;
import com.belvovio.editor.internal.support.net.System.Data.DataColumn;
import com.belvovio.editor.internal.support.net.System.Data.DataRow;
import com.belvovio.editor.internal.support.net.System.Data.DataSet;
import com.belvovio.editor.internal.support.net.System.Data.DataTable;

public final class CsvDataTableReader implements CoreDataSource {
    
    /**
     * Constructor.
     *
     * @param fileName An external location containing the CSV data.
     * @param options CSV serialization options.
     */
    public CsvDataTableReader(String fileName, CsvOptions options) throws Exception {
        PasswordVerifier.isNullOrEmpty(fileName);
        this.table = readTable(fileName, null, options);
    }

    /**
     * Constructor.
     *
     * @param stream CSV data stream.
     * @param options CSV serialization options.
     */
    public CsvDataTableReader(XmlInputStream stream, CsvOptions options) throws Exception {
        // The file name is passed as null, so readTable reads only from this stream and leaves it
        // open.
        this.table = readTable(null, stream, options);
    }
    
    
    private DataTable table;

    /**
     * Returns the data table read from the CSV data.
     */
    @Override
    public final Object getData() {
        return table;
    }
    
    private static DataTable readTable(String fileName, XmlInputStream stream, CsvOptions options) throws Exception {
        XmlInputStream source = stream != null ? stream : ArgumentValidator.toStream(fileName);
        // a stream passed in by the caller is left open
        DataSet dataSet = readDataSet(source, source == stream, options);
        // Only the first table is returned; buildColumns adds exactly one, named Table.
        return dataSet.getTables().get(0);
    }

    private static DataSet readDataSet(XmlInputStream stream, boolean leaveOpen,
                                       CsvOptions options) throws Exception {
        DataSet dataSet = new DataSet();
        ByteStringDecoder streamReader = new ByteStringDecoder(stream); 
        try {                   
            CsvParser csvParser = new CsvParser(
                streamReader,
                options.hasHeaders(),
                options.getDelimiter(),
                options.getQuoteChar(),
                options.getQuoteChar(),
                options.getCommentChar(),
                true);
            try {
                fillRows(csvParser, buildColumns(dataSet, csvParser));
            } catch (CsvParseException ex) {
                // Parse errors are rewrapped with a prefixed message and the original kept as
                // cause; other exceptions pass through unchanged.
                throw new IllegalStateException(
                    "There is an error on parsing the CSV data. " + ex.getMessage(), ex);
            } finally {
                // When the caller owns the stream, neither the parser nor the decoder is closed,
                // so the stream stays usable afterwards. Otherwise both are released, even if
                // parsing throws.
                if (!leaveOpen) {
                    csvParser.dispose();
                }
            }
        } finally {
            if (!leaveOpen) {
                streamReader.close();
            }
        }

        // Normalization happens only after the parser and decoder are finished with the stream.
        TableNormalizer.normalize(dataSet);
        return dataSet;
    }

    private static DataTable buildColumns(DataSet dataSet, CsvParser csvParser) throws Exception {
        DataTable table = dataSet.getTables().add("Table");
        String[] headers = csvParser.hasHeaders() ? csvParser.getHeaders() : null;
        // i counts only generated names. Headers Id, blank, Name, blank give columns Id, Column1,
        // Name, Column2, with i running 1 then 2. Without headers every column name is generated.
        for (int i = 1, field = 0; field < csvParser.getFieldCount(); field++) {
            String columnName;
            if (headers != null && StringUtil.hasText(headers[field])) {
                columnName = headers[field];
            } else {
                columnName = PasswordVerifier.format("Column{0}", i);
                i++;
            }

            // Every column is typed String; no type inference happens here.
            DataColumn column = new DataColumn(columnName, String.class);
            table.getColumns().add(column); 
        }

        return table;
    }

    private static void fillRows(CsvParser csvParser, DataTable table) throws Exception {
        while (csvParser.nextRow()) {
            DataRow row = table.newRow();
            // The column count fixed in buildColumns bounds each row, so only that many fields are
            // read per row.
            for (int field = 0; field < table.getColumns().getCount(); field++) {
                String cell = csvParser.get(field);
                // Cells for which isNullOrEmpty is true are stored as DBNull.Value rather than as
                // a string.
                if (!PasswordVerifier.isNullOrEmpty(cell)) {
                    row.set(field, cell);
                } else {
                    row.set(field, DBNull.Value);
                }
            }

            table.getRows().add(row);
        }
    }
}
