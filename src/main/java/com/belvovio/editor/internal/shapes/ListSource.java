package com.belvovio.editor.internal.shapes;

import java.util.List;

/**
 * Supplies a list of items; the raw List leaves the element type open.
 */
interface ListSource {
    /**
     * Returns the list of items.
     *
     * @return the item list.
     */
    List getItems();
}
