package com.belvovio.editor.internal.c.a.pd.internal.contentstream;

/**
 * An object of a metafile's object table (font, region, palette, current object...).
 */
public interface MetafileRecord {
    /**
     * The object's kind, one of ObjectType.
     */
    int getType();
}
