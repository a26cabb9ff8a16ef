/*
 * Translates text, break and special-character callbacks into XHTML output. Text and tabs pass
 * straight to the paragraph run writer. Line and paragraph breaks are written as br elements
 * through the field processor's field info, and the current paragraph is ended after each one.
 * Page and column breaks do the same with a CSS style attached, unless the exporter's zzXJW
 * returns true or a pending skip count swallows them. Special characters are written as numeric
 * character references.
 */
package com.belvovio.editor.internal.layout4;

//
/// zapisuje tekst, podziały wiersza, strony i kolumny oraz znaki specjalne w postaci XHTML
/// 
final class BreakWriter implements ChartHandler
{
	/// ParagraphRunWriter, do którego pisany jest tekst i tabulacje
	/// 
	private ParagraphRunWriter writer;

	/**
	 * Supplies the field info that receives the br start and end calls, and the field result type
	 * that takes each break's CSS style.
	 */
	private FieldProcessor2 fieldProcessor;

	/// decyduje, czy podziały strony i kolumny są pomijane
	/// 
	private HtmlTableExporter exporter;

	/// liczba kolejnych podziałów strony lub kolumny do pominięcia
	/// 
	private int skipCount;

	/// <param name="writer">ParagraphRunWriter, do którego pisany jest tekst</param>
	BreakWriter(ParagraphRunWriter writer, FieldProcessor2 fieldProcessor, HtmlTableExporter exporter)
	{
		this.writer = writer;
		this.fieldProcessor = fieldProcessor;
		this.exporter = exporter;
	}

	@Override
	public final void writeTextRun(Font font, String text, int cpMin) throws Exception
	{
		this.writer.writeText(font, text, cpMin);
	}

	@Override
	public final void writeLineBreak(Font font)
	{
		this.fieldProcessor.getFieldInfo().startElement("br", 1);

		this.fieldProcessor.getFieldInfo().endElement("br");

		// Each br is followed by ending the current paragraph, so a paragraph break produces the
		// same output as a line break.
		this.writer.endParagraph();
	}

	@Override
	public final void writeParagraphBreak(Font font)
	{
		this.writeLineBreak(font);
	}

	@Override
	public final void writePageBreak(Font font)
	{
		// When zzXJW returns true the break is dropped without touching skipCount, so pending
		// skips carry over to later breaks.
		if (!this.exporter.zzXJW())
		{
			// Page and column breaks share this counter. For example, after two incrementSkip
			// calls the next two breaks of either kind write nothing, and the third is written.
			if (this.skipCount > 0)
			{
				this.skipCount--;
				return;
			}

			this.fieldProcessor.getFieldInfo().startElement("br", 1);

			CssStyle style;
			(style = new CssStyle()).putString("page-break-before", "always");
			style.putString("clear", "both");

			// The page-break-before and clear: both style is added while the br element is open,
			// after startElement and before endElement.
			this.fieldProcessor.getFieldResultType().addStyle(style);

			this.fieldProcessor.getFieldInfo().endElement("br");

			this.writer.endParagraph();
		}
	}

	@Override
	public final void writeColumnBreak(Font font)
	{
		if (!this.exporter.zzXJW())
		{
			if (this.skipCount > 0)
			{
				this.skipCount--;
				return;
			}

			this.fieldProcessor.getFieldInfo().startElement("br", 1);

			CssStyle style;
			(style = new CssStyle()).putString("mso-column-break-before", "always");
			style.putString("clear", "both");

			this.fieldProcessor.getFieldResultType().addStyle(style);

			this.fieldProcessor.getFieldInfo().endElement("br");

			this.writer.endParagraph();
		}
	}

	@Override
	public final void writeTab(Font font) throws Exception
	{
		this.writer.writeTab(font);
	}

	@Override
	public final void writeNonBreakingSpace(Font font) throws Exception
	{
		this.writer.writeRunPreserved(font, "&#xa0;");
	}

	@Override
	public final void writeNonBreakingHyphen(Font font) throws Exception
	{
		this.writer.writeRunPreserved(font, "&#x2011;");
	}

	@Override
	public final void writeOptionalHyphen(Font font) throws Exception
	{
		this.writer.writeRunPreserved(font, "&#xad;");
	}

	/// <param name="ltr">true zapisuje znak RLM, false znak LRM</param>
	@Override
	public final void writeDirectionMark(Font font, boolean ltr) throws Exception
	{
		this.writer.writeRunPreserved(font, ltr ? "&#x200f;" : "&#x200e;");
	}

	/**
	 * Adds one to the number of upcoming page or column breaks that will be swallowed.
	 */
	final void incrementSkip()
	{
		this.skipCount++;
	}

	/**
	 * Reports how many skips are still unconsumed; the count falls by one per swallowed break.
	 */
	final int getSkipCount()
	{
		return this.skipCount;
	}
}
