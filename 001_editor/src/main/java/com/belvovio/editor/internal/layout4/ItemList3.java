/*
 * A list of TextContent2 items with an integer id and extensions inherited from ExtensionHolder.
 * It supports a deep copy, a lookup by primary list id, and removal of a single item.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

final class ItemList3 extends ExtensionHolder implements Cloneable {
    private ArrayList<TextContent2> items = new ArrayList<>();
    private int itemId;


    final ItemList3 copy() {
        // Object.clone copies itemId and the reference to items. The items list is then replaced
        // so the copy never shares the list.
        ItemList3 copy = (ItemList3) this.memberwiseClone();
        copy.items = new ArrayList<>();

        for (final TextContent2 item : this.items) {
            copy.items.add(item.copy());
        }

        copy.setExtensions(this.copyExtensions());
        return copy;
    }

    /**
     * Returns the first item whose primary list has the given id, skipping items with no primary
     * list. Returns null if none matches.
     */
    final TextContent2 findByType(int listIdToFind) {
        for (final TextContent2 item : this.items) {
            if (item.getPrimaryList() != null && item.getPrimaryList().getListId() == listIdToFind) {
                return item;
            }
        }
        return null;
    }

    final void removeFirstOfType(int listIdToFind) {
        // At most one item is removed, and the method returns at once. The for-each iterator is
        // never advanced after the list has changed.
        for (final TextContent2 item : this.items) {
            if (item.getPrimaryList() != null && item.getPrimaryList().getListId() == 3) {
                this.items.remove(item);
                return;
            }
        }
    }


    /**
     * Returns the live list, so changes made by callers affect this object.
     */
    final ArrayList<TextContent2> getItems() {
        return this.items;
    }


    final int getId() {
        return this.itemId;
    }


    final void setId(int value) {
        this.itemId = value;
    }


    private Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
