package com.belvovio.editor.htmlcss.sectioning;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.utils.common.Public;

/// <summary>
/// Sectioning element represents a self-contained composition in a document, 
/// page, application, or site and which is intended to be independently distributable or reusable (e.g., in syndication).
/// This could be a forum post, a magazine or newspaper article, a blog entry, a product card, a user-submitted comment, an interactive 
/// widget or gadget, or any other independent item of content. It displays all its child elements inside itself.
/// </summary>
public final class Article extends SectioningElement {
    /**
     * Tag name returned by getElementName.
     */
    @Public
    public static final String TagName = "article";

    /// <summary>
    /// Gets the name of the current element. Returns "article".
    /// </summary>
    @Override
    public String getElementName() {
        return Article.TagName;
    }

    /// <summary>
    /// Creates the shallow copy of the current element including element attributes, but no children elements.
    /// </summary>
    @Override
    public HtmlElement copy() {
        // Shallow copy with attributes and no children. ARTICLE keeps category 6 and the Flow-only
        // child rule from SectioningElement.
        final Article el = new Article();
        AttributeCollection.copyAttributes(super.getAttributes(), el.getAttributes(), null);
        return el;
    }

    @Override
    public Object deepClone() {
        // A deep clone is the shallow copy, so children are not cloned.
        return copy();
    }
}
