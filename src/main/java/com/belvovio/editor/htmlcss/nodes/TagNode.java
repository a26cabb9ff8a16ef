package com.belvovio.editor.htmlcss.nodes;

import com.belvovio.editor.htmlcss.symbols.TextSpan;

/**
 * Base for tag-like tokens. It holds the tag name without brackets and whether the source markup
 * left the closing bracket off. Both are fixed at construction.
 */
public abstract  class TagNode  extends HtmlTokenBase
{
	private final String tagName;

	private final boolean noClosingBracket;

	///
	/// Gets name of tag without enclosing it in brackets
	/// 
	public final String getTagName()
	{
		return tagName;
	}

	///
	/// Indicates that tag is not enclosed in brackets, when necessary
	/// 
	public final boolean isNoClosingBracket()
	{
		return noClosingBracket;
	}

	///
	/// Initialize tag entity
	/// 
	/// <param name="document">Document, to which tag belongs</param>
	/// <param name="parent">Parent entity of tag</param>
	/// <param name="tagName">Tag name</param>
	/// <param name="noClosingBracket">True if current tag is not enclosed in brackets (whene necessary)</param>
	protected TagNode(TextSpan document, HtmlTokenBase parent, String tagName, boolean noClosingBracket)
	{
		super(document, parent);

		// No validation here; among the shown subclasses only StartTag checks the name.
		this.tagName = tagName;
		this.noClosingBracket = noClosingBracket;
	}
}
