/*
 * Builds a ChartSeries from the series element at the converter's reader. Attributes in namespace
 * 28 set identity fields and the owner link. Each child element is then sent, by its index in
 * childNames, to a setter, a data-point default property or a ChartElementReader helper. Owner
 * indices that cannot be resolved yet go into the caller's pendingOwners map. After the children,
 * invertIfNegative values are reconciled and completeLoading runs before the series is returned.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.PositionMap;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class ChartSeriesReader extends ShapeTags {
    /**
     * Indices 0-4 are the attribute names and 5-31 the child names, and the switch cases below
     * depend on this exact order, so inserting a name shifts every later case. The pairs cat/xVal,
     * val/yVal, dLbls/dataLabels and dPt/dataPt each share one case.
     */
    private static final KeywordTable childNames = new KeywordTable("layoutId", "hidden", "ownerIdx", "uniqueId", "formatIdx", "idx", "order", "explosion", "invertIfNegative", "bubble3D", "smooth", "shape", "cat", "xVal", "val", "yVal", "bubbleSize", "errBars", "marker", "dLbls", "dataLabels", "dPt", "dataPt", "pictureOptions", "trendline", "tx", "spPr", "valueColors", "dataId", "axisId", "layoutPr", "extLst");

    /**
     * Reads one series element: attributes first (namespace 28 only), then child elements until
     * the element ends. Series whose ownerIdx is not yet in chart.getSeries() are added to
     * pendingOwners.
     */
    static ChartSeries readSeries(DocumentConverter converter, ChartModel2 chart, PositionMap<ChartSeries> pendingOwners) throws Exception {
        OoxmlReader reader = converter.getSpanBuilder();
        ChartSeries series = new ChartSeries(chart);
        // The name is captured before the attribute loop because getLocalName reports attribute
        // and child names afterwards, and readNextChild needs the series name to detect the
        // element's end.
        String elementName = reader.getLocalName();
        // Series attributes are only read for elements in namespace 28.
        if (StringFormatter.areEqual(reader.getNamespaceURI(), NamespaceRegistry.lookupNamespace(28, false))) {
            while (reader.moveToNextAttribute()) {
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0:
                        series.setLayoutId(ChartValueParser.parseLayoutId(reader.getValue()));
                        break;
                    case 1:
                        series.setHidden(reader.getValueAsBoolean());
                        break;
                    case 2: {
                        int ownerIndex = reader.getValueAsInt();
                        // For example, with three series already in the chart, ownerIdx 2 links to
                        // the third one now, while ownerIdx 3 goes to pendingOwners.
                        if (ownerIndex < chart.getSeries().getCount()) {
                            series.setOwner(chart.getSeries().get(ownerIndex));
                            break;
                        }
                        // Owners outside the known range are resolved later.
                        pendingOwners.put(series, ownerIndex);
                        break;
                    }
                    case 3:
                        series.setUniqueId(reader.getValue());
                        break;
                    case 4:
                        series.setFormatIndex(reader.getValueAsInt());
                        break;
                    default:
                        // An unknown attribute is reported and the loop goes on to the next
                        // attribute.
                        ShapeTags.reportUnexpectedTag(reader);
                }
            }
            // Moves the reader from the last attribute back to the element, so the child loop
            // starts from the series element itself.
            reader.moveToElement();
        }
        while (reader.readNextChild(elementName)) {
            switch (childNames.indexOf(reader.getLocalName())) {
                case 5:
                    // A missing val attribute gives 0 for idx, order and explosion.
                    series.setIndex(reader.readIntAttribute("val", 0));
                    break;
                case 6:
                    series.setOrder(reader.readIntAttribute("val", 0));
                    break;
                case 7:
                    // explosion, invertIfNegative, bubble3D, marker, spPr and pictureOptions are
                    // stored as data-point default properties 1 to 6 rather than as series fields;
                    // syncInvertIfNegative reads id 2.
                    series.getDataPointDefaults().getProperties().setProperty(1, reader.readIntAttribute("val", 0));
                    break;
                case 8:
                    series.getDataPointDefaults().getProperties().setProperty(2, reader.readBoolValue());
                    break;
                case 9:
                    series.getDataPointDefaults().getProperties().setProperty(3, reader.readBoolValue());
                    break;
                case 10:
                    series.setSmooth(reader.readBoolValue());
                    break;
                case 11:
                    series.setShape(ChartValueParser.parseShape(reader.readAttribute("val", "")));
                    break;
                case 12:
                case 13:
                    // Category data, under either tag name, fills the X values; val and yVal fill
                    // the Y values.
                    ChartElementReader.readDataSource(converter, series.getXValues().getSource());
                    break;
                case 14:
                case 15:
                    ChartElementReader.readDataSource(converter, series.getYValues().getSource());
                    break;
                case 16:
                    ChartElementReader.readDataSource(converter, series.getBubbleSizes().getSource());
                    break;
                case 17:
                    series.setErrorBars(ChartElementReader.readErrorBars(converter));
                    break;
                case 18: {
                    ChartMarker marker = new ChartMarker(chart);
                    ChartElementReader.readMarker(converter, marker);
                    series.getDataPointDefaults().getProperties().setProperty(4, marker);
                    break;
                }
                case 19:
                case 20:
                    series.setDataLabels(ChartElementReader.readDataLabels(converter, chart, series));
                    break;
                case 21:
                case 22:
                    // Each data point is appended in document order.
                    series.getDataPoints().add(ChartElementReader.readDataPoint(converter, chart));
                    break;
                case 23:
                    series.getDataPointDefaults().getProperties().setProperty(6, ChartElementReader.readPictureOptions(reader));
                    break;
                case 24:
                    series.addTrendline(ChartElementReader.readTrendline(converter));
                    break;
                case 25:
                    series.setSeriesText(ChartElementReader.readSeriesText(converter));
                    break;
                case 26: {
                    ShapeAppearanceImpl shapeProperties = new ShapeAppearanceImpl();
                    ShapeReader.readShapeProperties(converter, shapeProperties);
                    series.getDataPointDefaults().getProperties().setProperty(5, shapeProperties);
                    break;
                }
                case 27:
                    series.setValueColors(ChartElementReader.readValueColors(converter));
                    break;
                case 28:
                    // Unlike idx and order, dataId and axisId default to -1 when val is missing.
                    series.setDataId(reader.readIntAttribute("val", -1));
                    break;
                case 29:
                    series.setAxisId(reader.readIntAttribute("val", -1));
                    break;
                case 30:
                    ChartElementReader.readLayoutProperties(converter, series.getLayoutProperties());
                    break;
                case 31:
                    series.setExtensions(ExtensionListReader.read(converter));
                    break;
                default:
                    ShapeTags.handleUnexpectedTag(reader);
            }
        }
        // This runs after the loop, so every data point has already been read, and before
        // completeLoading, which sees the reconciled values.
        syncInvertIfNegative(series);
        series.completeLoading();
        return series;
    }

    // Drops point values that equal the series value and gives points without
    // their own value the series' explicit value when the two differ.
    private static void syncInvertIfNegative(ChartSeries series) {
        PropertyBag properties;
        // Without an explicit invertIfNegative child, the data points are left untouched.
        if (!(properties = series.getDataPointDefaults().getProperties()).hasProperty(2)) {
            return;
        }
        boolean seriesValue = series.getInvertIfNegative();
        // The cast is safe here because hasProperty(2) was just checked; the value was stored by
        // readBoolValue.
        boolean explicitValue = (Boolean) properties.getOwnValue(2);
        for (ChartDataPoint point : series.getDataPoints().getItems()) {
            if (point.getProperties().hasProperty(2)) {
                // For example, with a series value of false, a point that also says false loses
                // its own entry. A point with no entry gets the explicit value only if that
                // differs from the series value.
                if (point.getInvertIfNegative() == seriesValue) {
                    point.getProperties().removeProperty(2);
                }
            } else if (seriesValue != explicitValue) {
                point.setInvertIfNegative(explicitValue);
            }
        }
    }
}
