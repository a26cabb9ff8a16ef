/*
 * Mutable holder for a minimum, a maximum and an offset, with the offset starting below every
 * other long value.
 */
package com.belvovio.editor.internal.opentype;

class ExtremaRange {
    public double minValue;
    public double maxValue;
    public long maxOffset;

    public ExtremaRange() {
        this.maxOffset = Long.MIN_VALUE;
    }
}
