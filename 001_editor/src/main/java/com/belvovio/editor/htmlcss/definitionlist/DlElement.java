package com.belvovio.editor.htmlcss.definitionlist;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.ContentCategory;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.elements.DivElement2;
import com.belvovio.editor.htmlcss.elements.ScriptElement;
import com.belvovio.editor.htmlcss.errors.ValidationResult;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/**
 * Represents a DL HTML element.
 */
public final class DlElement extends ContainerElement {
    /** HTML tag name of the element represented by this class. */
    @Public
    public static final String TagName = "dl";

    /**
     * Gets HTML element's name (tag).
     */
    @Override
    public String getElementName() {
        return TagName;
    }

    /**
     * Gets the content category of DL element.
     */
    @Override
    public byte getCategory() {
        // Flow content
        return 2;
    }

    /**
     * Gets allowed content category for DL element.
     */
    @Override
    public byte getAllowedContentCategory() {
        return 0;
    }

    /**
     * Checks whether the specified child element can be added to this container according to the
     * HTML specification and DL specific content criteria. Children must be either DIV elements or
     * DT/DD elements, but not a mix of both groups.
     *
     * @param T
     *            The type of child element - HTML element.
     * @param childElement
     *            The child element to check.
     * @return The result of performed checking.
     */
    @Override
    public <T extends HtmlElement> ValidationResult checkChildContent(final T childElement) {
        // A null child is rejected with NullPointerException before any type check.
        if (InputValidator.isNull(childElement)) {
            throw new NullPointerException("childElement");
        }

        // SCRIPT and TEMPLATE are accepted whatever children already exist, and they are never
        // counted in the DIV or DT/DD groups below. TEMPLATE is matched by tag name, SCRIPT by
        // exact runtime type.
        if ((ObjectExtensions.getType(childElement) == Operators.typeOf(ScriptElement.class)) || "template".equals(childElement.getElementName())) {
            return ValidationResult.SUCCESS;
        }

        // These are exact type comparisons, so subclasses of these element types do not match.
        final boolean isChildDiv = (ObjectExtensions.getType(childElement) == Operators.typeOf(DivElement2.class));
        final boolean isChildDtOrDd = (ObjectExtensions.getType(childElement) == Operators.typeOf(DtElement.class))
                || (ObjectExtensions.getType(childElement) == Operators.typeOf(DdElement.class));

        // Anything other than DIV, DT or DD is refused before the existing children are inspected.
        if (!isChildDiv && !isChildDtOrDd) {
            return new ValidationResult(StringExtensions.format(
                    "Specified element '{0}' with content category '{1}' cannot be a child of DL element", childElement.getElementName(),
                    ContentCategory.getCategoryNames().get(childElement.getCategory())));
        }

        // On an empty list the first DIV, DT or DD is accepted, and it decides which group the
        // list holds from then on.
        if (!this.hasChildren()) {
            return ValidationResult.SUCCESS;
        }

        // Counts existing children in each group; other children, such as SCRIPT, are ignored. For
        // example, two DT and one DD give dtDdCount 3 and divCount 0.
        int divCount = 0;
        int dtDdCount = 0;
        for (final HtmlElement child : this.getChildElements()) {
            if (Operators.is(child, DivElement2.class)) {
                divCount++;
            } else if (Operators.is(child, DtElement.class) || Operators.is(child, DdElement.class)) {
                dtDdCount++;
            }
        }

        // Guard for a list that already holds both groups; it is reported whatever the new child
        // is.
        if ((divCount > 0) && (dtDdCount > 0)) {
            return new ValidationResult(StringExtensions.format("Internal error — HTML element DL contains children of both DIV "
                    + "({0}) and DT/DD ({1}) elements, while only one group is permitted", divCount, dtDdCount));
        }

        // For example, a DL holding one DIV rejects a DD with "already contains 1 DIV child(ren)".
        if ((divCount > 0) && isChildDtOrDd) {
            return new ValidationResult(StringExtensions.format(
                    "Specified element '{0}' cannot be a child of DL element, because it already contains {1} DIV child(ren)",
                    childElement.getElementName(), divCount));
        }

        if ((dtDdCount > 0) && isChildDiv) {
            return new ValidationResult(StringExtensions.format(
                    "Specified element '{0}' cannot be a child of DL element, because it already contains {1} DT/DD child(ren)",
                    childElement.getElementName(), dtDdCount));
        }

        // Reached only when the new child belongs to the group already present.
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
        final DlElement newElement = new DlElement();
        AttributeCollection.copyAttributes(super.getAttributes(), newElement.getAttributes(), null);
        return newElement;
    }

    @Override
    public Object deepClone() {
        return this.copy();
    }
}
