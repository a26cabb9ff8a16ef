/*
 * Exposes the signed 32-bit value at byte 4 of a table as its version. The value can be read from
 * a built VersionTable or directly from the builder's stream. The builder's createTable wraps a
 * reader in a VersionTable bound to its context.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonttables2;

import com.belvovio.editor.internal.c.a.s.internal.fontio.FontReader;
import com.belvovio.editor.internal.c.a.s.internal.fontio.FontWriter;
import com.belvovio.editor.internal.c.a.s.internal.tablebase.FontTable;
import com.belvovio.editor.internal.c.a.s.internal.tablebase.ResourceContext;
import com.belvovio.editor.internal.c.a.s.internal.tablebase.TableBase;
import com.belvovio.editor.internal.c.a.s.internal.tablebase.TableBuilderBase;

public class VersionTable extends TableBase
{
    private VersionTable(ResourceContext context, FontReader tableReader) {
        super(context, tableReader);
    }
    
    public final int getVersion() {
        // Skips the first four bytes and reads bytes 4 to 7 as a signed value.
        return data.readInt32(4);
    }
    
    public static class VersionTableBuilder extends TableBuilderBase
    {
        public static VersionTableBuilder create(ResourceContext context, FontWriter writer) {
            return new VersionTableBuilder(context, writer);
        }
        
        protected VersionTableBuilder(ResourceContext context, FontWriter writer) {
            super(context, writer);
        }
        
        @Override
        protected FontTable createTable(FontReader readerObject) {
            return new VersionTable(getContext(), readerObject);
        }
        
        public final int getVersionValue() {
            // Reads the same offset as getVersion, but from the builder's own stream, so no table
            // has to be created first.
            return getStream().readInt32(4);
        }
    }
}
