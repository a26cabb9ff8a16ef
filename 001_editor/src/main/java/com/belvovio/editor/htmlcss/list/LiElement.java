package com.belvovio.editor.htmlcss.list;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.ms.System.Int16Extensions;
import com.belvovio.editor.utils.common.Public;

/**
 * Represents a LI HTML element.
 */
public class LiElement extends ContainerElement {
    /** HTML tag name of the element represented by this class. */
    @Public
    public static final String TagName = "li";

    /** Value of the HTML attribute 'value' of the LI element. */
    private short value = 1;

    /**
     * Sets the numeric list item value.
     */
    public final void setValue(final short value) {
        // There is no range check. Any short, including zero or a negative number, is kept and
        // later written as the 'value' attribute.
        this.value = value;
    }

    /**
     * Gets HTML element's name (tag).
     */
    @Override
    public String getElementName() {
        return TagName;
    }

    /**
     * Gets the content category of LI element.
     */
    @Override
    public byte getCategory() {
        return 0;
    }

    /**
     * Gets allowed content category for LI element.
     */
    @Override
    public byte getAllowedContentCategory() {
        // Flow content
        return 2;
    }

    /**
     * Prepares document objects to serialization
     */
    @Override
    public void prepareSerialization(final SerializationOptions options) {
        // The default 1 is left out unless a 'value' attribute already exists. For example, value
        // 5 writes "5", while value 1 on a freshly parsed item writes nothing.
        if ((value != 1) || ((value == 1) && this.attributes.containsKey("value"))) {
            this.attributes.putAttribute("value", Int16Extensions.toString(value));
        }
    }

    @Override
    public HtmlElement copy() {
        final LiElement newElement = new LiElement();
        // The number is held in the field, so 'value' is excluded from the attribute copy;
        // prepareSerialization regenerates it.
        newElement.value = this.value;
        // Copy attributes.
        AttributeCollection.copyAttributes(this.getAttributes(), newElement.getAttributes(), new String[] { "value" });
        return newElement;
    }

    /**
     * Parses specified attributes, extracts characteristic attributes, and adds the others as
     * plain attributes to the collection of new element.
     *
     * @param attributes
     *            The attributes.
     * @return The new LI element.
     */
    public static LiElement parse(final AttributeCollection attributes) {
        final LiElement liElement = new LiElement();

        // Null or empty attributes give an item with the default value 1.
        if (CollectionUtils.isEmpty(attributes)) {
            return liElement;
        }

        // 7 = integer number style
        final short[] parsedValue = new short[] { (short) 0 };
        // A missing or unparsable 'value', or one outside the short range such as "40000", leaves
        // the default 1. The invariant culture keeps parsing independent of locale.
        final boolean result = Int16Extensions.tryParse(attributes.getValueOf("value"), 7,
                CultureInfo.getInvariantCulture(), parsedValue);
        short shortValue = parsedValue[0];

        if (result) {
            liElement.setValue(shortValue);
        }

        // Copy attributes.
        AttributeCollection.copyAttributes(attributes, liElement.getAttributes(), new String[] { "value" });
        return liElement;
    }

    @Override
    public Object deepClone() {
        return this.copy();
    }
}
