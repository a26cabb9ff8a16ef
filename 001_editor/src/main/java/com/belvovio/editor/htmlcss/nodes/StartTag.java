package com.belvovio.editor.htmlcss.nodes;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.context.TagNameValidator;
import com.belvovio.editor.htmlcss.serialization.QuoteType;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions2;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

// Start HTML tag
public final class StartTag  extends TagNode
{
	private AttributeCollection attributes;

	private final boolean selfClosing;

	///
	/// Gets collection with tag attributes
	/// 
	public final AttributeCollection getAttributes()
	{
		return attributes;
	}

	///
	/// Is tag self-closed
	///
	public final boolean isSelfClosing()
	{
		return this.selfClosing;
	}

	///
	/// Initialize tag entity
	/// 
	/// <param name="document">Document, to which tag belongs</param>
	/// <param name="parent">Parent entity of tag</param>
	/// <param name="tagName">Tag name</param>
	/// <param name="noClosingBracket">True if current tag is not enclosed in brackets (whene necessary)</param>
	/// <param name="selfClosing">Whether tag is self-closing or not</param>
	/// <param name="attributes">Tag attributes</param>
	public StartTag(TextSpan document, HtmlTokenBase parent, String tagName, boolean noClosingBracket, boolean selfClosing, AttributeCollection attributes)
	{
		// Java requires the base constructor to run first, so the name is validated only after the
		// base has stored it. An invalid name still throws before the tag can be used.
		super(document, parent, tagName, noClosingBracket);

		// The pair's key is a Boolean success flag, and its value is the message used for the
		// exception when the flag is false.
		KeyValuePair validator = TagNameValidator.validateTagName(tagName).Clone();
		if (!(Boolean) validator.getKey()) // is correct tag name
		{
			throw new ArgumentException((String) validator.getValue(), "tagName");
		}
		this.selfClosing = selfClosing;

		// The collection reference is kept as given, so later changes to it show up in toString.
		this.attributes = attributes;
	}

	// WARNING: creates new String!
	///
	/// Serialize entity to HTML/XML string
	/// 
	/// <returns>Raw document content</returns>
	///
	@Override
	public String toString()
	{
		// A fresh options object is built on each call, and only the double-quote code is set on
		// it.
		SerializationOptions2 options = new SerializationOptions2();
		// tag attributes are always delimited using double-quotes
		options.setDoubleQuoteCode(QuoteType.DoubleQuote.getCode());

		// Writes only the start tag. For example, name "img", attributes serializing to
		// src="a.png", self-closing, with the bracket give <img src="a.png"/>. When
		// noClosingBracket is true the trailing ">" is left off.
		return StringExtensions.format(
			"<{0}{1}{2}{3}",
			super.getTagName(),
			CollectionUtils.isEmpty(this.attributes) ? StringExtensions.Empty : StringExtensions.concat(new String[]{" ", this.attributes.serialize(options)}),
			selfClosing ? "/" : StringExtensions.Empty, // self-closed tag
			super.isNoClosingBracket() ? StringExtensions.Empty : ">");
	}
}
