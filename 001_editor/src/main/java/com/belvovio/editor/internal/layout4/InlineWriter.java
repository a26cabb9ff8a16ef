package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

/** 
 Writes inline text runs.
*/
final class InlineWriter extends RubyWriter2
{
	private int noteKind = 0;

	private OoxmlExportBase context;

	private int runDepth;

	/** 
	 Create a writer.
	 
	 @param context Export context.
	*/
	InlineWriter(OoxmlExportBase context)
	{
		this.context = context;
	}

	/** 
	 Saves a run segment.
	 
	 @param inline Inline element.
	*/
	@Override
	final void writeRunSegment(Inline inline) throws Exception
	{
		String text = inline.getText();
			
		if (inline.getRunPr().hasAttr(885))
		{
			writeContentRun(context, inline);
			return;
		}

		if (!StringUtils.hasContent(text))
			return;

		if (text.charAt(0) == '\u0001')
			return;

		// Each character of a list label is written as a symbol
		if (inline.isListLabel())
		{
			for (int i = 0; i < text.length(); i++)
			{
				prepareRuby(inline);
				DocumentXmlWriter writer = context.getCurrentWriter();
				writer.writeElement("w:sym", "w:font", RunProperties3.resolveName(inline.getRunPr().getFont(),
					context.getDocument().getTheme()),
					"w:char", NumberFormatter.formatHex(text.charAt(i)));

				writeRubyContent(inline.getRunPr());
			}

			return;
		}

		int startDepth = runDepth;
		if (!MapUtil.isWordChar(text.charAt(0)))
			prepareRuby(inline);

		writeTextRuns(inline);

		if (runDepth > startDepth)
			writeRubyContent(inline.getRunPr());
	}

	/** 
	 Writes out runs and text segments from a text inline.
	 
	 @param inline Source inline.
	*/
	private void writeTextRuns(Inline inline) throws Exception
	{
		String text = inline.getText();
		boolean deleteRevision = inline.isDeleteRevision();
		int segStart = 0;
		DocumentXmlWriter writer = context.getCurrentWriter();

		// Write the text with special characters split out into individual runs.
		for (int i = 0; i < text.length(); i++)
		{
			switch (text.charAt(i))
			{
				case '\u000b':
				case '\f':
				case 14:
					writeText(text, segStart, i, deleteRevision);
					writeBreak(text.charAt(i), inline.getRunPr().getBreakType());
					break;
				case '\t':
					writeText(text, segStart, i, deleteRevision);
					writeTab();
					break;
				case '\u001f':
					writeTextSegment(text, segStart, i, inline);
					writer.writeEmptyElement("w:softHyphen");
					break;
				case '\u001e':
					writeTextSegment(text, segStart, i, inline);
					writer.writeEmptyElement("w:noBreakHyphen");
					break;
				case '\r':
					writeText(text, segStart, i, deleteRevision);
					writer.writeEmptyElement("w:cr");
					break;
				case '\u202a':
				case '\u202b':
				case '\u202d':
				case '\u202e':
				{
					writeText(text, segStart, i, deleteRevision);
					if (i > 0)
						writeRubyContent(inline.getRunPr());

					writeSymbol(text.charAt(i), inline.getParentParagraph());
					int nextPos = i + 1;
					if (nextPos < text.length() && !MapUtil.isWordChar(text.charAt(nextPos)))
					{
						prepareRuby(inline);
					}

				}
					break;
				case '\u202c':
					writeTextSegment(text, segStart, i, inline);
					writeTextSegment(text, i, i + 1, inline);
					break;
				case '\u0003':
					writeText(text, segStart, i, deleteRevision);
					writer.writeEmptyElement("w:separator");
					break;
				case '\u0004':
					writeText(text, segStart, i, deleteRevision);
					writer.writeEmptyElement("w:continuationSeparator");
					break;
				case '\u0005':
					writeText(text, segStart, i, deleteRevision);
					writer.writeEmptyElement("w:annotationRef");
					break;
				case '\u0002':
					writeText(text, segStart, i, deleteRevision);
					writeNoteRef();
					break;
				default:
					continue;
			}

			segStart = i + 1;
		}

		writeText(text, segStart, text.length(), deleteRevision);
	}

	/** 
	 Opens a Run tag.
	 
	 @param inline Current node.
	*/
	@Override
	final void prepareRuby(Inline inline) throws Exception
	{
		writeRun(inline.getRunPr(), inline, true);
	}

