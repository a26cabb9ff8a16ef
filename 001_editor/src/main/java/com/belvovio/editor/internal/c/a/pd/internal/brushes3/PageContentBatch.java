/*
 * Holds one captured slice of page drawing: the operators gathered so far, the page and its
 * annotations they belong to, and a point recording how far the drawing reached. The canvas fills
 * one of these at each path start and appends it to its batch list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.brushes3;

import com.belvovio.editor.internal.c.a.pd.AnnotationCollection;
import com.belvovio.editor.internal.c.a.pd.LightweightOperatorCollection;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * Page content batch
 */
public class PageContentBatch {

    /**
     * Kept as a private copy: both the setter and the getter copy the point, so callers never
     * share this instance.
     */
    private PointF2 matrix;
    private LightweightOperatorCollection operators;
    private AnnotationCollection annotations;
    private Page page;

    /**
     * Annotations and page stay null until their setters run; the operator collection and point
     * start empty.
     */
    public PageContentBatch() {
        matrix = new PointF2();
        setOperators(new LightweightOperatorCollection());
        setMatrix(new PointF2());
    }

    public LightweightOperatorCollection getOperators() {
        return operators;
    }

    public void setOperators(LightweightOperatorCollection value) {
        operators = value;
    }

    public AnnotationCollection getAnnotations() {
        return annotations;
    }

    public void setAnnotations(AnnotationCollection value) {
        annotations = value;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page value) {
        page = value;
    }

    public PointF2 getMatrix() {
        // Returns a copy, so changing the result leaves the stored point unchanged.
        return matrix.copy();
    }

    public void setMatrix(PointF2 value) {
        // A null value throws NullPointerException here, since it is copied.
        matrix = value.copy();
    }
}
