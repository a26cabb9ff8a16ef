package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Item with a Name property.
 */
final class NamedItem
{
    private String name;

    /**
     * Leaves the name null, although the other constructor and setName both reject null.
     */
    NamedItem() {
    }

    /**
     * @param name The item's name.
     */
    NamedItem(String name) {
        MapUtil.checkNotNull(name, "name");
        this.name = name;
    }

    /**
     * Gets the name of the NamedItem.
     */
    final String getName() {
        return this.name;
    }

    final void setName(String value) {
        MapUtil.checkNotNull(value, "value");
        this.name = value;
    }
}
