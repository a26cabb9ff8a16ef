/*
 * Abstract factory for CellValue instances: polar points, typed x/y points, blank and default
 * values. createNone returns null unless overridden.
 */
package com.belvovio.editor.internal.shapes;

abstract class ShapeFactory {

    public abstract CellValue createPoint(double angle, double radius);

    public abstract CellValue createPoint(double x, double y, int chartType);

    public abstract CellValue createBlank();

    public abstract CellValue createDefault();

    public CellValue createNone() {
        return null;
    }
}
