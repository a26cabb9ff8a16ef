/*
 * Static predicates over labeled elements and frames. An element is renderable when its label
 * matrix is non-null and not identity, or when its offset frame is non-null with a nonzero count.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry;

public class ValidityChecks {
    public static boolean isRenderable(Labeled labeled) {
        return hasVisibleBorder(labeled) || hasClip(labeled);
    }

    public static boolean hasVisibleBorder(Labeled labeled) {
        return labeled.getLabel()!=null && !labeled.getLabel().isIdentity();
    }

    public static boolean hasClip(Labeled labeled) {
        return labeled.getOffset() != null && labeled.getOffset().getCount() != 0;
    }

    public static boolean hasCaption(FrameElement frame) {
        return frame.getMargin() != null || frame.getFont() != null;
    }
}
