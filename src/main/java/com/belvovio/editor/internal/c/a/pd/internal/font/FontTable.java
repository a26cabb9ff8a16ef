package com.belvovio.editor.internal.c.a.pd.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.textio.BigEndianWriter;

/**
 * Base of the font file tables; each table writes itself back in its big-endian on-disk form.
 */
public abstract class FontTable {
    public abstract void write(BigEndianWriter writer);
}
