/*
 * Serialises the document's metadata as an XMP packet stored in a PDF metadata stream. writeToPdf
 * reads the creation and modification dates, creator, title, author, subject, keywords and
 * producer from the context's DocumentInfo. It wraps each value in XML with the static xmlTag
 * helpers, and escapeXml escapes the text values first. It builds up to four rdf:Description
 * blocks and adds the PDF/A identification block only for PDF/A output. It then encodes the packet
 * as UTF-8 into the stream body before the base stream writes itself. writeDictionary adds the
 * entries that mark the stream as XML metadata.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pdf;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.DocumentInfo;
import com.belvovio.editor.internal.c.a.pd.internal.common.MiscUtil;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Pdf.PdfMetadata")
public class PdfMetadata extends PdfStream {
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfMetadata.#ctor(PdfContext)")
	public PdfMetadata(PdfContext context1) {
		super(context1);
	}
	
	@ApiField
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfMetadata.EscapeHack(string)")
	private static String escapeXml(String value) {
		// Input without characters, as judged by MiscUtil.HasChars, is returned unchanged, so
		// callers get back exactly what they passed.
		if (!MiscUtil.HasChars(value)) return value;
		// Ampersands are escaped first; doing it later would turn the "&" of "&lt;" and "&gt;"
		// into "&amp;lt;" and "&amp;gt;". Quotes are left as-is because results are only ever used
		// as element content, never as attribute values.
		value = Strings.replace(value, "&", "&amp;");
		value = Strings.replace(value, "<", "&lt;");
		// Example: "a<b&c>" becomes "a&amp;" first for the ampersand, giving "a&lt;b&amp;c&gt;"
		// overall.
		value = Strings.replace(value, ">", "&gt;");
		return value;
	}
	
	@ApiField
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfMetadata.GetAidConformance(PdfComplianceCore)")
	private static String getConformanceLetter(int compliance) {
		// Only 1 and 2 are mapped, to "A" and "B"; any other value falls through to the exception
		// below.
		switch (compliance) {
			case 1:
				return "A";
			case 2:
				return "B";
		}

		// A PDF/A document whose options hold any other conformance value makes writeToPdf fail
		// here, before any bytes are written to the stream.
		throw new ArgumentOutOfRangeException("compliance");
	}
	
	@Override
	@ApiType
	@ApiMethod
	@DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfMetadata.WriteDictionary(PdfIndirectObjectWriter)")
	public void writeDictionary(PdfIndirectObjectWriter writer) {
		// These two entries are written into the stream dictionary alongside whatever the base
		// stream class emits.
		writer.writeEntry("/Type", "/Metadata");
		writer.writeEntry("/Subtype", "/XML");
	}
	
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfMetadata.WriteToPdf(PdfIndirectObjectWriter)")
	public void writeToPdf(PdfIndirectObjectWriter writer) {
		// The begin attribute holds the UTF-8 decoding of the fixed three-byte array, and the id
		// attribute is a fixed literal.
		final String xpacketStart = Strings.format("<?xpacket begin=\"{0}\" id=\"W5M0MpCehiHzreSzNTczkc9d\"?>\n", TextEncoding.getUtf8().decode(new byte[] { (byte)0xef, (byte)0xbb, (byte)0xbf }));
		final String xpacketEnd = "<?xpacket end=\"w\"?>\n";
		// Every value placed in the packet below comes from this one DocumentInfo read from the
		// shared context.
		final DocumentInfo docInfo = context.getInfo();

		// XMP basic schema
		String xmpBasic = xmlTag("rdf:Description",
				"rdf:about=\"\"" +
				" xmlns:xmp=\"http://ns.adobe.com/xap/1.0/\"",
				Strings.concat(new String[] {
				xmlTag("xmp:CreateDate", docInfo.getCreationDate().toXmlDate()),
				xmlTag("xmp:ModifyDate", docInfo.getModifiedDate().toXmlDate()),
				xmlTag("xmp:CreatorTool", escapeXml(docInfo.getCreator()))
			}));
		
		// Dublin Core schema
		String dc = xmlTag("rdf:Description",
				"rdf:about=\"\"" +
				" xmlns:dc=\"http://purl.org/dc/elements/1.1/\"",
				Strings.concat(new String[] {
				xmlTag("dc:format", "application/pdf"),
				xmlTag("dc:title", xmlTag("rdf:Alt", xmlTag("rdf:li", "xml:lang=\"x-default\"", escapeXml(docInfo.getTitle())))),
				xmlTag("dc:creator", xmlTag("rdf:Seq", xmlTag("rdf:li", escapeXml(docInfo.getAuthor())))),
				xmlTag("dc:description", xmlTag("rdf:Alt", xmlTag("rdf:li", "xml:lang=\"x-default\"", escapeXml(docInfo.getSubject()))))
			}));
			
		// Adobe PDF schema
		String pdf = xmlTag("rdf:Description",
				"rdf:about=\"\"" +
				" xmlns:pdf=\"http://ns.adobe.com/pdf/1.3/\"",
				Strings.concat(new String[] {
				xmlTag("pdf:Keywords", escapeXml(docInfo.getKeywords())),
				xmlTag("pdf:Producer", escapeXml(docInfo.getGeneratorName()))
			}));
		
		// PDF/A identification schema, written only for PDF/A output
		String pdfaid = context.isPdfaCompliant() ? 
				xmlTag("rdf:Description",
				"rdf:about=\"\"" +
				" xmlns:pdfaid=\"http://www.aiim.org/pdfa/ns/id/\"",
				Strings.concat(new String[] {
				xmlTag("pdfaid:part", "1"),
				xmlTag("pdfaid:conformance", getConformanceLetter(context.getOptions().getConformance()))
			})) : Strings.Empty;
		
		// xmlTag returns an empty string for empty content, so empty elements disappear and empty
		// wrappers collapse with them. With no title, the rdf:li, rdf:Alt and dc:title elements
		// all vanish. A schema block whose children are all empty is dropped from rdf:RDF, and
		// pdfaid adds nothing for non-PDF/A output.
		String rdf = xmlTag("rdf:RDF",
				"xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"",
				Strings.concat(new String[] {
				xmpBasic,
				dc,
				pdf,
				pdfaid
			}));
		
		// The xmpmeta element sits between the begin and end processing instructions, and each
		// piece already ends in a newline.
		String xmlContent = Strings.concat(new String[] {
			xpacketStart,
			xmlTag("x:xmpmeta",
				"xmlns:x=\"adobe:ns:meta/\" x:xmptk=\"PDFNet\"",
				rdf),
			xpacketEnd
		});
		
		// The whole packet is encoded as UTF-8, so escaped non-ASCII metadata text ends up as
		// multi-byte sequences in the stream.
		byte[] contentBytes = TextEncoding.getUtf8().encode(xmlContent);
		
		// The bytes must be appended to the stream body before the base write below, which
		// serialises the stream with its current content.
		writeBytes(contentBytes, 0, contentBytes.length);
		
		super.writeToPdf(writer);
	}
	
	@ApiType
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfMetadata.XmlTag(string,DateTime)")
	public static String xmlTag(String name, DateTime2 value) {
		// A MinValue date counts as unset and yields an empty string, so the enclosing element
		// omits the tag entirely.
		if (DateTime2.equals(value, DateTime2.MinValue)) return Strings.Empty;
		// The date is formatted with the "s" pattern and a literal "Z" is appended, and the tag
		// gets no attributes.
		return xmlTag(name, Strings.Empty, Strings.concat(new String[] { value.format("s"), "Z" }));
	}

	@ApiType
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfMetadata.XmlTag(string,string)")
	public static String xmlTag(String name, String attrs) {
		// The second argument is passed as the element content, not as attributes, so the tag is
		// written with no attributes.
		return xmlTag(name, Strings.Empty, attrs);
	}
	
	@ApiType
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfMetadata.XmlTag(string,string,string)")
	public static String xmlTag(String name, String attrs, String content) {
		// Empty content returns an empty string rather than an empty element, and every wrapper
		// above relies on this.
		if (!MiscUtil.HasChars(content)) return Strings.Empty;
		// Content starting with "<" gets a newline after the opening tag, and content ending with
		// ">" gets one before the closing tag. For example, xmlTag("a","","x") gives "<a>x</a>\n".
		// Wrapping that with xmlTag("b","k=\"1\"",...) gives "<b k=\"1\">\n<a>x</a>\n</b>\n", with
		// no newline before "</b>" because the content ends in "\n".
		return Strings.concat(new String[] {
			"<", name, (attrs.length() == 0) ? Strings.Empty : Strings.concat(new String[] {" ", attrs}) , ">",
			Strings.startsWith(content, "<") ? "\n" : Strings.Empty, content, Strings.endsWith(content, ">") ? "\n" : Strings.Empty,
			"</", name, ">\n"
		});
	}
}
