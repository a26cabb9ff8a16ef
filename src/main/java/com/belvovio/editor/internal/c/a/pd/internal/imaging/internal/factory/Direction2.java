package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factory;

/**
 * The sense flag of a SAT record: SabReader adds Forward for tag 11 and Reversed for tag 10
 * to an entity's parameters.
 */
public enum Direction2 {
    Forward,
    Reversed
}
