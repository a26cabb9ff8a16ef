/*
 * Gathers ruby base text and ruby text for a document builder. addRun records each run in the
 * result list or the instruction list, depending on setInRubyText, and always passes it to the
 * writer as well. flush inserts one empty run that carries the collected state as attribute 885
 * when both lists hold runs, and otherwise flushes the writer.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.UnitConverter;

final class RubyWriter
{
	private DocumentBuilder builder;
	private FieldTextPair rubyState;
	private BookmarkOptions writer;
	private boolean inRubyText;
	private static final KeywordTable RUBY_ALIGNS = new KeywordTable("left", "auto", "center", "line-edge", "right", "distribute-letter", "distribute-space");

	RubyWriter(DocumentBuilder builder, StyleProperties4 styles, boolean keepCaptionStyles)
	{
		this.builder = builder;
		this.writer = new BookmarkOptions(this.builder, keepCaptionStyles);
		this.inRubyText = false;
		this.rubyState = new FieldTextPair();
		// ruby-align maps left to 3, auto, center and line-edge to 0, right to 4 and
		// distribute-letter to 1; distribute-space and unlisted values fall to 2.
		switch (RubyWriter.RUBY_ALIGNS.indexOf(styles.getString("ruby-align")))
		{
		case 0:
			this.rubyState.leftOffset = 3;
			break;
		case 1:
		case 2:
		case 3:
			this.rubyState.leftOffset = 0;
			break;
		case 4:
			this.rubyState.leftOffset = 4;
			break;
		case 5:
			this.rubyState.leftOffset = 1;
			break;
		default:
			this.rubyState.leftOffset = 2;
		}
	}

	final void flush() throws Exception
	{
		// Both lists must be non-empty, so a base with no ruby text, or the reverse, is written as
		// plain text.
		if (this.rubyState.getResultText().getCount() > 0 && this.rubyState.getInstrText().getCount() > 0)
		{
			Run startRun = new Run(this.builder.getDocument(), "", this.builder.getCurrentRunAttributes());
			startRun.getRunAttributes().setAttribute(885, this.rubyState);
			this.builder.insertNode(startRun);
		}
		else
		{
			this.writer.flush();
		}
	}

	final void addRun(String text, RunProperties props, UnitConverter stream, boolean useCaptionStyles)
	{
		if (this.inRubyText)
		{
			LinkKey main = new LinkKey();
			main.text = text;
			main.scope = props;
			this.rubyState.getInstrText().add(main);
			// topOffset follows the size of the latest ruby text run, and rightOffset and
			// bottomOffset follow the latest base run.
			this.rubyState.topOffset = props.getSize();
		}
		else
		{
			LinkKey main = new LinkKey();
			main.text = text;
			main.scope = props;
			this.rubyState.getResultText().add(main);
			this.rubyState.rightOffset = props.getSize();
			this.rubyState.bottomOffset = props.getSize();
		}

		this.writer.writeText(text, props, stream, useCaptionStyles, null);
	}

	final void setInRubyText(boolean insideRubyText)
	{
		this.inRubyText = insideRubyText;
	}

	final boolean isEmpty()
	{
		return this.writer.isEmpty();
	}

	final boolean hasOutput()
	{
		return this.writer.hasOutput();
	}
}
