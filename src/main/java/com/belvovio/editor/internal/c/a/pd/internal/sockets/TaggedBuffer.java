/*
 * Pairs an int kind with a byte array and gives it the copy and equality operations GenericWrapper
 * asks for. Every copy path, clone, Clone, duplicate and CloneTo, ends in copyTo, which assigns
 * the array reference, so copies share the same bytes and a change to their contents shows through
 * all of them. Equality checks kind and hands both arrays to RuntimeTypes.valuesEqual.
 */
package com.belvovio.editor.internal.c.a.pd.internal.sockets;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

@MarkerAttribute
public class TaggedBuffer extends GenericWrapper {
    private int kind;
    private byte[] data;

    public int getKind() {
        return kind;
    }

    public void setKind(int value) {
        kind = value;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        data = value;
    }

    public void copyTo(TaggedBuffer other) {
        other.kind = kind;
        other.data = data;
    }

    public TaggedBuffer duplicate() {
        TaggedBuffer result = new TaggedBuffer();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return duplicate();
    }

    private boolean valueEquals(TaggedBuffer other) {
        return other.kind == kind && RuntimeTypes.valuesEqual(other.data, data);
    }

    @Override
    public boolean equals(Object o) {
        // With assertions enabled a null argument fails here; with them off the next check returns
        // false.
        assert o != null;

        if (RuntimeTypes.referenceEquals(null, o)) {
            return false;
        }

        if (RuntimeTypes.referenceEquals(this, o)) {
            return true;
        }

        if (!(o instanceof TaggedBuffer)) {
            return false;
        }

        return valueEquals((TaggedBuffer) o);
    }

    public static boolean areEqual(TaggedBuffer left, TaggedBuffer right) {
        // left must be non-null because its equals is called; right may be null or any object.
        return left.equals(right);
    }

    @Override
    public Object Clone() {
        return duplicate();
    }

    @Override
    public void CloneTo(Object target) {
        // target must be a TaggedBuffer or the cast throws ClassCastException.
        copyTo((TaggedBuffer) target);
    }
}
