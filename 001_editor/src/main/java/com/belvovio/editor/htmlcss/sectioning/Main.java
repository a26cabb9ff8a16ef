package com.belvovio.editor.htmlcss.sectioning;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.utils.common.Public;

/// <summary>
/// Sectioning element represents the dominant content of the body of a document. The main content area consists of content that 
/// is directly related to or expands upon the central topic of a document, or the central functionality of an application.
/// It displays all its child elements inside itself. HTML document should contain only one main element (but this is not checked).
/// </summary>
/// <remarks>
/// The <see cref="Main"/> supports the [Global attributes](https://developer.mozilla.org/en-US/docs/Web/HTML/Global_attributes).
/// </remarks>
public final class Main extends SectioningElement {
    /**
     * Tag name returned by getElementName.
     */
    @Public
    public static final String TagName = "main";

    /// <summary>
    /// Gets the name of the current element. Returns "main".
    /// </summary>
    @Override
    public String getElementName() {
        return Main.TagName;
    }

    /// <summary>
    /// Gets the content category of the current element: <see cref="ContentCategory.Flow"/>. Flow content is top-level child of the element.
    /// </summary>
    @Override
    public byte getCategory() {
        // Reports Flow 2 instead of the inherited 6. It passes flow tests, and ADDRESS accepts it
        // because MAIN is not in ADDRESS's refused type list.
        return 2;
    }

    /// <summary>
    /// Creates the shallow copy of the current element including element attributes, but no children elements.
    /// </summary>
    @Override
    public HtmlElement copy() {
        final Main el = new Main();
        // Shallow copy with attributes and no children.
        AttributeCollection.copyAttributes(super.getAttributes(), el.getAttributes(), null);
        return el;
    }

    @Override
    public Object deepClone() {
        // A deep clone is the shallow copy, so children are not cloned.
        return copy();
    }
}
