package com.belvovio.editor.internal.xmp.parsing;

import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpHeader;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;

/**
 * Reader of packet header (PI) of XMP package
 */
interface XmpHeaderReader {
    /**
     * Parses xmlDocument as xmp header.
     *
     * @param xmlDocument Input xml document.
     * @return Returns header of xmlDocument.
     */
    XmpHeader parseHeader(XmlDocument xmlDocument, boolean validate);
}
