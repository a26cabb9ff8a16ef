/*
 * Builds an XMP metadata packet from the context's DocumentProperties and writes it as a /Metadata
 * stream. buildElement assembles XML elements as strings and drops any element with empty content,
 * so an unset property disappears together with its wrappers. writeTo nests Description blocks for
 * basic XMP, Dublin Core and PDF properties, plus a PDF/A or PDF/UA identification block depending
 * on the options. It then encodes the packet as UTF-8 into the inherited buffer and lets PdfStream
 * emit it.
 */
package com.belvovio.editor.internal.c.a.s.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.util.DocumentProperties;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class XmpMetadata extends PdfStream {
    public XmpMetadata(PdfWriterContext document) {
        super(document);
    }

    /**
     * Returns empty when content is empty, so callers can concatenate results without checks; args
     * must be non-null. A newline follows the opening tag when content starts with '<', so nested
     * elements start on their own line. For example, wrapping "<rdf:li>v</rdf:li>\n" in rdf:Seq
     * gives "<rdf:Seq>\n<rdf:li>v</rdf:li>\n</rdf:Seq>\n".
     */
    public static String buildElement(String name, String args, String content) {
        if (!ArgumentGuard.isNotEmpty(content)) {
            return StringHelper.EMPTY;
        }
        return StringHelper.concat(new String[] {
                // tag open
                "<",
                name,
                (args.length() == 0) ? StringHelper.EMPTY : StringHelper.concat(new String[] {" ", args}),
                ">",
                // content
                StringHelper.startsWith(content, "<") ? "\n" : StringHelper.EMPTY,
                content,
                StringHelper.endsWith(content, ">") ? "\n" : StringHelper.EMPTY,
                // tag closing
                "</",
                name,
                ">\n"});
    }

    public static String buildElementWithValue(String name, String value) {
        return buildElement(name, StringHelper.EMPTY, value);
    }

    /**
     * An unset date equal to DateTimeValue.MIN_VALUE yields no element. Other dates are formatted
     * with the "s" pattern and given a Z suffix, so callers pass values already converted to
     * universal time.
     */
    public static String buildElementFromObject(String name, DateTimeValue value) {
        return DateTimeValue.areEqual(value, DateTimeValue.MIN_VALUE) ? StringHelper.EMPTY
                : buildElement(name, StringHelper.EMPTY, StringHelper.concat(new String[] {value.toString("s"), "Z"}));
    }

    /**
     * '&' must be replaced first, or the '&' in the later "&lt;" and "&gt;" would be escaped
     * again. Null or empty input comes back unchanged.
     */
    private static String escapeXml(String unescaped) {
        if (!ArgumentGuard.isNotEmpty(unescaped)) {
            return unescaped;
        }
        String result = StringHelper.replace(unescaped, "&", "&amp;");
        result = StringHelper.replace(result, "<", "&lt;");
        result = StringHelper.replace(result, ">", "&gt;");
        return result;
    }

    @Override
    public void writeTo(PdfDictionaryWriter writer) {
        String header = StringHelper.format("<?xpacket begin=\"{0}\" id=\"W5M0MpCehiHzreSzNTczkc9d\"?>\n", new Object[] {TextEncodings.getUtf8().getString(new byte[] {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF })});
        String closing = "<?xpacket end=\"w\"?>\n";

        // Each element reads the same accessor that DocumentInfo2 uses for the matching Info key,
        // which keeps the two metadata copies in step; for example, dc:title and /Title both read
        // getAuthor. Change both together.
        DocumentProperties properties = document.getStreamWriter();
        String descrBasic = buildElement("rdf:Description",
                "rdf:about=\"\" xmlns:xmp=\"http://ns.adobe.com/xap/1.0/\"",
                StringHelper.concat(new String[] {
                        buildElementFromObject("xmp:CreateDate", properties.getAuthorStyle().toUniversalTime()),
                        buildElementFromObject("xmp:ModifyDate", properties.getKeywordsStyle().toUniversalTime()),
                        buildElementWithValue("xmp:CreatorTool", escapeXml(properties.getCreator()))}));

        String descrDc = buildElement("rdf:Description",
                "rdf:about=\"\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\"",
                StringHelper.concat(new String[] {
                        buildElementWithValue("dc:format", "application/pdf"),
                        buildElementWithValue("dc:title", buildElementWithValue("rdf:Alt", buildElement("rdf:li", "xml:lang=\"x-default\"", escapeXml(properties.getAuthor())))),
                        buildElementWithValue("dc:creator", buildElementWithValue("rdf:Seq", buildElementWithValue("rdf:li", escapeXml(properties.getKeywords())))),
                        buildElementWithValue("dc:description", buildElementWithValue("rdf:Alt", buildElement("rdf:li", "xml:lang=\"x-default\"", escapeXml(properties.getSubject()))))}));

        String descrPdf = buildElement("rdf:Description",
                "rdf:about=\"\" xmlns:pdf=\"http://ns.adobe.com/pdf/1.3/\"",
                StringHelper.concat(new String[] {
                        buildElementWithValue("pdf:Keywords", escapeXml(properties.getProducer())),
                        buildElementWithValue("pdf:Producer", escapeXml(properties.getTitle()))}));

        String descrPdfXA;
        // PDF/A takes precedence. A compliant context gets pdfaid part and conformance from the
        // PDF version, and one whose version the lookups below do not list, such as 9, throws
        // ArgumentOutOfRangeException. Version 9 yields the pdfuaid block only when the context is
        // not compliant.
        if (document.isPdfACompliant()) {
            descrPdfXA = buildElement("rdf:Description",
                    "rdf:about=\"\" xmlns:pdfaid=\"http://www.aiim.org/pdfa/ns/id/\"",
                    StringHelper.concat(new String[] {
                            buildElementWithValue("pdfaid:part", getPartNumber(document.getOptions().getPdfVersion())),
                            buildElementWithValue("pdfaid:conformance", getConformanceLetter(document.getOptions().getPdfVersion()))}));
        } else if (document.getOptions().getPdfVersion() == 9) {
            descrPdfXA = buildElement("rdf:Description",
                    "rdf:about=\"\" xmlns:pdfuaid=\"http://www.aiim.org/pdfua/ns/id/\"",
                    buildElementWithValue("pdfuaid:part", "1"));
        } else {
            descrPdfXA = StringHelper.EMPTY;
        }

        String rdf = buildElement("rdf:RDF", "xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"",
                StringHelper.concat(new String[] {
                        descrBasic,
                        descrDc,
                        descrPdf,
                        descrPdfXA}));

        String text = buildElement("x:xmpmeta",
                "xmlns:x=\"adobe:ns:meta/\" x:xmptk=\"PDFNet\"",
                rdf);

        // The header and closing lines bracket the packet outside x:xmpmeta.
        text = StringHelper.concat(new String[] {header, text, closing});

        byte[] bytes = TextEncodings.getUtf8().getBytes(text);
        // The bytes must be in the buffer before super.writeTo, which emits that buffer. Each call
        // appends, so a second call would write the packet twice.
        writeBytes(bytes, 0, bytes.length);
        super.writeTo(writer);
    }

    /**
     * Versions 3, 5 and 7 give A, 4, 6 and 8 give B, and 10 gives U. Read with getPartNumber,
     * version 10 yields part 2 conformance U and version 4 yields part 1 conformance B.
     */
    private static String getConformanceLetter(int compliance) {
        switch (compliance) {
        case 3:
        case 5:
        case 7:
            return "A";
        case 4:
        case 6:
        case 8:
            return "B";
        case 10:
            return "U";
        default:
            throw new ArgumentOutOfRangeException("compliance");
        }
    }

    /**
     * Versions 3 and 4 give part 1, 5, 6 and 10 give part 2, and 7 and 8 give part 3; other values
     * throw.
     */
    private static String getPartNumber(int compliance) {
        switch (compliance) {
        case 3:
        case 4:
            return "1";
        case 5:
        case 6:
        case 10:
            return "2";
        case 7:
        case 8:
            return "3";
        default:
            throw new ArgumentOutOfRangeException("compliance");
        }
    }

    @Override
    public void writeDictionaryEntries(PdfDictionaryWriter writer) {
        writer.writeEntry("/Type", "/Metadata");
        writer.writeEntry("/Subtype", "/XML");
    }
}
