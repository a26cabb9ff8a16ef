package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmp2;

/**
 * Common base of the readers of the parts of an XMP document (XmpHeaderParser, XmpMetaReader).
 */
public abstract class XmpPartReader
{
}
