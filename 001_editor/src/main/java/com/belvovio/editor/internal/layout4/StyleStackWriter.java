/*
 * Base for writers that keep a stack of styles while writing content. pushStyle adds the style
 * resolved for position 2, or repeats the current top when none resolves, so each pushStyle must
 * be matched by one popStyle.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;

abstract class StyleStackWriter
{
	protected Document document;
	protected ElementContext context;
	protected ParagraphStyleApplier settings;
	protected FontStyleApplier3 owner;
	private ObjectStack<Style> styleStack = new ObjectStack<>();

	protected StyleStackWriter(Document document, ElementContext context, ParagraphStyleApplier settings, FontStyleApplier3 owner)
	{
		this.document = document;
		this.context = context;
		this.settings = settings;
		this.owner = owner;
	}

	abstract Style resolveStyle(int position) throws Exception;

	abstract void writeContent() throws Exception;

	final void pushStyle() throws Exception
	{
		Style style = this.resolveStyle(2);
		if (style == null)
		{
			style = this.peekStyle();
		}
		this.styleStack.push(style);
	}

	final void popStyle()
	{
		this.styleStack.size();
		this.styleStack.pop();
	}

	abstract Style createStyle();

	protected final Style peekStyle()
	{
		// Null on an empty stack, so a first push with no resolved style stores null.
		if (this.styleStack.size() > 0)
		{
			return this.styleStack.peek();
		}
		else
		{
			return null;
		}
	}
}
