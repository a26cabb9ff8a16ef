/*
 * Groups the page tickets of one document section under that section's document ticket. Pages are
 * kept in insertion order and exposed through the list, the enumerator or the element iterator.
 * The label shown by toString is the ticket name, or a placeholder when no ticket is set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xps.metadata;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

class JobSection implements IGenericEnumerable<PageTicket> {
    private final GenericList<PageTicket> items;
    private PropertyContainer ticket;

    JobSection(DocumentTicket ticket) {
        setTicket(ticket);
        items = new GenericList<>();
    }

    public PropertyContainer getTicket() {
        return ticket;
    }

    private void setTicket(PropertyContainer value) {
        ticket = value;
    }

    public GenericList<PageTicket> getItems() {
        return items;
    }

    void addItem(PageTicket item) {
        items.addItem(item);
    }

    @Override
    public Enumerator<PageTicket> iterator() {
        return items.iterator();
    }

    /**
     * Returns the same enumerator as iterator(), typed as an element iterator.
     */
    ElementIterator getIterator() {
        return iterator();
    }

    @Override
    public String toString() {
        return getTicket() == null ? "Not specified" : getTicket().getName();
    }
}
