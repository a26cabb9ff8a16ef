package com.belvovio.editor.internal.shapes;

/**
 * The interface for the named token collection.
 */
interface ItemCollection {

    /** Gets the item in the collection at the given index.
     * @param index The index.
     * @return  The named token item. */
    NamedToken get(int index);

    /** Gets the name item string in the collection at the given index.
     * @param index The index.
     * @return  The string of the item name. */
    String getName(int index);

    /** Adds the item to the collection.
     * @param item The item. */
    void add(NamedToken item);

    /** Removes the item from the collection.
     * @param item The item. */
    void remove(NamedToken item);

    /** Gets the item by name.
     * @param key The item name.
     * @return  The item. */
    NamedToken getByName(String key);

    /** Replaces the old item with the new item.
     * @param item The item.
     * @return  The item. */
    NamedToken replace(NamedToken item);

    /** Gets the item in the collection by key.
     * @param key The key.
     * @return  The named token item. */
    NamedToken getByKey(String key);

    /** Deletes the specified item from the collection.
     * @param item The item. */
    void delete(NamedToken item);

    /** Removes an item at the given index from the collection.
     * @param index The index. */
    void removeAt(int index);

    /** Gets the count of items in the collection.
     * @return  The count. */
    int getCount();

    /** Gets the total length of all string values of the items.
     * @return  The total length of all items. */
    long getTotalLength();

    /** Gets the size of the collection.
     * @return  The size. */
    int getSize();

    /** Gets a value indicating whether this collection is empty.
     * @return  True if empty. */
    boolean isEmpty();

    /** Returns a duplicate collection.
     * @return  The duplicate collection. */
    ItemCollection duplicate();
}
