/*
 * Parses an XMP packet string or byte array into an XmpPacket by loading it into an in-memory
 * XmlDocument and passing that document to separate readers for the header, the trailer, the
 * x:xmpmeta element, the rdf:RDF root and the schemas. The readers are created per instance in
 * initReaders. Each constructor reaches initReaders after the Block2 constructor, so parseMetadata
 * always finds the readers set. The schema reader is built around the same RDF root reader that
 * parseMetadata uses for the root itself.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmp2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt.XmlLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.InvalidColorModeException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpMeta2;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpPacket;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpPacketHeader;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpRdfRoot2;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpSchema;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpSchemaCollection;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpTrailer;

import java.util.Iterator;

public final class DomXmpParser extends Block2
{
    private MetaReader metaReader;
    private HeaderReader headerReader;
    private Image2 trailerReader;
    private RdfRootReader rdfReader;
    private CadObject schemaReader;

    public DomXmpParser(final String xmpString)
    {
        // Defaults to tolerating a header without the byte order mark.
        this(xmpString, true);
    }

    public DomXmpParser(final String xmpString, final boolean allowMissingBom)
    {
        super(xmpString, allowMissingBom);
        initReaders();
    }

    public DomXmpParser(final byte[] xmpBytes)
    {
        super(xmpBytes);
        initReaders();
    }

    private void initReaders()
    {
        metaReader = new XmpMetaReader();
        headerReader = new XmpHeaderParser();
        trailerReader = new DomTrailerReader();
        rdfReader = new DomRdfRootReader();
        // PixelSource receives rdfReader, so schema reading and root reading share one RDF root
        // reader instance.
        schemaReader = new PixelSource(rdfReader);
    }

    @Override
    public XmpPacket parseMetadata()
    {
        final XmlDocument xmlDocument = new XmlDocument();
        xmlDocument.setPreserveWhitespace(true);
        xmlDocument.setXmlResolver((XmlLoadOptions) null);
        xmlDocument.loadXml(this.xmpText);

        // A missing or invalid header is tolerated
        XmpPacketHeader header = null;
        try
        {
            // allowMissingBom is passed through, so a begin value other than U+FEFF only throws
            // when the flag is false. That exception is then swallowed below, which leaves header
            // null.
            header = this.headerReader.readHeader(xmlDocument, this.allowMissingBom);
        }
        catch (final RuntimeException ex)
        {
        }

        // A missing or invalid trailer is tolerated
        XmpTrailer trailer = null;
        try
        {
            trailer = this.trailerReader.readTrailer(xmlDocument);
        }
        catch (final RuntimeException ex2)
        {
        }

        XmpMeta2 meta = null;
        // x:xmpmeta is optional. It is read only when exactly one element with that name and the
        // expected namespace exists; otherwise meta stays null.
        if (this.metaReader.hasXmpMeta(xmlDocument))
        {
            meta = this.metaReader.readXmpMeta(xmlDocument);
        }

        // Unlike the header and the trailer, the rdf:RDF root is mandatory. Exceptions from this
        // reader and from the schema reader propagate to the caller.
        final XmpRdfRoot2 properties = this.rdfReader.readRdfRoot(xmlDocument);
        if (properties == null)
        {
            throw new InvalidColorModeException(StringUtils.format("Invalid XMP structure. Rdf root not found. XMP: {0}", new Object[] {this.xmpText}));
        }

        final XmpSchemaCollection packages = this.schemaReader.readSchemas(xmlDocument);

        XmpPacket xmpPacket = new XmpPacket();
        xmpPacket.setHeader(header);
        xmpPacket.setMeta(meta);
        xmpPacket.setTrailer(trailer);
        xmpPacket.setProperties(properties);

        // Schemas are added to the packet in iteration order. The iterator is disposed in finally
        // when it implements Disposable, even if addPackage throws.
        final Iterator iterator = packages.iterator();
        try
        {
            while (iterator.hasNext())
            {
                xmpPacket.addPackage((XmpSchema) iterator.next());
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        return xmpPacket;
    }

}
