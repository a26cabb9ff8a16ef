package com.belvovio.editor.internal.html.parser.tree;

import com.belvovio.editor.internal.html.collections.GenericListIterator;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * The list of active formatting elements of tree construction. A null entry is a marker.
 */
public class ActiveFormattingList extends GenericList<Element> {
    /**
     * Walks the list from the last entry to the first; the iterator's getIndex gives the position
     * of the entry last returned.
     */
    public GenericListIterator<Element> reverseIterator() {
        return new GenericListIterator<Element>(this);
    }

    /**
     * The last entry (null for a marker). The list must not be empty.
     */
    public Element getLast() {
        return get_Item(size() - 1);
    }
}
