package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.core.model.project.private_.runtime.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.core.model.project.private_.ms.System.IntegerFormatter;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.Comparator;
import java.util.Iterator;

/**
 * Represents a collection of outline code definitions.
 */
public class OutlineCodeDefinitionCollection extends CollectionBase {
    /**
     * The items
     */
    private final List<OutlineCodeDefinition> items;

    /**
     * Initializes a new instance of the
     * <see cref="OutlineCodeDefinitionCollection"/> class.
     */
    OutlineCodeDefinitionCollection() {
        items = new List<OutlineCodeDefinition>();
    }

    /**
     * Initializes a new instance of the
     * <see cref="OutlineCodeDefinitionCollection"/> class.
     *
     * @param items The items.
     */
    OutlineCodeDefinitionCollection(List<OutlineCodeDefinition> items) {
        List<OutlineCodeDefinition> cnItems = items;
        this.items = new List<OutlineCodeDefinition>(cnItems);
    }

    /**
     * Adds the specified item.
     *
     * @param item The item.
     * @return Always {@code true}.
     */
    public boolean add(OutlineCodeDefinition item) {
        this.items.addItem(item);
        return true;
    }

    /**
     * Finds the by field id.
     *
     * @param fieldId The field id.
     * @return The matching definition or {@code null}.
     */
    final OutlineCodeDefinition findByFieldId(int fieldId) {
        String strMetaDataID = IntegerFormatter.format(fieldId);
        Iterator<OutlineCodeDefinition> iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                OutlineCodeDefinition outlineCodeDefinition = iterator.next();
                if (StringFormatter.equals(outlineCodeDefinition.getFieldId(), strMetaDataID)) {
                    return outlineCodeDefinition;
                }
            }
        } finally {
            if (TypeResolver.canCast(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return null;
    }

    /**
     * Gets the <see cref="OutlineCodeDefinition"/> at the specified index.
     *
     * @param index The index.
     * @return The item at the index.
     */
    @Override
    public OutlineCodeDefinition get(int index) {
        return items.getItem(index);
    }

    /**
     * Gets the <see cref="OutlineCodeDefinition"/> at the specified index.
     *
     * @param index The index.
     * @return The item at the index.
     */
    final OutlineCodeDefinition getItemAt(int index) {
        return get(index);
    }

    /**
     * Returns an iterator over the items of the collection.
     *
     * @return An iterator over the items.
     */
    @Override
    public java.util.Iterator<OutlineCodeDefinition> iterator() {
        return items.iterator();
    }

    /**
     * Removes the item at the specified index.
     *
     * @param index The index.
     */
    @Override
    public OutlineCodeDefinition remove(int index) {
        OutlineCodeDefinition itemToRemove = items.getItem(index);
        items.removeItem(itemToRemove);
        return itemToRemove;
    }

    @Override
    public int size() {
        return items.size();
    }

    /**
     * Sorts the items by field id; the given comparer is not used.
     *
     * @param comparer The comparer.
     */
    @Override
    public void sort(Comparator comparer) {
        this.items.sort(new OutlineCodeDefinition.FieldIdComparer());
    }

    public final java.util.List<OutlineCodeDefinition> toList() {
        return List.asJavaList(copyItems());
    }


    List<OutlineCodeDefinition> copyItems() {
        return new List<>(items);
    }

    @Override
    Object getObjectAt(int index) {
        return getItemAt(index);
    }

    @Override
    public boolean add(Object oValue) {
        return this.add((OutlineCodeDefinition) oValue);
    }
}
