package com.belvovio.editor.internal.xmp.parsing;

import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpHeaderCollection;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;

/**
 * Reader of XMP properties from XmlDocument.
 */
interface XmpPropertyReader {
    /**
     * Finds all xmp properties in xmldocument.
     *
     * @param xmlDocument Input xml document.
     * @return Returns properties of xmlDocument.
     */
    XmpHeaderCollection findProperties(XmlDocument xmlDocument);
}
