/*
 * Exposes an AxisDataSource through its one method, getProperties2.
 */
package com.belvovio.editor.internal.markup.elements;

public interface ShapeHolder {
    AxisDataSource getProperties2();
}
