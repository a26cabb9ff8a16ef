/*
 * Wraps the font header table's bytes with no accessors of its own. HeadTableBuilder holds a
 * FontWriter and, through createTable, turns parsed data into a HeadTable bound to the builder's
 * context.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonttables3;

import com.belvovio.editor.internal.c.a.s.internal.fontdata.FontParser;
import com.belvovio.editor.internal.c.a.s.internal.fontdata.FontWriter;
import com.belvovio.editor.internal.c.a.s.internal.tables.FontTable;
import com.belvovio.editor.internal.c.a.s.internal.tables.ResourceContext;
import com.belvovio.editor.internal.c.a.s.internal.tables.Table;
import com.belvovio.editor.internal.c.a.s.internal.tables.TableBuilder;

public class HeadTable extends Table {
    public static class HeadTableBuilder extends TableBuilder {
        public static HeadTableBuilder create(ResourceContext context, FontWriter buffer)
        {
            return new HeadTableBuilder(context, buffer);
        }
        protected HeadTableBuilder(ResourceContext context, FontWriter data)
        {
            super(context, data);
        }
        /**
         * Receives the parsed bytes; the table only stores the context and data through the Table
         * base.
         */
        @Override
        protected FontTable createTable(FontParser parser)
        {
            return new HeadTable(getContext(), parser);
        }
    }
    protected HeadTable(ResourceContext context, FontParser initialData)
    {
        super(context, initialData);
    }
}
