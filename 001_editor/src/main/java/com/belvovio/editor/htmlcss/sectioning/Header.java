package com.belvovio.editor.htmlcss.sectioning;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.ContentCategory;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.errors.ValidationResult;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/// <summary>
/// Sectioning element represents an introductory container for its nearest ancestor sectioning content or sectioning root element,
/// which may be a heading (<see cref="HeadingElement"/>) or a <see cref="HgroupElement"/> but can also contain other content like a table of contents, a search form, or any relevant logos.
/// It displays all its child elements inside itself.
/// </summary>
public final class Header extends SectioningElement {
    /**
     * Tag name returned by getElementName; its uppercase form appears in validation messages.
     */
    @Public
    public static final String TagName = "header";

    /// <summary>
    /// Gets the name of the current element. Returns "header".
    /// </summary>
    @Override
    public String getElementName() {
        return Header.TagName;
    }

    /// <summary>
    /// Gets the content category of the current element: <see cref="ContentCategory.Flow"/>. Flow content is top-level child of the element.
    /// </summary>
    @Override
    public byte getCategory() {
        // Overrides the sectioning value 6 with the Flow bit 2 alone, so HEADER does not count as
        // sectioning content.
        return 2;
    }

    /// <summary>
    /// Checks whether the specified element <paramref name="childElement"/> can be added to the current element
    /// as an immediate top-level child node. Specified element must have the content category <see cref="ContentCategory.Flow"/>.
    /// </summary>
    /// <typeparam name="T">Type of the child element to check.</typeparam>
    /// <param name="childElement">Child element (instance of <typeparamref name="T"/>) to check.</param>
    /// <returns>Returns validation result object.</returns>
    @Override
    public <T extends HtmlElement> ValidationResult checkChildContent(T childElement) {

        // The test is bitwise: a child passes when bit 2 is set in its category, for example 2 or
        // 6. A child with 0 fails.
        if ((childElement.getCategory() & 2) != 2)
            return new ValidationResult(StringExtensions.format(
                    "Only '{0}' content is permitted for the '{1}' element, while specified element '{2}' has content category '{3}'"
                    , "flow"
                    , StringExtensions.toUpperInvariant(Header.TagName)
                    , StringExtensions.toUpperInvariant(childElement.getElementName())
                    , ContentCategory.getCategoryNames().get(childElement.getCategory())));


        // Flow children of exact type HEADER or FOOTER are refused. All other flow content is
        // accepted, including sectioning elements and ADDRESS.
        final RuntimeType t = ObjectExtensions.getType(childElement);
        if (t == Operators.typeOf(Header.class) || t == Operators.typeOf(Footer.class))
            return new ValidationResult(StringExtensions.format(
                    "Element '{0}' is not permitted child for this HEADER element"
                    , childElement.getElementName()));
        else
            return ValidationResult.SUCCESS;
    }

    /// <summary>
    /// Creates the shallow copy of the current element including element attributes, but no children elements.
    /// </summary>
    @Override
    public HtmlElement copy() {
        final Header el = new Header();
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
