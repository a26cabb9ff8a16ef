package com.belvovio.editor.internal.font.tables;

import com.belvovio.editor.internal.c.a.pd.internal.textio.BigEndianWriter;

/**
 * Base of the tables of a font file that this engine keeps as objects (cmap, CFF): each writes its
 * own binary form back.
 */
public abstract class FontTable {
    public abstract void write(BigEndianWriter writer);
}
