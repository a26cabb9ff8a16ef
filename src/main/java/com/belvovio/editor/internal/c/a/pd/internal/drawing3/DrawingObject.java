package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

/**
 * The common type of the drawing tools (pens) that a ValueVisitor visits; it has no members of its
 * own.
 */
public abstract class DrawingObject {
}
