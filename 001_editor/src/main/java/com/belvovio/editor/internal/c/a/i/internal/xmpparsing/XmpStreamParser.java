/*
 * Parses an XMP packet in one forward pass over an XmlReader instead of building a DOM. The read
 * loop dispatches on node type: elements named x:xmpmeta and rdf:RDF become meta and RDF root
 * objects built from their attributes, an xpacket processing instruction seen as the first node
 * becomes the header, a later one becomes the trailer, and end elements reset a flag. Structural
 * errors such as a second rdf:RDF, a second trailer or a missing RDF root throw XmpException with
 * the full content. The helper methods read from the reader's current position, so they must be
 * called while it rests on the node being parsed.
 */
package com.belvovio.editor.internal.c.a.i.internal.xmpparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.XmpException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.i.internal.textio.TextSource;
import com.belvovio.editor.internal.c.a.i.internal.xml.XmlReader;
import com.belvovio.editor.internal.c.a.i.internal.xml.XmlReaderSettings;
import com.belvovio.editor.internal.c.a.i.xmp.XmpHeaderPi;
import com.belvovio.editor.internal.c.a.i.xmp.XmpMeta;
import com.belvovio.editor.internal.c.a.i.xmp.XmpPacketWrapper;
import com.belvovio.editor.internal.c.a.i.xmp.XmpRdfRoot;
import com.belvovio.editor.internal.c.a.i.xmp.XmpTrailerPi;

/// Provide methods to parse xmp information in stream data.
public final class XmpStreamParser extends XmpParserBase {

    /**
     * Created afresh on each parseContent call; the helpers read the node it currently rests on.
     */
    private XmlReader xmlReader;

    public XmpStreamParser( byte[] xmpBytes) {
        super(xmpBytes);
    }

    public XmpStreamParser( String xmlContent) {
        super(xmlContent);
    }

    /// Performs parsing.
    @Override
    protected XmpPacketWrapper parseContent() {
        XmlReaderSettings readerSettings = new XmlReaderSettings();
        // Whitespace is kept, so whitespace nodes are returned by read and counted in lineNumber.
        readerSettings.setIgnoreWhitespace(false);
        readerSettings.setIgnoreComments(true);
        readerSettings.setIgnoreProcessingInstructions(true);
        // Namespace processing is off, so names are compared as prefixed strings such as rdf:RDF.
        readerSettings.setNamespaces(false);

        xmlReader = XmlReader.create(new TextSource(xmlContent), readerSettings);

        XmpHeaderPi xmpHeader = null;
        XmpTrailerPi xmpTrailer = null;
        XmpMeta xmpMeta = null;
        XmpRdfRoot xmpRdfRoot = null;

        boolean isXmpMetaNode = false;
        // Counts nodes returned by read, not text lines; the value 1 marks the very first node.
        int lineNumber = 0;

        while (xmlReader.read()) {
            lineNumber++;
            String name = xmlReader.getName();

            switch (xmlReader.getNodeType()) {
                case 1: // element

                    // A later x:xmpmeta element replaces the earlier meta object; only rdf:RDF is
                    // limited to one occurrence.
                    if (StringHelper.isNamed(xmlReader.getName(), "x:xmpmeta", (short) 5))
                        xmpMeta = parseMeta(xmlReader);

                    if (StringHelper.isNamed(xmlReader.getName(), "rdf:RDF", (short) 5)) {
                        // A second rdf:RDF element aborts parsing rather than replacing the first.
                        if (xmpRdfRoot != null)
                            throw new XmpException(StringHelper.format("Only one rdf:RDF element should be presented. XMP: {0}", new Object[]{xmlContent}));

                        xmpRdfRoot = parseRdfRoot(xmlReader);
                    }

                    if (!isXmpMetaNode)
                        isXmpMetaNode = true;

                    if (xmlReader.hasAttributes()) {
                        for (int i = 0; i < xmlReader.getAttributeCount(); i++) {
                            xmlReader.moveToAttribute(i);
                        }
                    }

                    break;
                case 7: // processing instruction
                    if (StringHelper.isNamed(name, "xpacket", (short) 5)) {
                        // Only an xpacket instruction that is the first node read is a header
                        // candidate; whitespace before it makes it node 2, so it is treated as a
                        // trailer instead.
                        if (lineNumber == 1) {
                            xmpHeader = parseHeader(xmlReader);
                            // parseHeader returns null when begin is absent, and that is fatal
                            // here.
                            if (xmpHeader == null)
                                throw new XmpException(StringHelper.concat(new String[]{"XMP header not found. Xmp: ", xmlContent}));
                        } else {
                            // The first xpacket instruction that is not the first node becomes the
                            // trailer, and any further one throws.
                            if (xmpTrailer == null) {
                                xmpTrailer = parseTrailer(xmlReader);
                            } else {
                                throw new XmpException(StringHelper.concat(new String[]{"Invalid XMP structure. The second trailer found. Xmp: ", xmlContent}));
                            }
                        }
                    }
                    break;
                case 15: // end element
                    isXmpMetaNode = false;
                    break;
                // This node type is rejected outright with an invalid-header error.
                case 17:
                    throw new XmpException(StringHelper.concat(new String[]{"Invalid XMP structure. Invalid header. Xmp: ", xmlContent}));
            }
        }

        // Header, trailer and meta may stay null, but the RDF root is mandatory.
        if (xmpRdfRoot == null)
            throw new XmpException(StringHelper.format("Invalid XMP structure. Rdf root not found. XMP: {0}", new Object[]{xmlContent}));

        XmpPacketWrapper xmpPacketWrapper = new XmpPacketWrapper();
        xmpPacketWrapper.setHeader(xmpHeader);
        xmpPacketWrapper.setMeta(xmpMeta);
        xmpPacketWrapper.setTrailer(xmpTrailer);
        xmpPacketWrapper.setRdfRoot(xmpRdfRoot);

        return xmpPacketWrapper;
    }

