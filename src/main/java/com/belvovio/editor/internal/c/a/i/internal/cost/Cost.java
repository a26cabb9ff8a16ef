/*
 * Abstract base for a value that cost() computes, used as a CostCache key.
 */
package com.belvovio.editor.internal.c.a.i.internal.cost;

public abstract class Cost {
    public abstract double cost();
}
