/*
 * Keeps the resolved gradient stops in the order they were added and exposes them through size,
 * index and iterator access. addStop always stores a newly built GradientStopEffectiveData, either
 * from a position and colour format or from an existing stop. The collection reports itself as
 * unsynchronized and returns itself as the sync root, so callers who share it must lock on that
 * object.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public class GradientStopCollectionEffectiveData implements IGradientStopCollectionEffectiveData, ILayoutMarker {
    private List<IGradientStopEffectiveData> stops;

    GradientStopCollectionEffectiveData() {
        stops = new List<IGradientStopEffectiveData>();
    }

    @Override
    public final int size() {
        return stops.size();
    }

    @Override
    public final IGradientStopEffectiveData get_Item(int idx) {
        // Index validation is left to the underlying List.
        return stops.get_Item(idx);
    }

    final void addStop(float position, ColorFormat colorData) {
        // The colour format is wrapped in a new ColorResolver by the stop constructor, so the
        // format itself is not stored directly.
        GradientStopEffectiveData gseData = new GradientStopEffectiveData(position, colorData);
        stops.addItem(gseData);
    }

    final void addStop(GradientStopEffectiveData gsed) {
        // Stores a new instance built from gsed with its own ColorResolver, so later changes to
        // gsed are not reflected in the list.
        GradientStopEffectiveData gseData = new GradientStopEffectiveData(gsed);
        stops.addItem(gseData);
    }

    /**
     * Removes all stops; size then returns 0.
     */
    final void clearStops() {
        stops.clear();
    }

    @Override
    public final IGenericEnumerator<IGradientStopEffectiveData> iterator() {
        return stops.iterator();
    }

    @Override
    public final IGenericEnumerator<IGradientStopEffectiveData> iteratorJava() {
        return stops.iteratorJava();
    }

    @Override
    public final void copyTo(ArrayHelper2 array, int index) {
        stops.copyTo(array, index);
    }

    @Override
    public final boolean isSynchronized() {
        return false;
    }

    @Override
    public final Object getSyncRoot() {
        return this;
    }
}
