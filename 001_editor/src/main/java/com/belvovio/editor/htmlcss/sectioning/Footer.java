package com.belvovio.editor.htmlcss.sectioning;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.errors.ValidationResult;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/// <summary>
/// Sectioning element represents a footer for its nearest ancestor sectioning content or sectioning root element:
/// it contains information about its section such as who wrote it, links to related documents, copyright data, and the like.
/// It displays all its child elements inside itself.
/// </summary>
/// <remarks>
/// Typically, a footer contains information about its section such as who wrote it, links to related documents, copyright data, and the like.
/// Footers don't necessarily have to appear at the end of a section, though they usually do. When the footer element contains entire sections,
/// they communicate that they're appendices, indexes, long colophons, or the like.
/// A <see cref="Footer"/> cannot contain descendant <see cref="Header"/> or <see cref="Footer"/>.
/// </remarks>
public final class Footer extends SectioningElement {
    /**
     * Tag name returned by getElementName; its uppercase form appears in validation messages.
     */
    @Public
    public static final String TagName = "footer";

    /// <summary>
    /// Gets the name of the current element. Returns "footer".
    /// </summary>
    @Override
    public String getElementName() {
        return Footer.TagName;
    }

    /// <summary>
    /// Gets the content category of the current element: <see cref="ContentCategory.Flow"/>. Flow content is top-level child of the element.
    /// </summary>
    @Override
    public byte getCategory() {
        // Overrides the sectioning value 6 with the Flow bit 2 alone, so FOOTER does not count as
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
        // The test is bitwise: any child whose category has bit 2 set passes, for example
        // sectioning content with 6. Category 0 fails.
        if ((childElement.getCategory() & 2) != 2)
            return new ValidationResult(StringExtensions.format(
                    "Only '{0}' content is permitted for the '{1}' element, while specified element '{2}' has content category '{3}'"
                    , "flow"
                    , StringExtensions.toUpperInvariant(Footer.TagName)
                    , StringExtensions.toUpperInvariant(childElement.getElementName())
                    , childElement.getCategory()));

        final RuntimeType t = ObjectExtensions.getType(childElement);
        // After the flow test, only HEADER and FOOTER are refused, matched by exact runtime type.
        // ADDRESS, headings and sectioning children are accepted. Only the given immediate child
        // is checked, not its descendants.
        if (t == Operators.typeOf(Header.class) || t == Operators.typeOf(Footer.class))
            return new ValidationResult(StringExtensions.format(
                    "Element '{0}' is not permitted child for this FOOTER element"
                    , childElement.getElementName()));
        else
            return ValidationResult.SUCCESS;
    }

    /// <summary>
    /// Creates the shallow copy of the current element including element attributes, but no children elements.
    /// </summary>
    @Override
    public HtmlElement copy() {
        final Footer el = new Footer();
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
