package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font;

import com.belvovio.editor.internal.imaging.internal.fonts.DataWriter;

/**
 * Base of the tables of an OpenType font file: each table writes its own binary form back.
 */
public abstract class OpenTypeTable {
    public abstract void write(DataWriter writer);
}
