/*
 * Layout item that only holds a list of child items; getItems returns the field itself, so changes
 * made through it change this container.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout6;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.pagination.LayoutItem;

/**
 * Layout item holding a list of child items.
 */
public class ContainerNode extends LayoutItem {

    protected List<LayoutItem> items = new List<LayoutItem>();

    public final List<LayoutItem> getItems() {
        return items;
    }
}
