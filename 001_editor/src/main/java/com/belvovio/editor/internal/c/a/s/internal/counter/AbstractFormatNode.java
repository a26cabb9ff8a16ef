package com.belvovio.editor.internal.c.a.s.internal.counter;

import com.belvovio.editor.internal.css.internal.values.AbstractItem;
import com.belvovio.editor.internal.css.internal.values.Item;

/**
 * Base for items in this package; only forwards owner style sheet, parent and item type to
 * AbstractItem.
 */
public abstract class AbstractFormatNode extends AbstractItem {
    /**
     * Initializes a new instance of the {@link AbstractFormatNode} class.
     *
     * @param ownerStyleSheet The owner style sheet.
     * @param parent          The parent item.
     * @param itemType        The item type.
     */
    protected AbstractFormatNode(StyleSheet ownerStyleSheet, Item parent, short itemType) {
        super(ownerStyleSheet, parent, itemType);
    }
}
