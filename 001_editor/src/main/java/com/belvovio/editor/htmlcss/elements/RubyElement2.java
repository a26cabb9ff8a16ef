/*
 * Models a ruby container that holds phrasing content and also accepts rt and rp children. It
 * keeps no state beyond its attributes, so serialization adds nothing and copy carries over only
 * those attributes.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.errors.ValidationResult;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/// <summary>
/// Represents an HTML ruby element.
/// </summary>
public final class RubyElement2 extends ContainerElement {
    @Public
    public static final String TagName = "ruby";

    @Override
    public String getElementName() {
        return "ruby";
    }

    @Override
    public byte getCategory() {
        // phrasing and flow content
        return 18;
    }

    @Override
    public byte getAllowedContentCategory() {
        // phrasing content; rt and rp children are accepted separately
        return 16;
    }

    @Override
    public <T extends HtmlElement> ValidationResult checkChildContent(T childElement) {
        if (childElement == null)
            throw new NullPointerException("childElement");

        // RubyTextElement and RubyParenthesisElement report category 0 and so lack the phrasing
        // bit 16 this element allows. They are matched by exact runtime type and accepted here,
        // and every other child goes to the base check.
        if (ObjectExtensions.getType(childElement) == Operators.typeOf(RubyTextElement.class) ||
                ObjectExtensions.getType(childElement) == Operators.typeOf(RubyParenthesisElement.class))
            return ValidationResult.SUCCESS;
        else
            return super.checkChildContent(childElement);
    }

    @Override
    public void prepareSerialization(SerializationOptions options) {
    }

    @Override
    public HtmlElement copy() {
        RubyElement2 copy = new RubyElement2();
        // A null exclusion list copies every attribute.
        AttributeCollection.copyAttributes(super.getAttributes(), copy.getAttributes(), null);
        return copy;
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
