/*
 * Models a select element that accepts only option and optgroup children and refuses text.
 * checkChildContent filters children by exact runtime type and prependText2 throws. The element
 * keeps no state beyond its attributes, so copy carries over only those.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.errors.ValidationResult;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/**
 * Represents an HTML select element
 */
public final class SelectElement extends ContainerElement {


    @Public
    public static final String TagName = "select";

    public SelectElement() {
        super();
    }

    @Override
    public String getElementName() {
        return "select";
    }

    @Override
    public byte getCategory() {
        // As a byte, -46 is 0xD2, which includes the 0x40 interactive, 0x10 phrasing and 0x02 flow
        // bits; the 0x40 bit is why AnchorElement refuses a select child.
        return -46;
    }

    @Override
    public byte getAllowedContentCategory() {
        // this element is intended to contain zero or more option or optgroup elements, and here
        //    we think about them as Empty-category
        return 0;
    }

    @Override
    public <T extends HtmlElement> ValidationResult checkChildContent(T childElement) {
        if (InputValidator.isNull(childElement))
            throw new NullPointerException("childElement");

        // Types are compared exactly, so a subclass of OptionElement or OptgroupElement is
        // refused; e.g. a SpanElement2 child gets an error that names "span" and its runtime type
        // name.
        RuntimeType t = ObjectExtensions.getType(childElement);

        if (t == Operators.typeOf(OptionElement.class) ||
                t == Operators.typeOf(OptgroupElement.class))
            return ValidationResult.SUCCESS;

        return new ValidationResult(StringExtensions.format(
                "Only OPTION and OPTGROUP elements can be added as child to the SELECT element, but not the '{0}' element of type '{1}'",
                childElement.getElementName(),
                t.getName()));
    }

    @Override
    public boolean isStandalone2() {
        return false;
    }

    @Override
    public ContainerElement prependText2(String text) {
        // Text is refused with an exception rather than a ValidationResult, so a caller must not
        // pass text through this method.
        throw new IllegalArgumentException("This operation is permitted - SELECT element cannot have child text nodes");
    }

    @Override
    public void prepareSerialization(SerializationOptions options) {
    }

    @Override
    public HtmlElement copy() {
        SelectElement copy = new SelectElement();
        AttributeCollection.copyAttributes(super.getAttributes(), copy.getAttributes(), null);
        return copy;
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
