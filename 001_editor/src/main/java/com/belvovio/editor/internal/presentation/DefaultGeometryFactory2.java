package com.belvovio.editor.internal.presentation;

class DefaultGeometryFactory2 {
    /**
     * Fallback geometry with no guides or formulas, made of two paths on a 10 by 10 grid with
     * different flags.
     */
    public static ShapeGeometry3 createDefault() {
        return new ShapeGeometry3(new ShapeGuide2[0],
                new FormulaToken2[0], null, null,
                new PathData[]{
                        new PathData(new byte[]{1, 2, 1, 2},
                        new long[]{5L, 0L, 5L, 10L, 0L, 5L, 10L, 5L},
                        10L, 10L, (byte)0, true, false),
                        new PathData(new byte[]{1, 2, 2, 2, 0},
                        new long[]{0L, 0L, 0L, 10L, 10L, 10L, 10L, 0L},
                        10L, 10L, (byte)1, false, true)}, null, null);
    }
}
