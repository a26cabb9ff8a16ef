package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.core.model.project.private_.runtime.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.core.model.project.private_.ms.System.IntegerFormatter;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.Comparator;
import java.util.Iterator;

/**
 * Represents a collection of <see cref="OutlineCode"/> objects.
 */
public class OutlineCodeCollection extends CollectionBase {
    /**
     * The items
     */
    private final IGenericList<OutlineCode> items;

    /**
     * Initializes a new instance of the
     * <see cref="OutlineCodeCollection"/> class.
     */
    OutlineCodeCollection() {
        items = new List<>();
    }

    /**
     * Initializes a new instance of the
     * <see cref="OutlineCodeCollection"/> class.
     *
     * @param items The items.
     */
    OutlineCodeCollection(IGenericList<OutlineCode> items) {
        this.items = items;
    }

    /**
     * Adds the specified item.
     *
     * @param item The item.
     * @return {@code true} if the item was added; otherwise, {@code false}.
     */
    public boolean add(OutlineCode item) {
        try {
            items.addItem(item);
        } catch (Exception exc) {
            return false;
        }

        return true;
    }

    /**
     * Finds the by field id.
     *
     * @param fieldId The field id.
     * @return The matching outline code or {@code null}.
     */
    final OutlineCode findByFieldId(int fieldId) {
        String strMetaDataID = IntegerFormatter.format(fieldId);
        Iterator<OutlineCode> iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                OutlineCode outlineCode = iterator.next();
                if (StringFormatter.equals(outlineCode.getFieldId(), strMetaDataID)) {
                    return outlineCode;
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
     * Gets the <see cref="OutlineCode"/> at the specified index.
     *
     * @param index The index.
     * @return The item at the index.
     */
    @Override
    public OutlineCode get(int index) {
        return items.getItem(index);
    }

    /**
     * Gets the <see cref="OutlineCode"/> at the specified index.
     *
     * @param index The index.
     * @return The item at the index.
     */
    OutlineCode getItemAt(int index) {
        return get(index);
    }

    /**
     * Returns an iterator over the items of the collection.
     *
     * @return An iterator over the items.
     */
    @Override
    public Iterator<OutlineCode> iterator() {
        return items.iterator();
    }

    /**
     * Sets the <see cref="OutlineCode"/> at the specified index.
     *
     * @param index The index.
     */
    public OutlineCode set(int index, OutlineCode outlineCode) {
        OutlineCode previousOutlineCode = items.getItem(index);
        items.setItem(index, outlineCode);
        return previousOutlineCode;
    }

    @Override
    public int size() {
        return items.size();
    }

    /**
     * Sorts the specified comparer.
     *
     * @param comparer The comparer.
     */
    @Override
    public void sort(Comparator comparer) {
        super.sort(comparer);
    }

    @Override
    Object getObjectAt(int index) {
        return getItemAt(index);
    }

    @Override
    public Object set(int index, Object oValue) {
        return set(index, ((OutlineCode) oValue));
    }

    @Override
    public boolean add(Object oValue) {
        return this.add((OutlineCode) oValue);
    }
}
