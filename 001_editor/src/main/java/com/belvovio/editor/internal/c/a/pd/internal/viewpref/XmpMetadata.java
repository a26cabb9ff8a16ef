/*
 * Builds an XMP metadata packet from the document information and writes it as an XML metadata
 * stream. Small static helpers escape text and wrap values in XML elements, dropping any element
 * whose value is empty. writeObject nests these elements into rdf:Description blocks for the xmp,
 * dc and pdf namespaces and adds a pdfaid block for PDF/A documents. It then wraps everything in
 * rdf:RDF, x:xmpmeta and the xpacket markers and hands the encoded bytes to the stream before the
 * base class writes the object. writeDictionary supplies the /Type and /Subtype entries.
 */
package com.belvovio.editor.internal.c.a.pd.internal.viewpref;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils;
import com.belvovio.editor.internal.c.a.pd.internal.textio.TextSettings;

public class XmpMetadata extends PdfStreamObject {
    public XmpMetadata(PdfWriteContext context) {
        super(context);
    }

    /**
     * A null or empty value returns an empty string, so a wrapper whose nested children all
     * vanished also vanishes. A value starting with '<' gets a newline after the opening tag, and
     * one ending with '>' gets a newline before the closing tag. Tag a with value x gives <a>x</a>
     * and a newline. A nested value <b>y</b> plus newline gives <a>, newline, <b>y</b>, newline,
     * </a>, newline, since that value ends with a newline rather than '>'.
     */
    public static String createElement(String tag, String properties, String value) {
        if (!ConversionUtils.isNotEmpty(value)) {
            return "";
        }

        return StringUtil.concat(
                new String[]{
                        "<",
                        tag,
                        (properties.length() == 0 ? "" : StringUtil.concat(new String[]{" ", properties})),
                        ">",
                        (StringUtil.startsWith(value, "<") ? "\n" : ""),
                        value,
                        (StringUtil.endsWith(value, ">") ? "\n" : ""),
                        "</",
                        tag,
                        ">\n"
                });
    }

    public static String createSimpleElement(String tag, String value) {
        return createElement(tag, "", value);
    }

    /**
     * DateTime.MIN_VALUE stands for no date and yields an empty string; any other value is
     * formatted with the "s" pattern and suffixed with Z.
     */
    public static String createTypedElement(String tag, DateTime value) {
        return DateTime.isEqual(value, DateTime.MIN_VALUE) ? StringUtil.EMPTY : createElement(tag, "", StringUtil.concat(new String[]{value.format("s"), "Z"}));
    }

    /**
     * The ampersand is replaced first so the ampersands added by &lt; and &gt; are not escaped a
     * second time; null or empty input is returned unchanged, and createElement then emits no
     * element for it.
     */
    private static String escapeXml(String value) {
        if (!ConversionUtils.isNotEmpty(value)) {
            return value;
        }

        value = StringUtil.replace(value, "&", "&amp;");
        value = StringUtil.replace(value, "<", "&lt;");
        return StringUtil.replace(value, ">", "&gt;");
    }

