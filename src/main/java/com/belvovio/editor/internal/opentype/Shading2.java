package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ArrayHelper;

class Shading2 implements TableReader {

    private double[] first;
    private double[] second;
    private double offsetX;
    private double offsetY;

    /**
     * A null array leaves its field null. Both offsets are stored as given.
     */
    public Shading2(double[] items1, double[] items2, double offsetX, double offsetY) {
        if (items1 != null) {
            this.first = ArrayHelper.copyDouble(items1);
        }

        if (items2 != null) {
            this.second = ArrayHelper.copyDouble(items2);
        }

        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * Keeps the four bounds (left, bottom, right, top) as the first array; no second array, no offsets.
     */
    public Shading2(double left, double bottom, double right, double top) {
        this(new double[] {left, bottom, right, top}, null, 0, 0);
    }
}
