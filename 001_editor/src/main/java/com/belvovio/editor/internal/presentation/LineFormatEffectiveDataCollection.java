/*
 * Builds and keeps one EffectiveLineFormat per entry of a LineFormatCollection: each item is given
 * fixed default fill, cap, join, miter and arrowhead values and is then filled by readFrom from
 * the matching line format. assign first mirrors a master collection item by item with
 * copyItemsFrom, then copyFromCollection resizes the list to the source collection and rereads
 * every item. Both sizing passes trim surplus items from the end and append new ones as needed, so
 * existing objects are reused in place. bindSlide passes the slide and style key to every item.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/// Represents the effective line format collection.
final class LineFormatEffectiveDataCollection
        extends
        FillFormatBase<LineFormatCollection, LineFormatEffectiveDataCollection>
        implements ILineFormatCollectionEffectiveData {

    // The items.
    private final List<ILineFormatEffectiveData> items =
            new List<ILineFormatEffectiveData>();


    /**
     * Leaves the collection empty until assign or copyFromCollection fills it.
     */
    LineFormatEffectiveDataCollection() {
    }


    ///
    ///   Creates the effective line formats for the specified collection.
    ///
    LineFormatEffectiveDataCollection(LineFormatCollection value) {
        // A null collection gives an empty result instead of an exception.
        if (value == null) return;
        if (value.size() > 0) {
            for (int i = 0; i < value.size(); i++) {
        		// The item starts with no source line format; the defaults below are set first, so
        		// any of these fields that readFrom does not assign keeps these values.
        		EffectiveLineFormat format = new EffectiveLineFormat((LineFormat) null);
        		format.fillFormat.fillType = 1;
        		format.fillFormat.getSolidFillColor().setColor(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.getDefaultForeColor().toNativeColor());
        		format.fillFormat.getPatternFormat().foreColor.setColor(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.getDefaultForeColor().toNativeColor());
        		format.fillFormat.getPatternFormat().backColor.setColor(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.getDefaultBackColor().toNativeColor());
        		format.customDashPattern = null;
        		format.capStyle = 2;
        		format.style = 0;
        		format.alignment = 0;
        		format.joinStyle = 0;
        		format.miterLimit = 10.0F;
        		format.beginArrowheadStyle = 0;
        		format.endArrowheadStyle = 0;
        		format.beginArrowheadLength = 1;
        		format.endArrowheadLength = 1;
        		format.beginArrowheadWidth = 1;
        		format.endArrowheadWidth = 1;
            	format.readFrom((LineFormat) value.get_Item(i));
                this.items.addItem(format);
            }
        }
    }


    ///
    ///   A line format at the specified index.
    ///
    ///
@Override
public final ILineFormatEffectiveData get_Item(int index) {
        return this.items.get_Item(index);
    }


    ///
    ///   Returns an enumerator of the line formats.
    ///
@Override
public final IGenericEnumerator<ILineFormatEffectiveData> iterator() {
        // Wraps a Clone of the list's enumerator in a TransformingEnumerator whose delegate
        // returns each element unchanged, so callers walk the cloned enumerator; iteratorJava
        // instead returns the list's iterator directly.
        return new com.belvovio.editor.internal.c.a.s.internal.delegates.TransformingEnumerator<>(this.items.iterator().Clone(), new com.belvovio.editor.internal.c.a.s.internal.delegates.UnaryDelegate() { public ILineFormatEffectiveData identity(final ILineFormatEffectiveData textFormat) {
            return textFormat;
        }

        @Override
        public Object invoke(final Object o) {
            return this.identity((ILineFormatEffectiveData) o);
        } });
    }

    @Override
    public final IGenericEnumerator<ILineFormatEffectiveData> iteratorJava() {
        return this.items.iteratorJava();
    }


    ///
    ///   Gets the number of line formats.
    ///
    ///
@Override
public final int size() {
        return this.items.size();
    }


    ///
    ///  Copies the line formats to an array.
    ///
    ///  The array.
    ///  Index of the array.
    @Override
    public final void copyTo(final com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2 array,
            final int arrayIndex) {
        this.items.copyTo(array, arrayIndex);
    }


    ///
    ///   Gets a value indicating whether this instance is synchronized.
    ///
    ///  
    ///   <c>true</c> if this instance is synchronized; otherwise, <c>false</c>.
    ///
    ///
@Override
public final boolean isSynchronized() {
        // Reports no synchronization, and getSyncRoot returns this instance itself.
        return false;
    }


    ///
    ///   Gets the sync root.
    ///
    ///  
    ///   The sync root.
    ///
    ///
