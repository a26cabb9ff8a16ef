package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmp2;

import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpMeta2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;

/**
 * Reads the x:xmpmeta part of an XMP document.
 */
public interface MetaReader
{
    boolean hasXmpMeta(XmlDocument xmlDocument);

    XmpMeta2 readXmpMeta(XmlDocument xmlDocument);
}
