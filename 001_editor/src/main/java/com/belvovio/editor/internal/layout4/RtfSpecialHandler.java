/*
 * Dispatches elements by their position in a two-entry keyword table: entry 0 goes to annotation
 * reading and entry 1 to font entry reading. Any other name returns false, so the base reader
 * keeps handling it.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 * Handles the "annotation" and "defaultFonts" elements.
 */
final class RtfSpecialHandler extends ParagraphReader
{
	private AnnotationReader annotationReader;

	private static final KeywordTable keywords;

	final void setAnnotationReader(AnnotationReader value)
	{
		annotationReader = value;
	}

	/**
	 * annotationReader starts null and must be set through setAnnotationReader before an
	 * annotation element arrives.
	 */
	@Override
	protected final boolean readElement(String name, DocumentBuilderBase builder, ParagraphFormat3 advance, RunProperties advance2) throws Exception
	{
		switch (keywords.indexOf(name))
		{
			case 0:
				annotationReader.readParagraphFormatting(builder, advance, advance2);
				return true;
			case 1:
				FontTableReader2.readFontEntries(builder.getSpanBuilder(), builder.getDocument());
				return true;
			default:
				return false;
		}
	}

	@Override
	protected final boolean readSimpleElement(String name, OoxmlReader reader, ParagraphFormat3 advance)
	{
		switch (keywords.indexOf(name))
		{
			case 0:
				AnnotationReader.readSimpleAnnotation(advance, reader);
				return true;
			default:
				return false;
		}
	}

	RtfSpecialHandler(RunPropertiesReader runProps, HeaderFooterWriter headerFooter)
	{
		super(runProps, headerFooter);
	}

	static
	{
		// The keyword order fixes the case numbers used in both switches.
		keywords = new KeywordTable("annotation", "defaultFonts");
	}
}
