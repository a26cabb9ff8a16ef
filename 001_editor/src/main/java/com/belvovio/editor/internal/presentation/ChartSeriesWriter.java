/*
 * Writes chart series data into markup elements: the series name becomes a string reference with
 * cached points, and the point values at a given index become either a numeric or a string
 * reference with a cache. writeSeriesCache first gathers the cell behind each data point at that
 * index into one cell collection. It then picks a writer by the target element's type and, for
 * axis data, by whether every value parses as a number. Both reference writers set the formula
 * address from the gathered cells, add one cache point per non-null cell keyed by its position,
 * and end with a point count.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.markup.elements.AbstractValueElement;
import com.belvovio.editor.internal.markup.elements.AxisDataSource;
import com.belvovio.editor.internal.markup.elements.ChartDataSource;
import com.belvovio.editor.internal.markup.elements.ChartElementBase;
import com.belvovio.editor.internal.markup.elements.ChartSeriesReference;
import com.belvovio.editor.internal.markup.elements.NumericDataCache;
import com.belvovio.editor.internal.markup.elements.NumericPoint;
import com.belvovio.editor.internal.markup.elements.Point3;
import com.belvovio.editor.internal.markup.elements.SeriesFormula2;
import com.belvovio.editor.internal.markup.elements.StringCache;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class ChartSeriesWriter extends ChartSeriesDataWriter {

    @Override
    void writeSeriesData(IChartSeries series, AbstractValueElement value, int defaultValue, PresentationContext3 exportContext, boolean writeRef) {
        throw new NotImplementedException();
    }

    @Override
    void writeSeriesReference(IChartSeries series, ChartElementBase text) {
        // Returns without touching the markup when the name has no cells, so no empty string
        // reference is written.
        if (series.getName().getAsCells().getCount() == 0) {
            return;
        }

        // The element's secondary format must hold a "strRef" element whose child is a
        // SeriesFormula2, or this cast fails.
        SeriesFormula2 refValue = (SeriesFormula2) text.getSecondaryFormat().getElement("strRef").getChild();
        refValue.parseLong(series.getName().getCellsAddressInWorkbook());

        StringCache strCache = refValue.addStrCache();

        IChartCellCollection dataCells = series.getName().getAsCells();

        // The point count is the full cell count masked to an unsigned 32-bit value, not the
        // number of written points. For example, 3 cells with a null middle one give a count of 3
        // and points at index 0 and 2.
        strCache.createPtCount().setCount(dataCells.getCount() & 0xFFFFFFFFL);
        for (int i = 0; i < dataCells.getCount(); i++) {
            // Null cells are skipped but keep their index slot, so a gap in the indices marks a
            // missing value.
            if (dataCells.get_Item(i).getValue() != null) {
                Point3 pt = strCache.addPoint();
                pt.setIndex(i & 0xFFFFFFFFL);
                // Values are formatted with the invariant binding context, so the output does not
                // depend on the current locale.
                pt.parseLong(HexParser.formatNumber(dataCells.get_Item(i).getValue(), BindingContext.getInvariant()));
            }
        }
    }

    @Override
    boolean supportsIndex(IChartSeries series, int index) {
        // The iterator is disposed in the finally block whether the loop returns early or runs to
        // the end.
        Iterator iterator = series.getDataPoints().iterator();
        try {
            while (iterator.hasNext()) {
                // Returns true at the first point whose value at this index is backed by a cell; a
                // series with no points gives false.
                ISingleCellChartValue value = this.getPointValue((IChartDataPoint) iterator.next(), index);
                if (value.getAsCell() != null) {
                    return true;
                }
            }
            return false;
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    @Override
    void writeSeriesCache(IChartSeries series, AbstractValueElement value, int index) {
        // The collection receives the cell of each data point in point order, leaving out points
        // with no cell at this index. Later indices are therefore positions in this collection,
        // not in the series.
        IChartCellCollection dataCells = series.getChart().getChartData().getChartDataWorkbook().getCellCollection("", true);
        Iterator iterator = series.getDataPoints().iterator();
        try {
            while (iterator.hasNext()) {
                ISingleCellChartValue point = this.getPointValue((IChartDataPoint) iterator.next(), index);
                if (point.getAsCell() != null) {
                    dataCells.add(point.getAsCell());
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Axis data may become a numeric or a string reference, chart data always becomes numeric,
        // and any other element type throws.
        if (TypeHelper.isInstance2(value, AxisDataSource.class)) {
            if (this.allValuesNumeric(series, index)) {
                this.writeNumericReference(series, dataCells, (ChartSeriesReference) ((AxisDataSource) value).parseLong("numRef").getChild(), index);
            } else {
                this.writeStringReference(dataCells, (SeriesFormula2) ((AxisDataSource) value).parseLong("strRef").getChild());
            }
        } else if (TypeHelper.isInstance2(value, ChartDataSource.class)) {
            this.writeNumericReference(series, dataCells, (ChartSeriesReference) ((ChartDataSource) value).parseLong("numRef").getChild(), index);
        } else {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception();
        }
    }

    private void writeNumericReference(IChartSeries series, IChartCellCollection dataCells, ChartSeriesReference refValue, int valueIndex) {
        // The reference formula is the address of the gathered cells, so it covers only points
        // that had a cell.
        refValue.parseLong(dataCells.getCellsAddress());
        NumericDataCache numCache = refValue.newNumberCache();
        // X and Y formats are applied only when the series also has a values format set. Any index
        // other than 0, 1 or 3 leaves the cache format unset at this step.
        if (series.getNumberFormatOfValues() != null) {
            switch (valueIndex) {
                case 0: // X value
                    if (!"".equals(StringHelper.nullToEmpty(series.getNumberFormatOfXValues()))) {
                        numCache.parseLong(series.getNumberFormatOfXValues());
                    }
                    break;
                case 1: // Y value
                    if (!"".equals(StringHelper.nullToEmpty(series.getNumberFormatOfYValues()))) {
                        numCache.parseLong(series.getNumberFormatOfYValues());
                    }
                    break;
                case 3: // Values
                    if (!"".equals(StringHelper.nullToEmpty(series.getNumberFormatOfValues()))) {
                        numCache.parseLong(series.getNumberFormatOfValues());
                    }
                    break;
                default:
                    break;
            }
        }

        // The first cell's custom format, when non-empty, is written after any series format, so
        // when both exist the cell's format is the last one set.
        if (dataCells.getCount() > 0 && !"".equals(StringHelper.nullToEmpty(dataCells.get_Item(0).getCustomNumberFormat()))) {
            numCache.parseLong(dataCells.get_Item(0).getCustomNumberFormat());
        }
        // Size starts at the cell count, and each index i is below that count, so the increase
        // inside the loop does not happen here. For example, 4 cells with only two values still
        // give a count of 4.
        long size = dataCells.getCount() & 0xFFFFFFFFL;
        for (int i = 0; i < dataCells.getCount(); i++) {
            ChartDataCell dataCell = ((ChartDataCell) dataCells.get_Item(i));
            if (dataCell.getCellData().getRawData().rawValue != null) {
                NumericPoint pt = numCache.addPoint();
                pt.setIdx(i & 0xFFFFFFFFL);
                if (((pt.getIdx() & 0xFFFFFFFFL) + 1 & 0xFFFFFFFFL) > (size & 0xFFFFFFFFL)) {
                    size = (pt.getIdx() & 0xFFFFFFFFL) + 1 & 0xFFFFFFFFL;
                }

                String rawValue = HexParser.formatNumber(dataCell.getCellData().getRawData().rawValue, BindingContext.getInvariant());
                double[] parsedValue = new double[]{0};
                // A value that does not parse as a double is written as "0", so the numeric cache
                // holds only numbers.
                if (parseDoubleValue(rawValue, parsedValue)) {
                    pt.setValue(rawValue);
                } else {
                    pt.setValue("0");
                }

                // Check if datalabel uses automatic number format and add the cell number format if yes
                if (series.getLabels().getDefaultDataLabelFormat().isNumberFormatLinkedToSource() && !dataCell.isEmpty()) {
                    // When labels take their number format from the source, each non-empty cell's
                    // formatted text is stored on its point, but only where it differs from the
                    // cache's format code.
                    String pointLabelNumberFormat = dataCell.getFormattedText(false);
                    if (!StringHelper.areEqual(numCache.getFormatCode(), pointLabelNumberFormat)) {
                        pt.parseLong(pointLabelNumberFormat);
                    }
                }
            }
        }

        // add pt count
        numCache.addPtCount().setCount(size);
    }

    private void writeStringReference(IChartCellCollection dataCells, SeriesFormula2 refValue) {
        refValue.parseLong(dataCells.getCellsAddress());

        StringCache strCache = refValue.addStrCache();
        // store the size of the cell collection

        long size = 0;
        // Unlike the numeric writer, size starts at 0 and grows to the highest written index plus
        // one. For example, cells [a, null, b, null] give points 0 and 2 and a count of 3, so
        // trailing nulls are not counted.
        for (int i = 0; i < dataCells.getCount(); i++) {
            if (dataCells.get_Item(i).getValue() != null) {
                // string point
                Point3 pt = strCache.addPoint();
                pt.setIndex(i & 0xFFFFFFFFL);
                pt.parseLong(HexParser.formatNumber(dataCells.get_Item(i).getValue(), BindingContext.getInvariant()));
                if (((pt.getIndex() & 0xFFFFFFFFL) + 1 & 0xFFFFFFFFL) > (size & 0xFFFFFFFFL)) {
                    size = (pt.getIndex() & 0xFFFFFFFFL) + 1 & 0xFFFFFFFFL;
                }
            }
        }

        // add pt count
        strCache.createPtCount().setCount(size);
    }

    private boolean allValuesNumeric(IChartSeries series, int index) {
        boolean valuesNumeric = true;
        // A value is parsed only when it is neither a double nor a string-or-double value; such
        // values must have a cell. One failure makes the result false, but the loop still visits
        // every point.
        for (int i = 0; i < series.getDataPoints().size(); i++) {
            ISingleCellChartValue value = this.getPointValue(series.getDataPoints().get_Item(i), index);
            if (!DoubleChartValue.isDoubleValue(value) && !StringOrDoubleChartValue.isStringOrDoubleValue(value)) {
                double[] parsedValue = new double[]{0};
                valuesNumeric &= parseDoubleValue(HexParser.formatNumber(value.getAsCell().getValue(), BindingContext.getInvariant()), parsedValue);
            }
        }
        return valuesNumeric;
    }
}
