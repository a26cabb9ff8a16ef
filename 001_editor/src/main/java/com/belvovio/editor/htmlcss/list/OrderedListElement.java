package com.belvovio.editor.htmlcss.list;

import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.attributes.BooleanAttribute;
import com.belvovio.editor.htmlcss.attributes.KeyValueAttribute;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.Char;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.ms.System.Int16Extensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

import java.util.Arrays;

/**
 * Represents a OL HTML element.
 */
public final class OrderedListElement extends ListContainerElement {
    /** HTML tag name of the element represented by this class. */
    @Public
    public static final String TagName = "ol";

    /** HTML attributes of the OL element. */
    private static final String[] attributeNames = new String[] { "type", "reversed", "start" };

    /**
     * Type of the ordered list item marker (HTML attribute 'type'): 0 - decimal, 1 - lowercase roman,
     * 2 - uppercase roman, 3 - lowercase alphabetical, 4 - uppercase alphabetical.
     */
    private byte type = 0;

    /** Flag which indicates whether the list is reversed (HTML attribute 'reversed'). */
    private boolean reversed = false;

    /** Starting value for the first list item (HTML attribute 'start'). */
    private short start = 1;

    /**
     * Creates new instance of the {@link OrderedListElement}.
     */
    public OrderedListElement() {
    }

    /**
     * Creates new instance of the {@link OrderedListElement}.
     */
    public OrderedListElement(final byte type) {
        // getValues holds boxed Byte values, so the argument is boxed and compared by value; only
        // 0 to 4 pass.
        if (Arrays.asList(OrderedListType.getValues()).contains(type)) {
            this.type = type;
        } else {
            // Masking reports the byte as unsigned, so (byte) -1 appears as 255.
            throw new InvalidEnumArgumentException("type", (int) (type & 0xFF), Operators.typeOf(OrderedListType.class));
        }
    }

    public final byte getType() {
        return type;
    }

    public final void setType(final byte value) {
        // This is the same range check as the constructor. copy assigns the field directly and
        // skips it.
        if (Arrays.asList(OrderedListType.getValues()).contains(value)) {
            type = value;
        } else {
            throw new InvalidEnumArgumentException("value", (int) (value & 0xFF), Operators.typeOf(OrderedListType.class));
        }

    }

    /**
     * Inverse of parseType: it maps the stored code to the character written to 'type'. The
     * default branch throws only for a code outside 0 to 4.
     */
    public final char getMarker() {
        switch (this.getType()) {
            case 0:
                return '1';
            case 1:
                return 'i';
            case 2:
                return 'I';
            case 3:
                return 'a';
            case 4:
                return 'A';
            default:
                throw new InvalidEnumArgumentException();
        }
    }

    /**
     * Sets a flag which indicates whether the list is reversed
     */
    public final void setReversed(final boolean value) {
        reversed = value;
    }

    /**
     * Sets the starting value for the first list item
     */
    public final void setStart(final short value) {
        // There is no range check; zero and negative starts are kept and serialized.
        start = value;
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
        // Decimal (0) is written only when 'type' already exists. For example, type 2 writes "I".
        if ((type != 0) || ((type == 0) && this.attributes.containsKey("type"))) {
            this.attributes.putAttribute("type", Char.toString(this.getMarker()));
        }

        // A false flag adds nothing, so the attribute is omitted rather than written as false.
        if (reversed) {
            this.attributes.addOrReplace(new BooleanAttribute("reversed", reversed));
        }

        // Unlike 'type', start 1 is left out without looking at existing attributes. For example,
        // start -3 writes "-3".
        if (start != 1) {
            this.attributes.addOrReplace(new KeyValueAttribute("start", Int16Extensions.toString(start)));
        }
    }

    @Override
    public HtmlElement copy() {
        final OrderedListElement newElement = new OrderedListElement();
        // Fields are copied directly. The names in attributeNames are excluded from the attribute
        // copy because prepareSerialization regenerates them.
        newElement.type = this.type;
        newElement.reversed = this.reversed;
        newElement.start = this.start;
        // Copy attributes.
        AttributeCollection.copyAttributes(this.getAttributes(), newElement.getAttributes(), attributeNames);

        return newElement;
    }

    /**
     * Parses specified attributes, extracts characteristic attributes, and adds the others as
     * plain attributes to the collection of new element.
     * @param attributes
     *            The attributes.
     * @return The new OL element.
     */
    public static OrderedListElement parse(final AttributeCollection attributes) {
        final OrderedListElement newElement = new OrderedListElement();
        if (CollectionUtils.isEmpty(attributes)) {
            return newElement;
        }

        Byte type;
        final String typeString = attributes.getValueOf("type");
        // A blank or unrecognised type leaves decimal (0).
        if (!TextUtils.isBlank(typeString)) {
            type = parseType(typeString);
            if (type != null) {
                newElement.setType(type);
            }
        }

        // Presence alone sets the flag, so any value, even "false", makes the list reversed.
        if (attributes.getValueOf("reversed") != null) {
            newElement.setReversed(true);
        }

        // 7 = integer number style
        final short[] parsedStart = new short[] { (short) 0 };
        // Parsed as an integer in the invariant culture. An absent, unparsable or out-of-range
        // value keeps start 1.
        final boolean result = Int16Extensions.tryParse(attributes.getValueOf("start"), 7, CultureInfo.getInvariantCulture(), parsedStart);
        final short shortValue = parsedStart[0];
        if (result) {
            newElement.setStart(shortValue);
        }

        // Copy attributes.
        AttributeCollection.copyAttributes(attributes, newElement.getAttributes(), attributeNames);
        return newElement;
    }

    /**
     * The value is trimmed and compared case-sensitively against a single character. For example,
     * " I " gives 2, while "ii" gives null.
     */
    private static Byte parseType(final String value) {
        if (TextUtils.isBlank(value)) {
            return null;
        }

        final String trimmed = StringExtensions.trim(value);
        if (TextUtils.equalsSingleChar(trimmed, '1')) {
            return (byte) 0;
        } else if (TextUtils.equalsSingleChar(trimmed, 'i')) {
            return (byte) 1;
        } else if (TextUtils.equalsSingleChar(trimmed, 'I')) {
            return (byte) 2;
        } else if (TextUtils.equalsSingleChar(trimmed, 'a')) {
            return (byte) 3;
        } else if (TextUtils.equalsSingleChar(trimmed, 'A')) {
            return (byte) 4;
        } else {
            return null;
        }
    }

    @Override
    public Object deepClone() {
        return this.copy();
    }

    /**
     * Contains available type values for the OL HTML element.
     */
    public static final class OrderedListType extends Enum {
        private OrderedListType() {}

        /**
         * A new array is built on each call. Its codes are the ones getMarker and parseType use.
         */
        public static Byte[] getValues() {
            return new Byte[] { (byte) 0, (byte) 1, (byte) 2, (byte) 3, (byte) 4 };
        }
    }
}
