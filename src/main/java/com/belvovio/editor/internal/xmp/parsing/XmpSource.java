package com.belvovio.editor.internal.xmp.parsing;

import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpMeta2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;

/**
 * Reader of the x:xmpmeta element of XMP packages.
 */
interface XmpSource {
    /**
     * @param xmlDocument Input xml document.
     * @return True when xmlDocument has exactly one x:xmpmeta element in the adobe:ns:meta/ namespace.
     */
    boolean hasXmpMeta(XmlDocument xmlDocument);

    /**
     * Reads {@link XmpMeta2} from xmlDocument.
     *
     * @param xmlDocument Input xml document.
     * @return The xmpmeta of xmlDocument, or null when it has none.
     */
    XmpMeta2 read(XmlDocument xmlDocument);
}
