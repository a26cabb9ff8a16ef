/*
 * Defines equality and hashing for color operation collections, comparing them element by element
 * through ColorOperationComparer and always in order.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Compares color operation collections.
 */
class ColorOperationCollectionComparer extends HashComparerBase<IColorOperationCollection, ColorOperationCollectionComparer> {
    public static final ColorOperationCollectionComparer instance = new ColorOperationCollectionComparer();

    @Override
    protected boolean equalsValues(IColorOperationCollection value1, IColorOperationCollection value2) {
        // Collections of different sizes differ, and the same operations in a different order are
        // also unequal.
        if (value1.size() != value2.size()) {
            return false;
        }

        for (int i = 0; i < value1.size(); i++) {
            IColorOperation op1 = value1.get_Item(i);
            IColorOperation op2 = value2.get_Item(i);
            if (!ColorOperationComparer.INSTANCE.equals(op1, op2)) {
                return false;
            }
        }

        return true;
    }

    @Override
    protected int hashValue(IColorOperationCollection value) {
        // An empty collection hashes to 0; otherwise each element's hash is folded in as
        // h*486187739 + e with int wrap, e.g. a single element hashing to 5 gives 8265191568,
        // wrapped to -324743024.
        if (value.size() == 0) {
            return 0;
        }

        int hashValue = 17;
        for (int i = 0; i < value.size(); i++) {
            hashValue = hashValue * 486187739 + ColorOperationComparer.INSTANCE.hashOf(value.get_Item(i));
        }

        return hashValue;
    }
}
