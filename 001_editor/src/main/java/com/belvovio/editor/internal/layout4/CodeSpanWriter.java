/*
 * Tracks whether successive inline runs use a style whose name contains "InlineCode" and writes
 * backtick delimiters into the current builder text when that changes. updateFor records the
 * transition in state, which the caller reads through getState before calling open or close.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

// <summary>
// Writes the delimiters for Markdown as necessary.
// </summary>
final class CodeSpanWriter
{
	/**
	 * 0 means no change, 1 means the run entered a code style and 2 means it left one; close
	 * resets it to 0.
	 */
	private int state;
	private boolean opened;
	private LevelBuilderStack builder;
	private String delimiter;
	private boolean inCode;

	/**
	 * Initializes a new instance of the class.
	 */
	CodeSpanWriter(LevelBuilderStack builder, InlineContext context)
	{
		this.builder = builder;
		this.inCode = context != null && new Font(context, context.getDocument_IInline()).getStyle().getName().contains("InlineCode");
	}

	final void open()
	{
		separateFromDelimiter();
		// Both positions are the end of the text, so the delimiter is in effect appended.
		this.builder.getOrCreateCurrent().insert(StringUtils.isEmpty(this.builder.getOrCreateCurrent()) ? 0 : this.builder.getOrCreateCurrent().length(), getDelimiter());
		this.opened = true;
	}

	final void close()
	{
		separateFromDelimiter();
		MapUtil.append(this.builder.getOrCreateCurrent(), getDelimiter());
		this.state = 0;
		this.opened = false;
	}

	final void updateFor(InlineContext context)
	{
		String styleName = context != null ? new Font(context, context.getDocument_IInline()).getStyle().getName() : "";
		boolean inCodeStyle = styleName.contains("InlineCode");

		// For example, a run outside code followed by one in an "InlineCode" style gives 1, and
		// the reverse gives 2; only entering recomputes the delimiter length, which is at least
		// one backtick.
		this.state = this.inCode == inCodeStyle ? 0 : (inCodeStyle ? 1 : 2);

		if (this.state == 1)
			this.updateDelimiter(styleName);

		this.inCode = inCodeStyle;
	}

	private void updateDelimiter(String styleName)
	{
		this.delimiter = StringFormatter.repeat('`', !StringFormatter.equalsString(styleName, "") ? Math.max(MarkdownHelper.getOrderedListStart(styleName, "InlineCode"), 1) : 1);
	}

	private void separateFromDelimiter()
	{
		// The delimiter always starts with a backtick, so this space keeps a new delimiter from
		// merging with a backtick already at the end.
		if (this.builder.getOrCreateCurrent().length() > 0 && (this.builder.getOrCreateCurrent().charAt(this.builder.getOrCreateCurrent().length() - 1) == this.getDelimiter().charAt(0)))
			MapUtil.append(this.builder.getOrCreateCurrent(), " ");
	}

	final int getState()
	{
		return this.state;
	}

	final boolean isOpened()
	{
		return this.opened;
	}

	private String getDelimiter()
	{
		return StringUtils.isNotEmpty(this.delimiter) ? this.delimiter : Character.toString('`');
	}
}
