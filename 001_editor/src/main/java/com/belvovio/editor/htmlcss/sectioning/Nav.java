package com.belvovio.editor.htmlcss.sectioning;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.utils.common.Public;

/// <summary>
/// Sectioning element represents a section of a page whose purpose is to provide navigation links, either within the current document or to other documents.
/// Common examples of navigation sections are menus, tables of contents, and indexes.
/// Not all <see cref="Nav"/> sections need to be static at page-load time; they may also be created dynamically.
/// </summary>
/// <remarks>
/// Not all groups of links on a page need to be in a <see cref="Nav"/> - the element is primarily intended for sections that contain major navigation blocks.
/// In particular, it is common for footers to have a short list of links to various pages of a site, such as the terms of service, the home page, and a copyright page. 
/// The <see cref="Nav"/> element displays all its child elements inside itself.
/// </remarks>
public final class Nav extends SectioningElement {
    /**
     * Tag name returned by getElementName.
     */
    @Public
    public static final String TagName = "nav";

    /// <summary>
    /// Gets the name of the current element. Returns "nav".
    /// </summary>
    @Override
    public String getElementName() {
        return Nav.TagName;
    }

    /// <summary>
    /// Creates the shallow copy of the current element including element attributes, but no children elements.
    /// </summary>
    @Override
    public HtmlElement copy() {
        // Shallow copy with attributes and no children. NAV keeps the inherited category 6, which
        // passes flow tests but is refused inside ADDRESS by exact type.
        final Nav el = new Nav();
        AttributeCollection.copyAttributes(super.getAttributes(), el.getAttributes(), null);
        return el;
    }

    @Override
    public Object deepClone() {
        // A deep clone is the shallow copy, so children are not cloned.
        return copy();
    }
}
