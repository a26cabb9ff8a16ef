package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A list of strings representing the items of a drop-down form field.
 */
public class DropDownItemCollection implements ComplexAttribute2, Iterable<String> {
    private ArrayList<String> items;

    DropDownItemCollection() {
        items = new ArrayList<String>();
    }

    /**
     * Gets the number of items in the collection.
     */

    public int getCount() {
        return items.size();
    }

    /**
     * Gets an item at the specified index.
     *
     * @param index The zero-based index of the value to get.
     */

    public String get(int index) {
        return items.get(index);
    }

    /**
     * Sets an item at the specified index.
     *
     * @param index The zero-based index of the element to set.
     * @param value The value to set.
     */

    public void set(int index, String value) {
        items.set(index, value);
    }

    /**
     * Returns an iterator over the collection.
     */

    @Override
    public Iterator<String> iterator() {
        return items.iterator();
    }

    /**
     * Adds an item to the collection.
     *
     * @param item The item to add to the collection.
     */

    public int add(String item) {
        // Returns the index the item lands at, which is the count before the insert, for example 0
        // for an empty list. Because add goes through insert, the same checks and limit apply.
        int pos = getCount();
        insert(pos, item);
        return pos;
    }

    /**
     * Determines whether the collection contains a specific value.
     */

    public boolean contains(String item) {
        return items.contains(item);
    }

    /**
     * Determines the index of a specific item in the collection.
     */

    public int indexOf(String item) {
        return items.indexOf(item);
    }

    /**
     * Inserts an item into the collection at the specified index.
     */

    public void insert(int index, String item) {
        com.belvovio.editor.internal.support.internal.MapUtil.checkArgument(item, "value");
        // The limit is checked before inserting. At 24 items the insert succeeds and makes 25; at
        // 25 it throws IllegalStateException and leaves the list unchanged.
        if (getCount() >= 25) {
            throw new IllegalStateException(
                    com.belvovio.editor.internal.support.internal.StringFormatter.format(
                            "There can be a maximum of {0} items in a dropdown form field.", Integer.valueOf(25)));
        }
        items.add(index, item);
    }

    /**
     * Removes the specified item from the collection.
     */

    public void remove(String item) {
        // Removes only the first equal item and does nothing when no item matches.
        items.remove(item);
    }

    /**
     * Removes an item at the specified index.
     */

    public void removeAt(int index) {
        // The int parameter selects the ArrayList remove-by-index overload, unlike remove(String),
        // which removes by value.
        items.remove(index);
    }

    /**
     * Removes all elements from the collection.
     */

    public void clear() {
        items.clear();
    }

    /**
     * Rebuilds the list through add, so order and duplicates are kept and the copy shares no list
     * with this one.
     */
    private DropDownItemCollection copy() {
        DropDownItemCollection copy = new DropDownItemCollection();
        for (String item : this) {
            copy.add(item);
        }
        return copy;
    }

    /**
     * Method reserved for internal usage only
     */

    @Override
    @ReservedForInternalUse
    @Deprecated
    public boolean isInheritedComplexAttr() {
        return false;
    }

    /**
     * Method reserved for internal usage only
     */

    @Override
    @ReservedForInternalUse
    @Deprecated
    public ComplexAttribute2 deepCloneComplexAttr() {
        return copy();
    }
}
