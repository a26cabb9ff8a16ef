/*
 * Converts histogram aggregation and binning settings between a chart's horizontal axis and a
 * series' layout-properties markup, in both directions. processSeriesMl reads markup into the
 * axis. processSeriesCx builds new layout properties from the axis. Both key on one integer
 * aggregation type: 0 for aggregation, 1 for binning with no explicit rule, 2 for a bin width and
 * 3 for a bin count. Overflow and underflow bounds use the same encoding in both directions: the
 * text "auto" or a number formatted through XmlConvert.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.internal.markup.AggregationElement;
import com.belvovio.editor.internal.markup.elements.BinningProperties;
import com.belvovio.editor.internal.markup.elements.ChartExSeries;
import com.belvovio.editor.internal.markup.elements.LayoutProperties;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

class BinningSeriesConverter
        extends SeriesProcessor {
    /**
     * indexOf maps "binSize" to 0 and "binCount" to 1, which picks the switch branch below; any
     * other rule name reaches the default branch and throws.
     */
    private static final NameIndex binPropertyNames = new NameIndex("binSize", "binCount");

    /**
     * Reads markup into the axis. The series-count check returns before anything is touched, so a
     * chart with two or more series keeps its axis settings as they were.
     */
    @Override
    void processSeriesMl(ChartSeries oleSeries, LayoutProperties lproperties) {
        if (oleSeries.getChart().getChartData().getSeries().size() > 1) {
            return;
        }
        IAxis axis = oleSeries.getChart().getAxes().getHorizontalAxis();

        if (TypeHelper.isInstance2(lproperties.getAggregationOrBinning().getValue(), BinningProperties.class)) {
            BinningProperties binning = (BinningProperties) lproperties.getAggregationOrBinning().getValue();

            // A binning element with no rule inside is stored as type 1; bin width and bin count
            // are left as they were.
            if (binning.getBinning() == null) {
                axis.setAggregationType(1);
            } else {
                // Example: a "binCount" rule holding 10 gives index 1, so the axis gets 10 bins
                // and type 3; "binSize" with 2.5 gives a bin width of 2.5 and type 2.
                switch (binPropertyNames.indexOf(binning.getBinning().getName())) {
                    case 0:
                        axis.setBinWidth(TypeHelper.checkNotNull(binning.getBinning().getValue(), double.class).doubleValue());
                        axis.setAggregationType(2);
                        break;
                    case 1:
                        axis.setNumberOfBins(TypeHelper.checkNotNull(binning.getBinning().getValue(), long.class).longValue());
                        axis.setAggregationType(3);
                        break;
                    default:
                        throw new NotImplementedException();
                }
            }
            // The overflow flag is set first, then either the automatic switch or an explicit
            // bound: "auto" turns automatic on, while text such as "5.5" turns it off and parses
            // to 5.5 through the double overload of setOverflowBin.
            if (binning.getOverflow() != null) {
                axis.setOverflowBin(true);
                if ("auto".equals(binning.getOverflow())) {
                    axis.setAutomaticOverflowBin(true);
                } else {
                    axis.setAutomaticOverflowBin(false);
                    axis.setOverflowBin(XmlConvert.toDouble(binning.getOverflow()));
                }
            }
            // Underflow follows the same rule as overflow, using its own flags and value.
            if (binning.getUnderflow() != null) {
                axis.setUnderflowBin(true);
                if ("auto".equals(binning.getUnderflow())) {
                    axis.setAutomaticUnderflowBin(true);
                } else {
                    axis.setAutomaticUnderflowBin(false);
                    axis.setUnderflowBin(XmlConvert.toDouble(binning.getUnderflow()));
                }
            }
        }
        // Checked apart from the binning branch, so an aggregation element sets type 0 and carries
        // no bin settings.
        if (TypeHelper.isInstance2(lproperties.getAggregationOrBinning().getValue(), AggregationElement.class)) {
            axis.setAggregationType(0);
        }
    }

    /**
     * Writes the axis state back as freshly built layout properties on the series. Unlike the
     * reading side, there is no series-count check here. A type outside 0 to 3 leaves the
     * properties with neither aggregation nor binning.
     */
    @Override
    void processSeriesCx(ChartSeries oleSeries, ChartExSeries series) {
        IAxis axis = oleSeries.getChart().getAxes().getHorizontalAxis();
        LayoutProperties lProperties = new LayoutProperties();
        BinningProperties binnings = null;
        switch (axis.getAggregationType()) {
            case 0:
                lProperties.setAggregationOrBinning("aggregation");
                break;
            case 1:
                // For types 1 to 3 the "binning" child is created and its value taken as
                // BinningProperties; type 1 adds no rule.
                binnings = TypeHelper.asType(lProperties.setAggregationOrBinning("binning").getValue(), BinningProperties.class);
                break;
            case 2:
                binnings = TypeHelper.asType(lProperties.setAggregationOrBinning("binning").getValue(), BinningProperties.class);
                binnings.setBinning("binSize").setValue(Double.valueOf(axis.getBinWidth()));
                break;
            case 3:
                binnings = TypeHelper.asType(lProperties.setAggregationOrBinning("binning").getValue(), BinningProperties.class);
                binnings.setBinning("binCount").setValue(Long.valueOf(axis.getNumberOfBins()));
                break;
            default:
                break;
        }
        // Interval closing, overflow and underflow are written only when a binning child exists,
        // so type 0 never carries them; each bound becomes "auto" or the XmlConvert text of the
        // stored number.
        if (binnings != null) {
            binnings.setIntervalClosed(2);
            if (axis.isOverflowBin()) {
                binnings.setOverflow(axis.isAutomaticOverflowBin() ?
                        "auto" : XmlConvert.toString(axis.getOverflowBin()));
            }
            if (axis.isUnderflowBin()) {
                binnings.setUnderflow(axis.isAutomaticUnderflowBin() ?
                        "auto" : XmlConvert.toString(axis.getUnderflowBin()));
            }
        }
        series.setLayoutPr(lProperties);
    }
}
