/*
 * Models a font glyph-data table. A builder turns parsed bytes into a GlyfTable through
 * createTable, and the table hands out Glyph2 views through getGlyph. A glyph whose first 16-bit
 * value is negative becomes a composite glyph, and any other glyph becomes a simple one. The
 * builder keeps a list of glyphs that refresh drops, and getDataSize and writeTo walk that list in
 * order.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonttables3;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.fontdata.FontParser;
import com.belvovio.editor.internal.c.a.s.internal.fontdata.FontWriter;
import com.belvovio.editor.internal.c.a.s.internal.tables.FontTable;
import com.belvovio.editor.internal.c.a.s.internal.tables.ProgressCallback;
import com.belvovio.editor.internal.c.a.s.internal.tables.ResourceContext;
import com.belvovio.editor.internal.globalization.MathHelper;

public class GlyfTable extends ProgressCallback {
    public static class GlyfTableBuilder extends ProgressCallback.Builder {
        public static GlyfTableBuilder create(ResourceContext context, FontWriter buffer)
        {
            return new GlyfTableBuilder(context, buffer);
        }
        /**
         * Null until filled; while it is null, isLoaded reports false and getDataSize returns 0.
         */
        private List<DelegatingGlyph> glyphs;
        protected GlyfTableBuilder(ResourceContext context, FontWriter buffer)
        {
            super(context, buffer);
        }
        @Override
        protected FontTable createTable(FontParser parser)
        {
            return new GlyfTable(getContext(), parser);
        }
        @Override
        protected void refresh()
        {
            // Dropping the list makes isLoaded report false until glyphs are supplied again.
            glyphs = null;
            super.clearCache(false);
        }

        @Override
        public int getDataSize()
        {
            int retval = 0;
            if (glyphs == null || glyphs.size() == 0)
            {
                retval = 0;
            }
            else
            {
                boolean isEmptyGlyph = false;
                for (DelegatingGlyph glyph : glyphs)
                {
                    // Each glyph's contribution comes from getYMax, padded by
                    // MathHelper.getPaddedLength; a raw value of zero or less sets isEmptyGlyph.
                    int size = glyph.getYMax();
                    retval += MathHelper.getPaddedLength(size);
                    isEmptyGlyph |= (size <= 0);
                }

                // a negative size marks that some glyph has no data
                if (isEmptyGlyph)
                {
                    // One such glyph is enough to negate the whole padded total, so callers see
                    // the sign and the magnitude at once.
                    retval = -retval;
                }
            }
            return retval;
        }

        @Override
        public boolean isLoaded()
        {
            if (glyphs == null)
            {
                return false;
            }
            return true;
        }

        @Override
        public int writeTo(FontWriter xbuffer)
        {
            int retval = 0;
            // Each glyph writes into a slice that starts at the running byte count, so glyphs land
            // back to back; glyph.writeTo has to return the bytes it wrote for the next start to
            // be right, and the list must be set before this is called.
            for (DelegatingGlyph glyph : glyphs)
            {
                retval += glyph.writeTo((FontWriter) xbuffer.slice(retval));
            }
            return retval;
        }
    }

    private GlyfTable(ResourceContext context, FontParser initialData)
    {
        super(context, initialData);
    }
    /**
     * Builds a view over this table's data at index with the given length, and Glyph2.create picks
     * the simple or composite kind.
     */
    public final Glyph2 getGlyph(int index, int length)
    {
        return Glyph2.create(this, data, index, length);
    }
}
