package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * TYPE1 style stem zone along the x axis: the y-axis AlignmentZone's 1-D zone, built from (x, width).
 */
class Bar extends AlignmentZone {
    public Bar(double originPosition, double extent) {
        super(originPosition, extent);
    }
}
