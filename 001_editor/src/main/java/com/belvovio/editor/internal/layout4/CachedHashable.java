/*
 * Gives subclasses a hash code that is computed once from their fields and then cached, and locks
 * the instance against change once that hash exists. A subclass implements appendFields by calling
 * the append helpers. The first hashCode call runs computeHashOnce, which sets frozen, resets the
 * hash, mixes in each appended value and then finishes the result. After that, checkMutable
 * throws, so subclass setters must call it before changing any field that feeds the hash.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ColorValue2;

abstract class CachedHashable
{
    /**
     * Running accumulator while appendFields runs, and the final cached hash afterwards.
     */
    private int hash;
    /**
     * Set at the start of the first hash computation and never cleared, so it means both that the
     * hash is cached and that no more changes are allowed.
     */
    private boolean frozen;
    private ClonedObjectMaps owner;
    
    CachedHashable(final ClonedObjectMaps owner) {
        this.owner = owner;
    }
    
    /**
     * Compares only runtime class and hash codes, not fields. Calling it computes and caches the
     * hashes of both instances, which freezes them.
     */
    protected final boolean hashEquals(final Object obj) {
        return obj != null && this.getClass() == obj.getClass() && this.hashCode() == obj.hashCode();
    }
    
    @Override
    public int hashCode() {
        this.computeHashOnce();
        return this.hash;
    }
    
    // Computes the hash only once; afterwards the instance counts as frozen.
    final void computeHashOnce() {
        if (this.frozen) {
            return;
        }
        // Frozen is set before appendFields runs, so a hashCode call reached while appending
        // returns the partial accumulator instead of recursing.
        this.frozen = true;
        this.hash = 0;
        this.appendFields();
        // These final shifts, together with the per-value steps in mixInt, follow the well-known
        // one-at-a-time hash, spreading every input bit across the result.
        this.hash += this.hash << 3;
        this.hash ^= this.hash >> 11;
        this.hash += this.hash << 15;
    }
    
    protected abstract void appendFields();
    
    protected final void appendInt(final int value) {
        this.mixInt(value);
    }
    
    protected final void appendFloat(final float value) {
        // Mixes the raw float bits, so 0.0f and -0.0f hash differently, while floatToIntBits gives
        // every NaN the same bits.
        this.mixInt(Float.floatToIntBits(value));
    }
    
    protected final void appendBoolean(final boolean value) {
        this.mixInt(HashUtil.hashOf(value));
    }
    
    protected final void appendColor(final ColorValue2 color) {
        // A null color adds nothing, so it hashes the same as a field that is never appended.
        if (color == null) {
            return;
        }
        this.mixInt(color.hashCode());
    }
    
    protected final <T> void appendObject(final T obj) {
        if (obj == null) {
            return;
        }
        if (obj.getClass().isPrimitive()) {}
        this.mixInt(obj.hashCode());
    }
    
    /**
     * Elements are mixed in order, so reordering changes the hash. The length itself is not mixed
     * and null elements add nothing.
     */
    protected final <T> void appendObjects(final T[] objects) {
        if (objects == null) {
            return;
        }
        for (final T obj : objects) {
            this.appendObject(obj);
        }
    }
    
    protected final void appendIntArray(final int[] values) {
        if (values == null) {
            return;
        }
        for (final int value : values) {
            this.appendInt(value);
        }
    }
    
    protected final void appendIntSequence(final int[] values) {
        if (values == null) {
            return;
        }
        for (final int value : values) {
            this.appendInt(value);
        }
    }
    
    protected final void appendIntValues(final int[] values) {
        if (values == null) {
            return;
        }
        for (final int value : values) {
            this.appendInt(value);
        }
    }
    
    /**
     * Each value is added and then shifted, so its effect depends on everything appended before
     * it. Example: from 0, appending 1 gives 1, then 1 + (1<<10) = 1025, then 1025 ^ (1025>>6) =
     * 1025 ^ 16 = 1041.
     */
    protected final void mixInt(final int value) {
        this.hash += value;
        this.avalancheHash();
    }
    
    private void avalancheHash() {
        this.hash += this.hash << 10;
        this.hash ^= this.hash >> 6;
    }
    
    /**
     * The same reference, including two nulls, counts as equal. Otherwise the lengths must match
     * and each pair of elements must pass MapUtil.areEqual.
     */
    protected static <T> boolean arraysEqual(final T[] arr1, final T[] arr2) {
        if (arr1 == arr2) {
            return true;
        }
        if (arr1 == null || arr2 == null || arr1.length != arr2.length) {
            return false;
        }
        for (int i = 0; i < arr1.length; ++i) {
            if (!MapUtil.areEqual(arr1[i], arr2[i])) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Same rules as arraysEqual, but int elements are compared directly with !=.
     */
    protected static boolean intArraysEqual(final int[] arr1, final int[] arr2) {
        if (arr1 == arr2) {
            return true;
        }
        if (arr1 == null || arr2 == null || arr1.length != arr2.length) {
            return false;
        }
        for (int i = 0; i < arr1.length; ++i) {
            if (arr1[i] != arr2[i]) {
                return false;
            }
        }
        return true;
    }
    
    protected static boolean intArraysMatch(final int[] arr1, final int[] arr2) {
        if (arr1 == arr2) {
            return true;
        }
        if (arr1 == null || arr2 == null || arr1.length != arr2.length) {
            return false;
        }
        for (int i = 0; i < arr1.length; ++i) {
            if (arr1[i] != arr2[i]) {
                return false;
            }
        }
        return true;
    }
    
    boolean isFrozen() {
        return this.frozen;
    }
    
    final ClonedObjectMaps getOwner() {
        return this.owner;
    }
    
    /**
     * Subclass setters call this before changing state. Once hashCode has run, a change would
     * leave the cached hash out of step with the fields.
     */
    protected final void checkMutable() {
        if (this.frozen) {
            throw new IllegalStateException("This instance is cached and cannot be modified.");
        }
    }
}
