/*
 * Lays out and draws the labels of a chart axis scale, and decides on which sides of the axis line
 * major and minor tick marks go. renderListBlock is the entry point. It hands scales of kind 2 to
 * renderPlainItems, which places each item by its value through dateDifference. Other scales split
 * the axis width into equal slots, one per item, and centre each label on its slot. Both paths
 * take a vertical band from scale.position, format the text through formatValue or LabelFormatter,
 * pick a drawing routine by text rotation, and record drawn rectangles with storeLabelBounds. When
 * grouped value lists exist, a second row of group labels is passed to layoutGroups after the item
 * loop.
 */
package com.belvovio.editor.internal.charts.core.rendering;

import com.belvovio.editor.internal.charts.core.rendering.system.common.ObjectCasts;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.charts.core.rendering.system.common.ValueConverter;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.RenderHints;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.charts.core.rendering.system.drawing.state.GraphicsState;
import com.belvovio.editor.internal.pdf.content.FontInfo2;

import java.util.ArrayList;

/**
 * Renders axis scale labels and tick marks.
 */
final class ScaleHelper {

    private static double OVERLAP_SPACING = 0.98;
    private static double PRECISION = 1e-10;
    private static float epsilon = 0.01f;
    private static float labelGap = 2.2f;

    /**
     * Renders the labels of the axis scale and, when grouped values exist, the
     * group labels below them.
     *
     * @param canvas          drawing canvas
     * @param scale           axis scale
     * @param isValueAxis     selects the side of the reference coordinate the labels are placed on
     * @param refCoordinate   reference coordinate used when the labels follow the axis position
     * @param valueAxisBounds bounds along which the labels are laid out
     * @param categoryCount   number of items when the scale has no fixed count
     * @param doWrap          whether to wrap text
     */
    static void renderListBlock(DrawingCanvas canvas, AxisScale scale, boolean isValueAxis, float refCoordinate, Bounds valueAxisBounds, int categoryCount, boolean doWrap) throws Exception {
        // sharedFormat becomes 1 only when the bounds sit at the top. Its only use is the clamp
        // for position 2 further down.
        int sharedFormat = 0;
        if (RenderUtils.isAtTop(valueAxisBounds)) {
            sharedFormat = 1;
        }
        // Kind 2 scales are positioned by item value rather than by equal slots, so they skip all
        // of the slot-based layout below.
        if (scale.getKind() == 2) {
            renderPlainItems(canvas, scale, isValueAxis, refCoordinate, valueAxisBounds);
            return;
        }
        float y1 = 0, y2 = 0;
        // showingItems starts at 9 and drops to 0 for position 2 and for a value axis at position
        // 3. It is later used as the vertical alignment of horizontal labels and is also forwarded
        // to layoutGroups.
        int showingItems = 9;
        float baseOffset = 0;
        // The offset applies only when labels are shown. At position 0, y1 and y2 stay 0, and the
        // label branch inside the loop is never entered.
        if (scale.position != 0) {
            baseOffset += scale.getTextStyle().getLabelOffset();
        }

        // Position 1: labels above
        if (scale.position == 1) {
            // Both lines start at the top edge plus the offset, so the label box hangs downward
            // from there.
            y1 = valueAxisBounds.getY() + baseOffset;
            y2 = valueAxisBounds.getY() + baseOffset;
        }
        // Position 2: labels below
        else if (scale.position == 2) {
            showingItems = 0;
            // y1 is the top of the label box, chosen so the box ends baseOffset above the bottom
            // edge, and y2 is that end line. Example: bottom 300, offset 4, labelHeight 20 gives
            // y1 276 and y2 296.
            y1 = valueAxisBounds.getBottom() - baseOffset - scale.labelHeight;
            // When the bounds are at the top and the computed top lands above 0.5, the label top
            // is clamped to 7.
            if (y1 < 0.5F && sharedFormat != 0) {
                y1 = 5.0F + 2.0F;
            }
            y2 = valueAxisBounds.getBottom() - baseOffset;
        }
        // Position 3: labels at the reference coordinate
        else if (scale.position == 3) {
            // On a value axis the box ends baseOffset before the reference coordinate. Otherwise
            // it starts baseOffset after it, the same way position 1 works.
            if (isValueAxis) {
                y1 = refCoordinate - baseOffset - scale.labelHeight;
                y2 = refCoordinate - baseOffset;
                showingItems = 0;
            } else {
                y1 = refCoordinate + baseOffset;
                y2 = refCoordinate + baseOffset;
            }
        }

        ChartModel chartModel = scale.getChartModel();
        // The returned collection is discarded here; the lookups below fetch it again.
        chartModel.getSeriesCollection();
        TextStyle2 textStyle = scale.getTextStyle();
        // Get display label info: categories or values
        ArrayList displayLabels = null;
        ArrayList[] valueLists = null;
        // Level 0 reads category labels and lists; any other level reads value labels and lists.
        // displayLabels is dereferenced right after, so the collection must return a non-null
        // list.
        if (scale.getLevel() == 0) {
            displayLabels = chartModel.getSeriesCollection().getCategoryLabels();
            valueLists = chartModel.getSeriesCollection().getCategoryLists();
        } else {
            displayLabels = chartModel.getSeriesCollection().getValueLabels();
            valueLists = chartModel.getSeriesCollection().getValueLists();
        }
        // Check 'isComplexLabel' for the style of list block
        boolean isComplexLabel = false;
        // Complex labels are formatted by LabelFormatter with a per-label format string. This
        // style is used when labels are shown and display labels exist, or when grouped lists and
        // display labels both exist.
        if (textStyle.isShowingLabels() && displayLabels.size() > 0) {
            isComplexLabel = true;
        }
        if (valueLists != null && valueLists.length > 0 && displayLabels.size() > 0) {
            isComplexLabel = true;
        }
        float offsetX = 0;
        // The caller's count is used unless the scale has a fixed count, in which case the scale's
        // own count is truncated to int.
        int numItems = categoryCount;
        if (scale.fixedCount) {
            numItems = (int) scale.getCount();
        }
        float maxValueDivider = 0;
        // A scale that is neither centered nor compact has no last tick.
        double tickInterval;
        // The divider is the number of slot widths across the axis. Neither centered nor compact
        // gives numItems minus 1 (plus 0.5 with halfStep); otherwise it is numItems. Example:
        // width 400 with 5 items gives 100 per slot in the first case and 80 in the second.
        if (!scale.isCentered() && !chartModel.isCompact()) {
            maxValueDivider = (float) (numItems - 1);
            // If just one item on chart
            if (maxValueDivider == 0) {
                // With a single item the divider would be 0 and tickInterval would become
                // infinite, so it is raised to 1.
                maxValueDivider = 1;
            }
            if (scale.halfStep) {
                maxValueDivider += .5F;
            }
        } else {
            maxValueDivider = (float) (numItems);
        }
        tickInterval = (double) (valueAxisBounds.getWidth()) / maxValueDivider;
        // Label size
        SizeF2 labelSize = new SizeF2(scale.labelWidth, scale.labelHeight);
        ArrayList orderedCategories = null;
        // Chart type 75 takes its label order from the first series' category items, whose indexes
        // remap dataTag. Type 73 collapses the axis to one full-width slot and moves the labels to
        // the top band.
        if (chartModel.getChartType() == 75) {
            orderedCategories = chartModel.getSeriesCollection().getSeries(0).getCategoryItems().getItems();
        } else if (chartModel.getChartType() == 73) {
            numItems = 1;
            tickInterval = valueAxisBounds.getWidth();
            y1 = valueAxisBounds.getY() + baseOffset;
        }
        int visibleLabelCount = scale.items.size();
        for (int i = 0; i < scale.items.size(); i++) {
            if (scale.items.get(i) instanceof String && StringHelper.isEmpty((String) scale.items.get(i))) {
                visibleLabelCount--;
            }
        }
        // Counts items since the last non-empty label was drawn. This lets a label be forced when
        // more than labelInterval items in a row produced nothing.
        int labelSkipCounter = 0;

        // Put labels
        for (int dataTag = 0; dataTag < numItems; dataTag++) {
            // tickPos is the end of slot dataTag, moved back half a slot in the non-centered
            // layout. Example: interval 100, dataTag 0 gives 100, or 50 when not centered.
            double tickPos = (dataTag + 1) * tickInterval;
            if (!scale.isCentered() && !scale.getChartModel().isCompact()) {
                tickPos -= tickInterval / 2.0;
            }
            float tickC = 0;
            float tickXBack = 0;
            // tickXBack is half a slot before the label centre, and offsetX is the centre itself.
            // Centered, the centre is x + (dataTag + 0.5) × interval; non-centered, it is x +
            // dataTag × interval. Example: x 10, interval 100, dataTag 2, non-centered gives
            // tickPos 250, tickXBack 160, centre 210.
            if (!scale.isReversed()) {
                tickC = (float) (valueAxisBounds.getX() + (dataTag + 1) * tickInterval);
                tickXBack = (float) (valueAxisBounds.getX() + tickPos - tickInterval);
                offsetX = (float) (valueAxisBounds.getX() + tickPos - tickInterval / 2.0);
            } else {
                // Reversed scales mirror the same positions from the right edge, so item 0 sits at
                // the right end.
                tickC = (float) (valueAxisBounds.getX() + valueAxisBounds.getWidth() - (dataTag + 1) * tickInterval);
                tickXBack = (float) (valueAxisBounds.getX() + valueAxisBounds.getWidth() - tickPos);
                offsetX = (float) (valueAxisBounds.getX() + valueAxisBounds.getWidth() - tickPos + tickInterval / 2.0);
            }
            // Get format value
            int tempTag = dataTag;
            if (orderedCategories != null) {
                // tempTag selects the item, the display label and the precomputed label size.
                // dataTag still drives position, interval checks and the bound checks.
                tempTag = ((CategoryItem) orderedCategories.get(dataTag)).getIndex();
            }
            labelSkipCounter = labelSkipCounter + 1;
            // A label is drawn when dataTag is a multiple of the interval, or when the counter has
            // passed it. Example with interval 3: if item 3 formats to empty, the counter stays at
            // 3, so item 4 (counter 4) is drawn. dataTag must also be below the item count.
            if (scale.position != 0 &&
                    (dataTag % scale.getLabelInterval() == 0 || labelSkipCounter > scale.getLabelInterval())
                    && dataTag < scale.items.size()) {
                String formatString;
                String qcOptr = "";
                Color colorDoc;
                Color color = textStyle.getColor();
                if (!isComplexLabel) {
                    // The simple style formats the raw item itself and resolves its colour from
                    // the text style's format.
                    formatString = formatValue(scale, scale.items.get(tempTag));
                    colorDoc = LabelFormatter.resolveColor(scale.items.get(tempTag), textStyle.getFormat(), color, scale);
                } else {
                    int quarter = 0;
                    // The format string and flag come from the display label at tempTag. They fall
                    // back to empty and false once dataTag reaches the number of display labels.
                    qcOptr = dataTag < displayLabels.size() ? ((FormulaValueNode) displayLabels.get(tempTag)).getValue() : "";
                    boolean isContainer = dataTag < displayLabels.size() ? ((FormulaValueNode) displayLabels.get(tempTag)).isFlagged() : false;
                    formatString = LabelFormatter.formatLabel(chartModel.getNumberFormat(), scale.items.get(tempTag), qcOptr, isContainer, chartModel.isRightToLeft());
                    colorDoc = LabelFormatter.resolveColor(scale.items.get(tempTag), qcOptr, color, scale);

                }
                // The box height shrinks to the measured text height when the text needs less than
                // the reserved label height, and never grows past it.
                float labelHeight = scale.labelHeight;
                Size2 size = TextMeasurer.measureText(canvas, formatString, textStyle.getRotation(), textStyle.getFont(), labelSize, 1, 1, textStyle.getWrapMode(), chartModel.isAntiAlias());
                if (size.getHeight() < scale.labelHeight) {
                    labelHeight = size.getHeight();
                }
                // The box is labelWidth wide and centred on the slot centre computed above.
                RectF rect = new RectF((float) (tickXBack + tickInterval / 2.0 - scale.labelWidth / 2.0F), y1, scale.labelWidth, labelHeight);
                boolean isBidi = RenderUtils.isRightToLeftText(formatString);
                // The branches that follow are tried in order. Text with runs at rotation 0 or ±90
                // goes through TextFlowLayout; any wrap mode is drawn as wrapped text; other
                // angles go to drawAxisLabel. What remains, runs absent at 0 or ±90, is laid out
                // by hand.
                ArrayList lines = RenderUtils.splitTextRuns(formatString, textStyle.getLanguage(), textStyle.getOptions(), false);
                if (lines.size() > 0 && (Math.abs(textStyle.getRotation()) == 90 || textStyle.getRotation() == 0)) {
                    // The state is saved because a rotation below translates and rotates the
                    // canvas; it is restored after drawing.
                    GraphicsState currentState = canvas.getState();
                    RectF textRect = rect;
                    if (textStyle.getRotation() != 0) {
                        float xTrans = textRect.getX() + textRect.getWidth() / 2.0F;
                        float yTrans = textRect.getY() + textRect.getHeight() / 2.0F;
                        // For a rotated label the box is rebuilt around the origin with width and
                        // height swapped, after moving the origin to the box centre. Example: a
                        // 60×20 box at (100,50) at 90 degrees translates to (130,60) and draws
                        // into (-10,-30,20,60).
                        textRect = new RectF(-textRect.getHeight() / 2.0F, -textRect.getWidth() / 2.0F, textRect.getHeight(), textRect.getWidth());
                        canvas.translate(xTrans, yTrans);
                        canvas.rotate(-(float) (textStyle.getRotation()));
                    }
                    int horizontalAlignment = 1;
                    int VericalAligment = 1;
                    TextRunCollection lines2 = new TextRunCollection();
                    TextRunCollection lines1 = lines2;
                    RenderUtils.fillTextRuns(lines, lines1, textStyle.getFont(), colorDoc, new FontEffects());
                    Offset textMargin = new Offset();
                    textMargin.setHorizontalAlignment(TextMeasurer.toAlignment(horizontalAlignment));
                    textMargin.setVerticalAlignment(TextMeasurer.toAlignment(VericalAligment));
                    TextFlowLayout renderer = new TextFlowLayout(textRect, textMargin, lines2, textStyle.getFont(), isBidi);
                    renderer.textOptions = ObjectCasts.tryCast(textStyle.getOptions(), TextOptions.class);
                    renderer.warningCallback = chartModel.getOptions().getWarningCallback();
                    renderer.draw(canvas, chartModel.isAntiAlias());
                    canvas.restoreState(currentState);
                } else if (textStyle.getWrapMode() != 0) {
                    // Wrapped text is measured again inside the label box, then drawn with its
                    // measured width centred on offsetX, starting at y1.
                    Size2 s = TextMeasurer.measureText(canvas, formatString, textStyle.getRotation(), textStyle.getFont(), rect.getSize(),
                            1, 1, textStyle.getWrapMode(), chartModel.isAntiAlias());
                    TextMeasurer.drawWrappedText(canvas, formatString, textStyle.getFont(), colorDoc,
                            offsetX - s.getWidth() / 2.0F,
                            y1, s.getWidth(), s.getHeight(),
                            textStyle.getWrapMode(),
                            scale.getLabelFrame().getOutlineWidth());
                } else if ((textStyle.getRotation() != 0) && (textStyle.getRotation() != 90) &&
                        (textStyle.getRotation() != -90)) {
                    // Without text runs draw plain rotated text
                    if (lines.size() == 0) {
                        // Other angles anchor the label at (offsetX, y2) and draw on the chart
                        // model's canvas. When runs exist, the text style is passed too.
                        drawAxisLabel(chartModel.getCanvas(), formatString, new PointF2(offsetX, y2), new SizeF2(scale.labelWidth, labelHeight),
                                textStyle.getRotation(), textStyle.getFont(), colorDoc, scale.getLabelSpacing());
                    } else {
                        drawAxisLabelWithOptions(chartModel.getCanvas(), formatString, new PointF2(offsetX, y2), new SizeF2(scale.labelWidth, labelHeight),
                                textStyle.getRotation(), textStyle.getFont(), colorDoc, scale.getLabelSpacing(), textStyle);
                    }
                } else {
                    int aligment1 = 1;
                    int align2 = 1;
                    // Direction: Horizontal (Rotation: None)
                    if (textStyle.getRotation() != 90 && textStyle.getRotation() != -90) {
                        // The vertical alignment comes from showingItems, so labels at position 2,
                        // or on a value axis at position 3, use alignment 0.
                        align2 = showingItems;
                        RectF rect2 = new RectF(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
                        // When the reserved height is below the font height, the text is measured
                        // on one line with hint flag 0x800 and a width limit of 10000. If that
                        // text is wider than the box, the box takes the measured width and height.
                        if (rect2.getHeight() < textStyle.getFont().getHeight()) {
                            // reserved height is less than font height.
                            RenderHints textrenderHints = new RenderHints(RenderHints.getDefault());
                            RenderHints trh = textrenderHints;
                            trh.setFlags(trh.getFlags() | 0x800);
                            SizeF2 wrapsize = canvas.measureString(formatString, textStyle.getFont(), 10000, trh);
                            if (rect2.getWidth() < wrapsize.getWidth()) {
                                // reserved width is less than this text length.
                                rect2.setWidth(RenderUtils.toFloat((double) wrapsize.getWidth()));
                                rect2.setHeight(RenderUtils.toFloat((double) wrapsize.getHeight()));
                            }
                        }
                        // A precomputed size for this item replaces the box size, but only when
                        // both dimensions are positive.
                        if (scale.labelSizes != null) {
                            // Use the label size measured beforehand, if there is one.
                            Size2 orignalSize = scale.labelSizes[tempTag];
                            if (orignalSize != null && orignalSize.getWidth() > 0 && orignalSize.getHeight() > 0) {
                                rect2.setWidth(orignalSize.getWidth());
                                rect2.setHeight(orignalSize.getHeight());
                            }
                        }
                        // The bounds are recorded after the size adjustments and before the box is
                        // widened to the slot below.
                        storeLabelBounds(scale, formatString, rect2);
                        // overflow is the box height in font heights; below 1.5 the box holds
                        // about one line. Example: font 12, box 14 high and 60 wide, slot 100: the
                        // box moves left by 20 and becomes 100 wide, keeping the same centre.
                        float overflow = rect2.getHeight() / textStyle.getFont().getHeight();
                        if (textStyle.getRotation() == 0 && overflow < 1.5F && aligment1 == 1 &&
                                tickInterval > rect2.getWidth()) {
                            rect2.setX(rect2.getX() - ((float) tickInterval - rect2.getWidth()) / 2.0F);
                            rect2.setWidth((float) tickInterval);
                        }
                        TextOptions options = ObjectCasts.tryCast(textStyle.getOptions(), TextOptions.class);
                        // When the style carries text options, text that starts with CJK
                        // characters covered by the far-east font goes through TextFlowLayout. Any
                        // other text is drawn with a font rebuilt from the Latin name at the
                        // style's size and style.
                        if (options != null) {
                            if (TextFlowLayout.startsWithCjk(formatString) && FontManager.getInstance().containsCharacters(options.getFarEastName(), textStyle.getFont().getStyle(), formatString)) {
                                Offset bottomTextMargin1 = new Offset();
                                bottomTextMargin1.setHorizontalAlignment(TextMeasurer.toAlignment(aligment1));
                                bottomTextMargin1.setVerticalAlignment(TextMeasurer.toAlignment(align2));
                                TextRunCollection lines2 = new TextRunCollection();
                                lines2.addRun(formatString, textStyle.getFont(), colorDoc, new FontEffects(), 2);
                                // Each coordinate is rounded to an integer by adding 0.5 and
                                // truncating, so 10.6 becomes 11 and 10.4 becomes 10.
                                TextFlowLayout render = new TextFlowLayout(new Bounds((int) (rect2.getX() + 0.5), (int) (rect2.getY() + 0.5), (int) (rect2.getWidth() + 0.5), (int) (rect2.getHeight() + 0.5)), bottomTextMargin1, lines2, textStyle.getFont(), isBidi);
                                render.textOptions = options;
                                render.warningCallback = chartModel.getOptions().getWarningCallback();
                                render.draw(canvas, chartModel.isAntiAlias());
                            } else {
                                FontInfo2 fontinfo = new FontInfo2(options.getLatinName(), textStyle.getFont().getSize(), textStyle.getFont().getStyle());
                                drawRotatedText(canvas, rect2, formatString, textStyle.getRotation(), fontinfo.toFont(true), colorDoc, aligment1, align2);
                            }
                        } else {
                            drawRotatedText(canvas, rect2, formatString, textStyle.getRotation(), textStyle.getFont(), colorDoc, aligment1, align2);
                        }
                    }
                    // Direction: Vertical (Rotation: 90 or -90)
                    else {
                        // textSize is the rotated, wrapped size inside the label box. thisWorks
                        // measures the same text with the box's width and height swapped.
                        Size2 textSize = TextMeasurer.measureText(canvas, formatString, textStyle.getRotation(), textStyle.getFont(), rect.getSize(), aligment1, align2, textStyle.getWrapMode(), chartModel.isAntiAlias());
                        SizeF2 thisWorks = RenderUtils.measureText(canvas, chartModel.isAntiAlias(),
                                formatString, textStyle.getFont(), new SizeF2(rect.getHeight(), rect.getWidth()));
                        // For image types 2 and 71, a zero width or height from the second
                        // measurement is replaced by the rotated height and the font height.
                        if ((chartModel.getOptions().getImageType() == 2 ||
                                chartModel.getOptions().getImageType() == 71) &&
                                (thisWorks.getWidth() == 0.0F || thisWorks.getHeight() == 0.0F)) {
                            thisWorks = new SizeF2(textSize.getHeight(), textStyle.getFont().getHeight());
                        }
                        RectF rect3 = new RectF((float) (tickXBack + tickInterval / 2.0 - textSize.getWidth() / 2.0F), y1, textSize.getWidth(), textSize.getHeight());
                        // this label can be fit in to the cell (size of 2 labels)
                        boolean isLabelSmall = textSize.getWidth() >= thisWorks.getHeight() * 2.0F;
                        // At position 2 the box first ends at y2, then moves down by half the gap
                        // between the rotated height and the measured width. Example: y2 296,
                        // height 60, width 40 gives 236, then 246.
                        if (scale.position == 2) {
                            rect3.setY(y2 - textSize.getHeight());
                            rect3.setY(rect3.getY() + (textSize.getHeight() - thisWorks.getWidth()) / 2.0F);
                        } else {
                            if (!isLabelSmall) {
                                rect3.setY(rect3.getY() - (textSize.getHeight() - thisWorks.getWidth()) / 2.0F);
                            }

                            // Elsewhere the box bottom is kept at least one unit above the bottom
                            // of the plot area.
                            if (rect3.getBottom() > chartModel.getPlotArea().getHeight() + chartModel.getPlotArea().getY() - 1) {
                                rect3.setY(chartModel.getPlotArea().getHeight() + chartModel.getPlotArea().getY() - 1 - rect3.getHeight());
                            }
                        }
                        // A box narrower than the rotated height is widened to the measured text
                        // height plus 1, unless the label is small.
                        if (rect3.getWidth() < textSize.getHeight() && !isLabelSmall) {
                            rect3.setWidth(thisWorks.getHeight() + 1.0F);
                        }
                        // The recorded bounds are the slot-based box, not the adjusted rotated box
                        // that is drawn.
                        storeLabelBounds(scale, formatString, rect);
                        drawRotatedText(canvas, rect3, formatString, textStyle.getRotation(), textStyle.getFont(), colorDoc, aligment1, align2);

                    }
                }
                // If something is drawn bring labelSkipCounter to 0
                if (!StringHelper.isEmpty(formatString)) {
                    labelSkipCounter = 0;
                }
            }

        }
        // Group labels of the value lists
        if (valueLists != null && valueLists.length > 0 && displayLabels.size() > 0 && scale.position != 0) {
            // Distance between all axes
            float AxisDistance = ((valueLists.length) + 1) * baseOffset;

            // Only the first node of the first list is formatted and measured, to get the row
            // height at rotation 0. That list must hold at least one node.
            FormulaValueNode node = (FormulaValueNode) valueLists[0].get(0);
            String groupLabel = LabelFormatter.formatLabel(chartModel.getNumberFormat(), node.getName(), node.getValue(), node.isFlagged(),
                    chartModel.isRightToLeft());
            Size2 size3 = TextMeasurer.measureText(chartModel.getCanvas(), groupLabel, 0, textStyle.getFont(), valueAxisBounds.getSize(), 1, 1, textStyle.getWrapMode(), chartModel.isAntiAlias());
            float refCoord1 = 0;
            boolean rightAlign = true;
            // Each position sets the row start y1, the axis-side reference refCoord1 and the
            // alignment side. Position 1 moves down from the top edge; position 2 moves up from
            // the bottom edge.
            if (scale.position == 1) {
                y1 = valueAxisBounds.getY() + AxisDistance + scale.extraGap;
                refCoord1 = valueAxisBounds.getY();
                rightAlign = false;
            } else if (scale.position == 2) {
                y1 = valueAxisBounds.getBottom() - AxisDistance - scale.extraGap;
                refCoord1 = valueAxisBounds.getBottom();
                rightAlign = true;
            } else if (scale.position == 3) {
                if (isValueAxis) {
                    // At the reference coordinate the row moves away from the axis as the item
                    // labels do, corrected by the measured group-label height.
                    y1 = refCoordinate - AxisDistance - scale.extraGap + size3.getHeight();
                    rightAlign = true;
                } else {
                    y1 = refCoordinate + AxisDistance + scale.extraGap - size3.getHeight();
                    rightAlign = false;
                }
                refCoord1 = refCoordinate;
            }
            // Render values of each grouped categories
            float initX;
            // Groups are laid out from the left edge, or from the right edge on a reversed scale,
            // matching the item order.
            if (!scale.isReversed()) {
                initX = valueAxisBounds.getX();
            } else {
                initX = valueAxisBounds.getRight();
            }
            // The slot width from the item loop, including the full-width override for type 73, is
            // reused so group spans line up with item slots.
            layoutGroups(canvas, valueLists, initX, y1, baseOffset, rightAlign, scale, tickInterval, textStyle, showingItems, refCoord1, valueAxisBounds, doWrap);
        }
    }

    /**
     * Draws the major tick mark of the scale at the given position.
     *
     * @param canvas         the drawing canvas
     * @param scale          the axis scale
     * @param isValueAxis    selects the side of the axis line the tick is drawn on
     * @param tickPosition   coordinate along the axis where the tick is drawn
     * @param axisCoordinate coordinate of the axis line
     * @param plotArea       plot area bounds
     */
    private static void drawMajorTickMark(DrawingCanvas canvas, AxisScale scale, boolean isValueAxis, float tickPosition, float axisCoordinate, Bounds plotArea) {
        // An up tick runs from the axis line toward smaller coordinates and a down tick toward
        // larger ones. The choice depends on the tick type, the value-axis flag and whether the
        // crossing scale is inverted.
        AxisScale normal = getCrossScale(scale);
        boolean upTick = false;
        boolean downTick = false;
        // Type 0 draws both sides. Type 1 draws up on a category axis and down on a value axis,
        // swapped when the crossing scale is inverted. Type 3 is the reverse of type 1. Any other
        // type draws nothing.
        switch (scale.getMajorTickType()) {
            case 0:
                upTick = true;
                downTick = true;
                break;
            case 1:
                upTick = true;
                if (isValueAxis) {
                    upTick = false;
                    downTick = true;
                }
                if (normal.inverted) {
                    if (isValueAxis) {
                        upTick = true;
                        downTick = false;
                        // Breaking out here keeps the value-axis result; falling through would
                        // overwrite it with the category-axis result.
                        break;
                    }
                    upTick = false;
                    downTick = true;
                }
                break;
            case 3:
                downTick = true;
                if (isValueAxis) {
                    downTick = false;
                    upTick = true;
                }
                if (normal.inverted) {
                    if (!isValueAxis) {
                        upTick = true;
                        downTick = false;
                        break;
                    }
                    upTick = false;
                    downTick = true;
                }
                break;
            default:
                break;
        }
        if (upTick) {
            // Example: axis at 200 with tick length 5 draws the up tick from 195 to 200 and the
            // down tick from 200 to 205.
            scale.getPen().drawLine(tickPosition, axisCoordinate - scale.getMajorTickLength(), tickPosition, axisCoordinate);
        }
        if (downTick) {
            scale.getPen().drawLine(tickPosition, axisCoordinate, tickPosition, axisCoordinate + scale.getMajorTickLength());
        }
    }

    /**
     * Draws the minor tick mark of the scale at the given position.
     *
     * @param canvas         the drawing canvas
     * @param scale          the axis scale
     * @param isValueAxis    selects the side of the axis line the tick is drawn on
     * @param tickPosition   coordinate along the axis where the tick is drawn
     * @param axisCoordinate coordinate of the axis line
     * @param plotArea       plot area bounds
     */
    private static void drawMinorTickMark(DrawingCanvas canvas, AxisScale scale, boolean isValueAxis, float tickPosition, float axisCoordinate, Bounds plotArea) {
        // Same side table as for major ticks, driven by the minor tick type.
        AxisScale normal = getCrossScale(scale);
        boolean upTick = false;
        boolean downTick = false;
        // Type 0 gives both sides, types 1 and 3 one side each (swapped under an inverted crossing
        // scale), and any other type none.
        switch (scale.getMinorTickType()) {
            case 0:
                upTick = true;
                downTick = true;
                break;
            case 1:
                upTick = true;
                if (isValueAxis) {
                    upTick = false;
                    downTick = true;
                }
                if (normal.inverted) {
                    if (isValueAxis) {
                        upTick = true;
                        downTick = false;
                        break;
                    }
                    upTick = false;
                    downTick = true;
                }
                break;
            case 3:
                downTick = true;
                if (isValueAxis) {
                    downTick = false;
                    upTick = true;
                }
                if (normal.inverted) {
                    if (!isValueAxis) {
                        upTick = true;
                        downTick = false;
                        break;
                    }
                    upTick = false;
                    downTick = true;
                }
                break;
            default:
                break;
        }
        if (upTick) {
            // Uses the minor tick length, so minor and major ticks at one position can differ only
            // in length.
            scale.getPen().drawLine(tickPosition, axisCoordinate - scale.getMinorTickLength(), tickPosition, axisCoordinate);
        }
        if (downTick) {
            scale.getPen().drawLine(tickPosition, axisCoordinate, tickPosition, axisCoordinate + scale.getMinorTickLength());
        }
    }

    /**
     * Draws the item labels along the axis, each at the position of its value.
     */
    private static void renderPlainItems(DrawingCanvas canvas, AxisScale scale, boolean isValueAxis, float refCoordinate, Bounds valueAxisBounds) throws Exception {
        // Item list preparation
        ArrayList vals = scale.items;
        ChartModel chart = scale.getChartModel();

        float y1 = 0;
        // The gap from the edge is the text padding plus, when labels are shown, the minor tick
        // length.
        float xheight = scale.getTextStyle().getPadding();
        int aligment1 = 1, align2 = 1;
        if (scale.position != 0) {
            xheight += (float) scale.getMinorTickLength();
        }

        float baseOffset = 0;
        // y1 is the top of a label box. baseOffset is the anchor line for labels at other angles,
        // the same role y2 plays in renderListBlock.
        if (scale.position == 1) {
            y1 = valueAxisBounds.getY() + xheight;
            baseOffset = valueAxisBounds.getY() + xheight;
        } else if (scale.position == 2) {
            y1 = valueAxisBounds.getBottom() - xheight - scale.labelHeight;
            baseOffset = valueAxisBounds.getBottom() - xheight;
        } else if (scale.position == 3) {
            if (isValueAxis) {
                y1 = refCoordinate - xheight - scale.labelHeight;
                baseOffset = refCoordinate - xheight;
            } else {
                y1 = refCoordinate + xheight;
                baseOffset = refCoordinate + xheight;
            }
        }

        TextStyle2 textStyle = scale.getTextStyle();

        // Get display label info: categories or values
        ArrayList displayLabels = null;
        ArrayList[] valueLists = null;
        if (scale.getLevel() == 0) {
            displayLabels = chart.getSeriesCollection().getCategoryLabels();
            valueLists = chart.getSeriesCollection().getCategoryLists();
        } else {
            displayLabels = chart.getSeriesCollection().getValueLabels();
            valueLists = chart.getSeriesCollection().getValueLists();
        }
        // Check 'isComplexLabel' for the style of list block
        boolean isComplexLabel = false;
        if (textStyle.isShowingLabels() && displayLabels.size() > 0)  // Check Label of item list style
        {
            isComplexLabel = true;
        }
        if (valueLists != null && valueLists.length > 0 && displayLabels.size() > 0) {
            isComplexLabel = true;
        }
        float x1 = 0;
        // The count, series count and scale index feed dateDifference, which turns both the scale
        // span and each item value into a number of slots.
        int number = (int) scale.getCount();
        int seriesCount = (int) scale.getSeriesCount();
        int overlapCount = scale.getScaleIndex();
        float count2 = 0;
        // Overlapping or compact layouts use one more slot than the span; otherwise the span is
        // used, at least 1, plus 0.5 with halfStep. Example: span 6 across 300 gives 300/7 ≈ 42.9
        // overlapping, or 50 otherwise.
        if (chart.getLayout().isOverlapping() || chart.isCompact()) {
            count2 = dateDifference(overlapCount, number, seriesCount, chart.isRightToLeft()) + 1;
        } else {
            count2 = dateDifference(overlapCount, number, seriesCount, chart.isRightToLeft());
            if (count2 == 0) {
                count2 = 1;
            }
            if (scale.halfStep) {
                count2 += .5F;
            }
        }
        double tickInterval = (double) valueAxisBounds.getWidth() / count2;
        float uWidth = 0;

        float offsetValue = 0;
        // Label size
        SizeF2 labelSize = new SizeF2(scale.columnWidth, scale.labelHeight);
        for (int dataTag = 0; dataTag < vals.size(); dataTag++) {
            // An item's position is its own slot count times the slot width, plus half a slot when
            // centered or compact. Example: count 2 with slot 50 gives 100, or 125 centered.
            uWidth = (float) (tickInterval * dateDifference(overlapCount, ValueConverter.toNumber(scale.items.get(dataTag)), seriesCount, chart.isRightToLeft()));
            if (scale.isCentered() || chart.isCompact()) {
                uWidth += (float) (tickInterval / 2.0);
            }
            float tickC;
            float offsetX;
            if (scale.isReversed()) {
                // A reversed scale measures the same distance from the right edge.
                tickC = valueAxisBounds.getX() + valueAxisBounds.getWidth() - uWidth;
                offsetX = tickC;
            } else {
                tickC = valueAxisBounds.getX() + uWidth;
                offsetX = tickC;
            }
            // Only every labelInterval-th item gets a label; there is no skip counter here.
            if ((scale.position != 0) && (dataTag % scale.getLabelInterval() == 0)) {
                String formatString;
                String qcOptr = "";
                Color vc;
                Color color = textStyle.getColor();

                if (!isComplexLabel) {
                    formatString = formatValue(scale, vals.get(dataTag));
                    vc = LabelFormatter.resolveColor(vals.get(dataTag), textStyle.getFormat(), color, scale);
                } else {
                    int quarter = 0;
                    // The complex style always formats with the first display label's format
                    // string and flag, whatever the item.
                    qcOptr = ((FormulaValueNode) displayLabels.get(0)).getValue();
                    boolean isContainer = ((FormulaValueNode) displayLabels.get(0)).isFlagged();
                    formatString = LabelFormatter.formatLabel(chart.getNumberFormat(), vals.get(dataTag), qcOptr, isContainer, chart.isRightToLeft());
                    vc = LabelFormatter.resolveColor(vals.get(dataTag), qcOptr, color, scale);
                }

                float labelHeight = scale.labelHeight;
                // Rotation 0
                if (textStyle.getRotation() == 0) {
                    // At rotation 0 the box is one column wide, centred on the item, with its
                    // height trimmed to the measured text.
                    Size2 size = TextMeasurer.measureText(canvas, formatString, textStyle.getRotation(), textStyle.getFont(), labelSize, 1, 1, textStyle.getWrapMode(), chart.isAntiAlias());
                    if (size.getHeight() < scale.labelHeight) {
                        labelHeight = size.getHeight();
                    }
                    RectF rect = new RectF(tickC - scale.columnWidth / 2.0F, y1, scale.columnWidth, labelHeight);
                    storeLabelBounds(scale, formatString, rect);
                    drawText(canvas, Bounds.fromRectF(rect), formatString, textStyle.getRotation(), textStyle.getFont(), vc, aligment1, align2);

                }
                // Other rotations except 90 and -90
                else if ((textStyle.getRotation() != 90) &&
                        (textStyle.getRotation() != -90)) {
                    // Angles other than 0 and ±90 anchor at the item position on the baseOffset
                    // line.
                    drawAxisLabel(canvas, formatString, new PointF2(offsetX, baseOffset), new SizeF2(scale.columnWidth, labelHeight),
                            textStyle.getRotation(), textStyle.getFont(), vc, scale.getLabelSpacing());

                }
                // Rotation 90 or -90
                else {
                    // At ±90 both the wrapped and unwrapped rotated sizes are measured.
                    Size2 size = TextMeasurer.measureText(canvas, formatString, textStyle.getRotation(), textStyle.getFont(), labelSize, 1, 1, textStyle.getWrapMode(), chart.isAntiAlias());
                    Size2 size2 = TextMeasurer.measureTextUnwrapped(canvas, formatString, textStyle.getRotation(), textStyle.getFont(), labelSize, 1, 1, chart.isAntiAlias());
                    if (size2.getHeight() < scale.labelHeight) {
                        // When the unwrapped height fits under the reserved height, the box takes
                        // the larger of the two heights. Example: unwrapped 30, wrapped 18,
                        // reserved 40 gives 30.
                        labelHeight = size2.getHeight() > size.getHeight() ? (float) size2.getHeight() : size.getHeight();
                    }
                    RectF rect = new RectF(tickC - scale.columnWidth / 2.0F, y1,
                            scale.columnWidth, labelHeight);
                    // The recorded bounds are the unrotated column box that is also passed to
                    // drawRotatedText.
                    storeLabelBounds(scale, formatString, rect);

                    drawRotatedText(canvas, rect, formatString, textStyle.getRotation(), textStyle.getFont(), vc, aligment1, align2);

                }
            }
        }

    }


}
