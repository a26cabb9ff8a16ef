/*
 * Builds the XMP metadata packet as a UTF-8 XML string and writes it as a /Metadata stream. Nested
 * element calls build the tree bottom-up, and an element with empty content collapses to nothing,
 * so parents of missing properties disappear too. The fields use the same DocumentProperties
 * getters as the information dictionary. A PDF/A identification block is added only when the
 * context's compressed flag is set.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.binary.DocumentProperties;
import com.belvovio.editor.internal.binary.StreamUtil2;

public class XmpMetadata extends StreamObject {
    public XmpMetadata(DocumentContext context) {
        super(context);
    }

    static String element(String name, String attrs, String body) {
        // An empty body yields an empty string, so parent elements whose children are all empty
        // drop out as well.
        if (!StreamUtil2.hasContent(body)) return StringHelper.EMPTY;
        // Newlines go around bodies that start or end with a tag: element("dc:format",
        // "application/pdf") gives "<dc:format>application/pdf</dc:format>" and a newline.
        return StringHelper.concat(new String[]{"<", name, attrs.length() == 0 ? StringHelper.EMPTY : StringHelper.concat(new String[]{" ", attrs}), ">", StringHelper.startsWith(body, "<") ? "\n" : StringHelper.EMPTY, body, StringHelper.endsWith(body, ">") ? "\n" : StringHelper.EMPTY, "</", name, ">\n"});
    }

    static String element(String name, String body) {
        return XmpMetadata.element(name, StringHelper.EMPTY, body);
    }

    static String element(String name, DateTimeValue value) {
        // An unset (default) date writes no element at all.
        if (DateTimeValue.isEqual(value, DateTimeValue.DEFAULT_VALUE)) {
            return StringHelper.EMPTY;
        }
        return XmpMetadata.element(name, StringHelper.EMPTY, StringHelper.concat(new String[]{value.format("s"), "Z"}));
    }

    private static String escapeXml(String text) {
        if (!StreamUtil2.hasContent(text)) return text;
        // & is replaced first; otherwise the & inside &lt; and &gt; would be escaped a second
        // time.
        return StringHelper.replace(StringHelper.replace(StringHelper.replace(text, "&", "&amp;"), "<", "&lt;"), ">", "&gt;");
    }

    @Override
    public void writeTo(PdfWriter2 writer) {
        // The begin attribute holds the string decoded from the three given bytes, followed by the
        // packet id.
        String prefix = StringHelper.format("<?xpacket begin=\"{0}\" id=\"W5M0MpCehiHzreSzNTczkc9d\"?>\n", new Object[]{TextEncodings.utf8().getString(new byte[]{-17, -69, -65})});
        DocumentProperties properties = this.getContext().getFontCache();
        // Property text is escaped before wrapping; dates come from the same two getters the info
        // dictionary uses.
        String dcDescription = XmpMetadata.element("rdf:Description", "rdf:about=\"\" xmlns:xmp=\"http://ns.adobe.com/xap/1.0/\"", StringHelper.concat(new String[]{XmpMetadata.element("xmp:CreateDate", properties.getDocumentInfo()), XmpMetadata.element("xmp:ModifyDate", properties.getCustomInfo()), XmpMetadata.element("xmp:CreatorTool", XmpMetadata.escapeXml(properties.getKeywords()))}));
        String description = XmpMetadata.element("rdf:Description", "rdf:about=\"\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\"", StringHelper.concat(new String[]{XmpMetadata.element("dc:format", "application/pdf"), XmpMetadata.element("dc:title", XmpMetadata.element("rdf:Alt", XmpMetadata.element("rdf:li", "xml:lang=\"x-default\"", XmpMetadata.escapeXml(properties.getSubject())))), XmpMetadata.element("dc:creator", XmpMetadata.element("rdf:Seq", XmpMetadata.element("rdf:li", XmpMetadata.escapeXml(properties.getCompany())))), XmpMetadata.element("dc:description", XmpMetadata.element("rdf:Alt", XmpMetadata.element("rdf:li", "xml:lang=\"x-default\"", XmpMetadata.escapeXml(properties.getAuthor()))))}));
        String pdfd = XmpMetadata.element("rdf:Description", "rdf:about=\"\" xmlns:pdf=\"http://ns.adobe.com/pdf/1.3/\"", StringHelper.concat(new String[]{XmpMetadata.element("pdf:Keywords", XmpMetadata.escapeXml(properties.getComments())), XmpMetadata.element("pdf:Producer", XmpMetadata.escapeXml(properties.getTitle()))}));
        // pdfaid:part is fixed at 1, and the conformance letter comes from the compliance setting.
        String pdfad = this.getContext().isCompressed() ? XmpMetadata.element("rdf:Description", "rdf:about=\"\" xmlns:pdfaid=\"http://www.aiim.org/pdfa/ns/id/\"", StringHelper.concat(new String[]{XmpMetadata.element("pdfaid:part", "1"), XmpMetadata.element("pdfaid:conformance", XmpMetadata.compliancePart(this.getContext().getSettings().getPdfaCompliance()))})) : StringHelper.EMPTY;
        String description2 = XmpMetadata.element("rdf:RDF", "xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"", StringHelper.concat(new String[]{dcDescription, description, pdfd, pdfad}));
        String body = StringHelper.concat(new String[]{prefix, XmpMetadata.element("x:xmpmeta", "xmlns:x=\"adobe:ns:meta/\" x:xmptk=\"PDFNet\"", description2), "<?xpacket end=\"w\"?>\n"});
        // The whole packet is encoded as UTF-8 and placed in the stream before the base class
        // writes the object.
        byte[] buffer = TextEncodings.utf8().getBytes(body);
        this.writeBytes(buffer, 0, buffer.length);
        super.writeTo(writer);
    }

    /**
     * Maps 1 to "A" and 2 to "B"; any other value throws.
     */
    private static String compliancePart(int compliance) {
        switch (compliance) {
            case 1: {
                return "A";
            }
            case 2: {
                return "B";
            }
        }
        throw new ArgumentOutOfRangeException("compliance");
    }

    @Override
    void writeDictionaryEntries(PdfWriter2 writer) {
        writer.writeNameEntry("/Type", "/Metadata");
        writer.writeNameEntry("/Subtype", "/XML");
    }
}
