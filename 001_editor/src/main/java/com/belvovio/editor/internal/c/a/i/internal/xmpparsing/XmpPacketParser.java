/*
 * Parses a complete XMP packet by loading the text into a DOM document and handing it in turn to
 * separate header, trailer, meta, RDF root and package parsers, then collecting their results into
 * an XmpPacketWrapper. Header, trailer and meta are optional and end up null when absent or
 * invalid, while a missing RDF root is fatal. Each constructor creates the parsers through
 * initParsers, and the package parser shares the same RDF root parser instance. Parsing runs
 * through the base class parse method, which applies throwOnError.
 */
package com.belvovio.editor.internal.c.a.i.internal.xmpparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.XmpException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.xml.dom.XmlConfigDocument;
import com.belvovio.editor.internal.c.a.i.internal.xml.XmlResolver;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.i.xmp.XmpHeaderPi;
import com.belvovio.editor.internal.c.a.i.xmp.XmpMeta;
import com.belvovio.editor.internal.c.a.i.xmp.XmpPackage;
import com.belvovio.editor.internal.c.a.i.xmp.XmpPackageBaseCollection;
import com.belvovio.editor.internal.c.a.i.xmp.XmpPacketWrapper;
import com.belvovio.editor.internal.c.a.i.xmp.XmpRdfRoot;
import com.belvovio.editor.internal.c.a.i.xmp.XmpTrailerPi;

import java.util.Iterator;

public final class XmpPacketParser extends XmpParserBase {

    private MetaParser metaParser;
    private HeaderParser headerParser;
    private TrailerParser trailerParser;
    private RdfRootParser rdfRootParser;
    private PackageParser packageParser;

    public XmpPacketParser( byte[] xmpBytes) {
        super(xmpBytes);
        initParsers();
    }

    /**
     * Defaults throwOnError to true.
     */
    public XmpPacketParser( String xmlContent) {
        this(xmlContent, true);
    }

    public XmpPacketParser( String xmlContent, boolean throwOnError) {
        super(xmlContent, throwOnError);
        initParsers();
    }

    private void initParsers() {
        metaParser = new XmpMetaParser();
        headerParser = new XmpHeaderParser();
        trailerParser = new XmpTrailerParser();
        rdfRootParser = new XmpRdfRootParser();
        // initParsers must run after the base constructor and before parse, since parseContent
        // dereferences all five fields.
        packageParser = new XmpPackageParser(rdfRootParser);
    }

    @Override
    protected XmpPacketWrapper parseContent() {
        XmlConfigDocument xmlDocument = new XmlConfigDocument();
        // Whitespace is preserved so that text nodes survive loading exactly as they appear in the
        // input.
        xmlDocument.setPreserveWhitespace(true);
        // With a null resolver, no external resources are fetched while loading.
        xmlDocument.setResolver((XmlResolver) null);
        xmlDocument.loadXml(xmlContent);
        XmpHeaderPi header = null;
        try {
            // requireBom from the base class is passed through, so setRequireBom must be called
            // before parse to have an effect.
            header = headerParser.parseHeader(xmlDocument, requireBom);
        } catch (RuntimeException e) {
            // a missing or invalid header leaves it null
        }

        XmpTrailerPi trailer = null;
        try {
            trailer = trailerParser.parseTrailer(xmlDocument);
        } catch (RuntimeException e) {
            // a missing or invalid trailer leaves it null
        }

        XmpMeta meta = null;
        if (this.metaParser.hasMeta(xmlDocument)) {
            meta = this.metaParser.parseMeta(xmlDocument);
        }

        // Unlike the header and trailer, RDF root errors are not caught: a wrong namespace throws
        // from the RDF root parser, and absence throws here.
        XmpRdfRoot rdfRoot = rdfRootParser.parseRdfRoot(xmlDocument);
        if (rdfRoot == null) {
            throw new XmpException(StringHelper.format("Invalid XMP structure. Rdf root not found. XMP: {0}", new Object[]{xmlContent}));
        }

        XmpPackageBaseCollection packages = packageParser.parsePackages(xmlDocument);

        XmpPacketWrapper wrapper = new XmpPacketWrapper();
        wrapper.setHeader(header);
        wrapper.setMeta(meta);
        wrapper.setTrailer(trailer);
        wrapper.setRdfRoot(rdfRoot);

        // Packages are copied one by one; the finally block disposes the iterator when it
        // implements IDisposable, even if addPackage throws.
        Iterator iterator = packages.iterator();
        try {
            while (iterator.hasNext()) {
                wrapper.addPackage((XmpPackage) iterator.next());
            }
        } finally {
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return wrapper;
    }

}
