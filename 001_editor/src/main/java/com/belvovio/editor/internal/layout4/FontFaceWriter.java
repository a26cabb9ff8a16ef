package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 * Writes font faces to a ODT file.
 *
 */
final class FontFaceWriter
{	
	/**
	 * Initializes a new instance of the {@link FontFaceWriter} class.
	 * 
	 * @param visitor The visitor.
	 */
	FontFaceWriter(OdtExportVisitor visitor)
	{
		// The visitor supplies both the XML writer and the document whose fonts are written.
		this.visitor = visitor;
	}
	
	private OdtExportVisitor visitor;

	/**
	 * Writes the document font faces.
	 */
	final void writeFontFaces()
	{
		OdfXmlWriter xmlWriter = this.visitor.getXmlWriter();
		
		// The container element is always written, so a document with no fonts still gets an empty
		// font-face-decls element.
		xmlWriter.writeStartElement("office:font-face-decls");
		for (FontInfo fontInfo : this.visitor.getDocument().getFontInfos())
		{
			this.writeFontFace(fontInfo);
		}
		xmlWriter.writeEndElement("office:font-face-decls");
	}

	/**
	 * Writes a single font face.
	 * 
	 * @param fontInfo The font information.
	 */
	private void writeFontFace(FontInfo fontInfo)
	{
		// A font with an empty name is skipped and writes no element.
		if (!StringUtils.isNotEmpty(fontInfo.getName()))
			return; // nothing to write
		
		OdfXmlWriter xmlWriter = this.visitor.getXmlWriter();
		
		xmlWriter.writeStartElement("style:font-face");		
		xmlWriter.writeAttribute("style:name", fontInfo.getName());
		xmlWriter.writeAttribute("svg:font-family", StringFormatter.format("{0}", fontInfo.getName()));
		xmlWriter.writeAttribute("style:font-pitch", EnumConverter.pitchToOdf(fontInfo.getPitch()));
		xmlWriter.writeAttribute("style:font-family-generic", EnumConverter.familyToOdf(fontInfo.getFamily()));
		// Only charset 2 adds the font-charset attribute. Other charsets leave it out.
		if (fontInfo.getCharset() == 2)
			xmlWriter.writeAttribute("style:font-charset", "x-symbol");
		
		xmlWriter.writeEndElement("style:font-face");		
	}
}
