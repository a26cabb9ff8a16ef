/*
 * Holds one PointF2 array under the name annotations, stored and returned through plain accessors
 * with no checks.
 */
package com.belvovio.editor.internal.pdf.model;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

public final class AnnotationArrayObject extends ValueBase {
    private PointF2[] annotations;

    public PointF2[] getAnnotations() {
        return annotations;
    }

    /**
     * The array reference is kept as given, so later changes to the caller's array also show here.
     */
    public void setAnnotations(PointF2[] annotations) {
        this.annotations = annotations;
    }
}
