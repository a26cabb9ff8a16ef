/*
 * Wraps a memory segment as an opaque handle whose numeric value packs the segment's key and
 * offset into one long. Equality and hashing use the segment, while text output formats the packed
 * long with the current culture. A null segment becomes the empty segment, which is also what
 * DEFAULT holds and what isDefault tests for.
 */
package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.memory.Segment;

public class Handle {
    private final Segment handle;
    public static final Handle DEFAULT = new Handle(Segment.EMPTY);

    public boolean isDefault() {
        return Segment.EMPTY.equals(handle);
    }

    public Handle(long handleValue) {
        handle = Segment.ofPacked(handleValue);
    }

    public Handle(Segment identity) {
        // Null is replaced here so later equals and isDefault calls never see a null segment from
        // this constructor.
        if (identity == null) {
            identity = Segment.EMPTY;
        }
        handle = identity;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Handle && Handle.areEqual(this, (Handle) obj);
    }

    @Override
    public int hashCode() {
        return handle != null ? handle.hashCode() : 0;
    }

    public long toLong() {
        // The key fills the high 32 bits and the offset is ORed into the low bits: key 2 and
        // offset 5 give 8589934592 + 5 = 8589934597.
        return ((long) handle.getKey()) << 32 | handle.getOffset();
    }

    public long getValue() {
        return toLong();
    }

    @Override
    public String toString() {
        return Int64Helper.format(toLong(), CultureInfo2.getCurrentCulture());
    }

    public String format(String format) {
        return Int64Helper.format(toLong(), format, CultureInfo2.getCurrentCulture());
    }

    public static Handle fromInt64(long handleValue) {
        return new Handle(handleValue);
    }

    public static Handle fromIdentity(Segment identity) {
        return new Handle(identity);
    }

    public static Segment getIdentity(Handle handle) {
        return handle.getIdentity();
    }

    public static long getLong(Handle handle) {
        return handle.toLong();
    }

    public static long getValueOf(Handle item) {
        return item.getValue();
    }

    public static boolean areEqual(Handle x, Handle y) {
        // Compares the wrapped segments, so two handles built from equal segments are equal. A
        // null argument throws NullPointerException; equals avoids this with its instanceof check.
        return x.handle.equals(y.handle);
    }

    public static boolean areNotEqual(Handle x, Handle y) {
        return !areEqual(x, y);
    }

    public static int getByteSize(){
        // Evaluates to 32 / 8 = 4.
        return Integer.SIZE/Byte.SIZE;
    }

    public Segment getIdentity() {
        return handle;
    }
}
