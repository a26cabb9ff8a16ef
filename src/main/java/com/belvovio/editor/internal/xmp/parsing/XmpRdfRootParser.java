/*
 * Locates the single rdf:RDF element of an XMP document and copies its attributes into a new
 * XmpRdf as namespace entries. Zero or several matches, or a match that is not an element, return
 * null rather than throwing. A single element with the wrong namespace URI throws
 * InvalidXmpStructureException.
 */
package com.belvovio.editor.internal.xmp.parsing;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.InvalidXmpStructureException;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpRdf;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNodeList;

import java.util.Iterator;

/**
 * Parser of root RDF element of XMP package.
 */
class XmpRdfRootParser extends XmpParserBase implements XmpRdfRootFinder {

    /**
     * Finds RDF element. Headers attributes of RDF element include Resource Description Framework (RDF) namespace
     *
     * @param xmlDocument Input xml document.
     * @return Returns rdf element of xmlDocument.
     */
    @Override
    public final XmpRdf findRdfRoot(XmlDocument xmlDocument) {
        if (xmlDocument == null) {
            throw new ArgumentNullException("xmlDocument");
        }
        // Lookup is by qualified name, so the element must use the rdf prefix; the namespace is
        // checked separately below.
        XmlNodeList mayBeRdf = xmlDocument.getElementsByTagName("rdf:RDF");

        // A document with two rdf:RDF elements yields null here, which XmpMetaParser.parse turns
        // into an InvalidXmpStructureException.
        if (mayBeRdf.getCount() != 1) {
            return null;
        }

        XmlElement rdfElement = TypeHelper.asType(mayBeRdf.item(0), XmlElement.class);
        if (rdfElement == null) {
            return null;
        }

        final String RdfUri = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
        // The comparison is exact, so a URI differing only in case or by a trailing character
        // fails.
        if (!RdfUri.equals(rdfElement.getNamespaceURI())) {
            throw new InvalidXmpStructureException(
                    StringHelper.format("XmpMeta does not contain correct uri. XMP: {0}",
                            new Object[]{xmlDocument.getInnerXml()}));
        }

        XmpRdf rdfRoot = new XmpRdf();
        if (rdfElement.hasAttributes()) {
            // Every attribute is added under its full name with its value, with no filtering by
            // name.
            Iterator enumerator = rdfElement.getAttributes().iterator();
            try {
                while (enumerator.hasNext()) {
                    XmlAttribute attr = (XmlAttribute) enumerator.next();
                    rdfRoot.addNamespace(attr.getName(), attr.getValue());
                }
            } finally {
                {
                    // The iterator is disposed only if it implements IDisposable, and this finally
                    // block runs even when addNamespace throws.
                    if (TypeHelper.isDisposableIterator(enumerator, IDisposable.class)) {
                        IDisposable disposableEnumerator = (IDisposable) enumerator;
                        disposableEnumerator.dispose();
                    }
                }
            }
        }
        return rdfRoot;
    }
}
