package com.belvovio.editor.internal.css.internal.values;

/**
 * Contract for a named, levelled node with a StoreAccess element and a parent Item.
 */
public interface Item {
    short getLevel();

    String getName();

    void setName(String name);

    StoreAccess getElement();

    Item getParent();
}
