package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

/**
 * A segment of a path figure that copies itself, so the figure can be deep-copied.
 */
public interface AnnotationContext {
    /**
     * A deep copy of the segment.
     */
    Shape2 copy();
}
