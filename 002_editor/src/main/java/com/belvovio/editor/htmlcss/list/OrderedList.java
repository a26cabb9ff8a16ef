/*
 * Models the OL element with three list settings kept in fields rather than in the attribute
 * collection: the marker type, the reversed flag and the start number. readFrom parses those
 * attributes from a collection into the fields and copies the remaining attributes.
 * writeAttributes puts the settings back into the collection before serialization, and copyElement
 * carries the fields across while copying only the other attributes. The marker type is an ordinal
 * from 0 to 4 of OrderedListType, checked by the constructor and setType, so getMarker can map it
 * to its character.
 */
package com.belvovio.editor.htmlcss.list;

import com.belvovio.editor.htmlcss.dom.Node2;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.attributes.BooleanAttribute;
import com.belvovio.editor.htmlcss.dom.attributes.StringAttribute;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.utils.CollectionChecks;
import com.belvovio.editor.htmlcss.util.StringChecks;
import com.belvovio.editor.internal.c.a.ms.System.Char;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.ms.System.Int16Extensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

import java.util.Arrays;

/**
 * An HTML element for OL — ordered list. Content model: zero or more LI (list item) elements, intermixed with
 * transparent DEL and/or INS editing elements.
 */
public final class OrderedList extends ListBase {
    @Public
    public static final String TagName = "ol";
    /**
     * These names are held in fields, so they are excluded whenever attributes are copied, leaving
     * the fields alone to decide what is written.
     */
    private static final String[] attributeNames = new String[] { "type", "reversed", "start" };
    private int _type = 0; // decimal numbers, marker "1"
    private boolean reversed = false;
    private short start = 1;
    public OrderedList() {
    }
    public OrderedList(int type) {
        // The int is boxed and compared against the Integer ordinals, so only the values 0 to 4
        // are accepted.
        if (Arrays.asList(OrderedListType.getOrdinals()).contains(type)) {
            this._type = type;
        } else {
            throw new InvalidEnumArgumentException("type", type & 0xFF, Operators.typeOf(OrderedListType.class));
        }
    }
    public final int getType() {
        return _type;
    }
    public final void setType(int value) {
        if (!Arrays.asList(OrderedListType.getOrdinals()).contains(value)) {
            throw new InvalidEnumArgumentException("value", value & 0xFF, Operators.typeOf(OrderedListType.class));
        }
        this._type = value;
    }
    /**
     * Maps the ordinal to the HTML marker character, for example 3 gives 'a'. The default branch
     * is reached only if _type leaves the range 0 to 4, which the constructor and setType reject.
     */
    public final char getMarker() {
        switch (getType()) {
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
            default: throw new InvalidEnumArgumentException();
        }
    }
    public final void setReversed(boolean reversed) {
        this.reversed = reversed;
    }
    public final void setStart(short start) {
        this.start = start;
    }
    @Override
    public String getElementName() {
        return TagName;
    }
    @Override
    public void writeAttributes(SerializationOptions settings) {
        // Add 'type' only if it differs from decimal ('1') or the 'type' has been explicitly assigned in the attribute collection
        if (_type != 0 || _type == 0 && attributes.containsKey("type")) {
            attributes.set("type", Char.toString(getMarker()));
        }
        // Add 'reversed' attribute only if it is set to true
        if (reversed) {
            // Only a true flag is written, so false leaves the collection untouched. Unlike type,
            // reversed and start are added to the collection rather than set.
            attributes.add(new BooleanAttribute("reversed", reversed));
        }
        // A start of 1 is never written, even if the source had start="1", because readFrom drops
        // that attribute. For example, start 5 is written as start="5".
        if (start != 1) {
            attributes.add(new StringAttribute("start", Int16Extensions.toString(start)));
        }
    }
    @Override
    public Node2 copyElement() {
        OrderedList result = new OrderedList();
        result._type = _type;
        result.reversed = reversed;
        result.start = start;
        AttributeCollection.copyAttributes(getAttributes(), result.getAttributes(), attributeNames); // exclude these attributes - their values are set already
        return result;
    }
    public static OrderedList readFrom(AttributeCollection attributes) {
        OrderedList result = new OrderedList();
        // A null or empty collection yields the defaults: decimal markers, not reversed, starting
        // at 1.
        if (CollectionChecks.isNullOrEmpty((Iterable) attributes)) {
            return result;
        }
        String  typename = attributes.getAttribute("type");
        if (!StringChecks.isNullOrEmpty(typename)) {
            Integer type = parseType(typename);
            // An unrecognized type such as "x" leaves the decimal default. Because "type" is
            // excluded from the copy below, the original text is dropped.
            if (type != null) {
                // byteValue leaves 0 to 4 unchanged, and setType checks the ordinal again.
                result.setType(type.byteValue());
            }
        }
        // The presence of the attribute alone sets reversed, whatever its value.
        if (attributes.getAttribute("reversed") != null) {
            result.setReversed(true);
        }
        short[] val = { 0 };
        // 7: leading white space, trailing white space and leading sign are allowed
        if (Int16Extensions.tryParse(attributes.getAttribute("start"), 7, CultureInfo.getInvariantCulture(), val)) {
            // If parsing fails, start stays 1; under the allowed styles, " -3 " parses to -3.
            result.setStart(val[0]);
        }
        AttributeCollection.copyAttributes(attributes, result.getAttributes(), attributeNames);
        return result;
    }
    /**
     * Compares the trimmed text with each marker through StringChecks.isChar, treating lower and
     * upper case as distinct markers. So "i" gives 1, "I" gives 2, and anything else gives null.
     */
    private static Integer parseType(String type) {
        if (StringChecks.isNullOrEmpty(type)) {
            return null;
        }
        String value = StringExtensions.trim(type);
        if (StringChecks.isChar(value, '1')) {
            return 0;
        }
        if (StringChecks.isChar(value, 'i')) {
            return 1;
        }
        if (StringChecks.isChar(value, 'I')) {
            return 2;
        }
        if (StringChecks.isChar(value, 'a')) {
            return 3;
        }
        if (StringChecks.isChar(value, 'A')) {
            return 4;
        }
        return null;
    }
    @Override
    public Object deepClone() {
        return copyElement();
    }
    /**
     * Possible order types for an item list counter: 0 — "1", 1 — "i", 2 — "I", 3 — "a", 4 — "A".
     */
    public static final class OrderedListType extends com.belvovio.editor.internal.porting.core.ms.System.Enum {
        private OrderedListType() {
        }
        /**
         * A new array is built on each call, so a caller that changes it cannot alter the
         * permitted set.
         */
        public static Integer[] getOrdinals() {
            return new Integer[] { 0, 1, 2, 3, 4 };
        }
    }
}
