package com.belvovio.editor.htmlcss.sectioning;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.utils.common.Public;

/// <summary>
/// Sectioning element represents a portion of a document whose content is only indirectly related to the main
/// content of the document. This often represents a sidebar. It displays all its child elements inside itself.
/// </summary>
public final class Aside extends SectioningElement {
    /**
     * Tag name returned by getElementName.
     */
    @Public
    public static final String TagName = "aside";

    /// <summary>
    /// Gets the name of the current element. Returns "aside".
    /// </summary>
    @Override
    public String getElementName() {
        return Aside.TagName;
    }

    /// <summary>
    /// Creates the shallow copy of the current element including element attributes, but no children elements.
    /// </summary>
    @Override
    public HtmlElement copy() {
        // Shallow copy with attributes and no children.
        final Aside el = new Aside();
        AttributeCollection.copyAttributes(super.getAttributes(), el.getAttributes(), null);
        return el;
    }

    @Override
    public Object deepClone() {
        // A deep clone is the shallow copy, so children are not cloned.
        return copy();
    }
}
