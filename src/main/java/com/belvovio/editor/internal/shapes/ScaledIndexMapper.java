/*
 * Adapts two index mappers and a scale source to NumericAccessor. Integer lookups go straight to
 * the vertical mapper, while double lookups map through the horizontal mapper and then its scale.
 */
package com.belvovio.editor.internal.shapes;

class ScaledIndexMapper implements NumericAccessor {
    private final CellValueSource colScale;
    private final IndexMapper colIndex;
    private final CellValueSource rowScale;
    private final IndexMapper rowIndex;

    ScaledIndexMapper(CellValueSource horizontalScale, IndexMapper horizontalIndex, CellValueSource verticalScale, IndexMapper verticalIndex) {
        // The horizontal arguments are stored in the row fields and the vertical ones in the col
        // fields.
        this.rowScale = horizontalScale;
        this.rowIndex = horizontalIndex;
        this.colScale = verticalScale;
        this.colIndex = verticalIndex;
    }

    @Override
    public int getIntValue(int index) {
        return this.colIndex.getSize(index);
    }

    @Override
    public double getDoubleValue(int index) {
        return this.rowScale.getValue(this.rowIndex.getSize(index));
    }

    @Override
    public double getScaledValue(int index) {
        return this.rowScale.getMinValue(this.rowIndex.getSize(index));
    }

    @Override
    public int getIntValue(int axis, int index) {
        return this.colIndex.getSizeRange(axis, index);
    }

    @Override
    public double getDoubleValue(int firstIndex, int secondIndex) {
        return this.rowScale.getValue(this.rowIndex.getSizeRange(firstIndex, secondIndex));
    }

    @Override
    public void fillValues(int[] arr) {
        this.colIndex.seek(arr);
    }

    @Override
    public void fillAltValues(int[] array) {
        // Slots 1 and 2 are converted to row counts before the seek and back to row indices after
        // it; the other slots pass through unconverted.
        array[1] = this.rowScale.getRowCount(array[1]);
        array[2] = this.rowScale.getRowCount(array[2]);
        this.rowIndex.seek(array);
        array[1] = this.rowScale.getRowIndex(array[1]);
        array[2] = this.rowScale.getRowIndex(array[2]);
    }
}
