/*
 * Shape property node reporting chart type 9 and exposing property 23 unboxed as an int.
 */
package com.belvovio.editor.internal.layout4;

final class NumericShapeProperty extends LengthedNode {
    @Override
    final int getChartType() {
        return 9;
    }

    final int getIntValue() {
        return (Integer) getChartProperties().getProperty(23);
    }
}
