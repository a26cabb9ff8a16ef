package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroking;

import java.awt.Shape;

/**
 * The outline of one stroked figure as three shapes: the body of the stroke, its joins and its
 * caps. Joins and caps may be null when the figure has none.
 */
public class StrokeAreas {
    /** The stroke body along the figure. */
    public Shape fillArea;
    /** The line joins. */
    public Shape outerArea;
    /** The line caps. */
    public Shape innerArea;
}
