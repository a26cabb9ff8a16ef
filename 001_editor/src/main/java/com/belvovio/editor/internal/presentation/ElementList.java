/*
 * Keeps chart element markers in an internal generic List and exposes it through the ShapeList
 * contract. Typed methods delegate straight to the list, and the Object-typed overrides cast their
 * argument to ChartElementMarker and call the typed method. The list is always writable, so
 * isReadOnly returns false.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * List of chart element markers.
 */
class ElementList implements ShapeList {
    /**
     * Created empty and owned by this instance; every operation reads or changes it directly.
     */
    private final List<ChartElementMarker> items
            = new List<ChartElementMarker>();

    /**
     * Initializes new instance of {@link ElementList}.
     */
    public ElementList() {

    }

    @Override
    public final int size() {
        return items.size();
    }

    @Override
    public final boolean isReadOnly() {
        return false;
    }

    public final void add(ChartElementMarker item) {
        items.addItem(item);
    }

    @Override
    public final void clear() {
        items.clear();
    }

    public final boolean contains(ChartElementMarker item) {
        return items.containsItem(item);
    }

    public final void copyTo(ChartElementMarker[] array, int arrayIndex) {
        items.copyToTArray(array, arrayIndex);
    }

    public final boolean remove(ChartElementMarker item) {
        return items.removeItem(item);
    }

    @Override
    public final IGenericEnumerator<ChartElementMarker> iterator() {
        return items.iterator();
    }

    public final ChartElementMarker getAt(final int _i) {
        return items.get_Item(_i);
    }

    public final void setAt(final int _i, final ChartElementMarker value) {
        items.set_Item(_i, value);
    }

    public final int indexOf(ChartElementMarker item) {
        return items.indexOf(item);
    }

    public final void insertAt(int index, ChartElementMarker item) {
        items.insertItem(index, item);
    }

    @Override
    public final void removeAt(int index) {
        items.removeAt(index);
    }

    /**
     * Each Object overload from here on casts before delegating, so a non-null argument of another
     * type throws ClassCastException rather than being stored or ignored.
     */
    @Override
    public void set_Item(int index, Object value) {
        setAt(index, (ChartElementMarker) value);
    }

    @Override
    public Object get_Item(int index) {
        // Returns the typed element widened to Object; index range checks are left to the
        // underlying list.
        return getAt(index);
    }

    @Override
    public void insertItem(int index, Object item) {
        insertAt(index, (ChartElementMarker) item);
    }

    @Override
    public int indexOfItem(Object item) {
        return indexOf((ChartElementMarker) item);
    }

    @Override
    public boolean removeItem(Object item) {
        return remove((ChartElementMarker) item);
    }

    @Override
    public void copyToTArray(Object[] array, int arrayIndex) {
        // The cast needs an array created as ChartElementMarker[] or a subtype; a plain Object[]
        // fails it even if every element is a marker.
        copyTo((ChartElementMarker[]) array, arrayIndex);
    }

    @Override
    public boolean containsItem(Object item) {
        return contains((ChartElementMarker) item);
    }

    @Override
    public void addItem(Object item) {
        add((ChartElementMarker) item);
    }
}
