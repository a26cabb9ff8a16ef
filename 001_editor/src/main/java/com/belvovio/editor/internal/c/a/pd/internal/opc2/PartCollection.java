package com.belvovio.editor.internal.c.a.pd.internal.opc2;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.OrderedMap;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;

/**
 * Collection with OPC parts.
 */
public class PartCollection implements IReadOnlyList<Part> {

    /**
     * Collection of OPC parts.
     */
    private final OrderedMap<Part> items = new OrderedMap<>(false);

    /**
     * Returns size of collection.
     */
    public int size() {
        return items.size();
    }

    /**
     * Adds part to collection.
     */
    public void add(Part item) {
        // The key is item.getName(), so lookups must use that exact name, including the leading
        // slash.
        items.addItem(item.getName(), item);
    }

    /**
     * Determines whether a part with the specified part name is exists in package.
     */
    public boolean containsPart(String partName) {
        return items.containsKey(partName);
    }

    /**
     * Returns a part with the specified part name.
     */
    public Part getPart(String partName) {
        // Returns null when no part has that name, unlike getRequiredPart, which throws.
        return items.containsKey(partName)
                ? items.get_Item(partName)
                : null;
    }

    /**
     * Returns collection iterator.
     */
    public ElementIterator getPartIterator() {
        return items.values().iterator();
    }

    @Override
    public Enumerator<Part> iterator() {
        return items.values().iterator();
    }
}
