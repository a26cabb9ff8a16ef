package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.EndianWriter;

/**
 * Base of the tables of a TrueType font file: each table writes its own binary form back.
 */
public abstract class TrueTypeTable {
    abstract void write(EndianWriter writer);
}
