package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ItemList;

import java.util.Iterator;
import java.util.Map;

/**
 * Represents collection of bookmark's outline levels.
 */
public class BookmarksOutlineLevelCollection implements Iterable<Map.Entry<String, Integer>> {/**
     * The items.
     */
    private ItemList<Integer> items = new ItemList<Integer>(false);

    /**
     * Gets the number of elements contained in the {@link BookmarksOutlineLevelCollection}.
     */
    public int getCount() {
        return this.items.getCount();
    }

    /**
     * Gets the <see cref="Int32"/> with the specified bookmark name.
     *
     * @param item The item.
     */
    public int get(String item) {
        // Unboxes the stored level, so the name is expected to be present.
        return items.get(item).intValue();
    }

    /**
     * Sets the <see cref="Int32"/> with the specified bookmark name.
     *
     * @param item The item.
     * @param value The value.
     */
    public void set(String item, int value) {
        // Levels outside 0..9 are rejected here, in set(int, int) and in add, so every stored
        // level stays within 0..9.
        if (value < 0 || value > 9)
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        this.items.put(item, value);
    }

    /**
     * Gets the <see cref="Int32"/> with the specified index.
     *
     * @param index The index.
     */
    public int get(int index) {
        // This is a positional read in the collection's stored order, the same order indexOfKey
        // reports.
        return this.items.getAt(index);
    }

    /**
     * Sets the <see cref="Int32"/> with the specified index.
     *
     * @param index The index.
     * @param value The value.
     */
    public void set(int index, int value) {
        if (value < 0 || value > 9)
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        // The name at the index is resolved first, then written through the keyed put. The entry
        // keeps its name and only its level changes.
        String name = (String) this.items.getKeys().get(index);
        this.items.put(name, value);
    }

    /**
     * Adds bookmark level to the collection.
     *
     * @param bookmarkName The bookmark name.
     * @param outlineLevel The outline level.
     */
    public void add(String bookmarkName, int outlineLevel) {
        if (outlineLevel < 0 || outlineLevel > 9)
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: outlineLevel");
        this.items.add(bookmarkName, outlineLevel);
    }

    /**
     * Determines whether collection contains specified bookmark name.
     *
     * @param bookmarkName Name of the bookmark.
     * @return Returns true if collection contains specified bookmark name; otherwise, false.
     */
    public boolean contains(String bookmarkName) {
        return this.items.containsKey(bookmarkName);
    }

    /**
     * Gets the index of bookmark in the collection by the specified key.
     * @param key The key.
     * @return Returns the index of item in the collection.
     */
    public int indexOfKey(String key) {
        // The returned position is the index expected by get(int), set(int, int) and removeAt.
        return this.items.indexOfKey(key);
    }

    /**
     * Removes bookmark level item with the specified bookmark name from the collection.
     *
     * @param bookmarkName Name of the bookmark.
     */
    public void remove(String bookmarkName) {
        this.items.removeKey(bookmarkName);
    }

    /**
     * Removes item from the collection that is located at the specified index.
     *
     * @param index The item's index in the collection.
     */
    public void removeAt(int index) {
        this.items.removeAt(index);
    }

    /**
     * Removes all bookmarks levels from the collection.
     */
    public void clear() {
        this.items.clear();
    }

    @Override
    public Iterator<Map.Entry<String, Integer>> iterator() {
        // Yields the backing list's own name/level entries, in its order.
        return this.items.entrySet().iterator();
    }
}
