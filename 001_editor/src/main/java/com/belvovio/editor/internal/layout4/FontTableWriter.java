/*
 * Writes the font table part of an OOXML word-processing package, one w:font element per font, and
 * stores embedded font data in separate parts linked from it. writeFontTable builds a writer whose
 * constructor creates the part and picks the font list from the document settings. writeFonts then
 * opens the part, writes each font and ends the document, in that order. Embedded font parts are
 * numbered by a counter held on the instance and shared by all fonts of one table.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.Ref;

final class FontTableWriter
{
	static void writeFontTable(OoxmlExportBase context) throws java.lang.Exception
	{
		new FontTableWriter(context).writeFonts();
	}

	private FontTableWriter(OoxmlExportBase context) throws java.lang.Exception
	{
		m_Context = context;
		// The part is created here, before any content is written, so m_Writer is ready when
		// writeFonts runs.
		m_Writer = context.createPart("fontTable.xml", "application/vnd.openxmlformats-officedocument.wordprocessingml.fontTable+xml", context.getNameProvider().getRelationType());

		DocumentBase doc = m_Context.getDocument();
		DocumentSettings2 documentSettings = doc.getSettings();
		boolean embedTrueTypeFonts = documentSettings.embedTrueTypeFonts;
		boolean embedSystemFonts = documentSettings.embedSystemFonts;
		boolean saveSubsetFonts = documentSettings.saveSubsetFonts;
		// With embedding on, the list comes from FontCollectingVisitor, which also receives the
		// subset, system-font and PostScript options. With embedding off, a snapshot of the
		// document's own font infos is used and those other flags have no effect.
		if (embedTrueTypeFonts)
			m_Fonts = FontCollectingVisitor.collectFonts(doc, saveSubsetFonts, embedSystemFonts, context.getSaveOptions().getAllowEmbeddingPostScriptFonts());
		else
			m_Fonts = doc.getFontInfos().snapshot();

		// Warns when system-font or subset embedding is requested while TrueType embedding is off,
		// because those flags only reach collectFonts in the branch above.
		if (!embedTrueTypeFonts && (embedSystemFonts || saveSubsetFonts))
			context.addWarning(262144, "Fonts are not embedded, despite either 'EmbedSystemFonts' or 'SaveSubsetFonts' is set to 'true' due to 'EmbedTrueTypeFonts' option is set to 'false'.");
	}

	private void writeFonts() throws java.lang.Exception
	{

		m_Writer.writeFontsPart();

		for (FontInfo fi : m_Fonts)
			writeFont(fi);

		// Closes the part; it must follow the last writeFont call.
		m_Writer.endDocument();
	}

	private void writeFont(FontInfo fi) throws java.lang.Exception
	{
		m_Writer.writeStartElement("w:font");

		String fontAltName = fi.getName();
		// The alternate name replaces the primary name only when the primary passes isAvailable
		// and the alternate does not; in every other case the primary name is kept.
		if (m_Writer.isAvailable(fontAltName))
		{
			String altName = fi.getAltName();
			if (!m_Writer.isAvailable(altName))
				fontAltName = altName;
		}

		// For example, a 40-character name is cut to its first 31 characters; shorter names pass
		// unchanged.
		if (fontAltName.length() > 31)	//Имя шрифта ограничено 31 символом
			fontAltName = fontAltName.substring(0, 31);

		m_Writer.writeElement("w:name", fontAltName);

		StyleResolver2.applyFill(fi, m_Writer, 20);
		if ((fi.getPanose() != null))
			m_Writer.writeStringValue("w:panose1", com.belvovio.editor.internal.support.internal.StringUtils.encode(fi.getPanose()));

		// Format type 2 writes the character set as an attribute value taken from getCharacterSet;
		// every other type writes the numeric charset formatted as text.
		if (m_Writer.getFormatType() == 2)
			m_Writer.writeElementWithAttributes("w:charset", "w:characterSet", fi.getCharacterSet());
		else
			m_Writer.writeStringValue("w:charset", com.belvovio.editor.internal.support.internal.NumberFormatter.formatNumber(fi.getCharset()));

		m_Writer.writeStringValue("w:family", EnumNameMaps.docxFontFamilyName(fi.getFamily()));

		// w:notTrueType is written only for fonts that are not TrueType; TrueType fonts get no
		// marker.
		if (!fi.isTrueType())
			m_Writer.writeEmptyElement("w:notTrueType");
		m_Writer.writeStringValue("w:pitch", ValueConverter.formatPitch(fi.getPitch()));

		if ((fi.getSignature() != null))
			writeFontSignature(fi.getSignature());

		// A null array means no embedded data, and then no embed elements are written for this
		// font.
		EmbeddedFontBytes[] embeddedFonts = fi.getEmbeddedFonts();
		if (embeddedFonts != null)
			writeEmbeddedFonts(embeddedFonts);

		m_Writer.writeEndElement();
	}

	private void writeFontSignature(byte[] sig)
	{
		// Six child elements read the signature at offsets 0, 4, 8, 12, 16 and 20: four usb
		// values, then two csb values.
		m_Writer.writeStartElement("w:sig");
		//Длина сигнатуры шрифта - 24 байта.
		m_Writer.writeElement("w:usb0", RtfValueHelper.encodeBytes(sig, 0));
		m_Writer.writeElement("w:usb1", RtfValueHelper.encodeBytes(sig, 4));
		m_Writer.writeElement("w:usb2", RtfValueHelper.encodeBytes(sig, 8));
		m_Writer.writeElement("w:usb3", RtfValueHelper.encodeBytes(sig, 12));
		m_Writer.writeElement("w:csb0", RtfValueHelper.encodeBytes(sig, 16));
		m_Writer.writeElement("w:csb1", RtfValueHelper.encodeBytes(sig, 20));
		m_Writer.writeEndElement();
	}

	private void writeEmbeddedFonts(EmbeddedFontBytes[] embeddedFonts) throws java.lang.Exception
	{
		for (EmbeddedFontBytes fd : embeddedFonts)
		{
			// Null entries are skipped, as are entries whose toPlain result is null; neither kind
			// uses up a counter value.
			if (fd == null)
				continue;

			fd = fd.toPlain();
			// The counter starts at 1 and is post-incremented, so the first written font goes to
			// fonts/font1.odttf and the next to fonts/font2.odttf, counting across all fonts of
			// this table.
			if (fd != null)
				writeEmbeddedFont(fd, new StringBuilder().append("fonts/font").append(com.belvovio.editor.internal.support.internal.NumberFormatter.formatInt(m_FontCounter++)).append(".odttf").toString());
		}
	}

	private void writeEmbeddedFont(EmbeddedFontBytes fontData, String partName) throws java.lang.Exception
	{
		fontData.getFormat();

		Ref<String> refPartName = new Ref<String>(null);
		// addPart links the new part to the font table part and returns the relationship id
		// through refPartName, which is read only after this call.
		com.belvovio.editor.internal.support.internal.EmbeddedFontPart part = m_Context.getPackage().addPart(m_Writer.getPart(), partName, "application/vnd.openxmlformats-officedocument.obfuscatedFont",
										m_Context.getNameProvider().getPartNameSource(), refPartName);

		String partNameRelationId = refPartName.get();
		// Writes the font data into the new part's stream and returns the string that is written
		// below as w:fontKey.
		String fontSignature = StyleResolver2.applyFill(fontData, part.getStream());
		// The index picks the embed element; an index outside 0 to 3 throws in getFontStyleTag
		// after the part was added but before the element is started.
		String tagName = getFontStyleTag(fontData.getIndex());

		m_Writer.writeStartElement(tagName);
		m_Writer.writeElement("r:id", partNameRelationId);
		m_Writer.writeTrueBooleanAttribute("w:subsetted", fontData.isEmbedded());
		m_Writer.writeElement("w:fontKey", fontSignature);
		m_Writer.writeEndElement();
	}

	private static String getFontStyleTag(int style)
	{
		switch (style)
		{
			case 0: return "w:embedRegular";
			case 1: return "w:embedBold";
			case 2: return "w:embedItalic";
			case 3: return "w:embedBoldItalic";
			default:
			throw new IllegalArgumentException("fontStyle");
		}
	}

	private OoxmlExportBase m_Context;
	private DocumentXmlWriter m_Writer;
	private FontInfoCollection m_Fonts;
	private int m_FontCounter = 1; //Счётчик для индексации шрифтов - нужен при создании файлов для шрифтов.
}
