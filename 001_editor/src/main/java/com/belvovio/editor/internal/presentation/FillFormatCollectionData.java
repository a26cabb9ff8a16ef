/*
 * Keeps one effective fill-data entry for each fill format of a FillFormatCollection, in the same
 * order. The constructor and resetFrom both seed each entry with a fixed default fill (solid
 * primary colour, primary and secondary pattern colours) and then apply the source format on top.
 * copyFrom mirrors another instance entry by entry, reusing existing entries and trimming or
 * appending so the sizes match. The two-argument copyFrom runs copyFrom and then resetFrom, so the
 * collection's formats are applied last and set the final size.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.drawing.ColorValue;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

final class FillFormatCollectionData extends FillFormatBase<FillFormatCollection, FillFormatCollectionData> implements IFillFormatCollectionEffectiveData {

    /**
     * Entries are FillFormatEffectiveDataImpl instances, and copyFrom, resetFrom and bindSlide
     * cast them to that type.
     */
    List<IFillFormatEffectiveData> items;

    FillFormatCollectionData() {
        this.items = new List<>();
    }

    /**
     * A null or empty collection gives an empty list; otherwise the list ends with exactly one
     * entry per source format.
     */
    FillFormatCollectionData(FillFormatCollection fillFormatCollection) {
        if (fillFormatCollection == null || fillFormatCollection.size() <= 0) {
            this.items = new List<>();
            return;
        }
        this.items = new List<>();
        for (int i = 0; i < fillFormatCollection.size(); i++) {
            // Defaults are written first and applyFillFormat runs last, so the source format is
            // applied over these starting values.
            FillFormatEffectiveDataImpl fillData = new FillFormatEffectiveDataImpl((FillFormat) null);
            fillData.fillType = 1;
            fillData.rotateWithShape = 1;
            fillData.getSolidFillData().w9(ColorValue.getPrimary().toInternal());
            fillData.getPatternData().ky_3.w9(ColorValue.getPrimary().toInternal());
            fillData.getPatternData().ut_3.w9(ColorValue.getSecondary().toInternal());
            fillData.getGradientData().v6 = 0;
            fillData.getPictureData();
            fillData.applyFillFormat((FillFormat) fillFormatCollection.get_Item(i));
            this.items.addItem(fillData);
        }
    }

    @Override
    public final IFillFormatEffectiveData get_Item(int i) {
        return this.items.get_Item(i);
    }

    @Override
    public final IGenericEnumerator<IFillFormatEffectiveData> iterator() {
        return this.items.iterator();
    }

    @Override
    public final IGenericEnumerator<IFillFormatEffectiveData> iteratorJava() {
        return this.items.iteratorJava();
    }

    @Override
    public final int size() {
        return this.items.size();
    }

    @Override
    public final void copyTo(com.belvovio.editor.internal.c.a.s.ms.System.dz array, int i) {
        this.items.copyTo(array, i);
    }

    @Override
    public final boolean isSynchronized() {
        return false;
    }

    @Override
    public final Object getSyncRoot() {
        return this;
    }

    /**
     * The marker must be a FillFormatCollectionData or the cast throws, and null leaves this
     * object unchanged. Existing entries are reused in place and only a missing tail is created.
     * With 5 items and a 3-item source, removeRange(3, 2) keeps the first 3. With 1 item and a
     * 3-item source, indices 1 and 2 are appended.
     */
    final void copyFrom(ILayoutMarker marker) {
        if (marker == null) {
            return;
        }
        FillFormatCollectionData fillFormatEffectiveDataCollection = (FillFormatCollectionData) marker;
        if (this.items.size() > fillFormatEffectiveDataCollection.items.size()) {
            this.items.removeRange(fillFormatEffectiveDataCollection.items.size(), this.items.size() - fillFormatEffectiveDataCollection.items.size());
        }
        for (int i = 0; i < fillFormatEffectiveDataCollection.items.size(); i++) {
            if (i == this.items.size()) {
                this.items.addItem(new FillFormatEffectiveDataImpl((FillFormat) null));
            } else {
                ((FillFormatEffectiveDataImpl) this.items.get_Item(i)).hasThemeEffectChanged();
            }
            ((FillFormatEffectiveDataImpl) this.items.get_Item(i)).copyFrom((ILayoutMarker) (FillFormatEffectiveDataImpl) fillFormatEffectiveDataCollection.items.get_Item(i));
        }
    }

    /**
     * Because resetFrom runs second, the final size follows the collection, not the marker, and
     * the seeding plus applyFillFormat overwrite the copied fields they set.
     */
    @Override
    void copyFrom(ILayoutMarker layoutMarker, FillFormatCollection fillFormatEffectiveDataCollection) {
        copyFrom(layoutMarker);
        resetFrom(fillFormatEffectiveDataCollection);
    }

    /**
     * Needs a non-null collection, since size() is called on it directly. It resizes the list the
     * same way copyFrom does, then re-seeds and reapplies every entry.
     */
    final void resetFrom(FillFormatCollection fillFormatEffectiveDataCollection) {
        if (this.items.size() > fillFormatEffectiveDataCollection.size()) {
            this.items.removeRange(fillFormatEffectiveDataCollection.size(), this.items.size() - fillFormatEffectiveDataCollection.size());
        }
        for (int i = 0; i < fillFormatEffectiveDataCollection.size(); i++) {
            if (i == this.items.size()) {
                this.items.addItem(new FillFormatEffectiveDataImpl((FillFormat) null));
            } else {
                ((FillFormatEffectiveDataImpl) this.items.get_Item(i)).hasThemeEffectChanged();
            }
            FillFormatEffectiveDataImpl fillData = (FillFormatEffectiveDataImpl) this.items.get_Item(i);
            fillData.fillType = 1;
            fillData.rotateWithShape = 1;
            fillData.getSolidFillData().w9(ColorValue.getPrimary().toInternal());
            fillData.getPatternData().ky_3.w9(ColorValue.getPrimary().toInternal());
            fillData.getPatternData().ut_3.w9(ColorValue.getSecondary().toInternal());
            fillData.getGradientData().v6 = 0;
            fillData.getPictureData();
            fillData.applyFillFormat((FillFormat) fillFormatEffectiveDataCollection.get_Item(i));
        }
    }

    /**
     * The iterator is disposed in the finally block when TypeHelper reports it as disposable, even
     * if a bindSlide call throws.
     */
    @Override
    void bindSlide(IBaseSlide slide, StyleKey styleKey) {
        Iterator iterator = this.items.iterator();
        try {
            while (iterator.hasNext()) {
                ((FillFormatEffectiveDataImpl) iterator.next()).bindSlide(slide, styleKey);
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Entries are compared pairwise by index with equals, so the same formats in a different order
     * are not equal.
     */
    @Override
    boolean isEqualTo(FillFormatCollectionData fillFormatEffectiveDataCollection) {
        if (fillFormatEffectiveDataCollection == null) {
            return false;
        }
        if (this.items.size() != fillFormatEffectiveDataCollection.items.size()) {
            return false;
        }
        for (int i = 0; i < this.items.size(); i++) {
            if (!this.items.get_Item(i).equals(fillFormatEffectiveDataCollection.items.get_Item(i))) {
                return false;
            }
        }
        return true;
    }
}
