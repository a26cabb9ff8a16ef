package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A keyed collection of element styles that prevents duplicate registration
 * for the same {@linkplain ElementStyle#getParentRange() parent range}.
 */
final class ObjectCollection
{
    /** Index map from parent range to its style; prevents duplicates. */
    private HashMap<DataKey, ElementStyle> indexMap;

    /** Ordered list of styles. */
    private ArrayList<ElementStyle> items;

    /**
     * Constructs an empty collection.
     */
    ObjectCollection()
    {
        this.indexMap = new HashMap<DataKey, ElementStyle>();
        this.items = new ArrayList<ElementStyle>();
    }

    // -----------------------------------------------------------------------
    // Public / internal API

    /**
     * Adds {@code style} to the collection unless an entry already
     * exists for the same parent range.
     */
    public final void add(ElementStyle style)
    {
        // The first style for a parent range wins. Later styles whose DataKey is equal by equals
        // and hashCode are dropped without notice.
        if (!this.indexMap.containsKey(style.getParentRange()))
        {
            MapUtil.put(this.indexMap, style.getParentRange(), style);
            // The map and the list change together, so items holds exactly the map's values in
            // first-insertion order.
            ListUtil.append(this.items, style);
        }
    }

    /**
     * Appends all styles from {@code components} to this collection
     * (duplicate suppression applies).
     */
    public final void addAll(ArrayList<ElementStyle> components)
    {
        // The order of components decides which of two duplicates is kept.
        for (ElementStyle component : components)
        {
            add(component);
        }
    }

    /**
     * Returns the ordered list of distinct element styles.
     */
    public final ArrayList<ElementStyle> getItems()
    {
        // This is the internal list itself, so callers see later additions.
        return this.items;
    }
}
