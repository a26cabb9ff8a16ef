/*
 * Reads and writes named numeric shape adjustments by string key.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public interface IShapeAdjustments {
    double getAdjustment(String key);

    void setAdjustment(String key, double value);
}
