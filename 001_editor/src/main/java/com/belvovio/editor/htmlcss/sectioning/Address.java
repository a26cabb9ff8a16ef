package com.belvovio.editor.htmlcss.sectioning;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.ContentCategory;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.elements.HeadingElement;
import com.belvovio.editor.htmlcss.elements.HgroupElement;
import com.belvovio.editor.htmlcss.errors.ValidationResult;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/// <summary>
/// Sectioning element which identifies its immediate content as the contact information for the person responsible for the current section of the document.
/// </summary>
public final class Address extends SectioningElement {
    /**
     * Tag name returned by getElementName; its uppercase form is used in validation messages.
     */
    @Public
    public static final String TagName = "address";

    /// <summary>
    /// Gets the name of the current element. Returns "address".
    /// </summary>
    @Override
    public String getElementName() {
        return Address.TagName;
    }

    /// <summary>
    /// Gets the content category of the current element: <see cref="ContentCategory.Flow"/>. Flow content is top-level child of the element.
    /// </summary>
    @Override
    public byte getCategory() {
        // Overrides the sectioning value 6 from SectioningElement, so ADDRESS itself reports only
        // the Flow bit 2 and is not sectioning content.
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
        // A null child throws here, before any category lookup. It is never reported as a failed
        // validation result.
        if (InputValidator.isNull(childElement)) {
            throw new NullPointerException("childElement");
        }

        // Category is a bit set. A sectioning child with 6 (binary 110) passes because 6 & 2 == 2,
        // while a child with category 0 fails.
        if ((childElement.getCategory() & 2) != 2)
            return new ValidationResult(StringExtensions.format(
                    "Only '{0}' content is permitted for the '{1}' element, while specified element '{2}' has content category '{3}'"
                    , "flow"
                    , StringExtensions.toUpperInvariant(Address.TagName)
                    , StringExtensions.toUpperInvariant(childElement.getElementName())
                    , ContentCategory.getCategoryNames().get(childElement.getCategory())));

        final RuntimeType t = ObjectExtensions.getType(childElement);
        // Flow children can still be refused. Headings, HGROUP, sectioning elements, HEADER,
        // FOOTER and nested ADDRESS are rejected. Matching is by exact runtime type, so a subclass
        // of a listed type passes. MAIN is not listed and is accepted.
        if (t == Operators.typeOf(Address.class) ||
                t == Operators.typeOf(HgroupElement.class) || t == Operators.typeOf(HeadingElement.class) ||
                t == Operators.typeOf(Article.class) ||
                t == Operators.typeOf(Aside.class) ||
                t == Operators.typeOf(Section2.class) || t == Operators.typeOf(Nav.class) ||
                t == Operators.typeOf(Header.class) || t == Operators.typeOf(Footer.class))
            return new ValidationResult(StringExtensions.format(
                    "Element '{0}' is not permitted child for the ADDRESS element"
                    , childElement.getElementName()));
        else
            return ValidationResult.SUCCESS;
    }

    /// <summary>
    /// Creates the shallow copy of the current element including element attributes, but no children elements.
    /// </summary>
    @Override
    public HtmlElement copy() {
        final Address el = new Address();
        // Carries attributes over to the new element; children stay with the original.
        AttributeCollection.copyAttributes(super.getAttributes(), el.getAttributes(), null);
        return el;
    }

    @Override
    public Object deepClone() {
        // A deep clone is the same shallow copy, so it has no children.
        return copy();
    }
}
