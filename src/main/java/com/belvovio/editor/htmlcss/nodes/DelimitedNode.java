package com.belvovio.editor.htmlcss.nodes;

import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

// HTML/XML delimited parsed entities, which have start-end delimiters around the value
abstract class DelimitedNode  extends HtmlTokenBase
{
	private final String value;
	
	///
	/// Gets inner value of entity
	/// 
	/// 
	public final String getValue()
    {
        return value;
    }

    ///
    /// Gets prefix string of token serialization
    ///
    abstract String getPrefix();

    ///
    /// Gets suffix string of token serialization
    ///
    abstract String getSuffix();

    ///
    /// Initialize delimited entity
    /// 
    /// <param name="document">Document</param>
    /// <param name="parent">Parent entity</param>
    /// <param name="value">Inner value</param>
	protected DelimitedNode(TextSpan document, HtmlTokenBase parent, String value)
	{
		super(document, parent);
		// Set once here, since the field is final; subclasses supply only the delimiters.
		this.value = value;
	}

    ///
    /// Gets XML/HTML-serialized notation of entity
    /// 
    /// <returns>Value in format of document markup</returns>
    ///
    @Override
    public String toString()
    {
        // The three parts are joined with nothing between them. For example, prefix "<!--", value
        // " x " and suffix "-->" give "<!-- x -->".
        return StringExtensions.format("{0}{1}{2}", this.getPrefix(), this.getValue(), this.getSuffix());
    }
}
