package com.belvovio.editor.htmlcss.sectioning;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.utils.common.Public;

/// <summary>
/// Sectioning element represents a generic section of a document, i.e., a thematic grouping of content, typically with a heading.
/// Each <see cref="Section2"/> should be identified, typically by including a heading (<see cref="HeadingElement"/> or <see cref="HgroupElement"/>) as a child of the <see cref="Section2"/> element.
/// </summary>
/// <remarks>
/// Generally, documents should contain an outline of its contents as well as separate sections for introductions, news items, contact information, and the like.
/// In the context of a blog, each post might be wrapped in a <see cref="Section2"/>. In chapters, the title of the chapter is likely to be marked up using <see cref="HeadingElement"/> and 
/// wrapped alongside the chapter's content in <see cref="Section2"/>.
/// While you can use the <see cref="Section2"/> element as generic wrapper in the same way as Div element,
/// it's best to use the <see cref="Div"/> element when possible and available, since it doesn't carry any semantics with it.
/// <see cref="Section2"/> displays all its child elements inside itself.
/// </remarks>
/// <example>
/// <code>
/// &lt;section Aria-labelledby='h2Id'&gt;
///     &lt;h2 id='h2Id'&gt;Creating attractive and well-balanced color palettes&lt;/h2&gt;
///     &lt;p&gt;Learn how to use Cascading Style Sheets (CSS) to manage color palettes for your document.&lt;/p&gt;
///     &lt;p&gt;You can find the color guide on &lt;a href="#"&gt;Color Guide page&lt;/a&gt;.&lt;/p&gt;
/// &lt;/section&gt;
/// </code>
/// </example>
public final class Section2 extends SectioningElement {
    /**
     * This string, not the class name, is the tag that getElementName reports and that is used
     * wherever the element name appears.
     */
    @Public
    public static final String TagName = "section";

    /// <summary>
    /// Gets the name of the current element. Returns "section".
    /// </summary>
    @Override
    public String getElementName() {
        return Section2.TagName;
    }

    /// <summary>
    /// Creates the shallow copy of the current element including element attributes, but no children elements.
    /// </summary>
    @Override
    public HtmlElement copy() {
        // Shallow copy with attributes and no children. The element keeps the inherited category 6
        // and the Flow-only child rule.
        final Section2 el = new Section2();
        AttributeCollection.copyAttributes(super.getAttributes(), el.getAttributes(), null);
        return el;
    }

    @Override
    public Object deepClone() {
        // A deep clone is the shallow copy, so children are not cloned.
        return copy();
    }
}
