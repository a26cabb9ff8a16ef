package com.belvovio.editor.internal.xmp.parsing;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.InvalidXmpStructureException;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpDocument;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpHeader;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpHeaderCollection;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpMeta2;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpRdf;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpSchema;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpTrailer;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;

import java.util.Iterator;

/**
 * Parser of xmp metadata contains next elements: {@link XmpHeader}, {@link XmpRdf}, <br>
 * {@link XmpSchema} and {@link XmpTrailer}. These parts composes {@link XmpDocument}
 */
public final class XmpMetaParser extends FontParser {
    private XmpSource source;
    private XmpHeaderReader headerReader;
    private XmpTextReader textReader;
    private XmpRdfRootFinder rootFinder;
    private XmpPropertyReader propertyReader;

    /**
     * Creates new XmpMetaParser with validation checking of xmp.
     *
     * @param xmp Raw xmp metadata.
     */
    public XmpMetaParser(String xmp) {
        // Validation is on by default.
        this(xmp, true);
    }

    /**
     * Creates new XmpMetaParser.
     *
     * @param xmp           Raw xmp metadata.
     * @param validateInput Validation flag of the parser.
     */
    public XmpMetaParser(String xmp, boolean validateInput) {
        super(xmp, validateInput);
        initialize();
    }

    /**
     * rootFinder must be created before propertyReader, which receives the same instance; swapping
     * these lines would hand it null.
     */
    private void initialize() {
        source = new XmpMetaReader();
        headerReader = new XmpHeaderParser();
        textReader = new XmpTrailerParser();
        rootFinder = new XmpRdfRootParser();
        propertyReader = new XmpPropertyParser(rootFinder);
    }

    /**
     * Parses xmp to {@link XmpDocument}
     *
     * @return Parsed xmp document.
     */
    @Override
    protected XmpDocument parse() {
        XmlDocument xmlDocument = new XmlDocument();
        // Set before loadXml so that whitespace text nodes survive the load.
        xmlDocument.setPreserveWhitespace(true);
        xmlDocument.loadXml(xmp);
        XmpHeader header = null;
        try {
            header = headerReader.parseHeader(xmlDocument, validate);
        } catch (RuntimeException e) {
            // a missing or invalid header is left null
        }
        XmpTrailer trailer = null;
        try {
            trailer = textReader.extractText(xmlDocument);
        } catch (RuntimeException e) {
            // a missing or invalid trailer is left null
        }

        XmpMeta2 xmpMeta = null;
        // xmpMeta stays null when the document has none, and XmpDocument then receives null.
        if (source.hasXmpMeta(xmlDocument)) {
            xmpMeta = source.read(xmlDocument);
        }

        // A missing RDF root is the one fatal structural case here. Header and trailer failures
        // were already absorbed above, leaving those parts null.
        XmpRdf rdfRoot = rootFinder.findRdfRoot(xmlDocument);
        if (rdfRoot == null) {
            throw new InvalidXmpStructureException(
                    StringHelper.format("Invalid XMP structure. Rdf root not found. XMP: {0}", new Object[]{xmp}));
        }

        // Properties are read from the whole document, independent of whether header, trailer or
        // meta were found.
        XmpHeaderCollection schemas = propertyReader.findProperties(xmlDocument);

        XmpDocument xmpDocument = new XmpDocument();
        xmpDocument.setHeader(header);
        xmpDocument.setXmpMeta(xmpMeta);
        xmpDocument.setTrailer(trailer);
        xmpDocument.setRdfHeader(rdfRoot);
        // The finally block disposes the iterator even if addPackage throws partway, so the
        // packages added before the failure remain in xmpDocument.
        Iterator<XmpSchema> enumerator = schemas.iterator();
        try {
            while (enumerator.hasNext()) {
                xmpDocument.addPackage(enumerator.next());
            }
        } finally {
            {
                if (TypeHelper.isDisposableIterator(enumerator, IDisposable.class)) {
                    IDisposable disposableEnumerator = (IDisposable) enumerator;
                    disposableEnumerator.dispose();
                }
            }
        }
        return xmpDocument;
    }

}
