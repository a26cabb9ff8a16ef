/*
 * Exposes an element's label matrix and offset frame, which ValidityChecks inspects.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/**
 * Labeled element.
 */
public interface Labeled {
    Matrix2 getLabel();

    FrameElement getOffset();
}
