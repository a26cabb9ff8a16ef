/*
 * Adapts a jagged boolean array to the MatrixSource interface by packing each inner array into a
 * BitArray2. Size queries, value lookups, evaluation and formula text are then answered from those
 * bit arrays. The outer index i selects an inner array and j selects a bit within it.
 */
package com.belvovio.editor.internal.shapes;

class BooleanMatrix implements MatrixSource {
    private final BitArray2[] columns;

    public BooleanMatrix(boolean[][] data) {
        this.columns = new BitArray2[data.length];
        for (int i = 0; i < data.length; i++){
            // A null inner array leaves its slot null, so getColumnCount reports 0 and getRow
            // returns null for it; the value methods read columns[i] directly and need a non-null
            // slot.
            if (data[i] != null) {
                this.columns[i] = BitArray2.create(data[i]);
            }
        }
    }

    @Override
    public int getRowCount() {
        return columns.length;
    }

    @Override
    public int getMaxColumnCount() {
        int max = 0;
        // Null slots are skipped, so an all-null or empty input gives 0.
        for (BitArray2 column : columns) {
            if (column != null && column.size() > max) {
                max = column.size();
            }
        }
        return max;
    }

    @Override
    public int getColumnCount(int row) {
        return columns[row] == null ? 0 : columns[row].size();
    }

    @Override
    public Chunk getRow(int i) {
        // Each call wraps the stored bit array in a new chunk.
        return columns[i] == null ? null : new BitArrayChunk(columns[i]);
    }

    @Override
    public int getDimensionCount(int i) {
        return 2;
    }

    @Override
    public boolean equalsSource(MatrixSource other) {
        // Compares array identity; since each instance builds its own final array in the
        // constructor, this is true only for the same instance.
        return other instanceof BooleanMatrix
                && ((BooleanMatrix) other).columns == this.columns;
    }

    @Override
    public boolean matchesValue(int i, int j, CellValue value) {
        // The flag is checked first, so a non-boolean value is never cast and simply does not
        // match.
        return value.isBoolean()
                && ((BoolArrayItem) value).getValue() == columns[i].getBit2(j);
    }

    @Override
    public CellValue valueAt(int i, int j) {
        return columns[i].getBit2(j) ? BoolArrayItem.TRUE_VALUE : BoolArrayItem.FALSE_VALUE;
    }

    @Override
    public Object evaluate(int i, int j, Area2 context) {
        return columns[i].getBit2(j);
    }

    @Override
    public void appendTo(int i, int j, StringBuilder result, FormulaStringBuilder context) {
        result.append(columns[i].getBit2(j) ? "TRUE" : "FALSE");
    }
}
