/*
 * Supplies values for the cells of one column, by row or by row and column, in three forms.
 * Integer values come from a ValueAdapter built with a ColumnWidthConverter that follows the
 * worksheet's show-formulas setting. Double values come from a second adapter whose results pass
 * through a ScaledUnitConverter built with 100.0. Inch values divide the integer value by the
 * device DPI read once in the constructor.
 */
package com.belvovio.editor.internal.shapes;

class CellValueProvider implements DataSource {
    CellValueProvider(Cells cells, int column) {

        m_wb = cells.getWorksheets();
        // The DPI is read once here, so a later change to the device DPI does not affect values
        // this instance returns.
        m_scale = UnitConverter.getDeviceDpi();
        m_ibuVals = new ValueAdapter(cells, column, new ColumnWidthConverter(m_wb, cells.worksheet.getShowFormulas()));
        m_dcpc = new ScaledUnitConverter(100.0);
        m_dcpVals = new ValueAdapter(cells, column, m_dcpc);
    }

    private final WorksheetCollection m_wb;
    private final double m_scale;
    private final ValueAdapter m_ibuVals;
    private final ValueAdapter m_dcpVals;
    private final ScaledUnitConverter m_dcpc;

    @Override
    public double getScaledValue(int row) {
        return m_dcpc.convert(m_dcpVals.getValue(row));
    }

    @Override
    public int getPixelValue(int row) {
        return m_ibuVals.getValue(row);
    }

    @Override
    public double getInchValue(int row) {
        // For example, with a DPI of 96 an integer value of 192 gives 2.0; the division is done in
        // double, so nothing is truncated.
        return getPixelValue(row) / m_scale;
    }

    @Override
    public double getScaledValue(int row, int column) {
        return m_dcpc.convert(m_dcpVals.getValue(row, column));
    }

    @Override
    public int getPixelValue(int row, int column) {
        return m_ibuVals.getValue(row, column);
    }

    @Override
    public double getInchValue(int row, int column) {
        return getPixelValue(row, column) / m_scale;
    }

    @Override
    public void prepare(int[] indexes) {
        // Only the adapter behind the integer and inch values is given the indexes.
        m_ibuVals.prepare(indexes);
    }
}
