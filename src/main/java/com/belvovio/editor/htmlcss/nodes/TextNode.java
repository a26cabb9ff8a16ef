package com.belvovio.editor.htmlcss.nodes;

import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.htmlcss.symbols.TextUtils;

// HTML text entity
public final class TextNode extends HtmlTokenBase
{
    private String text;

    ///
    /// Gets text string of entity
    /// 
    ///
    public final String getText()
    {
        return text;
    }

    ///
    /// Replace inner value of text token
    /// 
    ///
    public void setText(String value)
    {
        // Null is refused so that a set never makes toString return null. The three-argument
        // constructor applies no such check.
        if (value == null)
        {
            throw new NullPointerException("value");
        }

        text = value;
    }

    ///
    /// Serialize entity to HTML/XML string
    /// 
    /// <returns>Raw text entity content</returns>
    ///
    @Override
    public String toString()
    {
        return this.text;
    }

    ///
    /// Create text entity with content taken from current position
    /// 
    /// <param name="document">Document, to which entitiy belongs</param>
    /// <param name="parent">Parent HTML entity</param>
    ///
    public TextNode(TextSpan document, HtmlTokenBase parent)
    {
        // The text is read from the base token's position, which exists only once the base
        // constructor has run.
        super(document, parent);

        // initialize with text from position
        text = super.getPosition().getValue();
    }

    ///
    /// Create text entity with defined text
    /// 
    /// <param name="document">Document, to which entitiy belongs</param>
    /// <param name="parent">Parent HTML entity</param>
    /// <param name="initialText">Text content</param>
    ///
    public TextNode(TextSpan document, HtmlTokenBase parent, String initialText) {
        super(document, parent);

        this.text = initialText;
    }

    ///
    /// Indicates if text of node is empty string or has value
    /// 
    ///
    public final boolean isEmpty()
    {
        // Goes by TextUtils.isBlank, not by length zero, matching the blank checks used across
        // these nodes.
        return TextUtils.isBlank(this.text);
    }
}
