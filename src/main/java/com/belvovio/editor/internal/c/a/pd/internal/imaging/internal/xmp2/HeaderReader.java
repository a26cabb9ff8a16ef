package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmp2;

import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpPacketHeader;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;

/**
 * Reads the xpacket header of an XMP document.
 */
public interface HeaderReader
{
    XmpPacketHeader readHeader(XmlDocument xmlDocument, boolean allowMissingBom);
}
