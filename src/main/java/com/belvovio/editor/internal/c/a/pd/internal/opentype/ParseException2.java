package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Thrown when a glyph list of an OpenType layout table cannot be read, for example when a glyph is
 * listed twice in a class table. OpenTypeLayoutTable.parse stops on it and leaves the table
 * unparsed.
 */
class ParseException2 extends Exception {
    ParseException2(GlyphKey glyph, String tableName, Throwable cause) {
        super(StringUtil.format("Cannot read glyph {0} in {1}.", new Object[]{glyph, tableName}), cause);
    }
}
