package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * A hinting zone of a font outline: tells whether a coordinate falls in it and moves such a
 * coordinate to where the zone puts it (AlignmentZone shifts it into the zone, RangeSpan leaves it).
 */
interface Bounded {
    boolean contains(double position);

    double adjust(double position);
}
