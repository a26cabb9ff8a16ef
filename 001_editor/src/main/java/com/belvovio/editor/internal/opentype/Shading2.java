package com.belvovio.editor.internal.opentype;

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
            this.first = ArrayHelper.copyOf(items1);
        }

        if (items2 != null) {
            this.second = ArrayHelper.copyOf(items2);
        }

        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
