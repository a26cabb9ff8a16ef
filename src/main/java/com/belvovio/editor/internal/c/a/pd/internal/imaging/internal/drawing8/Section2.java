package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * The base of the data an EMF+ image object holds: the bitmap data (Margins2) or the metafile data.
 * ObjectHolder keeps one; readers and converters test its concrete type.
 */
public abstract class Section2
{
}
