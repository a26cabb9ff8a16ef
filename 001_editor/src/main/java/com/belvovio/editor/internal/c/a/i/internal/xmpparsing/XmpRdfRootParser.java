/*
 * Finds the rdf:RDF element of a loaded XMP document and turns its children into namespace
 * registrations on a new XmpRdfRoot. An absent, duplicated or non-element match returns null,
 * whereas a single match in the wrong namespace throws XmpException.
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
import com.belvovio.editor.internal.c.a.i.xmp.XmpRdfRoot;

/**
 / Responsible for rdf root parsing.
*/
public class XmpRdfRootParser extends ParserBase implements RdfRootParser {

    @Override
    public XmpRdfRoot parseRdfRoot( XmlConfigDocument xmlDocument) {
        if (xmlDocument == null) {
            throw new ArgumentNullException("xmlDocument");
        }

        XmlNodeList elements = xmlDocument.getElementsByTagName("rdf:RDF");
        // Zero matches and more than one match both return null, and XmpPacketParser turns that
        // null into an error.
        if (elements.getLength() != 1)
            return null;

        XmlElement rdfRootElement = TypeHelper.as(elements.item(0), XmlElement.class);
        if (rdfRootElement == null)
            return null;

        // The element's namespace URI must be the RDF syntax namespace; the rdf:RDF tag name alone
        // is not enough.
        if (!"http://www.w3.org/1999/02/22-rdf-syntax-ns#".equals(rdfRootElement.getNamespaceUri())) {
            throw new XmpException(StringHelper.format("XmpMeta does not contain correct uri. XMP: {0}", new Object[]{xmlDocument.getXml()}));
        }

        XmpRdfRoot rdfRoot = new XmpRdfRoot();
        
        if (rdfRootElement.hasChildren()) {
        // Each child is taken as an attribute, and its name and value are registered as a
        // namespace mapping in document order.
        for (XmlAttribute attribute : (Iterable<XmlAttribute>) rdfRootElement.getChildren()) {
            rdfRoot.registerNamespaceUri(attribute.getName(), attribute.getValue());
            }
        }
        return rdfRoot;
    }
}
