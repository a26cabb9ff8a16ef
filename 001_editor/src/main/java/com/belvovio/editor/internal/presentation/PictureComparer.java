/*
 * Supplies equality and hashing for pictures through HashComparerBase. Two pictures match when
 * their images pass ObjectHelper.areSame, their long link paths are equal, and their image
 * transform lists hold equal operations in the same order. INSTANCE is a single shared comparer.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Comparator for picture
 */
class PictureComparer extends HashComparerBase<ISlidesPicture, PictureComparer> {
    public static final PictureComparer INSTANCE = new PictureComparer();

    @Override
    protected boolean equalsPicture(ISlidesPicture left, ISlidesPicture right) {
        return ObjectHelper.areSame(left.getImage(), right.getImage())
                && StringHelper.areEqual(left.getLinkPathLong(), right.getLinkPathLong())
                && transformsEqual(left.getImageTransform(), right.getImageTransform());
    }

    @Override
    protected int hashPicture(ISlidesPicture value) {
        // Seed 17 and factor 486187739 combine the three parts in order; int overflow wraps
        // silently, so the result may be negative.
        int result = 17;

        result = result * 486187739 + hashOf(value.getImage());
        result = result * 486187739 + hashOf(value.getLinkPathLong());
        result = result * 486187739 + transformsHash(value.getImageTransform());

        return result;
    }

    private boolean transformsEqual(IImageTransformOperationCollection collection1, IImageTransformOperationCollection collection2) {
        if (collection1 == null && collection2 == null)
            return true;

        // Reached only when at least one collection is non-null, so exactly one null means
        // unequal; both null was handled above.
        if (collection1 == null | collection2 == null)
            return false;

        if (collection1.size() != collection2.size())
            return false;

        for (int i = 0; i < collection1.size(); i++) {
            if (!MiscUtils.areEqual(collection1.get_Item(i), collection2.get_Item(i)))
                return false;
        }

        return true;
    }

    private int transformsHash(IImageTransformOperationCollection collection) {
        if (collection == null)
            return 0;

        // A null list hashes to 0 and an empty one to 17; one operation with hashCode h gives 17 *
        // 486187739 + h, wrapped to int.
        int result = 17;

        for (int i = 0; i < collection.size(); i++) {
            result = result * 486187739 + collection.get_Item(i).hashCode();
        }

        return result;
    }
}
