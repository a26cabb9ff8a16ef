package com.belvovio.editor.internal.c.a.i.internal.colors;

/**
 * A layer fill definition. The kind tells which fill it is: 0 solid colour, 1 gradient, 2 pattern
 * (FillHolder casts to IColorFill, GradientSettings or IPatternSettings by it).
 */
public interface IFillBase {
    int getKind();
}
