/*
 * Builds an XMP packet from the context's document info and stores it as this stream's bytes
 * before emitting the object. Each section is made with `wrapElement`, which returns an empty
 * string for empty content, so absent fields drop out along with their enclosing elements. The
 * PDF/A identification block is added only when the context is in PDF/A mode.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.AttributeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.ElementStyle;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

public class XmpMetadata extends PdfStream {
    public XmpMetadata(ContentContext context) {
        super(context);
    }


    /**
     * Newlines are added only around nested markup. Example: `wrapElement("rdf:Alt",
     * "<rdf:li>x</rdf:li>\n")` gives `"<rdf:Alt>\n<rdf:li>x</rdf:li>\n</rdf:Alt>\n"`. The inner
     * text already ends with a newline, so no second one is added.
     */
    static String wrapElement(String typeName, String attributes, String content) {
        if (!AttributeFilter.hasContent(content)) {
            return StringUtils.EMPTY;
        } else {
            return StringUtils.concat("<", typeName, (attributes.length() == 0) ? StringUtils.EMPTY : StringUtils.concat(" ", attributes), ">",
                    StringUtils.startsWith(content, "<") ? "\n" : StringUtils.EMPTY,
                    content,
                    StringUtils.endsWith(content, ">") ? "\n" : StringUtils.EMPTY,
                    "</",
                    typeName,
                    ">\n");
        }
    }

    static String wrapElement(String typeName, String content) {
        return wrapElement(typeName, StringUtils.EMPTY, content);
    }

    /**
     * An empty date yields no element at all. Otherwise the value is the date formatted with
     * pattern `"s"` followed by a literal `Z`.
     */
    static String buildSequenceElement(String seqName, DateTimeValue dt) {
        if (DateTimeValue.isEqual(dt, DateTimeValue.EMPTY)) {
            return StringUtils.EMPTY;
        } else {
            return wrapElement(seqName,
                    StringUtils.EMPTY,
                    StringUtils.concat(dt.format("s"), "Z"));
        }
    }

    /**
     * & is replaced first so the & in &lt; and &gt; is not escaped again. Quotes are left alone,
     * since escaped values only appear as element text.
     */
    private static String escapeXml(String content) {
        // Content without text, as judged by `hasContent`, is returned unchanged, so the enclosing
        // `wrapElement` drops the element. Example: `"a<b&c"` becomes `"a&lt;b&amp;c"`.
        if (!AttributeFilter.hasContent(content))
            return content;
        else
            return StringUtils.replace(
                    StringUtils.replace(
                            StringUtils.replace(content, "&", "&amp;"),
                    "<", "&lt;"),
                    ">", "&gt;"
            );
    }

    @Override
    public void write(PdfObjectWriter writer) {
        // standard XMP header for PDF document
        String packetBegin = StringUtils.format(
                "<?xpacket begin=\"{0}\" id=\"W5M0MpCehiHzreSzNTczkc9d\"?>\n",
                TextEncoding.getEncoding().getString(new byte[] {(byte) 0xef, (byte) 0xbb, (byte) 0xbf}));

        // content for main RDF tag
        ElementStyle docInfo = this.context.getDocumentInfo();

        String rdfDescriptionXmp = wrapElement("rdf:Description",
                "rdf:about=\"\" xmlns:xmp=\"http://ns.adobe.com/xap/1.0/\"",
                StringUtils.concat(
                        buildSequenceElement("xmp:CreateDate", docInfo.getSecondaryBrush()),
                        buildSequenceElement("xmp:ModifyDate", docInfo.getTertiaryBrush()),
                        wrapElement("xmp:CreatorTool", escapeXml(docInfo.getType()))
                )
        );

        String rdfDescriptionDc = wrapElement("rdf:Description",
                "rdf:about=\"\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\"",
                StringUtils.concat(
                        wrapElement("dc:format", "application/pdf"),
                        wrapElement("dc:title", wrapElement("rdf:Alt", wrapElement("rdf:li", "xml:lang=\"x-default\"", escapeXml(docInfo.getTitle())))),
                        wrapElement("dc:creator", wrapElement("rdf:Seq", wrapElement("rdf:li", escapeXml(docInfo.getUnit())))),
                        wrapElement("dc:description", wrapElement("rdf:Alt", wrapElement("rdf:li", "xml:lang=\"x-default\"", escapeXml(docInfo.getKey()))))
                )
        );

        String rdfDescriptionPdf = wrapElement("rdf:Description",
                "rdf:about=\"\" xmlns:pdf=\"http://ns.adobe.com/pdf/1.3/\"",
                StringUtils.concat(
                        wrapElement("pdf:Keywords", escapeXml(docInfo.getStyle())),
                        wrapElement("pdf:Producer", escapeXml(docInfo.getName()))
                )
        );

        // Part is always written as 1. The conformance letter comes from the compliance option,
        // and any value other than 1 or 2 makes the whole write throw.
        String rdfDescriptionPdfA = this.context.isPdfA() ?
                wrapElement("rdf:Description",
                        "rdf:about=\"\" xmlns:pdfaid=\"http://www.aiim.org/pdfa/ns/id/\"",
                        StringUtils.concat(
                                wrapElement("pdfaid:part", "1"),
                                wrapElement("pdfaid:conformance", getConformanceName(this.context.getOptions().getCompliance()))
                        )
                ) :
                StringUtils.EMPTY;

        String rdfContent = wrapElement("rdf:RDF",
                "xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"",
                StringUtils.concat(rdfDescriptionXmp,
                        rdfDescriptionDc,
                        rdfDescriptionPdf,
                        rdfDescriptionPdfA));

        String fullContent = StringUtils.concat(
                packetBegin,
                wrapElement("x:xmpmeta",
                        "xmlns:x=\"adobe:ns:meta/\" x:xmptk=\"PDFNet\"",
                        rdfContent),
                "<?xpacket end=\"w\"?>\n");

        // The XML is encoded with the same text encoding used for the header and stored as this
        // stream's bytes before `super.write` emits the object.
        byte[] bytes = TextEncoding.getEncoding().getBytes(fullContent);
        this.writeBytes(bytes, 0, bytes.length);

        super.write(writer);
    }

    /**
     * Maps compliance 1 to `A` and 2 to `B`; every other value throws
     * `ArgumentOutOfRangeException`.
     */
    private static String getConformanceName(int compliance) {
        switch (compliance) {
            case 1:
                return "A";
            case 2:
                return "B";
            default:
                throw new ArgumentOutOfRangeException("compliance");
        }
    }

    @Override
    void writeContent(PdfObjectWriter writer) {
        writer.writeNameAndValue("/Type", "/Metadata");
        writer.writeNameAndValue("/Subtype", "/XML");
    }
}
