/*
 * Models the noscript element, whose child rule lives in checkChildContent rather than in
 * getAllowedContentCategory, which returns 0. A child is refused when it has exactly the same
 * runtime type as this element, or when its category byte has neither the 16 bit nor the 2 bit
 * set. Refusals come back as a ValidationResult carrying a message, while a null child throws. The
 * element adds no attributes when serializing.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.ContentCategory;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.errors.ValidationResult;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.utils.common.Public;

/**
 * NOSCRIPT element
 */
public final class NoscriptElement extends ContainerElement {
    @Public
    public static final String TagName = "noscript";

    @Override
    public String getElementName() {
        return "noscript";
    }

    @Override
    public byte getCategory() {
        return (byte) 19;
    }

    @Override
    public byte getAllowedContentCategory() {
        return (byte) 0;
    }

    @Override
    public <T extends HtmlElement> ValidationResult checkChildContent(T childElement) {
        if (InputValidator.isNull(childElement)) {
            throw new NullPointerException("childElement");
        }
        if (ObjectExtensions.getType(childElement) == ObjectExtensions.getType(this)) {
            return new ValidationResult("NOSCRIPT element cannot be a child for itself");
        }
        // Example: ParagraphElement2 and PreElement return 2 and pass through the 2 bit,
        // LegendElement and OptionElement return 0 and are refused, and CustomElement returns 18,
        // which has both bits. The message looks up the category name in
        // ContentCategory.getCategoryNames by the child's byte.
        if ((childElement.getCategory() & 16) != 16 && (childElement.getCategory() & 2) != 2) {
            return new ValidationResult(StringExtensions.format("Only '{0}' content is permitted for the '{1}' element, while specified element '{2}' has content category '{3}'", "flow or phrasing", "noscript", StringExtensions.toUpperInvariant(childElement.getElementName()), ContentCategory.getCategoryNames().get(Byte.valueOf(childElement.getCategory()))));
        }
        return ValidationResult.SUCCESS;
    }

    @Override
    public void prepareSerialization(SerializationOptions options) {
    }

    @Override
    public HtmlElement copy() {
        NoscriptElement copy = new NoscriptElement();
        AttributeCollection.copyAttributes(super.getAttributes(), copy.getAttributes(), null);
        return copy;
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
