package com.belvovio.editor.internal.xmp.parsing;

import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpRdf;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;

/**
 * Parser of root RDF element of XMP package.
 */
interface XmpRdfRootFinder {
    /**
     * Finds RDF element. RdfElement contains namespace attribute, which declares it as Resource Description Framework
     * (RDF)
     *
     * @param xmlDocument Input xml document.
     * @return Returns rdf element of xmlDocument.
     */
    XmpRdf findRdfRoot(XmlDocument xmlDocument);
}
