package com.belvovio.editor.internal.font.truetype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * Base of the tables of a TrueType font file kept as objects (cmap, hhea, maxp, CFF): each writes
 * its own binary form back.
 */
public abstract class FontTable {
    public abstract void write(BinaryWriter writer);
}