    private XmpHeaderPi parseHeader(XmlReader xmlReader) {
        String[] bomValue = new String[]{null};
        // The return value tells whether begin was present, independently of the value stored in
        // the slot.
        boolean hasBomAttribute = piAttributeReader.readPiAttribute(xmlReader.getCurrentNode(), "begin", bomValue);

        if (hasBomAttribute) {
            // The mark check depends on requireBom: with requireBom false, a begin value other
            // than U+FEFF throws, and with requireBom true any begin value passes.
            if (!requireBom && !"\ufeff".equals(bomValue[0])) {
                throw new XmpException(StringHelper.format("Invalid XMP header. Byte order marker is not correct. XMP: {0}", new Object[]{xmlContent}));
            }

            String [] guidValue = new String[]{null};
            // Once begin is present, an id is mandatory; without one the header is rejected rather
            // than returned with a null id.
            boolean hasIdAttribute = piAttributeReader.readPiAttribute(xmlReader.getCurrentNode(), "id", guidValue);

            if (hasIdAttribute) {
                return new XmpHeaderPi(guidValue[0]);
            } else {
                throw new XmpException(StringHelper.format("Invalid XMP header. Guid not found. XMP: {0}", new Object[]{xmlContent}));
            }
        }

        return null;
    }

    private XmpTrailerPi parseTrailer(XmlReader xmlReader) {
        String[] rightsValue = new String[]{null};
        // Without an end pseudo-attribute the method returns null, and the loop may later try
        // another xpacket instruction as the trailer.
        boolean hasBomAttribute = piAttributeReader.readPiAttribute(xmlReader.getCurrentNode(), "end", rightsValue);

        if (hasBomAttribute) {
            boolean writable;
            // The end value is normalized and looked up in rightsMap: the first keyword, r, gives
            // a read-only trailer, the second, w, gives a writable one, and anything else throws.
            switch (rightsMap.lookup(StringHelper.normalize(rightsValue[0]))) {
                case 0:
                    writable = false;
                    break;
                case 1:
                    writable = true;
                    break;
                default:
                    throw new XmpException(StringHelper.format("Invalid XMP trailer. Rights not found. Xmp: {0}", new Object[]{xmlContent}));
            }
            return new XmpTrailerPi(writable);
        }
        return null;
    }

    /**
     * Static because it uses only the reader; unlike the DOM parser, it stores an empty x:xmptk
     * value as is rather than as null.
     */
    private static XmpMeta parseMeta(XmlReader xmlReader) {
        XmpMeta xmpMetaNode = new XmpMeta();

        if (xmlReader.hasAttributes()) {
            for (int i = 0; i < xmlReader.getAttributeCount(); i++) {
                xmlReader.moveToAttribute(i);
                final String attrName = xmlReader.getName();
                final String attrValue = xmlReader.getValue();

                if ("x:xmptk".equals(attrName)) {
                    xmpMetaNode.setAdobeXmpToolkit(attrValue);
                } else {
                    xmpMetaNode.addAttribute(attrName, attrValue);
                }
            }
        }

        return xmpMetaNode;
    }

    private XmpRdfRoot parseRdfRoot(XmlReader xmlReader) {
        // Unlike the DOM parser, the namespace check here throws instead of returning null.
        if (!"http://www.w3.org/1999/02/22-rdf-syntax-ns#".equals(xmlReader.getNamespaceUri())) {
            throw new XmpException(StringHelper.concat(new String[]{"Invalid XMP rdf:RDF. Xmp: ", xmlContent}));
        }

        XmpRdfRoot xmlRdfRoot = new XmpRdfRoot();

        if (xmlReader.hasAttributes()) {
            for (int i = 0; i < xmlReader.getAttributeCount(); i++) {
                xmlReader.moveToAttribute(i);
                final String attrName = xmlReader.getName();
                final String attrValue =  xmlReader.getValue();
                // Attributes are stored with addAttribute, not registered as namespaces as in
                // XmpRdfRootParser.
                xmlRdfRoot.addAttribute(attrName, attrValue);
            }
        }

        return xmlRdfRoot;
    }

    /**
     * Keyword order matters, because parseTrailer maps position 0 to read-only and position 1 to
     * writable.
     */
    private static final KeywordTable rightsMap = new KeywordTable(
            "r",
            "w"
    );

}
