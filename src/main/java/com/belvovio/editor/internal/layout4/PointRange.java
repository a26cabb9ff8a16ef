/*
 * Holds an origin, an offset and a span, and exposes them as two packed point keys that share the
 * origin. The first key uses the offset and the second uses offset plus span, so (1, 2, 3) yields
 * pack(1, 2) and pack(1, 5). Equality compares all three floats, and the hash mixes their bit
 * patterns with the multiplier 397.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.PointFactory;

final class PointRange {
    private float origin;
    private float offset;
    private float span;

    public PointRange() {
    }

    PointRange(float origin, float offset, float span) {
        this.origin = origin;
        this.offset = offset;
        this.span = span;
    }

    final long getStartKey() {
        return PointFactory.pack(origin, offset);
    }

    final long getEndKey() {
        return PointFactory.pack(origin, offset + span);
    }

    @Override
    public final boolean equals(Object value) {
        if (!(value instanceof PointRange)) {
            return false;
        }

        return (origin == ((PointRange) value).origin)
                && (offset == ((PointRange) value).offset)
                && (span == ((PointRange) value).span);
    }

    @Override
    public final int hashCode() {
        return (((((Float.floatToIntBits(span)) * 397) ^ Float.floatToIntBits(origin)) * 397) ^ Float.floatToIntBits(offset));
    }
}
