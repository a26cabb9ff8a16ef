/*
 * Holds the ordered levels of one list. List type 0 gets a single level and types 1 and 2 get
 * nine, and any other type throws IllegalStateException from both the constructor and resize. Each
 * level is created with its own position as its index, so its restart-after level starts at index
 * minus one. copyFor deep-copies every level for a target document.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.Iterator;

public class ListLevelCollection implements Cloneable, Iterable<ListLevel> {
    private ArrayList<ListLevel> levels;

    ListLevelCollection() {
        this.levels = new ArrayList<>();
    }

    ListLevelCollection(DocumentBase document, int listType) {
        int levelsCount = ListLevelCollection.getLevelCountForType(listType);
        this.levels = new ArrayList<>(levelsCount);

        for (int i = 0; i < levelsCount; i++) {
            com.belvovio.editor.internal.support.internal.ListUtil.add(this.levels, new ListLevel(document, i));
        }
    }

    final void add(ListLevel listLevel) {
        com.belvovio.editor.internal.support.internal.ListUtil.add(this.levels, listLevel);
    }

    /**
     * Levels are dropped from the end, so the kept levels stay at their positions. Each appended
     * level takes the current size as its index, so growing from 1 to 9 levels adds levels 1
     * through 8.
     */
    final void resize(int listType, DocumentBase document) {
        int levelCount = ListLevelCollection.getLevelCountForType(listType);

        while (this.levels.size() > levelCount) {
            this.levels.remove(this.levels.size() - 1);
        }

        while (this.levels.size() < levelCount) {
            this.add(new ListLevel(document, this.levels.size()));
        }
    }

    /**
     * Returns the number of list levels for the given list type.
     *
     * @param listType The list type.
     * @return The number of list levels.
     */
    private static int getLevelCountForType(int listType) {
        switch (listType) {
            case 0:
                return 1;
            case 1:
            case 2:
                return 9;
            default:
                throw new IllegalStateException("Unknown list type.");
        }
    }

    @Override
    public Iterator<ListLevel> iterator() {
        return this.levels.iterator();
    }

    /**
     * Returns null when the collection is empty. Otherwise an index past the end falls back to the
     * last level, so index 12 in a nine-level list yields level 8.
     */
    final ListLevel getLevelOrLast(int index) {
        if (this.getCount() == 0) {
            return null;
        }

        return this.get(this.clampIndex(index));
    }

    final int clampIndex(int index) {
        // Only caps from above: an index below the count passes through unchanged.
        return Math.min(index, this.getCount() - 1);
    }

    final ListLevelCollection copyFor(DocumentBase document) {
        // The shallow clone still shares the source's list reference, so a new list must be
        // assigned before the copies are added. Otherwise edits to the copy would change the
        // source.
        ListLevelCollection deepCopy = (ListLevelCollection) this.memberwiseClone();
        deepCopy.levels = new ArrayList<>(this.levels.size());

        for (ListLevel listLevel : this.levels) {
            com.belvovio.editor.internal.support.internal.ListUtil.add(deepCopy.levels, listLevel.copyFor(document));
        }

        return deepCopy;
    }

    /**
     * Gets the ListLevel at the specified index.
     *
     * @param index The index.
     * @return The ListLevel.
     */
    public ListLevel get(int index) {
        return this.levels.get(index);
    }

    public void set(int index, ListLevel value) {
        this.levels.set(index, value);
    }

    public int getCount() {
        return this.levels.size();
    }

    protected Object memberwiseClone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }

    final void clear() {
        this.levels.clear();
    }
}
