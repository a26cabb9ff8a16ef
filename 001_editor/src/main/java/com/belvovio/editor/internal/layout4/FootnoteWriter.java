/*
 * Writes footnotes and endnotes into the export visitor's ODF XML stream as the visitor starts and
 * ends each Footnote. In the notes phase, the start visit detaches the leading runs that hold a
 * custom reference mark. It may also hand the footnote to the fallback style writer. In any other
 * phase, the start visit opens a span, a text:note element with its citation, and a text:note-body
 * element. The end visit closes them in reverse order and puts back any detached runs. savedRuns
 * and runSplit carry that state from the extracting visit to the restoring one.
 */
package com.belvovio.editor.internal.layout4;

final class FootnoteWriter
{
	private OdtExportVisitor output;
	private NameSequencer styles;
	private StyleWriter fallback;
	/**
	 * Last in, first out: restoreRuns inserts each popped run at the front of the first paragraph,
	 * so the runs come back in their original order.
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<Run> savedRuns;
	/**
	 * Set when extraction stops partway into a run and saves a clone of that run. restoreRuns then
	 * removes the first paragraph's zzZku node before reinserting, and clears the flag.
	 */
	private boolean runSplit;
	
	FootnoteWriter(OdtExportVisitor output, NameSequencer styles, StyleWriter fallback)
	{
		savedRuns = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<Run>();
		this.output = output;
		this.styles = styles;
		this.fallback = fallback;
		this.runSplit = false;
	}
	
	final int visitFootnoteStart(Footnote footnote)
	{
		// writeNote writes type 1 as an endnote. Both flags are set before the skip test, so they
		// are set even for footnotes that are skipped.
		if (footnote.getFootnoteType() == 1)
		{
			output.setWrapOpen(true);
		}
		if (footnote.getFootnoteType() == 0)
		{
			output.setTabPending(true);
		}
		if (shouldSkip(footnote))
		{
			return 0;
		}
		if (output.isNotesPhase())
		{
			writeFootnoteContent(footnote);
		}
		else
		{
			writeNote(footnote);
		}
		return 0;
	}
	
	// Opens the span, the text:note element and its body; visitFootnoteEnd closes them.
	private void writeNote(Footnote footnote)
	{
		OdfXmlWriter writer = output.getXmlWriter();
		String noteClass = footnote.getFootnoteType() == 1 ? "endnote" : "footnote";
		writer.startElement("text:span");
		writer.startElementWithAttribute("text:style-name", styles.nextTableName());
		writer.openElement("text:note");
		writer.writeAttribute("text:note-class", noteClass);
		writeNoteCitation(footnote);
		
		writer.openElement("text:note-body");
	}
	
	// Writes the citation element; a custom reference mark becomes its label and text.
	private void writeNoteCitation(Footnote footnote)
	{
		OdfXmlWriter writer = output.getXmlWriter();
		writer.openElement("text:note-citation");
		if (!footnote.isAuto())
		{
			writer.writeAttribute("text:label", footnote.getReferenceMark());
			writer.writeText(footnote.getReferenceMark());
		}
		writer.closeElement("text:note-citation");
	}
	
	/**
	 * A custom mark is detached here. The fallback style writer is called only when the parent
	 * paragraph's zzWQN format lacks attribute 1330.
	 */
	private void writeFootnoteContent(Footnote footnote)
	{
		if (!footnote.isAuto())
		{
			extractReferenceRuns(footnote);
		}
		
		ParagraphFormat3 paragraphFormat;
		
		if (!(paragraphFormat = footnote.getParentParagraph().zzWQN())
			.hasAttribute(1330))
		{
			fallback.writeFootnoteStyle(footnote);
		}
	}
	
	/**
	 * Start and end use the same test, so a skipped footnote opens nothing and has nothing to
	 * close.
	 */
	private boolean shouldSkip(Footnote footnote)
	{
		if (!footnote.getParentParagraph().zzZJ() && output.isBodyPhase())
		{
			return true;
		}
		if (output.getPhase() == 5)
		{
			return true;
		}
		if (output.getPhase() == 6)
		{
			return true;
		}
		return false;
	}
	
	final int visitFootnoteEnd(Footnote footnote)
	{
		if (shouldSkip(footnote))
		{
			return 0;
		}
		// The notes phase opened no elements at start, so nothing is closed here and any detached
		// runs stay detached.
		if (output.isNotesPhase())
		{
			return 0;
		}
		OdfXmlWriter writer = output.getXmlWriter();
		writer.closeElement("text:note-body");
		writer.closeElement("text:note");
		writer.endElement("text:span");
		// Reinserts runs detached during an earlier notes-phase start visit.
		restoreRuns(footnote);
		return 0;
	}
	
	// Detaches the leading runs that hold the custom reference mark; restoreRuns puts them back.
	private void extractReferenceRuns(Footnote footnote)
	{
		// Example: a 3-character mark over runs of 2 and 4 characters. The 2-character run is
		// removed and remaining drops to 1. The loop then stops at the 4-character run, a clone of
		// it is saved, and zzpp(1, 3, false) is called on it.
		int remaining =
			footnote.getReferenceMark()
				.length();
		Node node = footnote.getFirstParagraph()
			.zzZku();
		while (node.getTextLength() <= remaining)
		{
			Node nextNode = node.getNextSibling();
			savedRuns.push((Run)node);
			node.remove();
			remaining -=
				node.getTextLength();
			node =
				nextNode;
			if (remaining <= 0 || node == null)
			{
				return;
			}
			// Only nodes of type 21 are cast to Run. Any other node ends extraction with no split.
			if (node.getNodeType() != 21)
			{
				return;
			}
		}
		runSplit = true;
		savedRuns.push((Run)node.deepClone(false));
		((Run)node).zzpp(remaining, node.getTextLength() - remaining, false);
	}
	
	private void restoreRuns(Footnote footnote)
	{
		Paragraph firstParagraph = footnote.getFirstParagraph();
		if (runSplit)
		{
			firstParagraph.zzZku()
				.remove();
			runSplit =
				false;
		}
		while (savedRuns.size() > 0)
		{
			firstParagraph.insertBefore(savedRuns.pop(), firstParagraph.getFirstChild());
		}
	}
}
