/*
 * Presents a jagged int[][] as a matrix source of numbers, with null rows read as empty and every
 * row offset 0.
 */
package com.belvovio.editor.internal.shapes;

class IntMatrixData implements MatrixSource {
    private final int[][] data;

    public IntMatrixData(int[][] adj) {
        data = adj;
    }

    @Override
    public int getRowCount() {
        return data.length;
    }

    @Override
    public int getMaxColumnCount() {
        // The width is the longest row, skipping nulls: rows {1,2}, null and {3,4,5} give 3.
        int count = 0;
        for (int[] row : data) {
            if (row != null && row.length > count) {
                count = row.length;
            }
        }
        return count;
    }

    @Override
    public int getColumnCount(int idx) {
        return data[idx] == null ? 0 : data[idx].length;
    }

    @Override
    public Chunk getRow(int row) {
        // A null row yields null rather than an empty chunk.
        return data[row] == null ? null : new IntChunk(data[row]);
    }

    @Override
    public int getOffset(int row) {
        return 0;
    }

    @Override
    public boolean isSameData(MatrixSource data) {
        // Two sources count as the same only when they wrap the very same array object.
        return data instanceof IntMatrixData && ((IntMatrixData) data).data == this.data;
    }

    @Override
    public boolean matchesValue(int row, int col, CellValue value) {
        // Only a number value can match, and only when its number equals the stored int.
        return value.isNumber() && ((NumberValue2) value).getNumber() == data[row][col];
    }

    @Override
    public CellValue getValue(int i, int i2) {
        return new NumberValue2(data[i][i2]);
    }

    @Override
    public Object getObject(int i, int i2, Area2 addressR2) {
        // Returns the int boxed as an Integer; the area argument plays no part.
        return data[i][i2];
    }

    @Override
    public void appendValue(int i, int i2, StringBuilder sb, FormulaStringBuilder formulaStringBuilder) {
        sb.append(data[i][i2]);
    }
}
