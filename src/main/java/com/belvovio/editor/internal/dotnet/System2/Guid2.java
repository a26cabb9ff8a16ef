/*
 * Wraps a Segment as an identifier value. A long is unpacked into a Segment, and a null Segment
 * becomes Segment.EMPTY. Equality and hashing follow the Segment, and toInt64 packs it back into
 * one long for toString.
 */
package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.arraysegment.Segment;

public class Guid2 {

    private final Segment uuid;

    public boolean isEmpty() {
        if (Segment.EMPTY.equals(uuid)) {
            return true;
        }

        return false;
    }

    public Guid2(long uuid) {
        this.uuid = Segment.unpack(uuid);
    }

    public Guid2(Segment uuid) {

        // A null argument is replaced with Segment.EMPTY, so isEmpty and equalValues can call into
        // uuid without a null check.
        if (uuid == null) {
            uuid = Segment.EMPTY;
        }
        this.uuid = uuid;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Guid2) {
            return equalValues(this, (Guid2) obj);
        }

        return false;
    }


    @Override
    public int hashCode() {
        return uuid != null ? uuid.hashCode() : 0;
    }

    public long toInt64() {
        // The key is shifted into the high 32 bits before the offset is ORed in.
        return ((long) uuid.getKey() << 32 | uuid.getOffset());
    }

    @Override
    public String toString() {
        return LongUtils.toStringWithProvider(toInt64(), BindingContext.getInvariantCulture());
    }

    public static final Guid2 empty = new Guid2(Segment.EMPTY);

    public static boolean equalValues(Guid2 a, Guid2 b) {
        
        return (a.uuid.equals(b.uuid));
    }

    public Segment getUuid() { return uuid; }
}
