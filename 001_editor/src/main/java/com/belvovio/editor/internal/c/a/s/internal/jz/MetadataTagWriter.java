/*
 * Emits the document metadata record. buildMetadataXml renders the property bag as RDF/Dublin Core
 * XML in an in-memory stream, and writeMetadataTag writes that text inside a record scope closed
 * with code 77.
 */
package com.belvovio.editor.internal.c.a.s.internal.jz;

import com.belvovio.editor.internal.c.a.s.internal.util.DocumentProperties;
import com.belvovio.editor.internal.c.a.s.internal.util.XmlTextWriter;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.presentation.text.XmlSerializer;

public class MetadataTagWriter extends WriterBase {
    public MetadataTagWriter(WriterContext context) {
        super(context);
    }

    public final void writeMetadataTag(DocumentProperties propertyBag) {
        RecordScope scope = new RecordScope(this.getContext());
        scope.start();
        // The whole XML text is built before writeString is called, so the record body is one
        // string.
        this.getBitWriter().writeString(MetadataTagWriter.buildMetadataXml(propertyBag));
        scope.finish(77);
    }

    private static String buildMetadataXml(DocumentProperties propertyBag) {

        MemoryStream2 stream = new MemoryStream2();
        try {
            // The same encoding object writes the XML and later decodes the buffer back into a
            // String, so both sides use the same character encoding.
            TextEncodings encoding = new XmlSerializer(false);
            XmlTextWriter xw = new XmlTextWriter(stream, encoding, false);
            xw.writeStartElement("rdf:RDF");
            xw.writeAttribute("xmlns:rdf", "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
            xw.writeRawText("rdf:Description");
            xw.writeAttribute("rdf:about", "");
            xw.writeAttribute("xmlns:dc", "http://purl.org/dc/elements/1.1");
            xw.writeElement("dc:format", "application/x-shockwave-flash");
            xw.writeElement("dc:title", propertyBag.getAuthor());
            xw.writeElement("dc:description", propertyBag.getCompany());
            xw.writeElement("dc:publisher", propertyBag.getTitle());
            xw.writeElement("dc:creator", propertyBag.getCreator());
            xw.writeElement("dc:date", propertyBag.getAuthorStyle().formatDate());
            xw.endElement();
            xw.finishDocument();
            return encoding.decode(stream.getBuffer());
        } finally {
            if(stream != null)
                stream.dispose();
        }
    }
}
