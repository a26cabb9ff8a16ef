package com.belvovio.editor.htmlcss.definitionlist;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.ContentCategory;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.sectioning.Footer;
import com.belvovio.editor.htmlcss.sectioning.Header;
import com.belvovio.editor.htmlcss.errors.ValidationResult;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/**
 * Represents a DT HTML element.
 */
public final class DtElement extends ContainerElement {
    /** HTML tag name of the element represented by this class. */
    @Public
    public static final String TagName = "dt";

    /**
     * Gets HTML element's name (tag).
     */
    @Override
    public String getElementName() {
        return TagName;
    }

    /**
     * Gets the content category of DT element.
     */
    @Override
    public byte getCategory() {
        return 0;
    }

    /**
     * Gets allowed content category for DT element.
     */
    @Override
    public byte getAllowedContentCategory() {
        // Flow content
        return 2;
    }

    /**
     * Checks whether the specified child element can be added to this container according to the
     * HTML specification and DT specific content criteria.
     * The DT element represents the term, or name, part of a term-description group in a description
     * list (DL element).
     * @param T
     *            The type of child element.
     * @param childElement
     *            The child element to check.
     * @return The result of performed checking .
     */
    @Override
    public <T extends HtmlElement> ValidationResult checkChildContent(final T childElement) {
        // Content model: Flow content.
        if ((childElement.getCategory() & 2) != 2) {
            // The category is a bit set, and the Flow bit (2) must be present. A null child throws
            // NullPointerException at the first getCategory call because there is no null check
            // here.
            return new ValidationResult(StringExtensions.format(
                    "Only elements with the 'Flow' content category are permitted to be the children of the 'DT' element, " + "while specified element '{0}' has content category '{1}'",
                    childElement.getElementName(), ContentCategory.getCategoryNames().get(childElement.getCategory())));
        }

        // No sectioning content descendants.
        if ((childElement.getCategory() & 4) == 4) {
            // Sectioning (bit 4) is refused even when the Flow bit is set. For example, category 6
            // passes the Flow test above but fails here.
            return new ValidationResult(StringExtensions.format("DT element cannot have a sectioning descendants, to which a specified child '{0}' belongs",
                    childElement.getElementName()));
        }

        // No heading content descendants.
        if ((childElement.getCategory() & 8) == 8) {
            // Heading (bit 8) is refused in the same way, so category 10 passes the Flow test but
            // fails here.
            return new ValidationResult(StringExtensions.format("DT element cannot have a heading descendants, to which a specified child '{0}' belongs",
                    childElement.getElementName()));
        }

        // No header or footer element descendants.
        if (ObjectExtensions.getType(childElement) == Operators.typeOf(Header.class)) {
            // HEADER and FOOTER are matched by exact runtime type, so they are refused even when
            // their category passes every bit test above.
            return new ValidationResult("Specified HEADER element cannot be a descendant of DT element");
        }

        if (ObjectExtensions.getType(childElement) == Operators.typeOf(Footer.class)) {
            return new ValidationResult("Specified FOOTER element cannot be a descendant of DT element");
        }

        // The checks run in order and the first failure wins. A child that breaks several rules
        // reports only the earliest one.
        return ValidationResult.SUCCESS;
    }

    /**
     * Prepares document objects to serialization
     */
    @Override
    public void prepareSerialization(final SerializationOptions options) {
    }

    @Override
    public HtmlElement copy() {
        // Only attributes are copied into the new DT element; children are not carried over by
        // this method.
        final DtElement newElement = new DtElement();
        AttributeCollection.copyAttributes(super.getAttributes(), newElement.getAttributes(), null);
        return newElement;
    }

    @Override
    public Object deepClone() {
        return this.copy();
    }
}
