/*
 * Computes row sizes in two unit systems. Integer sizes go through pixelConverter, which is
 * rescaled from UnitConverter.getDeviceDpi() before each integer query; double sizes go through
 * pointConverter, which stays at scale 1.0. Single-row queries look the row up with rows.e and
 * otherwise fall back to a shared default size, or to 0 when cells.isDefaultRowHidden() is true.
 * Range sums and offset searches walk the stored rows chosen by cells.f().select and fill every
 * gap between them with that default size.
 */
package com.belvovio.editor.internal.shapes;

/**
 * Calculates row heights and row offsets from lengths.
 */
class RowSizeCalculator implements NumericAccessor {
    private final Cells cells;
    private final RowCollection rows;
    private final WorksheetCollection worksheets;
    private final DefaultScaleConverter pixelConverter;
    /**
     * Built at scale 1.0 and never rescaled in this class, unlike pixelConverter.
     */
    private CellValueSource pointConverter;

    RowSizeCalculator(Cells cells, RowCollection rows) {
        this.worksheets = cells.e.d;
        this.cells = cells;
        this.rows = rows;
        this.pixelConverter = new DefaultScaleConverter(1.0);
        this.pointConverter = new PointScaleConverter(1.0);
    }

    /**
     * The scale is the current device DPI divided by 1440, read again on every call, so a DPI
     * change affects the next integer query.
     */
    private void updatePixelScale() {
        this.pixelConverter.scale(UnitConverter.getDeviceDpi() / 1440.0);
    }

    /**
     * Any rows.e result above -1 is passed to Row.b as a stored row; any other result means the
     * row has no stored size and the default applies.
     */
    @Override
    public int getIntValue(int index) {
        int val = rows.e(index);
        if (val > -1) {
            updatePixelScale();
            return pixelConverter.getRowCount(Row.b(rows.c, val));
        } else if (cells.isDefaultRowHidden())
            return 0;

        updatePixelScale();
        return cells.getStandardHeightPixels();
    }

    @Override
    public double getDoubleValue(int index) {
        // The row's size passes through getRowCount and then getValue; rows without a stored size
        // use cells.m() in place of a stored row.
        int val = rows.e(index);
        if (val > -1)
            return pointConverter.getValue(pointConverter.getRowCount(Row.b(rows.c, val)));
        else if (cells.isDefaultRowHidden())
            return 0;

        return pointConverter.getValue(pointConverter.getRowCount(cells.m()));
    }

    @Override
    public double getScaledValue(int index) {
        // Same lookup as getDoubleValue, but the final conversion is getMinValue instead of
        // getValue.
        int val = rows.e(index);
        if (val > -1)
            return pointConverter.getMinValue(pointConverter.getRowCount(Row.b(rows.c, val)));
        else if (cells.isDefaultRowHidden())
            return 0;

        return pointConverter.getMinValue(pointConverter.getRowCount(cells.m()));
    }

    @Override
    public int getIntValue(int index1, int index2) {
        // Sums rows index1 through index2 inclusive.
        updatePixelScale();
        return sumRangeSize(index1, index2, pixelConverter);
    }

    @Override
    public double getDoubleValue(int index1, int index2) {
        // The whole range is summed in converter units first, so getValue converts the total once
        // rather than each row.
        return pointConverter.getValue(sumRangeSize(index1, index2, pointConverter));
    }

    @Override
    public void fillValues(int[] dst) {
        // dst follows the shiftOffset layout: row, space before, space after.
        updatePixelScale();
        shiftOffset(dst, pixelConverter);
    }

    @Override
    public void fillAltValues(int[] dst) {
        // The before and after spaces are converted into pointConverter units, searched in those
        // units, then converted back with getRowIndex; dst[0] stays a row index throughout.
        dst[1] = pointConverter.getRowCount(dst[1]);
        dst[2] = pointConverter.getRowCount(dst[2]);
        shiftOffset(dst, pointConverter);
        dst[1] = pointConverter.getRowIndex(dst[1]);
        dst[2] = pointConverter.getRowIndex(dst[2]);
    }

    /**
     * Gap arithmetic needs the ids to arrive in ascending row order. Example: default size 20, one
     * stored row 3 of size 50, range 0..5: the gap 0..2 adds 60, row 3 adds 50 and idx becomes 4,
     * then the tail 4..5 adds 40, giving 150.
     */
    private int sumRangeSize(int index1, int index2, CellValueSource converter) {
        int size = cells.isDefaultRowHidden() ? 0 : converter.getRowCount(cells.m());
        int sum = 0;
        int idx = index1;

        AbstractRowTree rows = cells.f();
        IntStack ids = rows.select(index1, index2, false);
        if (ids != null) {
            while (true) {
                int i = ids.next();
                if (i < 0)
                    break;
                // rowAt turns the id from the stack into its row index, which is compared against
                // idx.
                int index = rows.rowAt(i);
                // rows without own data between stored rows use the default size
                if (index > idx)
                    sum += (index - idx) * size;
                sum += converter.getRowCount(Row.b(rows, i));
                idx = index + 1;
            }
        }
        // Covers rows after the last stored row; when select finds nothing, the whole range uses
        // the default size.
        if (idx <= index2)
            sum += (index2 - idx + 1) * size;

        return sum;
    }

