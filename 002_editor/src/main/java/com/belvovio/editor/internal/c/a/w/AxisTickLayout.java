/*
 * Lays out a category axis one label level at a time. For each level, layoutTicks places the
 * level's labels and then draws tick marks out to where those labels end. The shared field
 * labelExtent tracks the furthest label edge on the current level: it sets where that level's
 * ticks end and where the next level starts. The axis line offsets are saved before the loop and
 * restored once every level is done.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.cmap.DrawBatch;
import com.belvovio.editor.internal.cmap.SizeCalculator;
import com.belvovio.editor.internal.cmap.VisualElement;
import java.util.ArrayList;

final class AxisTickLayout {
    private SeriesLayout series;
    private ChartAxis axis;
    private RenderContext2 context;
    private ValueMapper mapper;
    private ChartAxis crossAxis;
    private float tickOffset;
    /**
     * Starts at the current level's position and is pushed outward by each label placed, in the
     * axis direction.
     */
    private float labelExtent;
    private int levelCount;
    /**
     * A positive value sets the label step for level 0, so with 3 only every third value gets a
     * label; zero or a negative value means every value.
     */
    private int firstStep;

    AxisTickLayout(RenderContext2 context, ChartAxis axis, ChartAxis crossAxis, ValueMapper mapper, SeriesLayout series, float tickOffset, int firstStep) {
        this.context = context;
        this.axis = axis;
        this.crossAxis = crossAxis;
        this.mapper = mapper;
        this.series = series;
        this.tickOffset = tickOffset;
        this.firstStep = firstStep;
    }

    final void layoutTicks() throws Exception {
        LineShape axisLineShape = series.getAxisShape(axis);
        LineSegment originalOffsets = axisLineShape.getLine().getOffsets();
        levelCount = series.getLevelCount();
        boolean allowOverlap = series.isOverlapAllowed();
        float position = 0;

        // для каждой позиции на оси (метки)
        for (int labelIndex = 0; labelIndex < levelCount; labelIndex++) {
            // Reset here so the max or min in layoutLabel measures only this level's labels.
            labelExtent = position;
            if (labelIndex > 0 && axis.getLabelOffset() != 0) {
                // After the first level, an axis with a label offset has its line offsets zeroed,
                // so only level 0 uses them.
                axisLineShape.getLine().setOffsets(new LineSegment(0.0));
            }
            ArrayList<CellValue> values = series.getLevelValues(labelIndex);
            layoutLabels(values, labelIndex, position);
            drawTickMarks(values, labelExtent, labelIndex);
            // The next level starts one spacing past this level's furthest edge, for example 30 +
            // 5 = 35 in the positive direction and -30 - 5 = -35 in the negative one.
            position = labelExtent + (axis.isPositiveDirection() ? series.getLevelSpacing() : -series.getLevelSpacing());
        }
        series.restoreOffsets(originalOffsets, allowOverlap);
    }

    // Размещение всех меток в указанной позиции на оси
    private void layoutLabels(ArrayList<CellValue> values, int labelIndex, float position)
            throws Exception {
        int categoryCount = axis.getScale().getCategories().length;
        // The last category closes the range of the final value, so the category array must not be
        // empty.
        double categoryLast = axis.getScale().getCategories()[categoryCount - 1].getValue();
        // Width per category; a width of 400 split over 8 categories gives 50.
        float cellSize = axis.getBounds().getWidth() / axis.getScale().getCategories().length;

        // для первого уровня шаг между метками задаётся параметром firstStep
        int increment = (labelIndex == 0) && (firstStep > 0) ? firstStep : 1;

        // для каждой метки (соответствующей некоторой категории)
        for (int valueIndex = 0; valueIndex < values.size(); valueIndex += increment) {
            CellValue value = values.get(valueIndex);

            // левая граница дипазона
            double low = value.getValue();

            // правая граница дипазона
            double high = (valueIndex < (values.size() - 1)) ? values.get(valueIndex + 1).getValue() : categoryLast;

            // середина дипазона
            double categoryCenter = (high + low) / 2;

            double valueHigh;
            float xOffset;
            if (labelIndex == 0) {
                // размещение по левому краю
                valueHigh = low; // повторяем категорийное значение

                xOffset = tickOffset; // позиция метки на оси
            } else {
                // размещение под серединой категории
                valueHigh = categoryCenter;
                // Spans the value's range, for example 50 * (6 - 2) = 200 plus padding.
                xOffset = (float) (cellSize * (high - low)) + series.getLabelPadding();
            }
            layoutLabel(value, xOffset, valueHigh, labelIndex, position);
        }
    }

    private void layoutLabel(CellValue value, float xOffset, double valueHigh, int labelIndex, float position)
            throws Exception {
        // получить объект для записи графических команд
        DrawBatch shapeBatch = context.getBatch(23);

        LabelShape labelShape = series.createLabel(value, xOffset, true, 0.0F,
                mapper.getTextFormat(), mapper.labelOrientation, axis);
        // The result is a packed point with the x float bits in the low 32 bits.
        long labelOffset = computeLabelPosition(labelShape, valueHigh, labelIndex, position);
        // координата x хранится в младших 32 битах упакованной точки
        labelShape.getVisual().getTransform().setOffset(Float.intBitsToFloat((int) labelOffset),
                SizeCalculator.getY(labelOffset), 0);
        shapeBatch.add((VisualElement) labelShape.getVisual());
        // In the positive direction, a label at y 10 with height 12 raises the extent to at least
        // 22.
        labelExtent = (axis.isPositiveDirection() ? Math.max(labelExtent, SizeCalculator.getY(labelOffset) + labelShape.getSize().getHeight())
                : Math.min(labelExtent, SizeCalculator.getY(labelOffset) - labelShape.getSize().getHeight()));
    }

    // Вычисляет координаты, в которых должна быть отображена метка
    // на заданной позиции на категорийной оси
    private long computeLabelPosition(LabelShape labelShape, double valueHigh, int labelIndex, float position)
            throws Exception {

        // Level 0 labels are placed by the mapper against the point where the cross axis crosses.
        // Higher levels are centred on valueHigh and shifted by the label height in the negative
        // direction, so each label grows away from the axis.
        if (labelIndex == 0) {
            long yPos = mapper.toPoint(valueHigh, crossAxis.getScale().getCrossesAt());
            return mapper.placeLabel(labelShape, valueHigh, yPos);
        } else {
            return SizeCalculator.makePoint(mapper.toCoordinate(valueHigh - axis.getScale().getMinimum()) - (labelShape.getSize().getWidth() / 2.0F)
                    + mapper.getPlotOffset(), position - (axis.isPositiveDirection() ? 0.0F : labelShape.getSize().getHeight()));
        }
    }

    private void drawTickMarks(ArrayList<CellValue> values, float position, int index) throws Exception {
        int majorTickMark = axis.getMajorTickMark();
        // Major tick mark type 3 skips ticks on the first level only.
        if (majorTickMark == 3 && index == 0) {
            return;
        }
        DrawBatch pathDrawer = context.getBatch(11);
        float offset = TickMetrics.getTickLength(series.getTickFormat(), context);
        // Ticks reach one tick length beyond the labels, on the side set by the axis direction.
        float xOffset = position + offset * (axis.isPositiveDirection() ? 1 : -1);
        for (CellValue value : values) {
            long zeroPos = mapper.toPoint(value.getValue(), crossAxis.getScale().getCrossesAt());
            // координата x хранится в младших 32 битах упакованной точки
            long point = SizeCalculator.makePoint(Float.intBitsToFloat((int) zeroPos), xOffset);
            mapper.drawTickMark(zeroPos, point, axis.getTickMarkSize(), pathDrawer, axis.getTickMarkFormat());
        }
        // The list is emptied only after layoutLabels has used it, so the two calls in layoutTicks
        // must stay in that order.
        values.clear();
    }
}
