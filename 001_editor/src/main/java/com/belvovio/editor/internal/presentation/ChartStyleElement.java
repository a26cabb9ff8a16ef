/*
 * Reads and writes a chart's chartStyle element and pushes its per-element style references onto
 * the chart's format sets. Reading walks the XML reader, stores each chartStyle element found as
 * the chart's plot format, and at once runs applyChartStyle, which pairs thirty format sets with
 * thirty ShapeStyle entries of that plot format. For each pair, applyStyleReferences copies text
 * run and body settings, shape properties, and the line, fill, effect and font references with
 * their colors and color indexes. Writing emits the stored plot format again between beginWrite
 * and endWrite.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ChartStyle;
import com.belvovio.editor.internal.markup.elements.ColorTransformList;
import com.belvovio.editor.internal.markup.elements.ShapeProperties6;
import com.belvovio.editor.internal.markup.elements.ShapeStyle;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.dotnet.System2.Int32;

class ChartStyleElement extends BaseSerializer {
    /**
     * Consumes the whole reader stream; if chartStyle appears more than once, each occurrence
     * replaces the plot format and is applied in turn, so the last one is what stays stored.
     */
    final void readChartStyle(ChartElements chartElements) {
        beginRead();
        while (getReader().read()) {
            if (getReader().getNodeType() == 1 && "chartStyle".equals(getReader().getLocalName())) {
                chartElements.setPlotFormat(new ChartStyle(getReader()));
                // Must follow setPlotFormat, because applyChartStyle reads the styles back through
                // getPlotFormat rather than taking them as an argument.
                applyChartStyle(chartElements, getContext());
            }
        }

        endRead();
    }

    /**
     * Pairs are fixed by position: each format set getter on the left receives the ShapeStyle from
     * the plot format getter beside it. The plot format and each of its thirty styles must be
     * non-null, as they are dereferenced without checks.
     */
    static void applyChartStyle(ChartElements chartElements, PresentationContext3 context) {
        applyStyleReferences(chartElements.getDataLabels(), chartElements.getPlotFormat().getAxisTitle(), context);
        applyStyleReferences(chartElements.getGridLines(), chartElements.getPlotFormat().getDataPoint(), context);
        applyStyleReferences(chartElements.getConnectorElement(), chartElements.getPlotFormat().getCategoryAxis(), context);
        applyStyleReferences(chartElements.getCategoryAxis(), chartElements.getPlotFormat().getChartArea(), context);
        applyStyleReferences(chartElements.getValueAxis(), chartElements.getPlotFormat().getDataLabel(), context);
        applyStyleReferences(chartElements.getSeriesElement(), chartElements.getPlotFormat().getDataLabelCallout(), context);
        applyStyleReferences(chartElements.getErrorBars(), chartElements.getPlotFormat().getDataPoint3D(), context);
        applyStyleReferences(chartElements.getTrendLines(), chartElements.getPlotFormat().getDataPointLine(), context);
        applyStyleReferences(chartElements.getDropLines(), chartElements.getPlotFormat().getDataPointMarker(), context);
        applyStyleReferences(chartElements.getHiLowLines(), chartElements.getPlotFormat().getDataPointWireframe(), context);
        applyStyleReferences(chartElements.getSecondaryAxis(), chartElements.getPlotFormat().getDataTable(), context);
        applyStyleReferences(chartElements.getUpDownBars(), chartElements.getPlotFormat().getDownBar(), context);
        applyStyleReferences(chartElements.getDataTable(), chartElements.getPlotFormat().getDropLine(), context);
        applyStyleReferences(chartElements.getMarkers(), chartElements.getPlotFormat().getErrorBar(), context);
        applyStyleReferences(chartElements.getLabelFormats(), chartElements.getPlotFormat().getFloor(), context);
        applyStyleReferences(chartElements.getLegendKeys(), chartElements.getPlotFormat().getGridlineMajor(), context);
        applyStyleReferences(chartElements.getPlotAreaBorder(), chartElements.getPlotFormat().getGridlineMinor(), context);
        applyStyleReferences(chartElements.getChartAreaBorder(), chartElements.getPlotFormat().getHiLoLine(), context);
        applyStyleReferences(chartElements.getTitleBorder(), chartElements.getPlotFormat().getLeaderLine(), context);
        applyStyleReferences(chartElements.getAxisTitles(), chartElements.getPlotFormat().getLegend(), context);
        applyStyleReferences(chartElements.getDataPoints(), chartElements.getPlotFormat().getPlotArea(), context);
        applyStyleReferences(chartElements.getSeriesLines(), chartElements.getPlotFormat().getPlotArea3D(), context);
        applyStyleReferences(chartElements.getShapes(), chartElements.getPlotFormat().getSeriesAxis(), context);
        applyStyleReferences(chartElements.getFills(), chartElements.getPlotFormat().getSeriesLine(), context);
        applyStyleReferences(chartElements.getOutlines(), chartElements.getPlotFormat().getTitle(), context);
        applyStyleReferences(chartElements.getTextProperties(), chartElements.getPlotFormat().getTrendline(), context);
        applyStyleReferences(chartElements.getSizes(), chartElements.getPlotFormat().getTrendlineLabel(), context);
        applyStyleReferences(chartElements.getPlotElement(), chartElements.getPlotFormat().getUpBar(), context);
        applyStyleReferences(chartElements.getStyleElement(), chartElements.getPlotFormat().getValueAxis(), context);
        applyStyleReferences(chartElements.getTextElement(), chartElements.getPlotFormat().getWall(), context);
    }

    /**
     * Run properties, body properties and shape properties are applied only when present, so
     * absent parts leave the format set's existing values. The line, fill and effect references
     * are read unconditionally, and each writes a color, a style index and a color index into the
     * first, second and third fill slots in that order. The font reference is optional and acts
     * only when it carries a color.
     */
    private static void applyStyleReferences(ChartFormatSet chartFormatSet, ShapeStyle shapeStyle, PresentationContext3 context) {
        if (shapeStyle.getRunProperties() != null) {
            ChartTextConverter.applyRunProperties(chartFormatSet.getTextFormat().getPortionFormat(), shapeStyle.getRunProperties(), null);
        }

        if (shapeStyle.getBodyPr() != null) {
            ChartTextConverter.applyBodyProperties(chartFormatSet.getTextFormat().getTextBlockFormat(), shapeStyle.getBodyPr());
        }

        ShapeProperties6 shapeProperties = shapeStyle.getSpPr();
        if (shapeProperties != null) {
            FormatApplier.applyFormat(chartFormatSet.getFormat(), shapeProperties, context);
        }

        ColorTransforms.applyColor(chartFormatSet.getShapeStyle().getLineColor(), shapeStyle.getLnRef().getColor());
        // Keeps only the low 16 bits of the index as an unsigned value, so an index of -1 becomes
        // 65535.
        chartFormatSet.getShapeStyle().setLineStyleIndex((int) (shapeStyle.getLnRef().getIndex() & 0xffffL));
        chartFormatSet.getFirstFill().setIndex(parseColorIndex(shapeStyle.getLnRef().getColorTransforms()));
        ColorTransforms.applyColor(chartFormatSet.getShapeStyle().getFillColor(), shapeStyle.getFillRef().getColor());
        // Narrowed to a signed 16-bit short, so an index of 65535 would be stored as -1, unlike
        // the unsigned masking of the line index.
        chartFormatSet.getShapeStyle().setFillStyleIndex((short) (int) shapeStyle.getFillRef().getIndex());
        chartFormatSet.getSecondFill().setIndex(parseColorIndex(shapeStyle.getFillRef().getColorTransforms()));
        ColorTransforms.applyColor(chartFormatSet.getShapeStyle().getEffectColor(), shapeStyle.getEffectRef().getColor());
        chartFormatSet.getShapeStyle().setEffectStyleIndex(shapeStyle.getEffectRef().getIndex());
        chartFormatSet.getThirdFill().setIndex(parseColorIndex(shapeStyle.getEffectRef().getColorTransforms()));
        if (shapeStyle.getFontRef().getColor() != null) {
            // Sets the text fill type to 1 and then writes the font color into that fill's solid
            // color; the font collection index and fourth slot change only in this branch.
            chartFormatSet.getTextFormat().getPortionFormat().getFillFormat().setFillType((byte) 1);
            ColorTransforms.applyColor(chartFormatSet.getTextFormat().getPortionFormat().getFillFormat().getSolidFillColor(), shapeStyle.getFontRef().getColor());
            chartFormatSet.getShapeStyle().setFontCollectionIndex(shapeStyle.getFontRef().getIndex());
            chartFormatSet.getFourthFill().setIndex(parseColorIndex(shapeStyle.getFontRef().getColorTransforms()));
        }
    }

    /**
     * Maps an optional color transform value to an index: null gives -2, the literal auto gives
     * -1, a decimal integer gives its own value, and text that Int32.tryParse rejects also gives
     * -1; for example "7" gives 7 and "x" gives -1.
     */
    private static int parseColorIndex(ColorTransformList colorTransforms) {
        int index = 0;
        if (colorTransforms == null) {
            return -2;
        } else if ("auto".equals(colorTransforms.getVal())) {
            return -1;
        } else {
            // Int32.tryParse reports its parsed number through this one-element array, used as an
            // out parameter.
            int[] outVal = new int[]{0};
            boolean result = Int32.tryParse(colorTransforms.getVal(), outVal);
            index = outVal[0];
            return result ? index : -1;
        }
    }

    /**
     * When no plot format was read or set, nothing is written between the begin and end calls, not
     * even an empty element.
     */
    final void writeChartStyle(ChartElements chartElements) {
        beginWrite();
        ChartStyle chartStyle = chartElements.getPlotFormat();
        if (chartStyle != null) {
            chartStyle.writeElement(null, getWriter(), "chartStyle");
        }

        endWrite();
    }

    public ChartStyleElement(RelationshipsPart part, PresentationContext3 context) {
        super(part, context);
    }

    public ChartStyleElement(RelationshipsPart part, PptxMediaContext pptxMediaContext) {
        super(part, pptxMediaContext);
    }
}
