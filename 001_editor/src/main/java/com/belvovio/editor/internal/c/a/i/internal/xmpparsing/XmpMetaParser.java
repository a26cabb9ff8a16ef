/*
 * Locates the x:xmpmeta element of a loaded XMP document and copies its toolkit value and other
 * attributes into an XmpMeta object. Both hasMeta and parseMeta go through findMetaElement, so a
 * caller that checks first and then parses searches the document twice. A null document throws
 * ArgumentNullException from that shared lookup.
 */
package com.belvovio.editor.internal.c.a.i.internal.xmpparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.XmpException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.xml.XmlAttribute;
import com.belvovio.editor.internal.xml.dom.XmlConfigDocument;
import com.belvovio.editor.internal.c.a.i.internal.xml.XmlElement;
import com.belvovio.editor.internal.c.a.i.internal.xml.XmlNodeList;
import com.belvovio.editor.internal.c.a.i.xmp.XmpMeta;

public class XmpMetaParser extends ParserBase implements MetaParser {

    @Override
    public boolean hasMeta(XmlConfigDocument xmlDocument) {
        XmlElement xmpMetaNode = findMetaElement(xmlDocument);
        return xmpMetaNode != null;
    }

    @Override
    public XmpMeta parseMeta(XmlConfigDocument xmlDocument) {
        XmlElement xmpMetaNode = findMetaElement(xmlDocument);
        // No usable x:xmpmeta element gives null rather than an error, so meta is optional to
        // callers.
        if (xmpMetaNode == null)
            return null;

        if (!"adobe:ns:meta/".equals(xmpMetaNode.getNamespaceUri())) {
            throw new XmpException(StringHelper.format("XmpMeta does not contain correct URI. XMP: {0}", new Object[]{xmlDocument.getXml()}));
        }

        XmpMeta xmpMeta = new XmpMeta();
        
        if (xmpMetaNode.hasChildren()) {
            // Each child is read as an attribute; x:xmptk is split out as the toolkit value, and
            // every other name and value pair is added in document order.
            for (XmlAttribute attribute : (Iterable<XmlAttribute>) xmpMetaNode.getChildren()) {
                if ("x:xmptk".equals(attribute.getName())) {
                    // An empty toolkit string is stored as null, so an empty x:xmptk and an absent
                    // one look the same afterwards.
                    xmpMeta.setAdobeXmpToolkit(StringHelper.isNullOrEmpty(attribute.getValue())
                            ? null
                            : attribute.getValue());
                } else {
                    xmpMeta.addAttribute(attribute.getName(), attribute.getValue());
                }
            }
        }
        return xmpMeta;
    }

    private XmlElement findMetaElement(XmlConfigDocument xmlDocument) {
        if (xmlDocument == null) {
            throw new ArgumentNullException("xmlDocument");
        }

        XmlNodeList elements = xmlDocument.getElementsByTagName("x:xmpmeta");
        // Zero matches and several matches both count as not found; only a single x:xmpmeta
        // element is accepted.
        if (elements.getLength() != 1)
            return null;

        XmlElement xmpMetaNode = TypeHelper.as(elements.item(0), XmlElement.class);
        if(xmpMetaNode == null)
            return null;

        // An element with the x:xmpmeta tag but another namespace URI is treated as absent, not as
        // an error.
        if (!"adobe:ns:meta/".equals(xmpMetaNode.getNamespaceUri()))
            return null;

        return xmpMetaNode;
    }
}
