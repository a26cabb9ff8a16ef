/*
 * Lays out and draws chart legends. It measures entry labels and symbols, picks a legend size and
 * a position around the plot area, and draws each entry's symbol and text in one row or in a grid.
 * The measuring helpers (measureLabels, measureEntries, countFittingRows, getAvailableSize) feed
 * measureLegend and measureLegendEntry. positionLegend and positionLegendWithSeries store those
 * sizes on the legend's position and shrink the plot area, and drawLegendEntry and
 * layoutLegendEntries then place entries inside the legend bounds. ShapeLayoutState carries state
 * between these passes: the row count recorded with setLayoutPass, the in-layout flag, and
 * spareShapes, which measureEntries fills and fitsInColumns reads, so measureEntries must run
 * first.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.cells.rendering.charts.system.lang.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.cells.rendering.charts.system.lang.FloatUtil;
import com.belvovio.editor.internal.cells.rendering.charts.system.lang.ObjectCasts;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.RenderHints;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.cells.rendering.charts.system.lang.drawing.drawing2d.GraphicsState;
import com.belvovio.editor.internal.bytestreams.util.PathBounds;
import java.awt.FontMetrics;
import java.util.ArrayList;

final class ChartLayoutUtils {
    static int gap = 4;
    /**
     * Fraction of the symbol box height that drawSymbol uses as a marker radius. With a
     * 20-unit-high box the default gives a radius of 8.
     */
    static float heightRatio = 0.4f;

    /**
     * Returns the largest width and the largest height among the chart's labels, each taken
     * separately, so the result can pair one label's width with another label's height. With no
     * labels the result stays 0 by 0.
     */
    private static SizeF2 measureMaxSize(DrawingCanvas canvas, ShapeLayoutState state) {
        ChartLabelCollection labels = state.getLegend().getChartModel().getLabels();
        SizeF2 maxSize = new SizeF2(0, 0);

        for (int i = 0; i < labels.getCount(); i++) {
            SizeF2 size = canvas.measureText(labels.getItem(i).getFont(), state.getLegend().getTextFormat());
            if (maxSize.getWidth() < size.getWidth()) {
                maxSize.setWidth(size.getWidth());
            }

            if (maxSize.getHeight() < size.getHeight()) {
                maxSize.setHeight(size.getHeight());
            }
        }

        return maxSize;
    }

    /**
     * Returns true at the first series that both has a line and shows markers, and stops scanning
     * there. An empty collection yields false.
     */
    private static boolean hasVisibleItems(SeriesCollection seriesList) {
        boolean found = false;
        for (int i = 0; i < seriesList.getCount(); i++) {
            ChartSeries2 series = seriesList.getSeries(i);
            if (series.getFormat().hasLine() && series.isMarkerVisible()) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Picks the legend symbol box. If no label has a measurable width it falls back to defaults.
     * Otherwise it scales the tallest label height, and a series drawing both line and markers
     * swaps in LayoutDefaults.DEFAULT_GAP for the first component.
     */
    static SizeF2 calculateLegendSize(DrawingCanvas canvas, ShapeLayoutState state) {
        SizeF2 maxSize =
                measureMaxSize(canvas, state);
        boolean hasCustom =
                hasVisibleItems(state.getLegend().getChartModel().getSeriesCollection());

        // A zero widest label means nothing was measured. The first component is then DEFAULT_GAP
        // when a line-and-marker series exists and the state's row level otherwise, and the second
        // is the state's max width.
        if (maxSize.getWidth() == 0) {
            if (hasCustom) {
                return new SizeF2(LayoutDefaults.DEFAULT_GAP,
                        state.getMaxWidth());
            } else {
                return new SizeF2(state.getRowLevel(), state.getMaxWidth());
            }
        } else {
            // With measured labels, the first component is the tallest label height times
            // DEFAULT_RATIO and the second is that height itself. For example, height 20 and ratio
            // 0.5 give 10 by 20.
            float height = maxSize.getHeight() * LayoutDefaults.DEFAULT_RATIO;
            float width = maxSize.getHeight();

            if (hasCustom) {
                height = LayoutDefaults.DEFAULT_GAP;
            }

            return new SizeF2(height, width);
        }
    }

    /**
     * For position codes 2 and 4 this centres the legend vertically inside area and leaves its
     * left edge alone. Other codes change nothing. Example: area top 50 and height 300 with a
     * legend 100 high gives top 50 + (300 - 100) / 2 = 150. Integer division drops a half unit
     * when the difference is odd.
     */
    static void alignLegend(ShapeLayoutState state, Bounds area) {
        Size2 size = state.getLegend().position.getSize();
        int height = area.getHeight();
        area.getWidth();
        switch (state.getLegendPosition()) {
            case 2:
            case 4:
                if (state.getLegend().getChartModel().getLegendSettings().isEnabled()) {
                    state.getLegend().position.setTop(area.getTop() + (height - size.getHeight()) / 2);
                } else {
                    state.getLegend().position.setTop(area.getTop() + (height - size.getHeight()) / 2);
                }

                return;
            default:
                break;
        }
    }

    /**
     * Maps an entry index to a symbol type code. An index of -1 gives 3, a series of type 12 gives
     * 7 for every index, and any other index cycles through index % 9 + 2. So index 0 gives 2,
     * index 8 gives 10 and index 9 gives 2 again.
     */
    static int getSymbolType(ChartSeries2 series, int index) {
        if (index == -1) {
            return 3;
        } else if (series.getType() == 12) {
            return 7;
        } else {
            // Java's remainder keeps the sign of the dividend, so a negative index other than -1,
            // such as -5, gives -5 + 2 = -3 and falls through to the default 1.
            int symbolIndex = index % 9 + 2;
            switch (symbolIndex) {
                case 2:
                    return 2;
                case 3:
                    return 3;
                case 4:
                    return 4;
                case 5:
                    return 5;
                case 6:
                    return 6;
                case 7:
                    return 7;
                case 8:
                    return 8;
                case 9:
                    return 9;
                case 10:
                    return 10;
                default:
                    return 1;
            }
        }
    }

    /**
     * Chart types 77 and 76 return true whatever their series. Any other chart needs exactly one
     * series, and that series' type must appear in types. The result is then true when the series
     * is hidden or when its points differ from each other in fill, border or marker.
     */
    static boolean isSimpleLegend(ChartRenderer chart) {
        if (chart.getChartType() == 77 || chart.getChartType() == 76) {
            return true;
        } else if (chart.getSeriesCollection().getCount() != 1) {
            return false;
        } else {
            ChartSeries2 series = chart.getSeriesCollection().getSeries(0);
            int[] types = new int[]{14, 16, 17, 20, 18, 19, 15, 6, 8, 11, 9, 7, 37, 39, 42, 43, 38, 41, 40, 60, 61, 62, 63, 64, 57, 59, 58, 12, 13, 28, 30, 31, 33, 32, 34, 29, 21, 23, 22, 24, 26, 25, 27, 50, 52, 53, 55, 54, 56, 51};

            int typeIndex;
            // Linear search with an empty body. typeIndex ends equal to types.length when the
            // series type is not in the table.
            for (typeIndex = 0; typeIndex < types.length && series.getType() != types[typeIndex]; ++typeIndex) {
            }

            if (typeIndex == types.length) {
                return false;
            } else {
                PointSeries points = series.getPoints();
                series.getType();
                if (series.isHidden()) {
                    return true;
                } else if (points.getCount() > 0 && !haveSameFormat(points)) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Compares each point from index 1 on against point 0 for fill, border and marker, and stops
     * at the first difference. Zero or one point counts as the same format.
     */
    private static boolean haveSameFormat(PointSeries points) {
        for (int i = 1; i < points.getCount(); ++i) {
            if (!points.getPoint(0).getFillArea().isSameFill(points.getPoint(i).getFillArea()) || !points.getPoint(0).getBorderArea().isSameBorder(points.getPoint(i).getBorderArea()) || !points.getPoint(0).getMarkerArea().isSameMarker(points.getPoint(i).getMarkerArea())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Draws the entries for one series into the legend bounds. It first chooses a single row, when
     * the summed symbol and text widths fit the width minus padding, or a grid of equal cells
     * sized from the widest and tallest label. It spreads leftover width into columnGap and
     * leftover height into rowGap. It then walks the shapes, drawing a symbol and a label for each
     * visible entry, clipped to the legend, until entries fall past the bottom.
     */
    static void drawLegendEntry(DrawingCanvas canvas, ShapeLayoutState state, ChartSeries2 series) throws Exception {
        state.getLegend().beginLayout();
        state.getShapes();
        // entryCount comes from countInactive and drives every width and row calculation below.
        // The drawing loop itself walks all shapes and skips hidden ones.
        int entryCount = state.getShapes().countInactive();
        ChartModel model = state.getLegend().getChartModel();
        state.getLegend().prepare();
        // In the grid case a label box may be up to a third of the chart height tall; a 600-high
        // chart allows 200.
        float maxLabelHeight = model.getHeight() / 3.0F;
        SizeF2 symbolSize = getAvailableSize(canvas, state);
        int padding = state.getPadding();
        int offsetX = state.getOffsetX();
        float minSpacing = state.getMinSpacing();
        state.getRowSpacing();
        int lineCount = 1;
        int width = state.getLegend().bounds.getWidth();
        int height = state.getLegend().bounds.getHeight();
        float extraX = 0.0F;
        float extraY = 0.0F;
        SizeF2 labelSize = SizeF2.empty();
        int cellWidth = 0;
        SizeF2 labelLimit = SizeF2.empty();
        // Measuring the entries also rebuilds state.spareShapes, which fitsInColumns reads further
        // down, so this call must come before that check.
        SizeF2 entriesSize = measureEntries(canvas, state, new SizeF2(model.getWidth(), model.getHeight()));
        // Example: 5 entries with 16-wide symbols and 300 units of measured text give 5 * 16 + 300
        // = 380.
        int totalWidth = (int) (symbolSize.getWidth() * entryCount + entriesSize.getWidth());
        int extraPadding = 0;
        int singleRow = 0;
        int columns;
        float columnGap;
        float rowGap;
        // With width 500 and padding 10, a total of 380 fits on one row. The 110 left over is
        // split per entry, so columnGap is 110 / 5 = 22, and the whole height minus one default
        // line becomes the row gap.
        if (totalWidth <= width - padding) {
            columns = entryCount;
            int rows = 1;
            columnGap = (float) (width - padding - totalWidth) / columns;
            rowGap = (height - state.getMaxWidth() * rows) / rows;
            singleRow = 1;
            // When the per-entry gap exceeds the entry count and the state asks for extra padding,
            // padding is taken off twice and the start x later shifts by one more padding.
            // Example: 22 > 5, so columnGap becomes (500 - 20 - 380) / 5 = 20.
            if (columnGap > columns && state.hasExtraPadding()) {
                columnGap = (float) (width - 2 * padding - totalWidth) / columns;
                extraPadding = 1;
            }
        } else {
            // Grid case. Each cell is one symbol plus the widest label, with labels wrapped to the
            // width left after the symbol.
            int availableWidth = width - padding;
            int labelWidth = availableWidth - (int) symbolSize.getWidth();
            labelLimit = new SizeF2(labelWidth, maxLabelHeight);
            labelSize = measureLabels(canvas, state, labelLimit);
            cellWidth = (int) (symbolSize.getWidth() + labelSize.getWidth());
            // Example: 490 units available and a cell of 16 + 134 = 150 give floor(3.27) = 3
            // columns. A cell wider than the legend would give 0, so the count is raised to 1.
            columns = MathUtils.floorInt((double) ((float) availableWidth / cellWidth));
            if (columns < 1) {
                columns = 1;
            }

            int rows;
            // On a later pass, a flexible legend with a single column reuses the row count that
            // measureLegend stored with setLayoutPass from countFittingRows.
            if (state.getLegend().isFlexible() && state.getLayoutPass() > 0 && columns == 1) {
                rows = state.getLayoutPass();
            } else {
                // Otherwise the row count is rounded up; for example, 7 entries in 3 columns need
                // 3 rows.
                rows = MathUtils.ceilInt((double) ((float) entryCount / columns));
            }

            // For a fixed legend whose rows overflow the height (negative spacing), one more
            // column is tried, but only if fitsInColumns confirms the recorded entry widths still
            // fit that many per row.
            if (!state.getLegend().isFlexible()) {
                float spacing = (height - labelSize.getHeight() * rows) / rows;
                if (columns < entryCount && spacing < 0.0F && fitsInColumns(state, width - padding, columns + 1, symbolSize.getWidth())) {
                    columns++;
                    rows = MathUtils.ceilInt((double) ((float) entryCount / columns));
                }
            }

            // With more columns than rows, columns shrink to the fewest that still hold every
            // entry in that many rows. For example, 7 entries in 2 rows of 6 columns become ceil(7
            // / 2) = 4 columns.
            if (rows > 1 && columns > rows) {
                int fittingColumns = (int) Math.ceil((float) entryCount / rows);
                if (fittingColumns < columns) {
                    columns = fittingColumns;
                }
            }

            // The row cap lets rows overlap by about 15 percent of a row per full row. Example:
            // height 100 and label height 21 give 4.76 and fullRows 4, then maxRows = floor(4.76 +
            // 0.6) = 5.
            int fullRows = MathUtils.floorInt((double) (height / labelSize.getHeight()));
            int maxRows = MathUtils.floorInt((double) (height / labelSize.getHeight() + fullRows * 0.15F));
            // A label taller than the whole legend makes maxRows 0. One row is still drawn so the
            // first entries stay visible.
            if (maxRows == 0) {
                rows = 1;
            } else if (rows > maxRows) {
                rows = maxRows;
            }

            // Both gaps can come out negative when cells or rows overflow. A negative columnGap is
            // clamped to zero below, and a negative rowGap makes rows overlap.
            columnGap = (float) (availableWidth - cellWidth * columns) / columns;
            rowGap = (height - labelSize.getHeight() * rows) / rows;
            // Counts how many default-height lines one label spans. Only single-line labels get
            // the minimum row spacing below.
            lineCount = MathUtils.ceilInt((double) (labelSize.getHeight() / state.getMaxWidth()));
        }

        if (columnGap < 0.0F) {
            columnGap = 0.0F;
        }

        if (lineCount <= 1 && rowGap < minSpacing) {
            rowGap = minSpacing;
        }

        float left = state.getLegend().bounds.getLeft();
        float top = state.getLegend().bounds.getTop();
        float startX = left + padding;
        if (extraPadding != 0) {
            startX += (float) padding;
        }

        // The first entry starts half a column gap in, so the gaps sit centred around each cell.
        // The first row likewise starts half a row gap below the top, which moves it up when the
        // gap is negative.
        float x = startX + columnGap / 2.0F;
        float y;
        if (rowGap > 0.0F) {
            y = top + rowGap / 2.0F;
        } else {
            y = top + rowGap / 2.0F;
        }

        // The canvas state is saved before the transform is reset and the clip set to the legend
        // bounds, and it is restored after the loop, so callers keep their own transform and clip.
        GraphicsState savedState = canvas.save();
        canvas.resetTransform();
        canvas.setClip(state.getLegend().bounds);
        RenderHints hints = new RenderHints(RenderHints.createDefault());

        for (int index = 0; index < state.getShapes().getCount(); index++) {
            ElementFormat entry = state.getShapes().itemAtIndex(index);
            if (!entry.isHidden()) {
                // Once the current row starts below the legend bounds, no later entry can show.
                if (y > state.getLegend().bounds.getBottom()) {
                    break;
                }

                drawSymbol(canvas, new RectF(x, y, symbolSize.getWidth(), symbolSize.getHeight()), series, entry.getIndex());
                String text = entry.getText();
                PointF2 textPosition = new PointF2(x + symbolSize.getWidth() + offsetX, y);
                boolean farEast = MathUtils.isFarEast(text);
                // When splitRuns yields runs, the label goes through drawRichText with the entry's
                // font and colour. Otherwise it is drawn as a plain string.
                ArrayList runs = MathUtils.splitRuns(text, state.getLabelFont(), state.getTextSettings().getOptions(), false);
                TextRunCollection richText = null;
                if (runs.size() > 0) {
                    richText = new TextRunCollection();
                    MathUtils.buildRuns(runs, richText, entry.getFormat(), entry.getColor(), new FontEffects());
                }

                // Single row: each label is drawn without a cell limit, and x then advances by
                // that label's own measured width rather than by a fixed cell.
                if (singleRow != 0) {
                    Size2 boundsSize = state.getLegend().bounds.getSize();
                    if (richText != null) {
                        drawRichText(canvas, new RectF(textPosition.getX(), textPosition.getY(), boundsSize.getWidth(), boundsSize.getHeight()), richText,
                                state.getRotation(), entry.getFormat(), farEast,
                                ObjectCasts.cast(state.getTextSettings().getOptions(), TextOptions.class),
                                model.getChartOptions().getWarningCallback(), model.isDirty());
                    } else if (state.getRotation() == 0) {
                        canvas.drawString(text, entry.getFormat(), new SolidBrush2(entry.getColor()), textPosition.getX(),
                                textPosition.getY(), hints);
                    } else {
                        Size2 rotatedSize = TextLayout2.measureText(canvas, text, state.getRotation(), entry.getFormat(), boundsSize, 1, 1,
                                0, model.isDirty());
                        TextLayout2.drawTextInBox(canvas, new RectF(textPosition.getX(), textPosition.getY(), rotatedSize.getWidth(), rotatedSize.getHeight()),
                                text, state.getRotation(), entry.getFormat(), entry.getColor(), 1, 1, 0, 0);
                    }

                    if (boundsSize.getHeight() < state.getMaxWidth()) {
                        boundsSize.setWidth(MathUtils.roundInt((double) (state.getMaxWidth() + 1.0F)));
                    }

                    SizeF2 measuredSize = MathUtils.measureString(canvas, model.isDirty(), text, entry.getFormat(),
                            PathBounds.fromSize(boundsSize));
                    // The advance is symbol plus text plus offsetX on both sides. For image type 2
                    // with fonts of size 8 or less, extra room is added per character; a
                    // 20-character label at size 6 with offsetX 4 gains 20 / 5 * 4 = 16.
                    float nextX = x + (symbolSize.getWidth() + measuredSize.getWidth() + 2 * offsetX);
                    if (model.getChartOptions().getImageType() == 2 && entry.getFormat().getSize() <= 8.0F) {
                        if (entry.getFormat().getSize() <= 6.0F) {
                            nextX += text.length() / 5.0F * offsetX;
                        } else if (entry.getFormat().getSize() <= 8.0F) {
                            nextX += text.length() / 10.0F * offsetX;
                        }
                    }

                    x = nextX + columnGap;
                } else {
                    // Grid: each label is drawn into the wrapped label box measured earlier, with
                    // its width and height rounded up.
                    float boxWidth = MathUtils.ceilInt((double) labelLimit.getWidth());
                    float boxHeight = MathUtils.ceilInt((double) labelLimit.getHeight());
                    RectF labelArea = new RectF(textPosition.getX(), textPosition.getY(), boxWidth, boxHeight);
                    if (richText != null) {
                        drawRichText(canvas, labelArea, richText, state.getRotation(), entry.getFormat(), farEast,
                                ObjectCasts.cast(state.getTextSettings().getOptions(), TextOptions.class),
                                model.getChartOptions().getWarningCallback(), model.isDirty());
                    } else {
                        canvas.drawString(text, entry.getFormat(), new SolidBrush2(entry.getColor()), labelArea, hints);
                    }

                    // After every columns-th shape the row wraps. With 3 columns this happens
                    // after indexes 2, 5 and 8, and x returns to the left edge plus padding and
                    // half a gap.
                    x = x + cellWidth + columnGap;
                    if ((index + 1) % columns == 0) {
                        x = state.getLegend().bounds.getLeft() + padding + columnGap / 2.0F;
                        y = y + labelSize.getHeight() + rowGap;
                    }

                    // Drawing stops once the middle of the next row would fall below the legend
                    // bottom.
                    if (y + labelSize.getHeight() / 2.0F > state.getLegend().bounds.getBottom()) {
                        break;
                    }
                }
            }
        }

        canvas.restore(savedState);
    }

    /**
     * Lays out and renders rich text inside area, saving and restoring the canvas state around the
     * work. When rotated, the origin moves to the area centre and the layout box swaps width and
     * height around it. A 100 by 20 area at (0, 0) rotated by 90 becomes a 20 by 100 box from
     * (-10, -50), drawn about (50, 10).
     */
    static void drawRichText(DrawingCanvas canvas, RectF area, RichText text, int rotation, Border2 font, boolean farEast,
            TextOptions textOptions, IWarningCallback warningCallback, boolean dirty) throws Exception {
        GraphicsState savedState = canvas.save();
        if (rotation != 0) {
            // rotate around the centre of the area, laying the text out in a swapped box
            float centerX = area.getX() + area.getWidth() / 2.0F;
            float centerY = area.getY() + area.getHeight() / 2.0F;
            area = new RectF(-area.getHeight() / 2.0F, -area.getWidth() / 2.0F, area.getHeight(), area.getWidth());
            canvas.translate(centerX, centerY);
            canvas.rotate((float) -rotation);
        }

        // A zero offset starts the text flow at the box corner.
        Offset offset = new Offset();
        offset.setHorizontal(0);
        offset.setVertical(0);
        TextFlowLayout layout = new TextFlowLayout(area, offset, text, font, farEast);
        layout.textOptions = textOptions;
        layout.warningCallback = warningCallback;
        layout.render(canvas, dirty);
        canvas.restore(savedState);
    }

    /**
     * Sets the shapes for one point's fill, border and marker areas in the legend box; it does not
     * paint them itself. A missing point falls back to the series default point. When that is also
     * null, nothing is set.
     */
    static void drawSymbol(DrawingCanvas canvas, RectF area, ChartSeries2 series, int index) throws Exception {
        series.getType();
        DataPoint2 point = series.getPoints().getPoint(index);
        if (point == null) {
            point = series.getDefaultPoint();
            if (point == null) {
                return;
            }
        }

        // Bubble series get a square whose side is the plot area gap width, centred vertically in
        // the box; the fill and the border share one path.
        if (series.isBubbleType()) {
            float size = series.getRenderer().getPlotArea().getGapWidth();
            RectF symbolArea = new RectF(area.getX(), area.getY() + (area.getHeight() - size) / 2.0F, size, size);
            GeometryPath path = new GeometryPath();
            path.addRectangle(symbolArea);
            point.getFillArea().setShape(path);
            point.getBorderArea().setShape(path);
            return;
        }

        // Without markers the symbol is a square as wide as the box, centred vertically and
        // snapped by toPixelRect.
        if (!series.isMarkerVisible()) {
            float symbolWidth = area.getWidth();
            float symbolHeight = area.getWidth();
            RectF symbolArea = MathUtils.toPixelRect(new RectF(area.getX(), area.getY() + area.getHeight() / 2.0F - symbolHeight / 2.0F, symbolWidth, symbolHeight));
            point.getFillArea().setShape(symbolArea);
            point.getBorderArea().setShape(symbolArea);
            return;
        }

        // A series with a line gets a horizontal stroke across the vertical middle of the box, and
        // the marker, if shown, is centred on it.
        if (series.getFormat().hasLine()) {
            point.getBorderArea().setLine(area.getX(), area.getY() + area.getHeight() / 2.0F, area.getX() + area.getWidth(), area.getY() + area.getHeight() / 2.0F);
        }

        if (point.getMarkerArea().isVisible()) {
            float centerX = area.getX() + area.getWidth() / 2.0F;
            float centerY = area.getY() + area.getHeight() / 2.0F;
            float radius;
            // Radius rules with a 20-high box and the default ratio (limit 8). A marker size of 0
            // gives 8, and a size of 8 or less is used as is. A larger size scales the limit by 1
            // + size / main-area bottom, capped at double: size 30 with bottom 300 gives 8 * 1.1 =
            // 8.8.
            if (series.getMarker().getSize() == 0) {
                radius = area.getHeight() * heightRatio;
            } else if (series.getMarker().getSize() <= area.getHeight() * heightRatio) {
                radius = series.getMarker().getSize();
            } else {
                float scale = series.getMarker().getSize() / series.getRenderer().getMainArea().getBottom();
                if (scale > 1.0F) {
                    scale = 1.0F;
                }

                radius = area.getHeight() * heightRatio * (1.0F + scale);
            }

            point.getMarkerArea().setArc(centerX, centerY, radius);
        }
    }

    /**
     * Prefixes the entry's formatted value with each ancestor's value, separated by spaces,
     * walking up until an entry has no parent. "North" under "Sales" becomes "Sales North". A
     * blank value on a FormulaValueNode whose state is above 0 is returned as is, without its
     * ancestors.
     */
    static String buildLabelText(ChartRenderer chart, DataPoint entry, boolean flag) {
        String s = formatLabelValue(chart, entry, flag);
        if (StringHelper.isBlank(s) && entry instanceof FormulaValueNode && ((FormulaValueNode) entry).getState() > 0) {
            return s;
        } else {
            do {
                if (entry.getParent() == null) {
                    return s;
                }

                entry = entry.getParent();
                s = formatLabelValue(chart, entry, flag) + " " + s;
            } while (true);
        }
    }

    /**
     * Date entries convert their value to a double and then to a DateTime using flag, and are
     * formatted with the entry's format. If the conversion throws, the raw value goes through
     * HexParser.toText instead. Other entries use the plain value formatter.
     */
    private static String formatLabelValue(ChartRenderer chart, DataPoint entry, boolean flag) {
        String format = entry.getFormat();
        if (entry.isDate()) {
            double value = 0;
            double parsed;
            try {
                parsed = AdjustValueConverter.getDoubleValue(entry.getValue());
            } catch (Exception ex) {
                return HexParser.toText(entry.getValue());
            }

            DateTime date = MathUtils.toDate(parsed, flag);
            return CellValueFormatter2.formatDateValue(chart.getFormatter(), date, format, flag);
        } else {
            return CellValueFormatter2.formatValue(chart.getFormatter(), entry.getValue(), format);
        }
    }

    /**
     * Returns the cached legend size for a fixed legend when flag is set. Otherwise it measures
     * from the entries. Position codes 0 and 5 give a horizontal band that may hold several
     * columns; every other code gives one vertical stack of entries.
     */
    static Size2 measureLegendEntry(DrawingCanvas canvas, ShapeLayoutState state, ChartSeries2 series, Bounds area,
            boolean flag) throws Exception {
        if (!state.getLegend().isFlexible() && flag) {
            return state.getLegend().getCachedSize();
        }

        ChartRenderer chart = series.getRenderer();
        int entryCount = state.getShapes().countInactive();
        int padding = state.getPadding();
        int spacing = state.getDefaultSpacing();
        int legendWidth;
        int legendHeight;
        if (state.getLegendPosition() != 5 && state.getLegendPosition() != 0) {
            SizeF2 symbolSize = getAvailableSize(canvas, state);
            // The stack may use 90 percent of the area height plus 20; an area 300 high allows
            // (320) * 0.9 = 288.
            int maxHeight = (int) ((area.getHeight() + 20) * 0.9F);
            // Labels may use a third of the chart width, less padding and the symbol width.
            int labelWidth = MathUtils.floorInt((double) (chart.getWidth() / 3 - state.getPadding() - symbolSize.getWidth()));
            SizeF2 labelLimit = new SizeF2(labelWidth, maxHeight);
            SizeF2 labelSize = measureLabels(canvas, state, labelLimit);
            // Example: padding 10, a 16-wide symbol and a 120-wide label give 147 (the extra 1
            // covers truncation). Five entries 18 high with spacing 4 give a height of 110.
            legendWidth = (int) (padding + symbolSize.getWidth() + labelSize.getWidth()) + 1;
            legendHeight = (int) (entryCount * (labelSize.getHeight() + spacing));
            if (legendWidth > state.getLegend().getChartModel().getWidth()) {
                legendWidth = state.getLegend().getChartModel().getWidth();
            }

            if (legendHeight > maxHeight) {
                int rowCount = 0;
                int[] totalHeight = {0};
                // When the stack is too tall, countFittingRows counts the entries that fit and
                // writes the total height into the array. The count is stored with setLayoutPass
                // for the drawing pass, and the height becomes that total plus padding on both
                // sides, capped at maxHeight.
                int fittingRows = countFittingRows(canvas, state, labelLimit, maxHeight - 2 * padding, totalHeight);
                int usedHeight = totalHeight[0];
                state.setLayoutPass(fittingRows);
                legendHeight = usedHeight + 2 * padding;
                if (legendHeight > maxHeight) {
                    legendHeight = maxHeight;
                }
            }
        } else {
            SizeF2 symbolSize = getAvailableSize(canvas, state);
            // The band allows 90 percent of the chart width and half the main area's bottom less
            // 10. maxWidth is taken before offsets and the symbol are removed from the label
            // width.
            SizeF2 labelLimit = new SizeF2(state.getLegend().getChartModel().getWidth() * 0.9F,
                    state.getLegend().getChartModel().getMainArea().getBottom() / 2 - 10);
            int maxWidth = MathUtils.ceilInt((double) labelLimit.getWidth());
            labelLimit.setWidth(labelLimit.getWidth() - 2 * state.getOffsetX());
            labelLimit.setWidth(labelLimit.getWidth() - symbolSize.getWidth());
            SizeF2 labelSize = measureLabels(canvas, state, labelLimit);
            int cellWidth = (int) (symbolSize.getWidth() + labelSize.getWidth()) + 1;
            // Integer division gives the number of whole cells per row. A cell wider than the band
            // gives 0, which is raised to 1.
            int columns = maxWidth / cellWidth;
            if (columns == 0) {
                columns = 1;
            }

            SizeF2 entriesSize = measureEntries(canvas, state, labelLimit);
            int totalWidth = (int) (symbolSize.getWidth() * entryCount + entriesSize.getWidth()) + 1;
            // When every entry fits on one row, the width adds twice the padding per entry. The
            // state is also marked as in layout, a flag positionLegend checks before shrinking the
            // plot area.
            if (totalWidth <= maxWidth) {
                int rowWidth = padding + totalWidth;
                legendWidth = totalWidth + padding * entryCount * 2;
                state.setInLayout(true);
                legendHeight = (int) entriesSize.getHeight() + 2 * padding;
            } else {
                // Example: 7 entries in 3 columns need 3 rows, and the width then holds ceil(7 /
                // 3) = 3 cells plus padding.
                int rows = MathUtils.ceilInt((double) entryCount / columns);
                legendWidth = padding + MathUtils.ceilInt((double) entryCount / rows) * cellWidth;
                legendHeight = rows * (int) entriesSize.getHeight() + 2 * padding;
            }

            // The band is capped at 20 less than the main area's bottom.
            if (legendHeight > state.getLegend().getChartModel().getMainArea().getBottom() - 20) {
                legendHeight = state.getLegend().getChartModel().getMainArea().getBottom() - 20;
            }
        }

        return new Size2(legendWidth, legendHeight);
    }

    /**
     * Measures the legend with measureLegendEntry (flag false, so no cached size is used) and
     * places it by position code relative to the chart's inner rectangle. It then shrinks
     * areas[0], the plot area, and chart.defaultRect so the plot does not overlap the legend. Only
     * areas[0] is read or changed, and callers see the change through the array. It returns the
     * legend's top-left corner.
     */
    static PathPoint positionLegendWithSeries(DrawingCanvas canvas, ShapeLayoutState state, ChartSeries2 series,
            Bounds[] areas) throws Exception {
        ChartRenderer chart = state.getLegend().getChartModel();
        float x = 0.0F;
        float y = 0.0F;
        Size2 size = measureLegendEntry(canvas, state, series, areas[0], false);
        int margin = 10;
        int spacing = 8;
        state.getLegend().position.setSize(size);
        switch (state.getLegendPosition()) {
            // Code 0: centred horizontally and placed 10 above the inner bottom. The plot loses
            // the legend height plus 8. After beginLayout the legend bounds are known, and a plot
            // still reaching below the legend top is cut off there.
            case 0:
                x = (chart.getWidth() - size.getWidth()) / 2.0F;
                y = chart.getInnerRect().getBottom() - margin - size.getHeight();
                areas[0].setHeight(areas[0].getHeight() - (size.getHeight() + spacing));
                chart.defaultRect.setHeight(areas[0].getBottom() - chart.defaultRect.getTop());
                state.getLegend().beginLayout();
                if (state.getLegend().bounds.getTop() > 0 && areas[0].getBottom() > state.getLegend().bounds.getTop()) {
                    areas[0].setHeight(state.getLegend().bounds.getTop() - areas[0].getTop());
                }
                break;
            // Code 1: placed against the inner right edge. When the title is visible it sits below
            // the title font spacing plus 8, and only the plot width shrinks.
            case 1:
                x = chart.getInnerRect().getRight() - margin - size.getWidth();
                if (state.getLegend().getChartModel().getTitleBlock().isVisible()) {
                    y = chart.getInnerRect().getTop() + margin + state.getLegend().getChartModel().getTitleBlock().getSettings().font.getSpacing() + spacing;
                } else {
                    y = chart.getInnerRect().getTop() + margin;
                }

                areas[0].setWidth(areas[0].getWidth() - (size.getWidth() + spacing));
                break;
            // Code 2: placed against the inner left edge and centred vertically. The centring uses
            // the plot area when a visible title is not fixed and the chart height otherwise.
            case 2:
                x = chart.getInnerRect().getLeft() + margin;
                if (chart.getTitleBlock().isVisible() && !chart.getTitleBlock().isFixed()) {
                    y = areas[0].getTop() + (areas[0].getHeight() - spacing - size.getHeight()) / 2;
                } else {
                    y = (chart.getHeight() - size.getHeight()) / 2.0F;
                }

                // The plot shifts right by the legend width plus 8. If defaultRect starts further
                // left than 8 before the new plot left, it is trimmed. Example: left 10 and new
                // plot left 130 give 112, so its width drops by 112 and its left becomes 122.
                areas[0].setLeft(areas[0].getLeft() + size.getWidth() + spacing);
                areas[0].setWidth(areas[0].getWidth() - (size.getWidth() + spacing));
                if (areas[0].getLeft() - spacing - chart.defaultRect.getLeft() > 0) {
                    chart.defaultRect.setWidth(chart.defaultRect.getWidth() - (areas[0].getLeft() - spacing - chart.defaultRect.getLeft()));
                    chart.defaultRect.setLeft(areas[0].getLeft() - spacing);
                }
                break;
            case 3:
                {
                    // Code 3 uses the legend's stored ratios in units of 1/4000 of the inner size;
                    // a ratio of 1000 on an 800-wide area gives x 200. It returns at once and
                    // leaves the plot area unchanged.
                    float fixedX = state.getLegend().getWidthRatio() * chart.getInnerRect().getWidth() / 4000.0F;
                    float fixedY = state.getLegend().getHeightRatio() * chart.getInnerRect().getHeight() / 4000.0F;
                    state.getLegend().position.setLeft((int) fixedX);
                    state.getLegend().position.setTop((int) fixedY);
                    state.getLegend().position.setSize(size);
                    return new PathPoint(state.getLegend().position.getLeft(), state.getLegend().position.getTop());
                }
            case 4:
                // Code 4: against the inner right edge, centred like code 2. The plot narrows, and
                // defaultRect ends at the plot's right edge.
                x = chart.getInnerRect().getRight() - margin - size.getWidth();
                if (chart.getTitleBlock().isVisible() && !chart.getTitleBlock().isFixed()) {
                    y = areas[0].getTop() + (areas[0].getHeight() - spacing - size.getHeight()) / 2;
                } else {
                    y = (chart.getHeight() - size.getHeight()) / 2.0F;
                }

                areas[0].setWidth(areas[0].getWidth() - (size.getWidth() + spacing));
                chart.defaultRect.setWidth(areas[0].getRight() - chart.defaultRect.getLeft());
                break;
            case 5:
                {
                    // Code 5: centred horizontally below the title offset, the title font spacing
                    // and 8. The plot moves down by the legend height plus 8, and defaultRect's
                    // top follows, as in code 2.
                    int titleOffset = chart.drawing.titleOffset.value;
                    x = (chart.getWidth() - size.getWidth()) / 2.0F;
                    y = chart.getInnerRect().getTop() + titleOffset + state.getLegend().getChartModel().getTitleBlock().getSettings().font.getSpacing() + spacing;
                    areas[0].setTop(areas[0].getTop() + size.getHeight() + spacing);
                    areas[0].setHeight(areas[0].getHeight() - (size.getHeight() + spacing));
                    if (areas[0].getTop() - spacing - chart.defaultRect.getTop() > 0) {
                        chart.defaultRect.setHeight(chart.defaultRect.getHeight() - (areas[0].getTop() - spacing - chart.defaultRect.getTop()));
                        chart.defaultRect.setTop(areas[0].getTop() - spacing);
                    }
                    break;
                }
            // Any other code leaves x and y at 0, so the legend goes to the origin with its
            // measured size.
            default:
                break;
        }

        // Coordinates are truncated to int when stored, so 12.7 becomes 12.
        state.getLegend().position.setLeft((int) x);
        state.getLegend().position.setTop((int) y);
        state.getLegend().position.setSize(size);
        return new PathPoint(state.getLegend().position.getLeft(), state.getLegend().position.getTop());
    }

    /**
     * Works like positionLegendWithSeries but measures with measureLegend and uses the full chart
     * width and height instead of the inner rectangle. Code 3 uses the legend's fixed width and
     * height directly. Each plot-area adjustment is skipped while the state is marked as in
     * layout.
     */
    static PathPoint positionLegend(DrawingCanvas canvas, ShapeLayoutState state, Bounds[] areas) throws Exception {
        float x = 0.0F;
        float y = 0.0F;
        Size2 size = measureLegend(canvas, state, areas[0]);
        int chartHeight = state.getLegend().getChartModel().getHeight();
        int chartWidth = state.getLegend().getChartModel().getWidth();
        int margin = 10;
        int spacing = 8;
        ChartRenderer chart = state.getLegend().getChartModel();
        switch (state.getLegendPosition()) {
            case 0:
                x = (chartWidth - size.getWidth()) / 2.0F;
                y = chartHeight - margin - size.getHeight();
                if (!state.isInLayout()) {
                    areas[0].setHeight(areas[0].getHeight() - (size.getHeight() + spacing));
                    chart.defaultRect.setHeight(areas[0].getBottom() - chart.defaultRect.getTop());
                    state.getLegend().beginLayout();
                    Bounds bounds = state.getLegend().bounds;
                    // The plot is cut at the legend top only when that top lies within one legend
                    // height above the plot bottom.
                    if (areas[0].getBottom() > bounds.getTop() && bounds.getTop() > areas[0].getBottom() - bounds.getHeight()) {
                        areas[0].setHeight(bounds.getTop() - areas[0].getTop());
                    }
                }
                break;
            case 1:
                x = chartWidth - margin - size.getWidth();
                if (state.getLegend().getChartModel().getTitleBlock().isVisible()) {
                    y = margin + state.getLegend().getChartModel().getTitleBlock().getSettings().font.getSpacing() + spacing;
                } else {
                    y = margin;
                }

                if (!state.isInLayout()) {
                    areas[0].setWidth(areas[0].getWidth() - (size.getWidth() + spacing));
                    // A plot taller than three legend heights also moves down by the legend height
                    // plus 8. With a legend 60 high, a plot 200 high qualifies because 200 > 180,
                    // and it loses 68 from its top.
                    if (areas[0].getHeight() > size.getHeight() * 3) {
                        areas[0].setTop(areas[0].getTop() + (size.getHeight() + spacing));
                        areas[0].setHeight(areas[0].getHeight() - (size.getHeight() + spacing));
                    }
                }
                break;
            case 2:
                x = margin;
                if (chart.getTitleBlock().isVisible() && !chart.getTitleBlock().isFixed()) {
                    y = areas[0].getTop() + (areas[0].getHeight() - spacing - size.getHeight()) / 2;
                } else {
                    y = (chartHeight - size.getHeight()) / 2.0F;
                }

                if (!state.isInLayout()) {
                    areas[0].setLeft(areas[0].getLeft() + size.getWidth() + spacing);
                    areas[0].setWidth(areas[0].getWidth() - (size.getWidth() + spacing));
                    if (areas[0].getLeft() - spacing - chart.defaultRect.getLeft() > 0) {
                        chart.defaultRect.setWidth(chart.defaultRect.getWidth() - (areas[0].getLeft() - spacing - chart.defaultRect.getLeft()));
                        chart.defaultRect.setLeft(areas[0].getLeft() - spacing);
                    }
                }
                break;
            case 3:
                {
                    float fixedX = state.getLegend().getFixedWidth();
                    float fixedY = state.getLegend().getFixedHeight();
                    state.getLegend().position.setLeft((int) fixedX);
                    state.getLegend().position.setTop((int) fixedY);
                    state.getLegend().position.setSize(size);
                    return new PathPoint(state.getLegend().position.getLeft(), state.getLegend().position.getTop());
                }
            case 4:
                x = chartWidth - margin - size.getWidth();
                if (chart.getTitleBlock().isVisible() && !chart.getTitleBlock().isFixed()) {
                    y = areas[0].getTop() + (areas[0].getHeight() - spacing - size.getHeight()) / 2;
                } else {
                    y = (chartHeight - size.getHeight()) / 2.0F;
                }

                if (!state.isInLayout()) {
                    areas[0].setWidth(areas[0].getWidth() - (size.getWidth() + spacing));
                    chart.defaultRect.setWidth(areas[0].getRight() - chart.defaultRect.getLeft());
                }
                break;
            case 5:
                x = (chartWidth - size.getWidth()) / 2.0F;
                // When the title font spacing is 0 the legend sits at the margin; otherwise it
                // goes below that spacing plus 8.
                if (state.getLegend().getChartModel().getTitleBlock().getSettings().font.getSpacing() == 0) {
                    y = margin;
                } else {
                    y = margin + state.getLegend().getChartModel().getTitleBlock().getSettings().font.getSpacing() + spacing;
                }

                if (!state.isInLayout()) {
                    areas[0].setTop(areas[0].getTop() + size.getHeight() + spacing);
                    areas[0].setHeight(areas[0].getHeight() - (size.getHeight() + spacing));
                    if (areas[0].getTop() - spacing - chart.defaultRect.getTop() > 0) {
                        chart.defaultRect.setHeight(chart.defaultRect.getHeight() - (areas[0].getTop() - spacing - chart.defaultRect.getTop()));
                        chart.defaultRect.setTop(areas[0].getTop() - spacing);
                    }
                }
                break;
            default:
                break;
        }

        state.getLegend().position.setLeft((int) x);
        state.getLegend().position.setTop((int) y);
        state.getLegend().position.setSize(size);
        return new PathPoint(state.getLegend().position.getLeft(), state.getLegend().position.getTop());
    }

    /**
     * Computes the legend size for positionLegend. Codes 0 and 5 use a horizontal band. Code 3
     * also uses the band except during a layout pass. Every other code uses a vertical stack
     * capped at a third of the chart width.
     */
    private static Size2 measureLegend(DrawingCanvas canvas, ShapeLayoutState state, Bounds area) throws Exception {
        SizeF2 symbolSize = getAvailableSize(canvas, state);
        ChartRenderer chart = state.getLegend().getChartModel();
        state.getLegend();
        int padding = state.getPadding();
        int offsetX = state.getOffsetX();
        int spacing = state.getDefaultSpacing();
        state.getLegend().getChartModel().getSeriesCollection();
        int entryCount = state.getShapes().countInactive();
        int legendWidth;
        int legendHeight;
        // The stack branch repeats measureLegendEntry's, except that sizes are rounded up and the
        // width is capped at a third of the chart width instead of the full width.
        if (state.getLegendPosition() != 5 && state.getLegendPosition() != 0 && (state.getLegendPosition() != 3 || state.isInLayoutPass())) {
            int maxHeight = (int) ((area.getHeight() + 20) * 0.9F);
            int maxWidth = chart.getWidth() / 3;
            int labelWidth = MathUtils.floorInt((double) (maxWidth - padding - symbolSize.getWidth()));
            SizeF2 labelLimit = new SizeF2(labelWidth, maxHeight);
            SizeF2 labelSize = measureLabels(canvas, state, labelLimit);
            legendWidth = MathUtils.ceilInt((double) (padding + symbolSize.getWidth() + labelSize.getWidth()));
            legendHeight = MathUtils.ceilInt((double) (entryCount * (labelSize.getHeight() + spacing)));
            if (legendWidth > maxWidth) {
                legendWidth = maxWidth;
            }

            if (legendHeight > maxHeight) {
                int rowCount = 0;
                int[] totalHeight = {0};
                int fittingRows = countFittingRows(canvas, state, labelLimit, maxHeight - 2 * padding, totalHeight);
                int usedHeight = totalHeight[0];
                state.setLayoutPass(fittingRows);
                legendHeight = usedHeight + 2 * padding;
                if (legendHeight > maxHeight) {
                    legendHeight = maxHeight;
                }
            }
        } else {
            SizeF2 labelLimit = new SizeF2(state.getLegend().getChartModel().getWidth() * 0.9F,
                    state.getLegend().getChartModel().getMainArea().getBottom() / 2 - 10);
            int maxWidth = MathUtils.ceilInt((double) labelLimit.getWidth());
            labelLimit.setWidth(labelLimit.getWidth() - 2 * state.getOffsetX());
            labelLimit.setWidth(labelLimit.getWidth() - symbolSize.getWidth());
            SizeF2 labelSize = measureLabels(canvas, state, labelLimit);
            int cellWidth = MathUtils.ceilInt((double) (symbolSize.getWidth() + labelSize.getWidth()));
            int columns = maxWidth / cellWidth;
            if (columns == 0) {
                columns = 1;
            }

            SizeF2 entriesSize = measureEntries(canvas, state, labelLimit);
            int totalWidth = MathUtils.ceilInt((double) (symbolSize.getWidth() * entryCount + entriesSize.getWidth()));
            if (totalWidth <= maxWidth) {
                // On one row, each entry adds padding and offsetX on both sides. Example: 4
                // entries, padding 5, offsetX 3 and a total of 300 give 300 + 64 = 364. With
                // grouped items and a longest text of 12 characters, each entry adds 3 + 4 more,
                // giving 392, and text content adds 2.
                legendWidth = totalWidth + (padding + offsetX) * entryCount * 2;
                if (state.getShapes().hasGroupedItems()) {
                    legendWidth += entryCount * (3 + getMaxTextLength(canvas, state) / 3);
                    if (state.hasTextContent()) {
                        legendWidth += 2;
                    }
                }

                state.setInLayout(true);
                if (legendWidth > maxWidth) {
                    legendWidth = maxWidth;
                }

                legendHeight = MathUtils.ceilInt((double) (entriesSize.getHeight() + 2 * padding));
            } else {
                // Grid width is padding, whole cells and one offsetX. The height is the rounded-up
                // row count times the label height plus offsetX, with padding above and below.
                legendWidth = padding + columns * cellWidth + offsetX;
                legendHeight = MathUtils.ceilInt((double) ((float) entryCount / columns)) * (MathUtils.ceilInt((double) labelSize.getHeight()) + offsetX) + 2 * padding;
                int maxHeight = chart.getMainArea().getBottom() / 2 - 10;
                if (legendHeight > maxHeight) {
                    int rowsHeight = 0;
                    int placed = 0;
                    // grow by one row of columns until the height limit or all entries are reached
                    for (; rowsHeight <= maxHeight && placed <= entryCount; rowsHeight = MathUtils.ceilInt((double) ((float) placed / columns)) * (MathUtils.ceilInt((double) labelSize.getHeight()) + offsetX)
                            + 2 * padding, placed += columns) {}
                    // Example: 10 entries, 2 columns, rows 20 high with padding 5 and a limit of
                    // 50. The loop ends with rowsHeight 70 after 8 placed, so the last row is
                    // dropped and the height becomes 50.
                    if (placed < entryCount && rowsHeight != maxHeight) {
                        if (rowsHeight > maxHeight) {
                            legendHeight = rowsHeight - (MathUtils.ceilInt((double) labelSize.getHeight()) + offsetX);
                        }
                    } else {
                        legendHeight = rowsHeight;
                    }
                }
            }

            // As in measureLegendEntry, the band is capped at 20 less than the main area's bottom.
            if (legendHeight > chart.getMainArea().getBottom() - 20) {
                legendHeight = chart.getMainArea().getBottom() - 20;
            }
        }

        return new Size2(legendWidth, legendHeight);
    }

    /**
     * Sums the widths of the visible entries and keeps the tallest height. Each width gains
     * offsetX on both sides, and its value before the small-font extra is recorded, in order, in a
     * fresh spareShapes list. Example: offsetX 3 and text 40 wide record 46. A size-6 font with 10
     * characters then adds 10 * 3 / 5 = 6, so 52 goes into the sum.
     */
    static SizeF2 measureEntries(DrawingCanvas canvas, ShapeLayoutState state, SizeF2 limit) throws Exception {
        ChartRenderer chart = state.getLegend().getChartModel();
        ShapeCollection2 shapes = state.getShapes();
        SizeF2 totalSize = new SizeF2(0.0F, 0.0F);
        int offsetX = state.getOffsetX();
        state.spareShapes = new ArrayList<>();

        for (int i = 0; i < shapes.getCount(); ++i) {
            String text = shapes.itemAtIndex(i).getText();
            if (!shapes.itemAtIndex(i).isHidden()) {
                SizeF2 size = MathUtils.measureString(canvas, chart.isDirty(), text, shapes.itemAtIndex(i).getFormat(), limit);
                size.setWidth(size.getWidth() + 2 * offsetX);
                ListUtil.add(state.spareShapes, new SizeF2(size.getWidth(), size.getHeight()));
                if (chart.getChartOptions().getImageType() == 2 && shapes.itemAtIndex(i).getFormat().getSize() <= 10.0F) {
                    if (shapes.itemAtIndex(i).getFormat().getSize() <= 6.0F) {
                        size.setWidth(size.getWidth() + text.length() * offsetX / 5.0F);
                    } else if (shapes.itemAtIndex(i).getFormat().getSize() <= 8.0F) {
                        size.setWidth(size.getWidth() + text.length() * offsetX / 10.0F);
                    } else if (shapes.itemAtIndex(i).getFormat().getSize() <= 10.0F) {
                        size.setWidth(size.getWidth() + text.length() * 0.5F);
                    }
                }

                // The height is reduced by the font's leading from AWT FontMetrics on the shared
                // graphics, so line spacing below the last line is not counted.
                FontMetrics fontMetrics = MathUtils.sharedGraphics().getFontMetrics(shapes.itemAtIndex(i).getFormat().getFont());
                size.setHeight(size.getHeight() - fontMetrics.getLeading());
                totalSize.setWidth(totalSize.getWidth() + size.getWidth());
                if (totalSize.getHeight() < size.getHeight()) {
                    totalSize.setHeight(size.getHeight());
                }
            }
        }

        return totalSize;
    }

    /**
     * The symbol box is the state's content size when items are grouped, and otherwise the row
     * level by the max width.
     */
    static SizeF2 getAvailableSize(DrawingCanvas canvas, ShapeLayoutState state) {
        if (state.getShapes().hasGroupedItems()) {
            return state.getContentSize();
        } else {
            return new SizeF2(state.getRowLevel(), state.getMaxWidth());
        }
    }

    /**
     * Returns the widest and the tallest visible label, each taken separately, wrapped within
     * limit. Rich entries are laid out with TextFlowLayout. Plain entries use either a
     * text-options layout or a plain string measurement, and both get the same width and leading
     * adjustments as measureEntries.
     */
    static SizeF2 measureLabels(DrawingCanvas canvas, ShapeLayoutState state, SizeF2 limit) throws Exception {
        ChartRenderer chart = state.getLegend().getChartModel();
        SizeF2 bounds = new SizeF2(limit.getWidth(), limit.getHeight());
        ShapeCollection2 shapes = state.getShapes();
        SizeF2 maxSize = new SizeF2(0.0F, 0.0F);
        int offsetX = state.getOffsetX();
        LegendEntryCollection collection = chart.getChart().getLegend().getEntries();

        for (int i = 0; i < shapes.getCount(); ++i) {
            ElementFormat entry = shapes.itemAtIndex(i);
            String text = entry.getText();
            if (!entry.isHidden()) {
                SizeF2 size;
                if (entry.isRich()) {
                    Offset offset = new Offset();
                    offset.setHorizontal(0);
                    offset.setVertical(0);
                    RectF area = new RectF(0.0F, 0.0F, bounds.getWidth(), bounds.getHeight());
                    TextFlowLayout layout = new TextFlowLayout(area, offset, entry.getRichText(), entry.getFormat(), entry.getStyleFlag());
                    layout.textOptions = ObjectCasts.cast(entry.getFont(), TextOptions.class);
                    layout.warningCallback = chart.getChartOptions().getWarningCallback();
                    size = layout.layout(canvas, chart.isDirty()).getSize();
                } else {
                    TextOptions options = ObjectCasts.cast(chart.getChart().getLegend().getTextOptions(), TextOptions.class);
                    // The legend entry at the same index as the shape, hidden shapes included, can
                    // override the legend's text options with its own font.
                    if (collection != null && collection.getEntry(i) != null) {
                        Font font = collection.getEntry(i).getFont();
                        if (font != null) {
                            options = ObjectCasts.cast(font, TextOptions.class);
                        }
                    }

                    boolean useOptions = options != null;
                    if (useOptions) {
                        // The options layout is used unless both the far-east and the Latin name
                        // equal the entry font's name. For far-east text it also needs the font
                        // provider to have that far-east font.
                        useOptions = !StringHelper.isEqualString(options.getFarEastName(), entry.getFormat().getName())
                                || !StringHelper.isEqualString(options.getLatinName(), entry.getFormat().getName());
                    }

                    if (useOptions && TextFlowLayout.containsFarEast(entry.getText())) {
                        useOptions = FontConfigContext.getFontProvider().isFontAvailable(options.getFarEastName(), entry.getFormat().getStyle(), entry.getText());
                    }

                    if (useOptions) {
                        Offset offset = new Offset();
                        offset.setHorizontal(0);
                        offset.setVertical(0);
                        RectF area = new RectF(0.0F, 0.0F, bounds.getWidth(), bounds.getHeight());
                        TextRunCollection runs = new TextRunCollection();
                        runs.add(entry.getText(), entry.getFormat(), entry.getColor(), entry.getEffectSettings(), 2);
                        TextFlowLayout layout = new TextFlowLayout(area, offset, runs, entry.getFormat(), entry.getStyleFlag());
                        layout.textOptions = options;
                        layout.warningCallback = chart.getChartOptions().getWarningCallback();
                        // Kerning is turned off for this measurement, matching the far-east
                        // drawing path in layoutLegendEntries.
                        layout.kerningEnabled = false;
                        size = layout.layout(canvas, chart.isDirty()).getSize();
                    } else {
                        size = MathUtils.measureString(canvas, chart.isDirty(), text, entry.getFormat(), bounds);
                    }
                }

                size.setWidth(size.getWidth() + 2 * offsetX);
                if (chart.getChartOptions().getImageType() == 2 && shapes.itemAtIndex(i).getFormat().getSize() <= 10.0F) {
                    if (shapes.itemAtIndex(i).getFormat().getSize() <= 6.0F) {
                        size.setWidth(size.getWidth() + text.length() * offsetX / 5.0F);
                    } else if (shapes.itemAtIndex(i).getFormat().getSize() <= 8.0F) {
                        size.setWidth(size.getWidth() + text.length() * offsetX / 10.0F);
                    } else if (shapes.itemAtIndex(i).getFormat().getSize() <= 10.0F) {
                        size.setWidth(size.getWidth() + text.length() * 0.5F);
                    }
                }

                FontMetrics fontMetrics = MathUtils.sharedGraphics().getFontMetrics(shapes.itemAtIndex(i).getFormat().getFont());
                size.setHeight(size.getHeight() - fontMetrics.getLeading());
                if (maxSize.getWidth() < size.getWidth()) {
                    maxSize.setWidth(size.getWidth());
                }

                if (maxSize.getHeight() < size.getHeight()) {
                    maxSize.setHeight(size.getHeight());
                }
            }
        }

        return maxSize;
    }

    /**
     * Adds up the rounded-up height plus spacing of each visible entry in totalHeight[0], used as
     * an out value. It counts the entries for which the running total is still strictly below
     * limitHeight. Example: limit 100 and rows of 26 give totals 26, 52, 78 and 104, so 3 fit. The
     * total keeps growing over all entries.
     */
    private static int countFittingRows(DrawingCanvas canvas, ShapeLayoutState state, SizeF2 limit, int limitHeight,
            int[] totalHeight) throws Exception {
        ChartRenderer chart = state.getLegend().getChartModel();
        SizeF2 bounds = new SizeF2(limit.getWidth(), limit.getHeight());
        ShapeCollection2 shapes = state.getShapes();
        int spacing = state.getDefaultSpacing();
        int fittingRows = 0;
        totalHeight[0] = 0;

        for (int i = 0; i < shapes.getCount(); ++i) {
            ElementFormat entry = shapes.itemAtIndex(i);
            String text = entry.getText();
            if (!entry.isHidden()) {
                // Each entry is first measured as a plain string; rich entries replace that result
                // with a TextFlowLayout measurement.
                SizeF2 size = MathUtils.measureString(canvas, chart.isDirty(), text, shapes.itemAtIndex(i).getFormat(), bounds);
                if (entry.isRich()) {
                    Offset offset = new Offset();
                    offset.setHorizontal(0);
                    offset.setVertical(0);
                    RectF area = new RectF(0.0F, 0.0F, bounds.getWidth(), bounds.getHeight());
                    TextFlowLayout layout = new TextFlowLayout(area, offset, entry.getRichText(), entry.getFormat(), entry.getStyleFlag());
                    layout.textOptions = ObjectCasts.cast(entry.getFont(), TextOptions.class);
                    layout.warningCallback = chart.getChartOptions().getWarningCallback();
                    size = layout.layout(canvas, chart.isDirty()).getSize();
                }

                FontMetrics fontMetrics = MathUtils.sharedGraphics().getFontMetrics(shapes.itemAtIndex(i).getFormat().getFont());
                size.setHeight(size.getHeight() - fontMetrics.getLeading());
                totalHeight[0] += MathUtils.ceilInt((double) (size.getHeight() + spacing));
                if (limitHeight - totalHeight[0] > 0) {
                    ++fittingRows;
                }
            }
        }

        return fittingRows;
    }

    /**
     * Length in characters of the longest visible entry text, or 0 when no entry is visible.
     */
    static int getMaxTextLength(DrawingCanvas canvas, ShapeLayoutState state) {
        state.getLegend().getChartModel();
        ShapeCollection2 shapes = state.getShapes();
        int maxLength = 0;

        for (int i = 0; i < shapes.getCount(); ++i) {
            ElementFormat entry = shapes.itemAtIndex(i);
            String text = entry.getText();
            if (!entry.isHidden() && text.length() > maxLength) {
                maxLength = text.length();
            }
        }

        return maxLength;
    }

    /**
     * Lays out and draws legend entries with the same row-or-grid scheme as drawLegendEntry, but
     * counts every shape and caps the width at the chart's legend maximum. Symbols come from
     * drawEntryLabel. Rich and far-east text go through TextFlowLayout, and shadowed or outlined
     * text is moved onto the base font's baseline.
     */
    static void layoutLegendEntries(DrawingCanvas canvas, ShapeLayoutState state, boolean didLayout, ChartSeries2 series) throws Exception {
        state.getLegend().beginLayout();
        ShapeCollection2 shapes = state.getShapes();
        int count = shapes.getCount();
        ChartRenderer chart = state.getLegend().getChartModel();
        state.getLegend().prepare();
        float maxLabelHeight = chart.getHeight() / 3.0F;
        SizeF2 symbolSize = getAvailableSize(canvas, state);
        int padding = state.getPadding();
        int offsetX = state.getOffsetX();
        float minSpacing = state.getMinSpacing();
        state.getRowSpacing();
        int lineCount = 1;
        int width = state.getLegend().bounds.getWidth();
        int height = state.getLegend().bounds.getHeight();
        if (width > state.getLegend().getChartModel().getLegendMaxWidth()) {
            width = state.getLegend().getChartModel().getLegendMaxWidth();
        }

        float extraX = 0.0F;
        float extraY = 0.0F;
        SizeF2 labelSize = SizeF2.empty();
        int cellWidth = 0;
        SizeF2 labelLimit = SizeF2.empty();
        SizeF2 entriesSize = measureEntries(canvas, state, new SizeF2(chart.getWidth(), chart.getHeight()));
        int totalWidth = (int) (symbolSize.getWidth() * count + entriesSize.getWidth());
        // Estimates how many default-height lines the tallest entry spans. When above 1, that
        // becomes the row count of the single-row layout.
        int textLines = (int) FloatUtil.round(entriesSize.getHeight() / state.getMaxWidth() - 0.1F);
        int singleRow = 0;
        int extraPadding = 0;
        int columns;
        float columnGap;
        float rowGap;
        if (totalWidth <= width - padding) {
            columns = count;
            int rows = 1;
            if (textLines > 1) {
                rows = textLines;
            }

            columnGap = (float) (width - padding - totalWidth) / columns;
            rowGap = (height - state.getMaxWidth() * rows) / rows;
            singleRow = 1;
            if (columnGap > columns && state.hasExtraPadding()) {
                columnGap = (float) (width - 2 * padding - totalWidth) / columns;
                extraPadding = 1;
            }

            // With two or more columns, the free width is split into columns + 1 equal gaps,
            // before, between and after the entries. Example: width 500, total 380 and 5 columns
            // give 120 / 6 = 20. This replaces the extra-padding gap.
            if (columns >= 2) {
                columnGap = (float) (width - totalWidth) / (columns + 1);
            }
        } else {
            int availableWidth = width - padding;
            // Label width here also leaves room for offsetX between symbol and text.
            int labelWidth = availableWidth - (int) symbolSize.getWidth() - offsetX;
            labelLimit = new SizeF2(labelWidth, maxLabelHeight);
            labelSize = measureLabels(canvas, state, labelLimit);
            cellWidth = (int) (symbolSize.getWidth() + labelSize.getWidth());
            columns = MathUtils.floorInt((double) ((float) availableWidth / cellWidth));
            if (columns < 1) {
                columns = 1;
            }

            int rows;
            if (state.getLegend().isFlexible() && state.getLayoutPass() > 0 && columns == 1) {
                rows = state.getLayoutPass();
            } else {
                rows = MathUtils.ceilInt((double) ((float) count / columns));
            }

            if (!state.getLegend().isFlexible()) {
                float spacing = (height - labelSize.getHeight() * rows) / rows;
                if (columns < count && spacing < 0.0F && fitsInColumns(state, width - padding, columns + 1, symbolSize.getWidth())) {
                    columns++;
                    rows = MathUtils.ceilInt((double) ((float) count / columns));
                    // If the extra column brings everything onto one row, drawing switches to the
                    // single-row path.
                    if (rows == 1) {
                        singleRow = 1;
                    }
                }
            }

            if (rows > 1 && columns > rows) {
                int fittingColumns = (int) Math.ceil((float) count / rows);
                if (fittingColumns < columns) {
                    columns = fittingColumns;
                }
            }

            // Adding 0.5 rounds fullRows to the nearest whole number, and maxRows never drops
            // below it. Example: height 100 and label 22 give 4.55, so fullRows is 5 and maxRows
            // is floor(4.55 + 0.75) = 5.
            int fullRows = MathUtils.floorInt((double) (height / labelSize.getHeight() + 0.5F));
            int maxRows = MathUtils.floorInt((double) (height / labelSize.getHeight() + fullRows * 0.15F));
            if (maxRows < fullRows) {
                maxRows = fullRows;
            }

            if (maxRows == 0) {
                rows = 1;
            } else if (rows > maxRows) {
                rows = maxRows;
            }

            columnGap = (float) (availableWidth - cellWidth * columns) / columns;
            rowGap = (height - labelSize.getHeight() * rows) / rows;
            // When rows overlap by more than a quarter of the max width, one row is dropped and
            // the gap recomputed. Example: 5 rows of 22 in 100 give -2, which with max width 16
            // stays above -4, so the rows are kept.
            if (rows > 1 && rowGap < -state.getMaxWidth() / 4.0F) {
                rows--;
                rowGap = (height - labelSize.getHeight() * rows) / rows;
            }

            lineCount = MathUtils.ceilInt((double) (labelSize.getHeight() / state.getMaxWidth()));
        }

        if (columnGap < 0.0F) {
            columnGap = 0.0F;
        }

        if (lineCount <= 1 && rowGap < minSpacing) {
            rowGap = minSpacing;
        }

        float left = state.getLegend().bounds.getLeft();
        float top = state.getLegend().bounds.getTop();
        float x;
        // The single row with several columns starts one full gap in, matching the columns + 1
        // split above. Other layouts start half a gap in.
        if (singleRow != 0 && columns >= 2) {
            x = left + padding + columnGap;
        } else {
            float startX = left + padding;
            if (extraPadding != 0) {
                startX += (float) padding;
            }

            x = startX + columnGap / 2.0F;
        }

        float y;
        if (rowGap > 0.0F) {
            // A positive row gap starts half a gap down, less half a unit. A negative one starts
            // higher and moves up another half unit when the first row would pass the chart
            // height.
            y = top + (rowGap / 2.0F - 0.5F);
        } else {
            y = top + rowGap / 2.0F;
            if (y + state.getMaxWidth() > state.getLegend().getChartModel().getHeight()) {
                y -= 0.5F;
            }
        }

        GraphicsState savedState = canvas.save();
        canvas.resetTransform();
        canvas.setClip(state.getLegend().bounds);
        RenderHints hints = new RenderHints(RenderHints.createDefault());
        chart.getChart().getLegend().getEntries();

        for (int index = 0; index < shapes.getCount(); ++index) {
            ElementFormat entry = shapes.itemAtIndex(index);
            if (y > state.getLegend().bounds.getBottom()) {
                break;
            }

            drawEntryLabel(canvas, state, new RectF(x, y, symbolSize.getWidth(), symbolSize.getHeight()), entry);
            String text = entry.getText();
            PointF2 textPosition = new PointF2(x + symbolSize.getWidth() + offsetX, y);
            if (entry.getEffectSettings().isShadowed() || entry.getEffectSettings().isOutlined()) {
                // align the baseline of the decorated text with the baseline of the base font
                Border2 baseFont = entry.getBaseFormat();
                float baseLineHeight = (float) Math.ceil(canvas.getGraphics().getFontLineHeight(baseFont));
                float baseAscent = baseLineHeight * baseFont.getMetrics().getAscent(baseFont.getStyle()) / baseFont.getMetrics().getEm(baseFont.getStyle());
                float baseDescent = baseLineHeight * baseFont.getMetrics().getDescent(baseFont.getStyle()) / baseFont.getMetrics().getEm(baseFont.getStyle());
                float baseSpacing = baseLineHeight * baseFont.getMetrics().getLineSpacing(baseFont.getStyle()) / baseFont.getMetrics().getEm(baseFont.getStyle());
                float baseGap = baseSpacing - baseAscent - baseDescent;
                // Baseline = the entry top, minus half the base font's extra line spacing, plus
                // its ascent. The decorated text's top is then placed one ascent and one unit
                // above that baseline, and raised by the effect offset as a percentage of the base
                // line height; an offset of 30 with a base line height of 20 raises it by 6.
                float baseline = textPosition.getY() - (baseSpacing - baseLineHeight) / 2.0F + baseAscent;
                Border2 font = entry.getFormat();
                float lineHeight = (float) Math.ceil(canvas.getGraphics().getFontLineHeight(font));
                float descent = lineHeight * font.getMetrics().getDescent(font.getStyle()) / font.getMetrics().getEm(font.getStyle());
                float ascent = lineHeight * font.getMetrics().getAscent(font.getStyle()) / font.getMetrics().getEm(font.getStyle());
                float lineGap = lineHeight * font.getMetrics().getLineSpacing(font.getStyle()) / font.getMetrics().getEm(font.getStyle()) - ascent - descent;
                textPosition.setY(baseline - ascent - 1.0F - (float) (entry.getEffectSettings().getOffset() / 100.0 * baseLineHeight));
            }

            if (singleRow != 0) {
                if (entry.isRich()) {
                    Offset offset = new Offset();
                    offset.setHorizontal(0);
                    offset.setVertical(0);
                    // The layout box is far larger than any legend, so these bounds do not cut off
                    // the single-row text.
                    RectF area = new RectF(textPosition.getX(), textPosition.getY(), 2.1474836E09F, 2.1474836E09F);
                    TextFlowLayout layout = new TextFlowLayout(area, offset, entry.getRichText(), entry.getFormat(), entry.getStyleFlag());
                    layout.textOptions = ObjectCasts.cast(entry.getFont(), TextOptions.class);
                    layout.warningCallback = chart.getChartOptions().getWarningCallback();
                    layout.render(canvas, chart.isDirty());
                } else {
                    // Plain text containing far-east characters, with a far-east font the provider
                    // has, goes through TextFlowLayout with kerning off. Everything else is drawn
                    // as a plain string.
                    TextOptions options = ObjectCasts.cast(entry.getFont(), TextOptions.class);
                    if (options != null && TextFlowLayout.containsFarEast(entry.getText())
                            && FontConfigContext.getFontProvider().isFontAvailable(options.getFarEastName(), entry.getFormat().getStyle(), entry.getText())) {
                        Offset offset = new Offset();
                        offset.setHorizontal(0);
                        offset.setVertical(0);
                        RectF area = new RectF(textPosition.getX(), textPosition.getY(), 2.1474836E09F, 2.1474836E09F);
                        TextRunCollection runs = new TextRunCollection();
                        runs.add(entry.getText(), entry.getFormat(), entry.getColor(), entry.getEffectSettings(), 2);
                        TextFlowLayout layout = new TextFlowLayout(area, offset, runs, entry.getFormat(), entry.getStyleFlag());
                        layout.textOptions = options;
                        layout.warningCallback = chart.getChartOptions().getWarningCallback();
                        layout.kerningEnabled = false;
                        layout.render(canvas, chart.isDirty());
                    } else {
                        canvas.drawString(entry.getText(), entry.getFormat(), new SolidBrush2(entry.getColor()), textPosition.getX(),
                                textPosition.getY(), hints);
                    }
                }

                // The single-row advance here matches drawLegendEntry: symbol, measured text,
                // offsetX on both sides and the small-font extra, then the column gap.
                Size2 boundsSize = state.getLegend().bounds.getSize();
                if (boundsSize.getHeight() < state.getMaxWidth()) {
                    boundsSize.setWidth(MathUtils.roundInt((double) (state.getMaxWidth() + 1.0F)));
                }

                SizeF2 measuredSize = MathUtils.measureString(canvas, chart.isDirty(), text, entry.getFormat(), PathBounds.fromSize(boundsSize));
                float nextX = x + (symbolSize.getWidth() + measuredSize.getWidth() + 2 * offsetX);
                if (chart.getChartOptions().getImageType() == 2 && entry.getFormat().getSize() <= 8.0F) {
                    if (entry.getFormat().getSize() <= 6.0F) {
                        nextX += text.length() / 5.0F * offsetX;
                    } else if (entry.getFormat().getSize() <= 8.0F) {
                        nextX += text.length() / 10.0F * offsetX;
                    }
                }

                x = nextX + columnGap;
            } else {
                // Grid labels are drawn into the wrapped label box, and x wraps to the next row
                // after every columns-th shape, as in drawLegendEntry.
                float boxWidth = MathUtils.ceilInt((double) labelLimit.getWidth());
                float boxHeight = labelLimit.getHeight();
                RectF labelArea = new RectF(textPosition.getX(), textPosition.getY(), boxWidth, boxHeight);
                if (entry.isRich()) {
                    Offset offset = new Offset();
                    offset.setHorizontal(0);
                    offset.setVertical(0);
                    TextFlowLayout layout = new TextFlowLayout(labelArea, offset, entry.getRichText(), entry.getFormat(), entry.getStyleFlag());
                    layout.textOptions = ObjectCasts.cast(entry.getFont(), TextOptions.class);
                    layout.warningCallback = chart.getChartOptions().getWarningCallback();
                    layout.render(canvas, chart.isDirty());
                } else {
                    String entryText = entry.getText();
                    Border2 font = entry.getFormat();
                    TextOptions options = ObjectCasts.cast(entry.getFont(), TextOptions.class);
                    if (options != null && TextFlowLayout.containsFarEast(entryText)
                            && FontConfigContext.getFontProvider().isFontAvailable(options.getFarEastName(), font.getStyle(), entryText)) {
                        Offset offset = new Offset();
                        offset.setHorizontal(0);
                        offset.setVertical(0);
                        TextRunCollection runs = new TextRunCollection();
                        runs.add(entryText, font, entry.getColor(), entry.getEffectSettings(), 2);
                        TextFlowLayout layout = new TextFlowLayout(labelArea, offset, runs, font, entry.getStyleFlag());
                        layout.textOptions = options;
                        layout.warningCallback = chart.getChartOptions().getWarningCallback();
                        layout.kerningEnabled = false;
                        layout.render(canvas, chart.isDirty());
                    } else {
                        canvas.drawString(entryText, font, new SolidBrush2(entry.getColor()), labelArea, hints);
                    }
                }

                x = x + cellWidth + columnGap;
                if ((index + 1) % columns == 0) {
                    x = state.getLegend().bounds.getLeft() + padding + columnGap / 2.0F;
                    y = y + labelSize.getHeight() + rowGap;
                }

                if (y + labelSize.getHeight() / 2.0F > state.getLegend().bounds.getBottom()) {
                    break;
                }
            }
        }

        canvas.restore(savedState);
    }

    /**
     * Builds the symbol shapes for one legend entry in area. Line widths are capped by a level
     * taken from the base font size. Kind 2 gets a horizontal segment through the middle. Kind 1
     * takes its symbol from the entry's series: a bubble square, a line with a marker, or a bar.
     */
    static void drawEntryLabel(DrawingCanvas canvas, ShapeLayoutState state, RectF area, ElementFormat entry) throws Exception {
        int level = getFontSizeLevel(entry.getBaseFormat());
        if (entry.getKind() == 2) {
            PointF2 start = new PointF2(area.getX(), area.getY() + area.getHeight() / 2.0F);
            PointF2 end = new PointF2(area.getRight(), area.getY() + area.getHeight() / 2.0F);
            // The segment is added to the result of copy() on the shadow fill, with its width
            // capped by the level. A 9-point base font allows a width of 4.
            ShapeFormat2 format = (ShapeFormat2) entry.getShadow().getFill().copy();
            if (format.getLineWidth() > level) {
                format.getLine().setWidth((double) level);
            }

            format.addLineSegment(start, end);
        } else if (entry.getKind() == 1) {
            ChartSeries2 series = entry.getSeries();
            ShapeFormat2 format = (ShapeFormat2) series.getFormat().copy();
            if (format.getLineWidth() > level) {
                format.getLine().setWidth((double) level);
            }

            if (series.isBubbleType()) {
                float size = state.getRowLevel();
                // Bubble series get a square whose side is the state's row level, centred
                // vertically. The same path is set on the marker shape and as the fill.
                RectF symbolArea = new RectF(area.getX(), area.getY() + (area.getHeight() - size) / 2.0F, size, size);
                GeometryPath path = new GeometryPath();
                path.addRectangle(symbolArea);
                series.getMarkerShape().setShape(path);
                format.setFill(path);
            } else if (series.isMarkerVisible()) {
                if (format.hasLine()) {
                    format.addLineSegmentCoords(area.getX(), area.getY() + area.getHeight() / 2.0F, area.getX() + area.getWidth(), area.getY() + area.getHeight() / 2.0F);
                }

                if (series.getMarker().getKind() != 1) {
                    float centerX = area.getX() + area.getWidth() / 2.0F;
                    float centerY = area.getY() + area.getHeight() / 2.0F;
                    float radius;
                    // With the default ratio as the limit, a marker size of 0 or a size above the
                    // limit gives height times the ratio, and any other size is used as is.
                    if (series.getMarker().getSize() == 0) {
                        radius = area.getHeight() * LayoutDefaults.DEFAULT_RATIO;
                    } else if (series.getMarker().getSize() <= area.getHeight() * LayoutDefaults.DEFAULT_RATIO) {
                        radius = series.getMarker().getSize();
                    } else {
                        radius = area.getHeight() * LayoutDefaults.DEFAULT_RATIO;
                    }

                    series.getMarker().setArc(centerX, centerY, radius);
                }
            } else {
                // Series without markers get a bar as wide as the area and as tall as the row
                // level, centred vertically and snapped by toPixelRect.
                float symbolWidth = area.getWidth();
                float symbolHeight = state.getRowLevel();
                RectF symbolArea = MathUtils.toPixelRect(new RectF(area.getX(), area.getY() + area.getHeight() / 2.0F - symbolHeight / 2.0F, symbolWidth, symbolHeight));
                series.getMarkerShape().setShape(symbolArea);
                format.setFill(symbolArea);
            }
        }
    }

    /**
     * Maps a font size to a line width limit: 4 or less gives 1, 9 gives 4, 11 gives 6 and 15
     * gives 8. Above 15 the limit is the size less 8, truncated, so 20 gives 12.
     */
    private static int getFontSizeLevel(Border2 font) {
        float size = font.getSize();
        int level;
        if (size <= 4.0F) {
            level = 1;
        } else if (size <= 6.0F) {
            level = 2;
        } else if (size <= 8.0F) {
            level = 3;
        } else if (size <= 9.0F) {
            level = 4;
        } else if (size <= 10.0F) {
            level = 5;
        } else if (size <= 12.0F) {
            level = 6;
        } else if (size <= 13.0F) {
            level = 7;
        } else if (size <= 15.0F) {
            level = 8;
        } else {
            level = (int) (size - 8.0F);
        }

        return level;
    }

    /**
     * Checks whether the widths recorded in spareShapes fit limit when placed columns per row.
     * Each cell adds gap; every cell but the last in a row counts the widest recorded width,
     * truncated to int, and the last counts its own width. It returns false at the first row that
     * is too wide. An empty list gives true.
     */
    private static boolean fitsInColumns(ShapeLayoutState state, int limit, int columns, float gap) {
        float maxWidth = 0.0F;

        for (int i = 0; i < state.spareShapes.size(); ++i) {
            SizeF2 size = (SizeF2) state.spareShapes.get(i);
            if ((int) size.getWidth() > maxWidth) {
                maxWidth = (float) ((int) size.getWidth());
            }
        }

        // Example: widths 50, 70, 40, 60, 2 columns, gap 16 and limit 200. Row one is 16 + 70 + 16
        // + 70 = 172 and row two is 16 + 70 + 16 + 60 = 162, so both fit.
        for (int i = 0; i < state.spareShapes.size(); i += columns) {
            float rowWidth = 0.0F;

            for (int column = 0; column < columns && i + column < state.spareShapes.size(); ++column) {
                rowWidth += gap;
                if (column < columns - 1) {
                    rowWidth += maxWidth;
                } else {
                    SizeF2 size = (SizeF2) state.spareShapes.get(i + column);
                    rowWidth += size.getWidth();
                }
            }

            if (rowWidth > (float) limit) {
                return false;
            }
        }

        return true;
    }
}
