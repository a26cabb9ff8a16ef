/*
 * Holds the output-format settings for serialization as plain mutable fields. Each getter returns
 * the field, and each setter stores its value without any check. The constructor presets only the
 * two quote codes. createDefault also switches on indentation, compact output, comment
 * preservation and the space before close, and sets the indent size to 1. copy and deepClone build
 * a new instance and copy every field into it, so changing a field on the copy leaves the source
 * unchanged.
 */
package com.belvovio.editor.htmlcss.serialization;

public class DefaultSerializationOptions implements SerializationOptions
{

	private boolean indented;

	@Override
	public final boolean isIndented()
	{
		return indented;
	}

	public final void setIndented(boolean value)
	{
		indented = value;
	}

	/**
	 * Starts as null, because neither the constructor nor createDefault assigns it.
	 */
	private String indentString;

	@Override
	public final String getIndentString()
	{
		return indentString;
	}

	public final void setIndentString(String value)
	{
		indentString = value;
	}

	private boolean compact;

	@Override
	public final boolean isCompact()
	{
		return compact;
	}

	public final void setCompact(boolean value)
	{
		compact = value;
	}

	private String attributeSeparator;

	@Override
	public final String getAttributeSeparator()
	{
		return attributeSeparator;
	}

	public final void setAttributeSeparator(String value)
	{
		attributeSeparator = value;
	}

	private boolean spaceBeforeClose;

	@Override
	public final boolean isSpaceBeforeClose()
	{
		return spaceBeforeClose;
	}

	public final void setSpaceBeforeClose(boolean value)
	{
		spaceBeforeClose = value;
	}

	private String commentPrefix;

	@Override
	public final String getCommentPrefix()
	{
		return commentPrefix;
	}

	public final void setCommentPrefix(String value)
	{
		commentPrefix = value;
	}

	private boolean commentsPreserved;

	@Override
	public final boolean isCommentsPreserved()
	{
		return commentsPreserved;
	}

	public final void setCommentsPreserved(boolean value)
	{
		commentsPreserved = value;
	}

	private String commentSuffix;

	@Override
	public final String getCommentSuffix()
	{
		return commentSuffix;
	}

	public final void setCommentSuffix(String value)
	{
		commentSuffix = value;
	}

	private int indentSize;

	@Override
	public final int getIndentSize()
	{
		return indentSize;
	}

	public final void setIndentSize(int value)
	{
		indentSize = value;
	}

	/**
	 * Holds a character code as returned by QuoteType.getCode, not a QuoteType object; the setter
	 * accepts any int.
	 */
	private int attributeQuoteCode;

	@Override
	public final int getAttributeQuoteCode()
	{
		return attributeQuoteCode;
	}

	public final void setAttributeQuoteCode(int value)
	{
		attributeQuoteCode = value;
	}

	private int styleQuoteCode;

	@Override
	public final int getStyleQuoteCode()
	{
		return styleQuoteCode;
	}

	public final void setStyleQuoteCode(int value)
	{
		styleQuoteCode = value;
	}

	/**
	 * Neither the constructor nor createDefault assigns this field, so it keeps the value 0, which
	 * is TagRenderingCase.LowerCase.
	 */
	private int htmlTagCase;

	@Override
	public final int getHtmlTagCase()
	{
		return htmlTagCase;
	}

	public final void setHtmlTagCase(int value)
	{
		htmlTagCase = value;
	}

	private boolean cssInlined;

	@Override
	public final boolean isCssInlined()
	{
		return cssInlined;
	}

	public final void setCssInlined(boolean value)
	{
		cssInlined = value;
	}

	private boolean spacesNormalized;

	@Override
	public final boolean isSpacesNormalized()
	{
		return spacesNormalized;
	}

	public final void setSpacesNormalized(boolean value)
	{
		spacesNormalized = value;
	}

	/**
	 * Copies field by field through the setters, and the order of the calls does not matter. A
	 * field added to this class must also be added here, or its copy keeps the constructor value
	 * instead.
	 */
	public final DefaultSerializationOptions copy()
	{
		DefaultSerializationOptions copy = new DefaultSerializationOptions();
		copy.setStyleQuoteCode(this.getStyleQuoteCode());
		copy.setAttributeQuoteCode(this.getAttributeQuoteCode());
		copy.setIndented(this.isIndented());
		copy.setSpaceBeforeClose(this.isSpaceBeforeClose());
		copy.setCompact(this.isCompact());
		copy.setCommentsPreserved(this.isCommentsPreserved());
		copy.setIndentString(this.getIndentString());
		copy.setAttributeSeparator(this.getAttributeSeparator());
		copy.setCommentPrefix(this.getCommentPrefix());
		copy.setCommentSuffix(this.getCommentSuffix());
		copy.setIndentSize(this.getIndentSize());
		copy.setHtmlTagCase(this.getHtmlTagCase());
		copy.setCssInlined(this.isCssInlined());
		copy.setSpacesNormalized(this.isSpacesNormalized());

		return copy;
	}

	public DefaultSerializationOptions()
	{
		// Attribute values use the double quote (code 34) and style values the single quote (code
		// 39), both taken from QuoteType.
		setAttributeQuoteCode(QuoteType.DoubleQuote.getCode());
		setStyleQuoteCode(QuoteType.SingleQuote.getCode());
	}

	/**
	 * The string options stay null here: the indent string, attribute separator, comment prefix
	 * and comment suffix. cssInlined and spacesNormalized stay false.
	 */
	public static DefaultSerializationOptions createDefault()
	{
		DefaultSerializationOptions result = new DefaultSerializationOptions();

		result.setIndented(true);
		result.setCompact(true);
		result.setCommentsPreserved(true);
		result.setSpaceBeforeClose(true);
		result.setIndentSize(1);

		return result;
	}

	/**
	 * Delegates to copy, so callers get an independent DefaultSerializationOptions typed as Object
	 * and must cast it.
	 */
	@Override
	public Object deepClone()
	{
		return copy();
	}
}
