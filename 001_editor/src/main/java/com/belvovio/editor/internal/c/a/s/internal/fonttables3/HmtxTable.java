/*
 * Exposes horizontal metrics data as 16-bit words, with a builder that produces the table from
 * parsed bytes through createTable.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonttables3;

import com.belvovio.editor.internal.c.a.s.internal.fontdata.FontParser;
import com.belvovio.editor.internal.c.a.s.internal.fontdata.FontWriter;
import com.belvovio.editor.internal.c.a.s.internal.tables.FontTable;
import com.belvovio.editor.internal.c.a.s.internal.tables.ResourceContext;
import com.belvovio.editor.internal.c.a.s.internal.tables.Table;
import com.belvovio.editor.internal.c.a.s.internal.tables.TableBuilder;

public class HmtxTable extends Table {
    public static class HmtxTableBuilder extends TableBuilder {
        public static HmtxTableBuilder create(ResourceContext context, FontWriter buffer)
        {
            return new HmtxTableBuilder(context, buffer);
        }
        protected HmtxTableBuilder(ResourceContext context, FontWriter data)
        {
            super(context, data);
        }
        @Override
        protected FontTable createTable(FontParser parser)
        {
            return new HmtxTable(getContext(), parser);
        }
    }
    protected HmtxTable(ResourceContext context, FontParser buffer)
    {
        super(context, buffer);
    }
    /**
     * Passes glyphId straight to readWord, with no range check here.
     */
    public final int getAdvanceWidth(int glyphId)
    {
        return data.readWord(glyphId);
    }
    /**
     * Counts two bytes per metric: a 10-byte table gives 5, and an odd size rounds down, so 11
     * bytes also give 5.
     */
    public final int getMetricCount()
    {
        return (getSize() / 2);
    }
}
