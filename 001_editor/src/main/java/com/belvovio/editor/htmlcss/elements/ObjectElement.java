/*
 * Models the object element, with data and type held in fields that are normalised so a blank
 * value becomes null. fromAttributes feeds the attribute values through the setters, copy
 * duplicates both fields, and prepareSerialization writes them back, which is why 'data' and
 * 'type' are left out of attribute copies. checkChildContent accepts only param or embed elements
 * and elements whose direct base type is CitedDateElement. The category byte depends on whether a
 * 'usemap' attribute is present.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.CitedDateElement;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.ContentCategory;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.errors.ValidationResult;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/**
 * OBJECT element is an embedded item like video/flash/applet etc.
 */
public final class ObjectElement extends ContainerElement {
    @Public
    public static final String TagName = "object";
    private String data;
    private String type;

    @Override
    public String getElementName() {
        return "object";
    }

    @Override
    public byte getCategory() {
        // Example: attributes {data, usemap} give -14, while attributes without 'usemap', or no
        // attributes at all, give -78.
        int hasUseMap = (CollectionUtils.isEmpty(attributes) || !attributes.containsKey("usemap")) ? 0 : 1;
        if (hasUseMap != 0) {
            return (byte) -14;
        }
        return (byte) -78;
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
        // The param and embed tests go by element name, so any element that reports those names
        // passes. The third test compares the runtime type's immediate base class, so a class two
        // levels below CitedDateElement is refused.
        if (!"param".equals(childElement.getElementName()) && ObjectExtensions.getType(childElement).getBaseType() != Operators.typeOf(CitedDateElement.class) && !"embed".equals(childElement.getElementName())) {
            return new ValidationResult(StringExtensions.format("Only zero or more PARAM elements, then transparent element(s) are allowed to be children of this OBJECT element, but not specified '{0}' element with content category '{1}'", childElement.getElementName(), ContentCategory.getCategoryNames().get(Byte.valueOf(childElement.getCategory()))));
        }
        return ValidationResult.SUCCESS;
    }

    @Override
    public void prepareSerialization(SerializationOptions options) {
        // Data and type are handled differently. A null data removes an existing 'data' attribute,
        // while a null type with an existing 'type' attribute is passed to putAttribute as null
        // instead of being removed.
        if (this.data == null && attributes.containsKey("data")) {
            attributes.removeByKey("data");
        } else if (this.data != null) {
            attributes.putAttribute("data", this.data);
        }
        if (this.type != null || attributes.containsKey("type")) {
            attributes.putAttribute("type", this.type);
        }
    }

    @Override
    public HtmlElement copy() {
        ObjectElement copy = new ObjectElement();
        copy.type = this.type;
        copy.data = this.data;
        AttributeCollection.copyAttributes(getAttributes(), copy.getAttributes(), new String[]{"data", "type"});
        return copy;
    }

    public void setData(String value) {
        // Blank input, including whitespace only, is stored as null, so an existing 'data'
        // attribute is removed at serialization.
        this.data = TextUtils.isBlank(value) ? null : value;
    }

    public void setType(String value) {
        this.type = TextUtils.isBlank(value) ? null : value;
    }

    public static ObjectElement fromAttributes(AttributeCollection input) {
        ObjectElement result = new ObjectElement();
        // An empty collection returns an element with both fields null and no attributes.
        if (CollectionUtils.isEmpty(input)) {
            return result;
        }
        String dataValue = input.getValueOf("data");
        if (dataValue != null) {
            result.setData(dataValue);
        }
        String typeValue = input.getValueOf("type");
        if (typeValue != null) {
            result.setType(typeValue);
        }
        AttributeCollection.copyAttributes(input, result.getAttributes(), new String[]{"data", "type"});
        return result;
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
