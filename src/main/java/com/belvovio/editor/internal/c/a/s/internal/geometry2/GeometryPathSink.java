/*
 * Receives path commands: a move, a line, two six-coordinate curve calls and a query for whether
 * the sink is open.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry2;

public interface GeometryPathSink {
    boolean isOpen();
    void moveTo2(float f, float f2);
    void lineTo5(float f, float f2);
    void cubicTo(float f, float f2, float f3, float f4, float f5, float f6);
    void curveTo5(float f, float f2, float f3, float f4, float f5, float f6);
}
