/*
 * Builds an RDF description of document metadata as UTF-8 XML text and writes it as the body of a
 * Metadata tag. writeMetadata opens a tag header, writes the string from buildMetadataXml, and
 * then closes the header with the Metadata code. The length is filled in at that point because the
 * body size is now known.
 */
package com.belvovio.editor.internal.c.a.pd.internal.swf;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.UTF8Encoding;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.textio.TextSettings;
import com.belvovio.editor.internal.c.a.pd.internal.textio.XmlWriter;

/**
 * Writes Metadata tag.
 */
public class MetadataTagWriter extends TagWriterBase {
    public MetadataTagWriter(DocumentWriterContext context) {
        super(context);
    }

    /**
     * Writes the Metadata tag holding an RDF description built from the specified metadata.
     *
     * @param metadata The metadata to write.
     */
    public void writeMetadata(TextSettings metadata) {
        // beginTag must run before the body and endTag after it, because endTag counts the bytes
        // written between the two calls.
        TagHeaderWriter tagHeader = new TagHeaderWriter(getContext());
        tagHeader.beginTag();
        getBits().writeString(buildMetadataXml(metadata));
        tagHeader.endTag(SwfTagCodes.metadata);
    }

    private static String buildMetadataXml(TextSettings metadata) {
        String xmlString;
        MemoryStream2 outMs = new MemoryStream2();
        try {
            // The same encoder turns the written bytes back into a string, so the returned text
            // matches what XmlWriter produced.
            TextEncoding encoder = new UTF8Encoding(false);
            XmlWriter xmlw = new XmlWriter(outMs, encoder, false);

            xmlw.openElement("rdf:RDF");
            xmlw.writeEncodedAttribute("xmlns:rdf", "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
            xmlw.writeText("rdf:Description");
            xmlw.writeEncodedAttribute("rdf:about", "");
            xmlw.writeEncodedAttribute("xmlns:dc", "http://purl.org/dc/elements/1.1");
            xmlw.writeAttribute("dc:format", "application/x-shockwave-flash");
            // Each Dublin Core attribute takes its value from the TextSettings getter named on its
            // line. The date is the text returned by toDateString on getWordSpacing.
            xmlw.writeAttribute("dc:title", metadata.getFontFamily());
            xmlw.writeAttribute("dc:description", metadata.getFontColor());
            xmlw.writeAttribute("dc:publisher", metadata.getFontName());
            xmlw.writeAttribute("dc:creator", metadata.getFontWeight());
            xmlw.writeAttribute("dc:date", metadata.getWordSpacing().toDateString());
            xmlw.closeTag();
            xmlw.endElement();

            xmlString = encoder.getString(outMs.toArray());
        } finally {
            // The memory stream is released even when building the XML throws, in which case no
            // string is returned.
            if (outMs != null) outMs.dispose();
        }
        return xmlString;
    }
}
