package com.belvovio.editor.internal.xmp.parsing;

import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpTrailer;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;

/**
 * Reader of the trailer of XMP packages.
 */
interface XmpTextReader {
    /**
     * Extracts {@link XmpTrailer} from xmlDocument.
     *
     * @param xmlDocument Input xml document.
     * @return The trailer of xmlDocument.
     */
    XmpTrailer extractText(XmlDocument xmlDocument);
}
