/*
 * Mutable numerator and denominator pair, both zero until set.
 */
package com.belvovio.editor.internal.c.a.i.internal.tile;

public class Point2 {
    public int numerator;
    public int denominator;
}
