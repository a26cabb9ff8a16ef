/*
 * Defines equality and hashing for gradient stop collections, comparing them element by element
 * through GradientStopComparer and always in order.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Compares gradient stop collections.
 */
class GradientStopCollectionComparer
        extends HashComparerBase<IGradientStopCollection, GradientStopCollectionComparer> {
    public static final GradientStopCollectionComparer instance = new GradientStopCollectionComparer();

    @Override
    protected boolean equalsValues(IGradientStopCollection value1, IGradientStopCollection value2) {
        // Collections of different sizes differ, and the same stops in a different order are also
        // unequal.
        if (value1.size() != value2.size()) {
            return false;
        }

        for (int i = 0; i < value1.size(); i++) {
            IGradientStop gs1 = value1.get_Item(i);
            IGradientStop gs2 = value2.get_Item(i);
            if (!GradientStopComparer.INSTANCE.equals(gs1, gs2)) {
                return false;
            }
        }

        return true;
    }

    @Override
    protected int hashValue(IGradientStopCollection value) {
        // An empty collection hashes to 0; otherwise each stop's hash is folded in as h*486187739
        // + e with int wrap, e.g. a single stop hashing to 5 gives 8265191568, wrapped to
        // -324743024.
        if (value.size() == 0) {
            return 0;
        }

        int hashValue = 17;
        for (int i = 0; i < value.size(); i++) {
            hashValue = hashValue * 486187739 + GradientStopComparer.INSTANCE.hashOf(value.get_Item(i));
        }

        return hashValue;
    }
}
