/*
 * Writes a document theme as DrawingML XML, and reads a binary header and entry table into a
 * ThemePart instance. The static writeTheme drives the export through the context's current
 * writer. It first emits the color scheme, the major and minor font lists and the format scheme.
 * For a full theme, rather than an override, it then adds the object defaults, the copied
 * remainder of the source theme part and the extensions. The instance side is filled by the
 * constructor, which reads a header record and then an entry-table record from the same reader, in
 * that order.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.XmlReader2;
import com.belvovio.editor.internal.support.internal.XmlWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ThemePart {
	private int version;
	private int revision;
	private DocumentSettingsWriter[] entries;
	
	/**
	 * With createOverride set, the root becomes a:themeOverride, and the name attribute, the
	 * a:themeElements wrapper, the object defaults, the copied elements and the extensions are all
	 * left out; only the color, font and format schemes are written.
	 */
	static void writeTheme(OoxmlExportBase context, Theme theme, boolean createOverride) throws Exception
	{
		XmlWriter writer = context.getCurrentWriter();
		
		String rootElementName = createOverride ? "a:themeOverride" : "a:theme";
		
		writer.setFormatted(true);
		writer.startElement(rootElementName);
		
		// A compliance of 2 selects the strict variant of the namespace; writeCopyOf makes the
		// same comparison to decide whether copied nodes need converting.
		String themeNamespace = NamespaceRegistry.lookupNamespace(6, context.getCompliance() == 2);						
		writer.writeAttribute("xmlns:a", themeNamespace);
				
		if (!createOverride)
		{
			writer.writeAttribute("name", theme.getName());
			writer.startElement("a:themeElements");						
		}
		writeColorScheme(writer, theme.getColorScheme());
					
		writer.startElement("a:fontScheme");
		writer.writeAttribute("name", theme.getFontSchemeName());
		
		writer.startElement("a:majorFont");
		writeFontScheme(writer, theme.getMajorFonts());
		writer.endElement("a:majorFont");
				
		writer.startElement("a:minorFont");
		writeFontScheme(writer, theme.getMinorFonts());
		writer.endElement("a:minorFont");
				
		writer.endElement("a:fontScheme");
		
		writeFormatScheme(context, theme.getFormatScheme());
		
		if (!createOverride)
		{
			writer.endElement("a:themeElements");
			
			writeObjectDefaults(context, theme.getObjectDefaults());
				
			writeCopyOf(context, theme);
					
			DrawingExtensionWriter.writeExtensions(theme.getExtensions(), context);
		}
		
		writer.endElement(rootElementName);
		
		// finish comes after the last endElement, so no element is still open when the writer is
		// flushed.
		writer.finish();
		writer.flush();
	}

	private static void writeColorScheme(XmlWriter writer, ThemeColors colorScheme)
	{
		writer.startElement("a:clrScheme");
		writer.writeAttribute("name", colorScheme.getName());
		
		for (int colorId : ThemeColors.colorIds)
		{
			// these color ids are not written to the color scheme
			if (colorId == 14 || colorId == 15 ||
				colorId == 12 || colorId == 13)
				continue;
			
			ColorValue color = colorScheme.getColor(colorId);
			// A color missing from the scheme produces no element at all, not an empty one.
			if (color == null)
				continue;
				
			writer.startElement("a:" + ThemeColorMapper.toString(colorId));
			
			// Type code 6 is written as a:sysClr, with its display text as lastClr; type code 0
			// becomes an empty a:srgbClr; any other type stops the export with an exception.
			switch (color.getTypeCode())
			{
				case 6:
				{
					TextValueRun result = (TextValueRun)color;
					writer.startElement("a:sysClr");
					writer.writeAttribute("val", result.getValue());
					writer.writeAttribute("lastClr", result.getDisplayText());
					writer.endElement("a:sysClr");
					break;
				}
				
				case 0:
				{
					ColorValue2 result = (ColorValue2)color;
					writer.startElement("a:srgbClr");
					writer.writeAttribute("val", result.getValue());
					writer.endEmptyElement();
					break;
				}
				
				default:
				{
					throw new IllegalStateException("Unexpected color type.");
				}
			}
			
			writer.endElement("a:" + ThemeColorMapper.toString(colorId));										
		}
					
		writer.endElement("a:clrScheme");
	}
	
	/**
	 * The latin, ea and cs elements are always written, even without a typeface; then one a:font
	 * follows per map entry, in the map's iteration order, with the key as script and the pair's
	 * value as typeface.
	 */
	private static void writeFontScheme(XmlWriter writer, ThemeFonts result)
	{
		writer.startElement("a:latin");
		writer.writeAttribute("typeface", result.getLatin());
		writer.endElement("a:latin");
						
		writer.startElement("a:ea");
		writer.writeAttribute("typeface", result.getEastAsian());
		writer.endElement("a:ea");
		
		writer.startElement("a:cs");
		writer.writeAttribute("typeface", result.getComplexScript());
		writer.endElement("a:cs");
		
		for (Map.Entry<String, StringPair2> pair : result.getFontEntries().entrySet())
		{
			String script = pair.getKey();
			String typeface = pair.getValue().getValue();							
					
			writer.startElement("a:font");
			writer.writeAttribute("script", script);
			writer.writeAttribute("typeface", typeface);
			writer.endElement("a:font");											
		}
	}
	
	private static void writeFormatScheme(OoxmlExportBase context, ThemeStyleList formatScheme) throws Exception
	{
		XmlWriter writer = context.getCurrentWriter();
		
		writer.startElement("a:fmtScheme");

		// The format scheme name is written only when it has text, while the color and font scheme
		// names are always written.
		if (StringUtils.hasText(formatScheme.getName()))
			writer.writeAttribute("name", formatScheme.getName());
		
		writer.startElement("a:fillStyleLst");
		
		for (int i = 0; i < formatScheme.getFillStyleCount(); i++)
		{
			StyleResolver2.applyFill(formatScheme.getFillStyle(i), context, false);
		}
					
		writer.endElement("a:fillStyleLst");
		
		writer.startElement("a:lnStyleLst");
					
		// Line styles use the overload that takes a:ln as its tag, while fill and background-fill
		// styles share the overload called with false.
		for (int i = 0; i < formatScheme.getLineStyleCount(); i++)
		{
			StyleResolver2.applyFill("a:ln", formatScheme.getLineStyle(i), context);
		}
					
		writer.endElement("a:lnStyleLst");
		
		writer.startElement("a:effectStyleLst");
					
		for (int i = 0; i < formatScheme.getEffectStyleCount(); i++)
		{
			writeEffectStyle(context, formatScheme.getEffectStyle(i));
		}
					
		writer.endElement("a:effectStyleLst");

		writer.startElement("a:bgFillStyleLst");
						
		for (int i = 0; i < formatScheme.getBackgroundFillStyleCount(); i++)
		{
			StyleResolver2.applyFill(formatScheme.getBackgroundFillStyle(i), context, false);
		}
					
		writer.endElement("a:bgFillStyleLst");
					
		writer.endElement("a:fmtScheme");
	}
	
	private static void writeEffectStyle(OoxmlExportBase context, PropertyBundle effectStyle) throws Exception
	{
		XmlWriter writer = context.getCurrentWriter();
		
		writer.startElement("a:effectStyle");

		// Font settings are always written; shading and border settings only when they are
		// present.
		StyleResolver2.applyFill(effectStyle.getFontSettings(), context, true);
					
		if (effectStyle.getShadingSettings() != null)
			StyleResolver2.applyFill("a", effectStyle.getShadingSettings(), context, true);
					
		if (effectStyle.getBorderSettings() != null)
			StyleResolver2.applyFill("a", effectStyle.getBorderSettings(), context, true);
					
		writer.endElement("a:effectStyle");
	}
	
	private static void writeObjectDefaults(OoxmlExportBase context, BorderSet4 objectDefaults) throws Exception
	{
		XmlWriter writer = context.getCurrentWriter();
		
		writer.startElement("a:objectDefaults");
		
		// A null objectDefaults still yields an empty a:objectDefaults element.
		if (objectDefaults != null)
		{
			// Header, body and footer become spDef, lnDef and txDef; a null part is skipped inside
			// writeShapeDefault without writing its tag.
			writeShapeDefault(context, objectDefaults.getHeader(), "a:spDef");				
			writeShapeDefault(context, objectDefaults.getBody(), "a:lnDef");			
			writeShapeDefault(context, objectDefaults.getFooter(), "a:txDef");
		}
					
		writer.endElement("a:objectDefaults");
	}
	
	private static void writeShapeDefault(OoxmlExportBase context, CategoryNumber result, String tag) throws Exception
	{
		if (result == null)
			return;
		
		XmlWriter writer = context.getCurrentWriter();
		
		writer.startElement(tag);
		
		// The four parts go in this fixed order, each only when non-null, so a default with no
		// parts writes just its empty tag.
		if (result.getContentPart() != null)
			StyleResolver2.applyFill("a", result.getContentPart(), context);
					
		if (result.getNavigationPart() != null)
			StyleResolver2.applyFill("a:bodyPr", result.getNavigationPart(), context);
					
		if (result.getImagePart() != null)
			StyleResolver2.applyFill(result.getImagePart(), context);
					
		if (result.getFontPart() != null)
			AltFontReader.writePart("a", result.getFontPart(), context);
					
		writer.endElement(tag);
	}
	
	// Copies the remaining top-level elements of the original theme part to the writer.
	private static void writeCopyOf(OoxmlExportBase context, Theme theme) throws Exception
	{
		XmlWriter writer = context.getCurrentWriter();
		
		// Rewinding lets the reader start at the root element, whatever position the stream was
		// left at.
		theme.getPart().getStream().seek(0L);
		
		XmlReader2 reader = new XmlReader2(theme.getPart().getStream());
		// The source counts as strict when its root namespace equals the strict theme namespace.
		boolean strictReader =
			StringFormatter.areEqual(reader.getNamespaceURI(),
				NamespaceRegistry.lookupNamespace(6, true));

		boolean strictWriter = context.getCompliance() == 2;
						
		// A converter exists only when source and target compliance differ, for example a strict
		// source written in transitional mode; otherwise nodes are copied as read.
		CaseConverter convertCopyOfTo = strictReader != strictWriter ? new CaseConverter(strictWriter) : null;

		String rootElement = reader.getLocalName();
		reader.positionAt(rootElement);
					
		// Each pass reads one node, which advances the reader even for dropped nodes, so the loop
		// reaches the root's end tag. themeElements, objectDefaults and extLst are dropped because
		// writeTheme writes them itself. Since this runs after objectDefaults and before the
		// extensions, the copied elements land between them.
		while (!reader.isEndOf(rootElement))
		{
			String node = reader.getLocalName();
			String rawNode = reader.readNode(convertCopyOfTo, null);						
					
			if (!"themeElements".equals(node) && !"objectDefaults".equals(node) && !"extLst".equals(node))
			{
				writer.writeRaw(rawNode, true);
			}
		}
	}
	
	/**
	 * The header must be read first, because it ends by seeking to the position where the
	 * entry-table record is expected.
	 */
	ThemePart(BinaryRecordReader reader) throws Exception
	{
		readHeader(reader);
		readEntries(reader);
	}

	int getVersion()
	{
		return version;
	}

	int getRevision()
	{
		return revision;
	}

	DocumentSettingsWriter[] getEntries()
	{
		return entries;
	}

	private void readHeader(BinaryRecordReader reader) throws Exception
	{
		// Reading fails unless the next record has this id; the unsigned size that follows is the
		// position the stream moves to once the header is read.
		reader.expectRecordId(1229866072);
		
		int allocatedSize = reader.readUInt32();
		
		// The reader skips 16 bytes before the version and 28 after it; the final seek makes the
		// header's length independent of these reads.
		reader.skip(16);
		
		version = reader.readInt32();
		
		reader.skip(28);
		
		// Masking with 0xffffffffL keeps a large size positive: a stored 0x80000000 seeks to
		// 2147483648, not to a negative position.
		reader.getStream().seek(allocatedSize & 0xffffffffL);
	}

	private void readEntries(BinaryRecordReader reader) throws Exception
	{
		reader.expectRecordId(1413564248);
		
		int allocatedSize = reader.readInt32();
		
		revision = reader.readInt32();
		
		if (allocatedSize < 12)
			throw new IllegalStateException("Invalid entry table size.");
						
		// The size covers a 12-byte prefix plus four bytes per entry. A size of 28 gives (28 - 12)
		// / 4 = 4 entries, and a size of 14 gives 0 because the division truncates.
		int n = (allocatedSize - 12) / 4;
		
		List<DocumentSettingsWriter> items = new ArrayList<DocumentSettingsWriter>();
		
		for (int i = 0; i < n; i++)
		{
			// Each entry reads itself from the reader, so entries are filled in stream order.
			DocumentSettingsWriter result = new DocumentSettingsWriter(reader);
			items.add(result);
		}
		
		entries = items.toArray(new DocumentSettingsWriter[items.size()]);
	}
}
