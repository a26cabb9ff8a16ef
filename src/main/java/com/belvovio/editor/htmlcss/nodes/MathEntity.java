package com.belvovio.editor.htmlcss.nodes;

import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;

/**
 * Tag node for a math element. Its output is the raw content passed in, not markup rebuilt from
 * the tag name.
 */
public final class MathEntity  extends TagNode
{
    private final String content;

    ///
    /// Create MathML entity
    /// 
    /// <param name="document">Document, to which entitiy belongs</param>
    /// <param name="parent">Parent HTML entity</param>
    /// <param name="noClosingBracket">Indicates, that element is not correctly closed within HTML markup</param>
    /// <param name="content">Content of MathML</param>
    ///
    public MathEntity(TextSpan document, HtmlTokenBase parent, boolean noClosingBracket, String content)
    {
        super(document, parent, "math", noClosingBracket);
        
        // Blank content is refused, so toString always returns the non-blank text given here.
        if (TextUtils.isBlank(content))
        {
            throw new ArgumentException("Content of MathML entity cannot be empty", "content");
        }
        this.content = content;
    }

    ///
    /// Serialize entity to HTML/XML string
    /// 
    /// <returns>Raw MathML content</returns>
    ///
    @Override
    public String toString()
    {
        // Tag name and bracket flag play no part in the output.
        return this.content;
    }
}
