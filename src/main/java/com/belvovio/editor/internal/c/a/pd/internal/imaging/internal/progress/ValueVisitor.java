package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DrawingObject;

/**
 * Visits a drawing object and also supplies a progress event handler.
 */
public interface ValueVisitor extends ProgressOptions {
    void visit(DrawingObject drawingObject);
}
