/*
 * Holds document children by integer key and can produce a copy whose children are deep clones
 * owned by another document. Iteration and isComplete walk the map's values in HashMap order,
 * which is not insertion order.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Keyed collection of document children that can be deep-copied for another document.
 */
final class PathCollection implements Cloneable, Iterable<DocumentChild> {
    private HashMap<Integer, DocumentChild> items = new HashMap<Integer, DocumentChild>();

    final DocumentChild getItem(int line) {
        return MapUtil.get(items, line);
    }

    /**
     * Replaces any child already stored under the same key.
     */
    final void put(int line, DocumentChild nx) {
        items.put(line, nx);
    }

    final PathCollection deepCopy(DocumentBase newOwner, NodePairComparer comparer) {
        // The clone shares the source's map until the map is replaced on the next line, so the
        // copy never writes into the original.
        PathCollection result = (PathCollection) memberwiseClone();
        result.items = new HashMap<Integer, DocumentChild>();
        for (Map.Entry<Integer, DocumentChild> pair : items.entrySet()) {
            DocumentChild copy = (DocumentChild) pair.getValue().cloneInternal(true,
                    comparer);
            copy.setOwner(newOwner);
            MapUtil.put(result.items, pair.getKey(), copy);
        }

        return result;
    }

    /**
     * True for an empty collection; stops at the first incomplete child.
     */
    final boolean isComplete() {
        for (DocumentChild nx : this) {
            if (!nx.isComplete())
                return false;
        }

        return true;
    }

    @Override
    public final Iterator<DocumentChild> iterator() {
        return items.values().iterator();
    }

    private Object memberwiseClone() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
