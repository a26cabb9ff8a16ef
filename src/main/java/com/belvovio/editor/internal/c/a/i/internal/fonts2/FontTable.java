package com.belvovio.editor.internal.c.a.i.internal.fonts2;

import com.belvovio.editor.internal.binary.StreamWriter2;

/**
 * Base of the tables of a TrueType/OpenType font file: each table writes its own binary form back.
 */
public abstract class FontTable {
    abstract void writeTo(StreamWriter2 writer);
}
