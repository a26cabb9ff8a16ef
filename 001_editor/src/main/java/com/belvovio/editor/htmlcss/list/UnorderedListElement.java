package com.belvovio.editor.htmlcss.list;

import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.utils.common.Public;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents a UL HTML element.
 */
public class UnorderedListElement extends ListContainerElement {
    /** HTML tag name of the element represented by this class. */
    @Public
    public static final String TagName = "ul";

    /**
     * Type of the unordered list item marker (HTML attribute 'type'), a key of {@link UnorderedListType#getAll()}.
     */
    private byte type;

    /**
     * The value is not checked against UnorderedListType keys; prepareSerialization looks it up in
     * getAll.
     */
    public final void setType(final byte value) {
        type = value;
    }

    /**
     * Gets HTML element's name (tag).
     */
    @Override
    public String getElementName() {
        return TagName;
    }

    /**
     * Prepares document objects to serialization
     */
    @Override
    public void prepareSerialization(final SerializationOptions options) {
        // Same rule as OL: code 0 is written only when 'type' already exists. For example, type 2
        // writes "circle", and type 0 then writes "unspecified".
        if ((type != 0) || ((type == 0) && this.attributes.containsKey("type"))) {
            this.attributes.putAttribute("type", StringExtensions.toLowerInvariant(UnorderedListType.getAll().get(type)));
        }
    }

    @Override
    public HtmlElement copy() {
        final UnorderedListElement newElement = new UnorderedListElement();
        // 'type' is held in the field, so it is excluded from the attribute copy and regenerated
        // on serialization.
        newElement.type = this.type;

        // Copy attributes.
        AttributeCollection.copyAttributes(this.getAttributes(), newElement.getAttributes(), new String[] { "type" });
        return newElement;
    }

    /**
     * Parses specified attributes, extracts characteristic attributes, and adds the others as
     * plain attributes to the collection of new element.
     * @param attributes
     *            The attributes.
     * @return The new UL element.
     */
    public static UnorderedListElement parse(final AttributeCollection attributes) {
        final UnorderedListElement newElement = new UnorderedListElement();
        // Null or empty attributes give a list with type 0.
        if (CollectionUtils.isEmpty(attributes)) {
            return newElement;
        }

        Byte type;
        final String typeValue = attributes.getValueOf("type");
        // A blank or unrecognised type leaves code 0.
        if (!TextUtils.isBlank(typeValue)) {
            type = parseType(typeValue);
            if (type != null) {
                newElement.setType(type);
            }
        }

        // Copy attributes.
        AttributeCollection.copyAttributes(attributes, newElement.getAttributes(), new String[] { "type" });
        return newElement;
    }

    /**
     * Matching ignores case after trimming, so "CIRCLE" gives 2. Key 0 ("Unspecified") is never
     * matched, so that text also leaves code 0.
     */
    private static Byte parseType(final String value) {
        if (TextUtils.isBlank(value)) {
            return null;
        }

        // Comparison mode 5: ordinal, ignoring case
        final String trimmed = StringExtensions.trim(value);
        if (StringExtensions.equals(trimmed, UnorderedListType.getAll().get((byte) 1), (short) 5)) {
            return (byte) 1;
        } else if (StringExtensions.equals(trimmed, UnorderedListType.getAll().get((byte) 2), (short) 5)) {
            return (byte) 2;
        } else if (StringExtensions.equals(trimmed, UnorderedListType.getAll().get((byte) 3), (short) 5)) {
            return (byte) 3;
        } else if (StringExtensions.equals(trimmed, UnorderedListType.getAll().get((byte) 4), (short) 5)) {
            return (byte) 4;
        } else {
            return null;
        }
    }

    @Override
    public Object deepClone() {
        return this.copy();
    }

    public static final class UnorderedListType extends Enum {
        /**
         * A new map is built on each call, so parseType may build it up to four times for one
         * value. Keys 0 to 4 are the stored type codes.
         */
        public static Map<Byte, String> getAll() {
            final Map<Byte, String> dictionary = new HashMap<Byte, String>();
            dictionary.put((byte) 0, "Unspecified");
            dictionary.put((byte) 1, "Disc");
            dictionary.put((byte) 2, "Circle");
            dictionary.put((byte) 3, "Square");
            dictionary.put((byte) 4, "Triangle");
            return dictionary;
        }
    }
}