    /**
     * Finds the row holding the position described by {@code index} (row, space before, space after)
     * and writes the found row and the space before and after the position back into it.
     * A negative {@code index[2]} searches upwards.
     */
    private void shiftOffset(int[] index, CellValueSource converter) {
        int r = index[0];
        // length is the distance still to climb above the top of row r. Example: index[1]=5 and
        // index[2]=-30 give 25. A length of 0 or less means the position is inside row r, so the
        // search restarts downward from the top of r.
        if (index[2] < 0) {
            int length = -index[2] - index[1];
            if (length <= 0) {
                index[2] = -length;
                index[1] = 0;
                shiftOffset(index, converter);
                return;
            }

            AbstractRowTree rows = cells.f();
            // Climbing above row 0 clamps to row 0, with nothing before and that row's stored or
            // default size after.
            --r;
            if (r < 0) {
                index[1] = 0;
                int id = rows.indexOf(0);
                index[2] = id < 0 ? (cells.isDefaultRowHidden() ? 0 : converter.getRowCount(cells.m())) : converter.getRowCount(Row.b(rows, id));
                return;
            }

            int size = cells.isDefaultRowHidden() ? 0 : converter.getRowCount(cells.m());
            // The loop expects stored rows at or above r in descending order.
            IntStack ids = rows.select(r, -1, true);
            if (ids != null) {
                while (true) {
                    int i = ids.next();
                    if (i < 0)
                        break;
                    int index2 = rows.rowAt(i);
                    // Skips whole default rows in the gap above r. Example: size 20, length 45
                    // gives k=2 and more=5; if the gap is deep enough, the result is row r-2 with
                    // 15 before and 5 after.
                    if (index2 < r && size > 0) {
                        int k = (length - 1) / size;
                        if (r - k > index2) {
                            int more = length - k * size;
                            index[0] = r - k;
                            index[1] = size - more;
                            index[2] = more;
                            return;
                        }
                        length -= (r - index2) * size;
                    }

                    // A stored row either absorbs the rest of length, which fixes the position
                    // inside it, or is used up, and the climb continues from the row above it.
                    int s = converter.getRowCount(Row.b(rows, i));
                    if (s >= length) {
                        index[0] = index2;
                        index[1] = s - length;
                        index[2] = length;
                        return;
                    }

                    length -= s;
                    r = index2 - 1;
                }
            }

            // With a zero default size no gap row can hold the remainder, so the result stops at
            // the row below r with zero space.
            if (size == 0) {
                index[0] = r + 1;
                index[1] = 0;
                index[2] = size;
                return;
            }

            // Fewer rows remain than needed, so the result clamps to row 0.
            int k = (length - 1) / size;
            if (r < k) {
                index[0] = 0;
                index[1] = 0;
                index[2] = size;
                return;
            }

            int more = length - k * size;
            index[0] = r - k;
            index[1] = size - more;
            index[2] = more;
        }
        else {
            // length is the distance from the top of row r to the position. Example: before 10 and
            // after 35 give 45.
            int length = index[1] + index[2];
            int size = cells.isDefaultRowHidden() ? 0 : converter.getRowCount(cells.m());
            AbstractRowTree rows = cells.f();
            // The loop expects stored rows at or below r in ascending order.
            IntStack ids = rows.select(r, -1, false);
            if (ids != null) {
                while (true) {
                    int i = ids.next();
                    if (i < 0)
                        break;
                    int index2 = rows.rowAt(i);
                    // Example: size 20, length 45 gives k=2 and more=5, so if the gap is long
                    // enough the result is row r+2 with 5 before and 15 after.
                    if (index2 > r && size > 0) {
                        int k = (length - 1) / size;
                        if (r + k < index2) {
                            int more = length - k * size;
                            index[0] = r + k;
                            index[1] = more;
                            index[2] = size - more;
                            return;
                        }
                        length -= (index2 - r) * size;
                    }

                    int s = converter.getRowCount(Row.b(rows, i));
                    if (s >= length) {
                        index[0] = index2;
                        index[1] = length;
                        index[2] = s - length;
                        return;
                    }

                    length -= s;
                    r = index2 + 1;
                }
            }

            // With no default size, the unused length stays in index[1] and its negation in
            // index[2]; the row steps back one from r but not below 0.
            if (size == 0) {
                index[0] = r < 1 ? 0 : r - 1;
                index[1] = length;
                index[2] = -length;
                return;
            }

            // Past the last stored row the search runs on through default rows with no upper
            // limit.
            int k = (length - 1) / size;
            int more = length - k * size;
            index[0] = r + k;
            index[1] = more;
            index[2] = size - more;
        }
    }
}
