/*
 * Reads a table of fixed-size records. The header holds a 16-bit record count at byte 2 and a
 * 32-bit record size at byte 4, and records start at byte 8. Each record holds a key byte, a value
 * byte, then one byte per column. The builder keeps the column count and hands it to each table it
 * creates.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonttables2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.fontio.FontReader;
import com.belvovio.editor.internal.c.a.s.internal.fontio.FontWriter;
import com.belvovio.editor.internal.c.a.s.internal.tablebase.FontTable;
import com.belvovio.editor.internal.c.a.s.internal.tablebase.ResourceContext;
import com.belvovio.editor.internal.c.a.s.internal.tablebase.TableBase;
import com.belvovio.editor.internal.c.a.s.internal.tablebase.TableBuilderBase;

public class RangeTable extends TableBase
{
    /**
     * Upper bound for the column argument of getSubValueAt; supplied by the builder.
     */
    private int columnCount;
    
    private RangeTable(ResourceContext context, FontReader tableReader, int columnCount) {
        super(context, tableReader);
        this.columnCount = columnCount;
    }
    
    public final int getRecordCount() {
        return data.readUInt16(2);
    }
    
    public final int getRecordSize() {
        return data.readUInt32(4);
    }
    
    public final int getKeyAt(int index) {
        if (index < 0 || index >= getRecordCount()) {
            throw new IndexOutOfRangeException();
        }
        // Record i starts at 8 + i * recordSize; with a record size of 5, record 2 has its key at
        // byte 18 and its value at byte 19.
        return data.readByte(8 + index * getRecordSize() + 0);
    }
    
    public final int getValueAt(int index) {
        if (index < 0 || index >= getRecordCount()) {
            throw new IndexOutOfRangeException();
        }
        return data.readByte(8 + index * getRecordSize() + 1);
    }
    
    public final int getSubValueAt(int index, int column) {
        // Both the record index and the column are range-checked; a column count of 3 allows
        // columns 0 to 2.
        if (index < 0 || index >= getRecordCount() || column < 0 || column >= columnCount) {
            throw new IndexOutOfRangeException();
        }
        // Sub-values follow the key and value bytes; with a record size of 5, record 1, column 2
        // is read at 8 + 5 + 2 + 2 = 17.
        return data.readByte(8 + index * getRecordSize() + 2 + column);
    }
    
    public static class RangeTableBuilder extends TableBuilderBase
    {
        /**
         * Stays -1 until setColumnCount runs, and a table created before then rejects every column
         * in getSubValueAt.
         */
        private int columnCount = -1;
        
        public static RangeTableBuilder create(ResourceContext context, FontWriter writer) {
            return new RangeTableBuilder(context, writer);
        }
        
        protected RangeTableBuilder(ResourceContext context, FontWriter writer) {
            super(context, writer);
        }
        
        @Override
        protected FontTable createTable(FontReader readerObject) {
            return new RangeTable(getContext(), readerObject, columnCount);
        }
        
        public final void setColumnCount(int value) {
            // Zero is accepted; only negative counts throw.
            if (value < 0) {
                throw new InvalidOperationException("Number of glyphs can't be negative.");
            }
            // Updates both the builder and its current table, so tables created earlier and later
            // agree; the cast assumes getTable returns the RangeTable that createTable produces.
            columnCount = value;
            ((RangeTable)getTable()).columnCount = value;
        }
    }
}