	/** 
	 Writes a Run tag.
	 
	 @param props Formatting to write.
	 @param runAttributeHolder Source node.
	 @param writeRsids Whether to write RSIDs.
	*/
	final void writeRun(RunProperties props, RunAttributeStore runAttributeHolder, boolean writeRsids) throws Exception
	{
		runDepth++;

		DocumentXmlWriter writer = context.getCurrentWriter();

		// the runs containing revisions
		if (props.hasInsertRevision())
			writer.writeRevisionPart(props.getInsertRevision(), context.getPageCount());

		if (props.hasDeleteRevision())
			writer.writeRevisionPart(props.getDeleteRevision(), context.getPageCount());

		if (props.hasMoveFromRevision())
			writer.writeCommentPart(props.getMoveFromRevision(), context.getPageCount());

		if (props.hasMoveToRevision())
			writer.writeCommentPart(props.getMoveToRevision(), context.getPageCount());

		// Write the run and other static content
		writer.writeStartElement(writer.isNested() ? "m:r" : "w:r");
		if (writeRsids)
		{
			writer.writeAttribute("w:rsidRPr", RtfValueHelper.objectToText(props.get(30)));

			if (props.hasProperty(40))
			{
				String rsidR = RtfValueHelper.objectToText(props.get(40));
				if (!StringFormatter.equalsValue(rsidR, writer.getPartName()))
					writer.writeAttribute("w:rsidR", rsidR);
			}
		}

		SharedStyleVisitor.getInstance().applyStyle(props, runAttributeHolder, false, context);
	}

	/** 
	 Closes a Run tag and its revision tags.
	 
	 @param props Run properties.
	*/
	@Override
	final void writeRubyContent(RunProperties props) throws Exception
	{
		if (!isInRun())
			return;

		DocumentXmlWriter writer = context.getCurrentWriter();
		writer.writeEndElement(); // Close the Run tag

		if (props.hasDeleteRevision()) // Close revision tags
			writer.writeEndElement();

		if (props.hasInsertRevision())
			writer.writeEndElement();

		if (props.hasMoveFromRevision())
			writer.writeEndElement();

		if (props.hasMoveToRevision())
			writer.writeEndElement();

		runDepth--;
	}

	/** 
	 Writes a footnote or endnote reference mark.
	*/
	private void writeNoteRef()
	{
		String elementName = noteKind == 0 ? "w:footnoteRef" : "w:endnoteRef";
		context.getCurrentWriter().writeEmptyElement(elementName);
	}

	/** 
	 Writes a <c>&lt;w:t&gt;, &lt;w:instrText&gt;, &lt;m:t&gt;</c> or <c>&lt;w:delText&gt;</c> element
	 depending on whether it is deleted and whether it is inside a field or an equation. Writes
	 a preserve attribute if necessary.
	 
	 @param text A string to be written to the element
	 @param start A start position of a content to be written
	 @param end A position one symbol after the content
	 @param deleted Whether it is deleted
	*/
	private void writeText(String text, int start, int end, boolean deleted)
	{
		if (start >= end)
			return;

		DocumentXmlWriter writer = context.getCurrentWriter();
		String elementName;

		if (context.isInField())
		{
			elementName = deleted ? "w:delInstrText" : "w:instrText";
		}
		else
		{
			elementName = deleted && !writer.isNested() ? "w:delText" : writer.isNested() ? "m:t" : "w:t";
		}
		writer.writeStartElement(elementName);

		if (text.charAt(start) == ' ' || text.charAt(end - 1) == ' ')
			writer.writeAttributeString("xml:space", "preserve");

		writer.writeText(text.substring(start, start + (end - start)));
		writer.writeEndElement();
	}

	/** 
	 Writes a tab element.
	*/
	private void writeTab()
	{
		context.getCurrentWriter().writeEmptyElement("w:tab");
	}

	/** 
	 Writes a 'w:br' element with the appropriate attribute values.
	 
	 @param input An input character
	 @param breakType A break type
	*/
	private void writeBreak(char input, int breakType)
	{
		String clear = null;
		if (input == '\u000b' && breakType != 0)
			clear = BreakValues.clearValue(breakType);

		if (input == '\u000b' && breakType == 0)
		{
			context.getCurrentWriter().writeEmptyElement("w:br");
			return;
		}

		context.getCurrentWriter().writeElement("w:br", "w:type", BreakValues.typeValue(input, true),
			"w:clear", clear);
	}

	/** 
	 Writes the text segment to the XML and opens a new run if necessary.
	 
	 @param text Paragraph text.
	 @param segStart Segment start.
	 @param segEnd Segment end.
	 @param inline Source inline.
	*/
	private void writeTextSegment(String text, int segStart, int segEnd, Inline inline) throws Exception
	{
		writeText(text, segStart, segEnd, inline.isDeleteRevision());
		if (segEnd != 0 && segEnd < text.length())
		{
			writeRubyContent(inline.getRunPr());
			prepareRuby(inline);
		}
	}

	/** 
	 Writes out a symbol definition.
	 
	 @param input Symbol.
	 @param parentParagraph Paragraph that contains the symbol.
	*/
	private void writeSymbol(char input, Paragraph parentParagraph)
	{
		String elementName = StringFormatter.format("w:{0}", MapUtil.getSymbolName(input));
		String val = MapUtil.getSymbolValue(input);
		context.getCurrentWriter().writeAttributeList(elementName, new Object[] {"w:val", val});

		ObjectStack tags = context.getParagraphTags(parentParagraph);
		tags.push(elementName);
	}

	/** 
	 Sets a note kind to process.
	 
	 @param noteKind Note kind.
	*/
	final void setNoteKind(int noteKind)
	{
		this.noteKind = noteKind;
	}

	/** 
	 Tests whether the writer is inside a Run tag.
	*/
	private boolean isInRun()
	{
		if (this.runDepth > 0)
			return true;

		return false;
	}
}
