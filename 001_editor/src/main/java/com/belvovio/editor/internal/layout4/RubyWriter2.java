package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.LanguageTags;

/**
 * Writes a w:ruby element. Subclasses supply preparation, per-segment run output and the output
 * that follows the markup.
 */
abstract class RubyWriter2
{
	protected final void writeRuby(ExportContext2 we, Inline inline) throws Exception
	{
		// Property 885 is read before prepareRuby runs. Its fields map to rubyAlign, hps,
		// hpsRaise, hpsBaseText and lid in that order.
		FieldTextPair xf = (FieldTextPair)(inline.getRunPr().get(885));

		prepareRuby(inline);

		OpenXmlElementWriter ywe;

		(ywe = we.getResourceTable()).openElement("w:ruby");

		ywe.openElement("w:rubyPr");

		ywe.writeStringValue("w:rubyAlign", RubyAlignment.toXmlValue(xf.leftOffset));
		ywe.writeIntValue("w:hps", xf.topOffset);
		ywe.writeIntValue("w:hpsRaise", xf.bottomOffset);
		ywe.writeIntValue("w:hpsBaseText", xf.rightOffset);
		// Exportable contexts get the export form of the language tag.
		ywe.writeStringValue("w:lid", we.isExportable() ? LanguageTags.toLanguageTag(xf.extraOffset) : LanguageTags.toLanguageCode(xf.extraOffset));

		ywe.closeElement("w:rubyPr");
		ywe.openElement("w:rt");

		// Instruction text goes in w:rt and result text in w:rubyBase. Elements close in reverse
		// order of opening.
		writeRubyRuns(we, xf.getInstrText());

		ywe.closeElement("w:rt");
		ywe.openElement("w:rubyBase");

		writeRubyRuns(we, xf.getResultText());

		ywe.closeElement("w:rubyBase");
		ywe.closeElement("w:ruby");

		// Runs only after w:ruby is closed.
		writeRubyContent(inline.getRunPr());
	}

	private void writeRubyRuns(ExportContext2 we, RubyRunList p) throws Exception
	{
		for (LinkKey mc : p)
		{
			writeRunSegment(new Run(we.getDocument(), mc.text, mc.scope));
		}
	}

	// <summary>
	// Prepares the ruby object for writing.
	// </summary>
	// <param name="portion">Part that represents the ruby in the collection.</param>
	abstract void prepareRuby(Inline portion) throws Exception;

	// <summary>
	// Writes a segment of ruby text.
	// </summary>
	// <param name="portion">Portion of text prepared for export.</param>
	abstract void writeRunSegment(Inline portion) throws Exception;

	// <summary>
	// Writes what remains of the ruby after its markup.
	// </summary>
	abstract void writeRubyContent(RunProperties rpr) throws Exception;
}
