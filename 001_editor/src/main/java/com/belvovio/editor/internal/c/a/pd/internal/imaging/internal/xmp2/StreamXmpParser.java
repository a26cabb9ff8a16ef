/*
 * Parses an XMP packet in a single forward pass over an XmlNodeBase node reader instead of
 * building a document. parseMetadata walks every node. It treats the first node as the header when
 * that node is an xpacket instruction, any later xpacket instruction as the trailer, x:xmpmeta as
 * toolkit metadata and rdf:RDF as the mandatory property root. The private helpers read the
 * reader's current node and move it across attributes, so they must run before the next read call.
 * Header and trailer values are extracted through piAttributeReader.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmp2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.StringReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt.XmlNodeBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt.XmlSchemaInfo;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.InvalidColorModeException;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpMeta2;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpPacket;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpPacketHeader;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpRdfRoot2;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpTrailer;
import com.belvovio.editor.internal.support.internal.KeywordTable;

public final class StreamXmpParser extends Block2
{
    /**
     * parseTrailer uses the position of the lowercased end value in this table to choose the
     * trailer flag.
     */
    private static final KeywordTable rightsTable = new KeywordTable("r", "w");

    private XmlNodeBase reader;

    public StreamXmpParser(final String xmpString)
    {
        super(xmpString);
    }

    public StreamXmpParser(final byte[] xmpBytes)
    {
        super(xmpBytes);
    }

    @Override
    protected XmpPacket parseMetadata()
    {
        final XmlSchemaInfo schemaInfo = new XmlSchemaInfo();
        schemaInfo.setCheckCharacters(false);
        schemaInfo.setIgnoreWhitespace(true);
        schemaInfo.setIgnoreComments(true);
        schemaInfo.setCloseInput(false);

        this.reader = XmlNodeBase.create(new StringReader2(this.xmpText), schemaInfo);
        boolean inRdfRoot = false;
        XmpPacketHeader header = null;
        XmpTrailer trailer = null;
        XmpMeta2 meta = null;
        XmpRdfRoot2 properties = null;
        // Counts every node read, of any type, so a value of 1 means the current node is the first
        // one returned.
        int processingInstructionCount = 0;
        while (this.reader.read())
        {
            processingInstructionCount++;
            String xmlName = this.reader.getName();
            switch (this.reader.getNodeType())
            {
                // element
                case 1:
                {
                    if (StringUtils.equals(this.reader.getName(), "x:xmpmeta", (short)5))
                    {
                        // A second x:xmpmeta element replaces the metadata read from the first
                        // one.
                        meta = readToolkitAttributes(this.reader);
                    }

                    if (StringUtils.equals(this.reader.getName(), "rdf:RDF", (short)5))
                    {
                        if (properties != null)
                        {
                            throw new InvalidColorModeException(StringUtils.format("Only one rdf:RDF element should be presented. XMP: {0}", new Object[] {this.xmpText}));
                        }

                        properties = parseRdfRoot(this.reader);
                    }

                    if (!inRdfRoot)
                    {
                        inRdfRoot = true;
                    }

                    if (this.reader.hasAttributes())
                    {
                        for (int i = 0; i < this.reader.getAttributeCount(); i++)
                        {
                            this.reader.moveToAttribute(i);
                        }
                    }

                    break;
                }
                // processing instruction
                case 7:
                    if (StringUtils.equals(xmlName, "xpacket", (short)5))
                    {
                        // Example: an xpacket instruction returned as the first node has count 1
                        // and is parsed as the header. The same instruction appearing later is
                        // taken as the trailer instead.
                        if (processingInstructionCount == 1)
                        {
                            header = parseHeader(this.reader);
                            // An xpacket first node without a begin attribute makes parseHeader
                            // return null, and that is an error here. A first node of any other
                            // kind simply leaves header null.
                            if (header == null)
                            {
                                throw new InvalidColorModeException(StringUtils.concat(new String[] {"XMP header not found. Xmp: ", this.xmpText}));
                            }
                        }
                        else if (trailer == null)
                        {
                            // If this instruction has no end attribute, parseTrailer returns null.
                            // trailer then stays null, and the next xpacket instruction is tried
                            // as the trailer again.
                            trailer = parseTrailer(this.reader);
                        }
                        else
                        {
                            throw new InvalidColorModeException(StringUtils.concat(new String[] {"Invalid XMP structure. The second trailer found. Xmp: ", this.xmpText}));
                        }
                    }

                    break;
                // end element
                case 15:
                    inRdfRoot = false;
                    break;
                // xml declaration
                case 17:
                    // An XML declaration anywhere in the stream fails the parse.
                    throw new InvalidColorModeException(StringUtils.concat(new String[] {"Invalid XMP structure. Invalid header. Xmp: ", this.xmpText}));
            }
        }

        // Header, meta and trailer may all be null in the result; only the RDF root is required.
        if (properties == null)
        {
            throw new InvalidColorModeException(StringUtils.format("Invalid XMP structure. Rdf root not found. XMP: {0}", new Object[] {this.xmpText}));
        }

        final XmpPacket xmpPacket = new XmpPacket();
        xmpPacket.setHeader(header);
        xmpPacket.setMeta(meta);
        xmpPacket.setTrailer(trailer);
        xmpPacket.setProperties(properties);

        return xmpPacket;
    }

    private XmpPacketHeader parseHeader(final XmlNodeBase reader)
    {
        String[] beginValue = new String[] {null};
        // The instruction's text is reparsed into a new document by tryGetPiAttributeFromValue,
        // once for begin and again for id.
        final boolean hasBegin = piAttributeReader.tryGetPiAttributeFromValue(reader.getValue(), "begin", beginValue);
        final String bomKey = beginValue[0];

        if (hasBegin)
        {
            // The begin value must be U+FEFF unless allowMissingBom is set. When the flag is set,
            // any begin value is accepted, but the id is still required.
            if (this.allowMissingBom || "\ufeff".equals(bomKey))
            {
                String[] idValue = new String[]{null};
                final boolean hasGuid = piAttributeReader.tryGetPiAttributeFromValue(reader.getValue(), "id", idValue);
                if (hasGuid)
                {
                    return new XmpPacketHeader(idValue[0]);
                }

                throw new InvalidColorModeException(StringUtils.format("Invalid XMP header. Guid not found. XMP: {0}", new Object[] {this.xmpText}));
            }

            throw new InvalidColorModeException(StringUtils.format("Invalid XMP header. Byte order marker is not correct. XMP: {0}", new Object[] {this.xmpText}));
        }

        return null;
    }


    private XmpTrailer parseTrailer(final XmlNodeBase reader)
    {
        String[] endValue = new String[] {null};
        final boolean hasEnd = piAttributeReader.tryGetPiAttributeFromValue(reader.getValue(), "end", endValue);
        final String endKey = endValue[0];

        if (hasEnd)
        {
            boolean isRight;
            // Example: rightsTable lists r then w, so end="W" lowercases to w at index 1 and gives
            // XmpTrailer(true). end="r" gives false, and any other value throws.
            switch (rightsTable.indexOf(StringUtils.toLower(endKey)))
            {
                case 0:
                    isRight = false;
                    break;
                case 1:
                    isRight = true;
                    break;
                default:
                    throw new InvalidColorModeException(StringUtils.format("Invalid XMP trailer. Rights not found. Xmp: {0}", new Object[] {this.xmpText}));
            }

            return new XmpTrailer(isRight);
        }

        return null;
    }

    private static XmpMeta2 readToolkitAttributes(final XmlNodeBase reader)
    {
        final XmpMeta2 xmpMeta = new XmpMeta2();
        if (reader.hasAttributes())
        {
            for (int i = 0; i < reader.getAttributeCount(); i++)
            {
                reader.moveToAttribute(i);
                final String attrName = reader.getName();
                final String attrValue = reader.getAttributeValue();

                // Unlike XmpMetaReader, an empty x:xmptk value is stored as it is rather than as
                // null. Every other attribute becomes a property.
                if ("x:xmptk".equals(attrName))
                {
                    xmpMeta.setToolkit(attrValue);
                }
                else
                {
                    xmpMeta.setProperty(attrName, attrValue);
                }
            }
        }

        return xmpMeta;
    }

    private XmpRdfRoot2 parseRdfRoot(final XmlNodeBase reader)
    {
        // The element's namespace URI must be the RDF syntax namespace; the rdf prefix alone is
        // not enough.
        if (!"http://www.w3.org/1999/02/22-rdf-syntax-ns#".equals(reader.getNamespaceUri()))
        {
            throw new InvalidColorModeException(StringUtils.concat(new String[] {"Invalid XMP rdf:RDF. Xmp: ", this.xmpText}));
        }

        XmpRdfRoot2 rdfRoot = new XmpRdfRoot2();
        if (reader.hasAttributes())
        {
            for (int i = 0; i < reader.getAttributeCount(); i++)
            {
                reader.moveToAttribute(i);
                // Each attribute is stored under its qualified name as read, for example
                // rdf:about.
                rdfRoot.setProperty(reader.getName(), reader.getAttributeValue());
            }
        }

        return rdfRoot;
    }
}
