/*
 * Finds the one x:xmpmeta element of an XMP document and copies its attributes into an XmpMeta2.
 * Both hasXmpMeta and read locate the element through findXmpMeta, so read returns null for
 * exactly the documents where hasXmpMeta returns false. A null document throws
 * ArgumentNullException from either method. The reader keeps no fields, so one instance can serve
 * any number of documents.
 */
package com.belvovio.editor.internal.xmp.parsing;

import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpMeta2;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.InvalidXmpStructureException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNodeList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.util.Iterator;

/**
 * Reader of the x:xmpmeta element: {@code <x:xmpmeta xmlns:x="adobe:ns:meta/" x:xmptk="...">}.
 */
class XmpMetaReader extends XmpParserBase implements XmpSource {

    @Override
    public final boolean hasXmpMeta(XmlDocument xmlDocument) {
        return findXmpMeta(xmlDocument) != null;
    }

    /**
     * The toolkit attribute becomes the toolkit version (empty gives null); every other attribute
     * is kept under its qualified name.
     */
    @Override
    public final XmpMeta2 read(XmlDocument xmlDocument) {
        XmlElement metaElement = findXmpMeta(xmlDocument);
        if (metaElement == null) {
            return null;
        }

        if (!"adobe:ns:meta/".equals(metaElement.getNamespaceURI())) {
            throw new InvalidXmpStructureException(StringHelper.format(
                    "XmpMeta does not contain correct URI. XMP: {0}", new Object[]{xmlDocument.getOuterXml()}));
        }

        XmpMeta2 xmpMeta = new XmpMeta2();
        if (metaElement.hasAttributes()) {
            Iterator enumerator = metaElement.getAttributes().iterator();
            try {
                while (enumerator.hasNext()) {
                    XmlAttribute attr = (XmlAttribute) enumerator.next();
                    // The match is on the qualified name, so a toolkit attribute written with
                    // another prefix, such as "meta:xmptk", is stored as an ordinary attribute.
                    if ("x:xmptk".equals(attr.getName())) {
                        xmpMeta.setToolkitVersion(StringHelper.isNullOrEmpty(attr.getValue()) ? null : attr.getValue());
                    } else {
                        xmpMeta.setAttribute(attr.getName(), attr.getValue());
                    }
                }
            } finally {
                // The finally block releases a disposable iterator even when a setter throws
                // partway through the attributes.
                if (TypeHelper.isDisposableIterator(enumerator, IDisposable.class)) {
                    ((IDisposable) enumerator).dispose();
                }
            }
        }
        return xmpMeta;
    }

    /**
     * Zero or several x:xmpmeta elements, a non-element match or another namespace give null.
     */
    private static XmlElement findXmpMeta(XmlDocument xmlDocument) {
        if (xmlDocument == null) {
            throw new ArgumentNullException("xmlDocument");
        }

        // Matching is by qualified name, so an xmpmeta element bound to the same namespace under a
        // prefix other than "x" is not found.
        XmlNodeList metas = xmlDocument.getElementsByTagName("x:xmpmeta");
        // A nested or repeated xmpmeta gives a count of 2, and the document is treated as having
        // none.
        if (metas.getCount() != 1) {
            return null;
        }

        XmlElement meta = TypeHelper.asType(metas.item(0), XmlElement.class);
        if (meta == null || !"adobe:ns:meta/".equals(meta.getNamespaceURI())) {
            return null;
        }
        return meta;
    }
}