    @Override
    public void writeObject(PdfWriter writer) {
        String startOfXmpPacket =
                StringUtil.format("<?xpacket begin=\"{0}\" id=\"W5M0MpCehiHzreSzNTczkc9d\"?>\n",
                                  TextEncoding.getInstance().getString(new byte[] {
                                          (byte) 0xEF, (byte) 0xBB, (byte) 0xBF
                                  }));
        String endOfXmpPacket =
                "<?xpacket end=\"w\"?>\n"; //  W for writable [can be updated] ; R for read-only [updates don't make sense]

        TextSettings info = documentInfo.getInfo();
        // The two date values go in without escaping, while the creator tool text passes through
        // escapeXml; an empty field drops only its own element.
        String metadata = createElement("rdf:Description", "rdf:about=\"\" xmlns:xmp=\"http://ns.adobe.com/xap/1.0/\"",
                StringUtil.concat(new String[]{
                        createSimpleElement("xmp:CreateDate", info.getWordSpacing().toIsoString()),
                        createSimpleElement("xmp:ModifyDate", info.getLeading().toIsoString()),
                        createSimpleElement("xmp:CreatorTool", escapeXml(info.getFontWeight()))
                }));

        // Title and description sit in rdf:Alt lists with a default language tag and the author
        // sits in an rdf:Seq; when such a field is empty the whole dc property disappears, list
        // wrapper included, because each wrapper then receives an empty value.
        metadata = StringUtil.concat(new String[]{
                metadata,
                createElement("rdf:Description", "rdf:about=\"\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\"",
                        StringUtil.concat(new String[]{
                                createSimpleElement("dc:format", "application/pdf"),
                                createSimpleElement("dc:title",
                                        createSimpleElement("rdf:Alt",
                                                createElement("rdf:li", "xml:lang=\"x-default\"", escapeXml(info.getFontFamily())))
                                ),
                                createSimpleElement("dc:creator",
                                        createSimpleElement("rdf:Seq", createSimpleElement("rdf:li", escapeXml(info.getFontStyle())))
                                ),
                                createSimpleElement("dc:description",
                                        createSimpleElement("rdf:Alt",
                                                createElement("rdf:li", "xml:lang=\"x-default\"", escapeXml(info.getFontVariant())))
                                )
                        })),
                createElement("rdf:Description", "rdf:about=\"\" xmlns:pdf=\"http://ns.adobe.com/pdf/1.3/\"",
                        StringUtil.concat(new String[]{
                                createSimpleElement("pdf:Keywords", escapeXml(info.getFontSize())),
                                createSimpleElement("pdf:Producer", escapeXml(info.getFontName()))
                        }))
        });

        // The PDF/A identification block is added only for PDF/A output and states part 1; its
        // conformance letter comes from getConformanceLevel, which throws for unknown values.
        if (documentInfo.isPdfA()) {
            metadata = StringUtil.concat(
                    new String[]{
                            metadata,
                            createElement("rdf:Description", "rdf:about=\"\" xmlns:pdfaid=\"http://www.aiim.org/pdfa/ns/id/\"",
                                    StringUtil.concat(new String[]{
                                            createSimpleElement("pdfaid:part", "1"),
                                            createSimpleElement("pdfaid:conformance", getConformanceLevel(documentInfo.getOptions().getConformance()))
                                    }))
                    });
        }

        // The wrapping order is rdf:RDF, then x:xmpmeta, then the xpacket header and trailer, so
        // the packet markers enclose all of the XML.
        metadata = createElement("rdf:RDF", "xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"",
                metadata);

        metadata =
                createElement(
                        "x:xmpmeta",
                        "xmlns:x=\"adobe:ns:meta/\" x:xmptk=\"PDFNet\"",
                        metadata);

        metadata =
                StringUtil.concat(new String[] {
                        startOfXmpPacket,
                        metadata,
                        endOfXmpPacket
                });

        // The finished string is encoded with the shared text encoding and handed to writeData in
        // one call before the base writeObject runs.
        byte[] data = TextEncoding.getInstance().getBytes(metadata);

        // Write data
        writeData(data, 0, data.length);

        super.writeObject(writer);
    }

    /**
     * Maps 1 to A and 2 to B; any other value throws ArgumentOutOfRangeException, which stops the
     * metadata stream from being written.
     */
    private static String getConformanceLevel(int conformance) {
        switch (conformance) {
            case 1:
                return "A";
            case 2:
                return "B";
            default:
                throw new ArgumentOutOfRangeException("compliance");
        }
    }

    @Override
    public void writeDictionary(PdfWriter writer) {
        writer.writeEntry("/Type", "/Metadata");
        writer.writeEntry("/Subtype", "/XML");
    }
}
