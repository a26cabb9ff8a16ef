/*
 * Groups influences, sorted by their key, and sets one shared center on all of them.
 * normalizeWeights averages rest positions, optionally pushes that average outward by a distance
 * bias, and writes the result to every influence; applyTransform writes a given vector instead.
 * Every walk over the sorted list releases its iterator in a finally block when that iterator is
 * disposable. The world, local and offset vectors and the dirty flag are stored separately and are
 * copied on each get and set.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry4;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class SkinCluster {
    private Vector3D influences2 = new Vector3D();
    private Vector3D localMatrix = new Vector3D();
    private boolean dirty;
    private Vector3 offset = new Vector3();
    /**
     * Keyed by Influence.getKey(): addInfluence stores under that key and removeInfluence removes
     * by it, so the key must be the same at both calls.
     */
    private SortedList<Long, Influence> influences = new SortedList<Long, Influence>();

    public final void addInfluence(Influence influence) {
        influences.set_Item(influence.getKey(), influence);
    }

    public final void removeInfluence(Influence influence) {
        influences.removeItemByKey(influence.getKey());
    }

    public final void normalizeWeights() {
        // With zero or one influence the centers are left as they are.
        if (influences.size() < 2) {
            return;
        }

        // move cluster center to the euclidian centre of the given sequence of
        // control points.
        Vector3D center = new Vector3D();
        Iterator<KeyValuePair<Long, Influence>> centerIterator = influences.iterator();
        try {
            while (centerIterator.hasNext()) {
                KeyValuePair<Long, Influence> p = centerIterator.next();
                Vector3D.add(center, p.getValue().getRestPosition()).copyTo(center);
            }
        } finally {
            // enumerators that hold resources are released once iteration ends
            if (TypeHelper.isInstanceOf(centerIterator, IDisposable.class)) {
                ((IDisposable) centerIterator).dispose();
            }
        }
        // Center is now the mean rest position; for example, rest positions (0,0,0) and (2,0,0)
        // give (1,0,0). Size is at least two here, so the division is by a nonzero count.
        Vector3D.divide(center, influences.size()).copyTo(center);

        // The bias step runs only if no two distinct influences have positions with a negative dot
        // product, that is, no pair points more than 90 degrees apart.
        boolean isPositive = true;
        Iterator<KeyValuePair<Long, Influence>> outerIterator = influences.iterator();
        try {
            while (outerIterator.hasNext()) {
                KeyValuePair<Long, Influence> p0 = outerIterator.next();
                Iterator<KeyValuePair<Long, Influence>> innerIterator = influences.iterator();
                try {
                    while (innerIterator.hasNext()) {
                        KeyValuePair<Long, Influence> p1 = innerIterator.next();
                        // Compared by reference so an influence is not tested against itself; each
                        // pair is still tested in both orders.
                        if (p0.getValue() == p1.getValue()) {
                            continue;
                        }
                        if (Vector3D.dot(p0.getValue().getPosition().copy(), p1.getValue().getPosition().copy()) < 0) {
                            isPositive = false;
                            // The first negative pair ends the inner loop, and the check below
                            // then ends the outer one.
                            break;
                        }
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(innerIterator, IDisposable.class)) {
                        ((IDisposable) innerIterator).dispose();
                    }
                }
                if (!isPositive) {
                    break;
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(outerIterator, IDisposable.class)) {
                ((IDisposable) outerIterator).dispose();
            }
        }

        if (isPositive) {
            float dBias = 0;
            Iterator<KeyValuePair<Long, Influence>> biasIterator = influences.iterator();
            try {
                while (biasIterator.hasNext()) {
                    KeyValuePair<Long, Influence> k = biasIterator.next();
                    float distance = k.getValue().getDistance();
                    Vector3D d = Vector3D.subtract(center, k.getValue().getCenter());
                    float modulus = d.length();
                    // Each term is the influence's distance minus how far the mean center lies
                    // from its current center. Continuing the example, distances 3 and 3 with
                    // centers at (0,0,0) and (2,0,0) give 3-1 plus 3-1, so dBias is 2 after
                    // dividing by the count.
                    dBias += distance - modulus;
                }
            } finally {
                if (TypeHelper.isInstanceOf(biasIterator, IDisposable.class)) {
                    ((IDisposable) biasIterator).dispose();
                }
            }

            dBias /= influences.size();

            // Only a positive mean bias moves the center; zero or negative leaves the mean rest
            // position.
            if (dBias > 0) {
                // resolve primary cluster axis
                Vector3D outwardVec = new Vector3D();
                Iterator<KeyValuePair<Long, Influence>> axisIterator = influences.iterator();
                try {
                    while (axisIterator.hasNext()) {
                        KeyValuePair<Long, Influence> k = axisIterator.next();
                        Vector3D.add(outwardVec, k.getValue().getPosition()).copyTo(outwardVec);
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(axisIterator, IDisposable.class)) {
                        ((IDisposable) axisIterator).dispose();
                    }
                }
                // The axis is the normalized sum of all positions. With positions (1,0,0) and
                // (0,1,0) it is about (0.707,0.707,0), and a bias of 2 moves the center from
                // (1,0,0) to about (2.414,1.414,0).
                outwardVec.normalize().copyTo(outwardVec);

                // apply bias vector determined above
                Vector3D.add(center, (Vector3D.multiply(outwardVec, dBias)))
                    .copyTo(center);
            }
        }

        Iterator<KeyValuePair<Long, Influence>> resultIterator = influences.iterator();
        try {
            while (resultIterator.hasNext()) {
                KeyValuePair<Long, Influence> k = resultIterator.next();
                // Each influence gets its own copy, so changing one center later does not move the
                // others.
                k.getValue().setCenter(center.copy());
            }
        } finally {
            if (TypeHelper.isInstanceOf(resultIterator, IDisposable.class)) {
                ((IDisposable) resultIterator).dispose();
            }
        }
    }

    public final void applyTransform(Vector3D matrix) {
        Iterator<KeyValuePair<Long, Influence>> iterator = influences.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair<Long, Influence> pair = iterator.next();
                // Every influence gets a separate copy of the given vector as its center,
                // replacing any center set by normalizeWeights.
                pair.getValue().setCenter(matrix.copy());
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    public final Influence getMedianInfluence() {
        if (influences.size() == 0) {
            return null;
        }

        // Index size/2 in key order: with four influences this is the third one, with five the
        // middle one.
        return influences.getValues().get_Item(influences.size() / 2);
    }

    public final boolean hasInfluences() {
        return influences.size() > 0;
    }

    public final Vector3D getWorldMatrix() {
        return influences2.copy();
    }

    public final void setWorldMatrix(Vector3D value) {
        influences2 = value.copy();
    }

    public final Vector3D getLocalMatrix() {
        return localMatrix.copy();
    }

    public final void setLocalMatrix(Vector3D value) {
        localMatrix = value.copy();
    }

    public final boolean isDirty() {
        return dirty;
    }

    public final void setDirty(boolean value) {
        dirty = value;
    }

    public final Vector3 getOffset() {
        return offset.copy();
    }

    public final void setOffset(Vector3 value) {
        offset = value.copy();
    }

    public final void mergeFrom(SkinCluster other) {
        // Iterates a copy of the other cluster's list, so changes that attachTo makes to either
        // cluster's list do not disturb the loop.
        Iterator<KeyValuePair<Long, Influence>> iterator = new SortedList<Long, Influence>(other.influences).iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair<Long, Influence> influence = iterator.next();
                influence.getValue().attachTo(this);
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
