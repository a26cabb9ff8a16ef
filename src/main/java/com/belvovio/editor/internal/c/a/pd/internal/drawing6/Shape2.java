package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

/**
 * Defines the basic abstraction for shapes.
 */
public abstract class Shape2 {
}
