package com.belvovio.editor.htmlcss.list;

import com.belvovio.editor.htmlcss.dom.CitedDateElement;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.elements.ScriptElement;
import com.belvovio.editor.htmlcss.errors.ValidationResult;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Represents a UL or OL element.
 */
public abstract class ListContainerElement extends ContainerElement {
    /**
     * Gets the content category of OL or UL element.
     */
    @Override
    public byte getCategory() {
        // Flow content
        return 2;
    }

    /**
     * Gets allowed content category for OL or UL element.
     */
    @Override
    public byte getAllowedContentCategory() {
        return 0;
    }

    /**
     * Checks whether the specified child element can be added to this container according to the
     * HTML specification and OL (UL) specific content criteria.
     *
     * Only LI, script-supporting (SCRIPT or TEMPLATE) or transparent (DEL or INS) elements
     * are permitted as children.
     *
     * @param T
     *            The type of child element.
     * @param childElement
     *            The child element to check.
     * @return The result of performed checking.
     */
    @Override
    public <T extends HtmlElement> ValidationResult checkChildContent(final T childElement) {
        if (InputValidator.isNull(childElement)) {
            throw new NullPointerException("childElement");
        }

        // Only the exact LiElement and ScriptElement types pass. For DEL and INS, the direct base
        // type must be CitedDateElement, so a deeper subclass is refused. TEMPLATE is matched by
        // tag name.
        final RuntimeType childType = ObjectExtensions.getType(childElement);
        if (childType == Operators.typeOf(LiElement.class) || childType.getBaseType() == Operators.typeOf(CitedDateElement.class) || childType == Operators.typeOf(ScriptElement.class)
                || "template".equals(childElement.getElementName())) {
            // Element permitted.
            return ValidationResult.SUCCESS;
        } else {
            // Both tag names are upper-cased in the message, and the category is printed as its
            // raw number.
            return new ValidationResult(StringExtensions.format(
                    "Only LI (list item), script-supporting (SCRIPT or TEMPLATE) or transparent (DEL or INS) element can be added as"
                            + " a child to this '{0}' element, but not the given '{1}' element with content category '{2}'",
                    StringExtensions.toUpperInvariant(this.getElementName()), StringExtensions.toUpperInvariant(childElement.getElementName()), childElement.getCategory()));
        }

    }

    /**
     * Always false for OL and UL elements.
     */
    @Override
    public boolean isStandalone2() {
        return false;
    }

    /**
     * Child text is not permitted for OL (UL) element; always throws.
     */
    @Override
    public ContainerElement prependText2(final String text) {
        // Any text is refused, including empty or null. Content has to be added as child elements
        // such as LI.
        throw new InvalidOperationException(StringExtensions.format("Appending child text is permitted - {0} element cannot have child text nodes", this.getElementName()));
    }
}
