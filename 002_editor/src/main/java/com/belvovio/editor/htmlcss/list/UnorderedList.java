/*
 * Models the UL element, with its type held in a field as a key into UnorderedListType's name map,
 * where 0 means unspecified. readFrom turns the "type" attribute into that key and copies the
 * other attributes. writeAttributes puts the lower-cased name back before serialization, and
 * copyElement carries the key across while excluding the "type" attribute.
 */
package com.belvovio.editor.htmlcss.list;

import com.belvovio.editor.htmlcss.dom.Node2;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.utils.CollectionChecks;
import com.belvovio.editor.htmlcss.util.StringChecks;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.utils.common.Public;

import java.util.HashMap;
import java.util.Map;

/**
 * An HTML element for UL — unordered list. Content model: zero or more LI (list item) elements, intermixed with
 * transparent DEL and/or INS editing elements.
 */
public class UnorderedList extends ListBase {
    @Public
    public static final String TagName = "ul";
    private int _type;
    public UnorderedList() {
        this._type = 0; // Means "not specified"
    }
    /**
     * No range check is made here; writeAttributes looks the name up in a map that holds keys 0 to
     * 4.
     */
    public final void setType(int value) {
        this._type = value;
    }
    @Override
    public String getElementName() {
        return TagName;
    }
    @Override
    public void writeAttributes(SerializationOptions settings) {
        // Add 'type' only if it differs from Unspecified (0) or the 'type' has been explicitly assigned in the attribute collection
        if (_type != 0 || _type == 0 && attributes.containsKey("type")) {
            // The map name is lower-cased, so 3 gives type="square". A type of 0 that is kept
            // because "type" is already present writes "unspecified".
            attributes.set("type", StringExtensions.toLowerInvariant(UnorderedListType.getAll().get(_type)));
        }
    }
    @Override
    public Node2 copyElement() {
        UnorderedList result = new UnorderedList();
        result._type = _type;
        AttributeCollection.copyAttributes(getAttributes(), result.getAttributes(), new String[] { "type" }); // exclude 'type' attribute - its value is set already
        return result;
    }
    public static UnorderedList readFrom(AttributeCollection attributes) {
        UnorderedList result = new UnorderedList();
        // A null or empty collection leaves the type unspecified.
        if (CollectionChecks.isNullOrEmpty((Iterable) attributes)) {
            return result;
        }
        String  typename = attributes.getAttribute("type");
        if (!StringChecks.isNullOrEmpty(typename)) {
            Integer type = parseType(typename);
            if (type != null) {
                result.setType(type);
            }
        }
        // The raw "type" attribute is never copied, so an unrecognized value is dropped and the
        // list stays unspecified.
        AttributeCollection.copyAttributes(attributes, result.getAttributes(), new String[] { "type" });
        return result;
    }
    /**
     * Compares the trimmed text case-insensitively against names 1 to 4 only, so "Unspecified" is
     * never matched. For example, " CIRCLE " gives 2.
     */
    private static Integer parseType(String type) {
        if (StringChecks.isNullOrEmpty(type)) {
            return null;
        }
        String value = StringExtensions.trim(type);
        // 5: case-insensitive ordinal comparison
        if (StringExtensions.equals(value, UnorderedListType.getAll().get(Integer.valueOf(1)), (short) 5)) {
            return 1;
        }
        if (StringExtensions.equals(value, UnorderedListType.getAll().get(Integer.valueOf(2)), (short) 5)) {
            return 2;
        }
        if (StringExtensions.equals(value, UnorderedListType.getAll().get(Integer.valueOf(3)), (short) 5)) {
            return 3;
        }
        if (StringExtensions.equals(value, UnorderedListType.getAll().get(Integer.valueOf(4)), (short) 5)) {
            return 4;
        }
        return null;
    }
    @Override
    public Object deepClone() {
        return copyElement();
    }
    /**
     * Possible list types for item list counter.
     */
    public static final class UnorderedListType extends com.belvovio.editor.internal.porting.core.ms.System.Enum {
        /**
         * Builds a fresh map on each call, so a caller that changes it affects no other lookup.
         */
        public static Map<Integer, String> getAll() {
            Map<Integer, String> all = new HashMap<>();
            all.put(0, "Unspecified");
            all.put(1, "Disc");
            all.put(2, "Circle");
            all.put(3, "Square");
            all.put(4, "Triangle");
            return all;
        }
    }
}