@Override
public final Object getSyncRoot() {
        return this;
    }


    ///
    ///   Copies the line formats from the master collection.
    ///
    ///  The master.
    final void copyItemsFrom(final ILayoutMarker master) {
        // A null master leaves the items untouched; a non-null master must be a
        // LineFormatEffectiveDataCollection holding EffectiveLineFormat items, or the casts throw
        // ClassCastException.
        if (master == null) return;

        final LineFormatEffectiveDataCollection mformats
                = (LineFormatEffectiveDataCollection) master;

        // Drops surplus items from the end: with 5 items here and 3 in the master, removeRange(3,
        // 2) removes the items at indexes 3 and 4.
        if (this.items.size() > mformats.items.size())
            this.items
                    .removeRange(
                            mformats.items.size(),
                            this.items.size() - mformats.items.size());

        for (int i = 0; i < mformats.items.size(); i++) {
            // New items are appended only when i reaches the current size, which after trimming
            // keeps positions aligned with the master; existing items have hasThemeEffectChanged
            // called before copyFrom overwrites them from the master's item at the same index.
            if (i == this.items.size())
				this.items.addItem(new EffectiveLineFormat((LineFormat) null));
            else
				((EffectiveLineFormat) this.items.get_Item(i))
                        .hasThemeEffectChanged();
            ((EffectiveLineFormat) this.items.get_Item(i))
            		.copyFrom((ILayoutMarker) (EffectiveLineFormat)
            				mformats.items.get_Item(i));
        }
    }


    ///
    ///   Copies the line formats from the master and then from the value.
    ///
    ///  The master.
    ///  The value.
    @Override
    void assign(final ILayoutMarker master, final LineFormatCollection value) {
        // Order matters: copyFromCollection runs last, so the final item count equals value.size()
        // and every item ends with that collection's values read over the defaults.
        this.copyItemsFrom(master);
        this.copyFromCollection(value);
    }


    ///
    ///   Fills the collection from the specified line format collection.
    ///
    final void copyFromCollection(final LineFormatCollection value) {
        // Reading value.size() here means a null value throws NullPointerException.
        if (this.items.size() > value.size())
            this.items
                    .removeRange(
                            value.size(),
                            this.items.size() - value.size());

        for (int i = 0; i < value.size(); i++) {
            if (i == this.items.size())
				this.items.addItem(new EffectiveLineFormat((LineFormat) null));
            else
				((EffectiveLineFormat) this.items.get_Item(i))
                        .hasThemeEffectChanged();

            EffectiveLineFormat format = ((EffectiveLineFormat) this.items.get_Item(i));
            // Resets the listed fields to the same defaults as the constructor before readFrom, so
            // none of them carries over a value from the master copy or an earlier read.
            format.fillFormat.fillType = 1;
            format.fillFormat.getSolidFillColor().setColor(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.getDefaultForeColor().toNativeColor());
            format.fillFormat.getPatternFormat().foreColor.setColor(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.getDefaultForeColor().toNativeColor());
            format.fillFormat.getPatternFormat().backColor.setColor(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.getDefaultBackColor().toNativeColor());
            format.customDashPattern = null;
            format.capStyle = 2;
            format.style = 0;
            format.alignment = 0;
            format.joinStyle = 0;
            format.miterLimit = 10.0F;
            format.beginArrowheadStyle = 0;
            format.endArrowheadStyle = 0;
            format.beginArrowheadLength = 1;
            format.endArrowheadLength = 1;
            format.beginArrowheadWidth = 1;
            format.endArrowheadWidth = 1;
        	format.readFrom((LineFormat) value.get_Item(i));
        }
    }


    ///
    ///   Binds every line format to the slide.
    ///
    ///
    ///  The slide.
    ///
    ///
    ///  The style key.
    ///
    ///
    @Override
    void bindSlide(final IBaseSlide slide, final StyleKey styleKey) {
        // Every item is cast to EffectiveLineFormat before binding; the finally block disposes the
        // iterator when it is disposable, even if a bind throws.
        Iterator<ILineFormatEffectiveData> iterator = this.items.iterator();
        try {
            while (iterator.hasNext()) {
                final ILineFormatEffectiveData textFormat = iterator.next();
                ((EffectiveLineFormat) textFormat).bindSlide(slide, styleKey);
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper
                    .isDisposableIterator(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
    }


    ///
    ///   Determines whether the specified source is equal.
    ///
    ///  The value.
    ///
    ///
    ///   <c>true</c> if the specified value is equal; otherwise, <c>false</c>.
    ///
    ///
    @Override
    boolean isEqual(final LineFormatEffectiveDataCollection value) {
        if (value == null) return false;

        // Different counts are unequal without comparing items; otherwise items are compared
        // pairwise in order with equals, so the same formats in another order are not equal.
        if (this.items.size() != value.items.size()) return false;

        for (int i = 0; i < items.size(); i++) {
            if (!items.get_Item(i).equals(value.items.get_Item(i)))
                return false;
        }

        return true;
    }
}
