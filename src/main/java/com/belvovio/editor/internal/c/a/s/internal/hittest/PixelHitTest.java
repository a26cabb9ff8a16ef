/*
 * Point and pixel hit-test contract shared by the triangle testers.
 */
package com.belvovio.editor.internal.c.a.s.internal.hittest;

public interface PixelHitTest {
    boolean contains(double x, double y);
    boolean intersectsPixel(double x, double y);
}
