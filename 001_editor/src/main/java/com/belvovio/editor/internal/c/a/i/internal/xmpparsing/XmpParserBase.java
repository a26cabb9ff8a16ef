/*
 * Shared base for XMP parsers: the constructors take the packet as bytes or text and store the
 * text in xmlContent, and parse() runs the subclass's parseContent. throwOnError decides whether a
 * runtime failure in parseContent propagates or becomes a null result. requireBom is kept for
 * subclasses to consult during header parsing.
 */
package com.belvovio.editor.internal.c.a.i.internal.xmpparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.XmpException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.Xml.XmlException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.xml.dom.XmlConfigDocument;
import com.belvovio.editor.internal.c.a.i.internal.xml.XmlResolver;
import com.belvovio.editor.internal.c.a.i.xmp.XmpPacketWrapper;

public abstract class XmpParserBase extends ParserBase implements XmpParser {
    
    /**
     * Field initializers run before the constructor body, so encoding is already set when the byte
     * constructor decodes with it.
     */
    protected final TextEncodings encoding = TextEncodings.getDefault();
    /**
     * Defaults to true; a change only matters if it is made before parse.
     */
    protected boolean requireBom = true;

    public boolean getRequireBom() {
        return requireBom;
    }

    public void setRequireBom( boolean value) {
        requireBom = value;
    }

    /**
     * The byte constructor never changes this flag, so byte input always uses the throwing
     * behaviour.
     */
    protected boolean throwOnError = true;
    protected byte[] bytes;
    protected final String xmlContent;

    protected XmpParserBase( byte[] xmpBytes) {
        if (xmpBytes == null) {
            throw new ArgumentNullException("bytes");
        }
        if (xmpBytes.length == 0) {
            throw new ArgumentOutOfRangeException("bytes");
        }

        bytes = xmpBytes;
        // The whole array is decoded with the default text encoding, and bytes keeps a reference
        // to the original array.
        xmlContent = encoding.getString(xmpBytes, 0, xmpBytes.length);
    }

    protected XmpParserBase( String xmpString) {
        this(xmpString, true);
    }

    protected XmpParserBase( String xmlContent, boolean throwOnError) {
        this.throwOnError = throwOnError;

        if (StringHelper.isNullOrEmpty(xmlContent)) {
            throw new ArgumentNullException("xml", "Xml content not provided");
        }

        // The content is loaded once into a throwaway document only to check that it is
        // well-formed; the document is not kept, and subclasses load the text again.
        try {
            XmlConfigDocument xmlDocument = new XmlConfigDocument();
            xmlDocument.setResolver((XmlResolver) null);
            xmlDocument.loadXml(xmlContent);
        } catch (XmlException e) {
            // With throwOnError false, malformed XML is still stored here, and whether parse later
            // fails depends on parseContent.
            if (throwOnError) {
                throw new XmpException(StringHelper.format("Invalid requested xml: {0}", new Object[]{xmlContent}));
            }
        }

        this.xmlContent = xmlContent;
    }

    public String getXmlContent() {
        return xmlContent;
    }

    protected abstract XmpPacketWrapper parseContent();

    @Override
    public XmpPacketWrapper parse() {
        try {
            return parseContent();
        } catch (RuntimeException e) {
            // For example, a packet without rdf:RDF makes parseContent throw XmpException; with
            // throwOnError true the exception propagates, otherwise parse returns null.
            if (throwOnError)
                throw e;

            return null;
        }
    }
}
