/*
 * Holds the element it was created from next to a list of objects that starts empty. Enumeration
 * hands out that list's iterator directly.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class ElementCollection implements IGenericEnumerable<Object> {
    private Element2 source;
    private List<Object> items;

    public ElementCollection(Element2 source) {
        this.source = source;
        items = new List<Object>();
    }

    @Override
    public final IGenericEnumerator<Object> iterator() {
        return items.iterator();
    }
}
