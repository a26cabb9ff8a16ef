/*
 * Value type holding grid dimensions, scalar settings and arrays of values, offsets, sizes,
 * strides, indices, component kinds, entries and items. copy and copyTo duplicate it field by
 * field, equals compares every field, and hashCode mixes only the int fields and the bits of
 * scale.
 */
package com.belvovio.editor.internal.c.a.i.internal.codec;

import com.belvovio.editor.internal.c.a.i.internal.structures.Components;
import com.belvovio.editor.internal.c.a.i.internal.types.StructBase;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class ParseState extends StructBase {
    private double[] values;
    private int rows;
    private int columns;
    private int depth;
    private int layers;
    private int[] offsets;
    private int[] sizes;
    private int[] strides;
    private int[] indices;
    private Components.Kind[] kinds;
    private int count;
    private double scale;
    private int flags;
    private Components.Entry[] entries;
    private int limit;
    private int extra;
    private Components.Item[] items;

    /**
     * Delegates to a.equals(b), so a null a throws NullPointerException.
     */
    public static boolean areEqual(final ParseState a, final ParseState b) {
        return a.equals(b);
    }

    /**
     * A shallow copy: each array field is assigned by reference, so afterwards both instances
     * share the same arrays and an element written through one is seen through the other.
     */
    public void copyTo(final ParseState other) {
        other.values = values;
        other.rows = rows;
        other.columns = columns;
        other.depth = depth;
        other.layers = layers;
        other.offsets = offsets;
        other.sizes = sizes;
        other.strides = strides;
        other.indices = indices;
        other.kinds = kinds;
        other.count = count;
        other.scale = scale;
        other.flags = flags;
        other.entries = entries;
        other.limit = limit;
        other.extra = extra;
        other.items = items;
    }

    public ParseState copy() {
        ParseState copy = new ParseState();
        copyTo(copy);
        return copy;
    }

    /**
     * Compares the same fields as equals, array fields through ObjectHelper.areEqual and scalars
     * with ==.
     */
    private boolean matches(final ParseState other) {
        return ObjectHelper.areEqual(other.values, values)
                && other.rows == rows
                && other.columns == columns
                && other.depth == depth
                && other.layers == layers
                && ObjectHelper.areEqual(other.offsets, offsets)
                && ObjectHelper.areEqual(other.sizes, sizes)
                && ObjectHelper.areEqual(other.strides, strides)
                && ObjectHelper.areEqual(other.indices, indices)
                && ObjectHelper.areEqual(other.kinds, kinds)
                && other.count == count
                && other.scale == scale
                && other.flags == flags
                && ObjectHelper.areEqual(other.entries, entries)
                && other.limit == limit
                && other.extra == extra
                && ObjectHelper.areEqual(other.items, items);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof ParseState)) {
            return false;
        }

        final ParseState other = ((ParseState) obj);


        return ObjectHelper.areEqual(other.values, this.values)
                && other.rows == this.rows
                && other.columns == this.columns
                && other.depth == this.depth
                && other.layers == this.layers
                && ObjectHelper.areEqual(other.offsets, this.offsets)
                && ObjectHelper.areEqual(other.sizes, this.sizes)
                && ObjectHelper.areEqual(other.strides, this.strides)
                && ObjectHelper.areEqual(other.indices, this.indices)
                && ObjectHelper.areEqual(other.kinds, this.kinds)
                && other.count == this.count
                && other.scale == this.scale
                && other.flags == this.flags
                && ObjectHelper.areEqual(other.entries, this.entries)
                && other.limit == this.limit
                && other.extra == this.extra
                && ObjectHelper.areEqual(other.items, this.items);
    }

    @Override
    public int hashCode() {
        return (int) Double.doubleToRawLongBits(scale) ^ depth | layers & flags | limit | count | extra ^ columns | rows;
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(final Object target) {
        copyTo((ParseState) target);
    }
}
