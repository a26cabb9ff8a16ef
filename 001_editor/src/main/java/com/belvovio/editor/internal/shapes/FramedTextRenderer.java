/*
 * Renders a framed list panel on the shared graphics between saveState and restore. It draws a
 * bordered, filled rectangle sized from the paragraph format, then an optional caption trimmed
 * with an ellipsis. When the items overflow it adds a vertical scroll bar, and it lays out a grid
 * of rounded item boxes, each with a label shortened to fit. The column count comes from
 * outlineLevel, and item width and height come from lineSpacing and topMargin. The shape's
 * geometry is cast to SlicerShape to get the index of the first item drawn.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.core.drawing.shapes.pdf.content.Canvas;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.RenderHints;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.core.drawing.shapes.platform.system.graphics.paths.GraphicsState;
import com.belvovio.editor.internal.c.a.c.Color;

class FramedTextRenderer extends BaseShape {

    FramedTextRenderer(DrawingCanvas drawingCanvas, float x, float y, ShapeStyle shapeOptions) throws Exception {
        super(drawingCanvas, x, y, shapeOptions);
    }

    /**
     * Wraps colour and width into a Canvas used as a pen, and sets graphics option 4 on each call,
     * so every stroke made with it follows that setting.
     */
    private Canvas createBorderStroke(Color color, float width) {
        Canvas pen = new Canvas(color, width);
        graphics.setOption(4, true);
        return pen;
    }
    
    @Override
    void renderShape() throws Exception {
        // Without a paragraph format nothing is drawn, and the return comes before saveState, so
        // no state needs restoring.
        ParagraphFormat2 format = shape.geometry.getParagraphFormat();
        if (format == null) {
            return;
        }
        GraphicsState state = graphics.saveState();
        graphics.setOption(4, true);
        // Frame width and height come from spacingBefore and spacingAfter; the width is then
        // reduced by half the outline weight.
        RectF bounds = new RectF(shape.getBounds().getX(), shape.getBounds().getY(), format.spacingBefore, format.spacingAfter);
        bounds.setWidth(bounds.getWidth() - shape.getOutline().getWeight() / 2.0f);
        GeometryPath region = new GeometryPath();
        region.addRect(bounds);
        Canvas borderStroke = createBorderStroke(format.baseStyle.getBorders().getByBorderType(1).getColor(), shape.getOutline().getWeight());
        graphics.strokePath(borderStroke, region);
        graphics.fillPath(new SolidBrush2(format.baseStyle.getBackgroundColor()), region);
        float topBorder = 5.0f;
        float topPadding = 6.0f;
        float leftPadding = format.indent;
        float x = bounds.getX() + leftPadding;
        float y = bounds.getY() + topBorder;
        // The hidden flag turns on a caption taken from fontName and drawn in the override style's
        // font, with a separator line under it.
        if (format.hidden) {
            Font font = format.overrideStyle.getFont();
            Border2 regularFont = new Border2(font.getName(), (float) font.getDoubleSize(), font.getStyle());
            String hiddenText = format.fontName;
            SizeF2 hiddenTextSize = graphics.measureText(hiddenText, regularFont, Integer.MAX_VALUE, RenderHints.defaultHints());
            // Caption room is the frame width less both paddings and a further 68 units; width 200
            // and indent 10 leave 112.
            float width = bounds.getWidth() - 2.0F * leftPadding - 68.0F;
            String trimmedText = hiddenText;
            // Shorten the caption and append an ellipsis until it fits
            while (hiddenTextSize.getWidth() > width && trimmedText.length() != 0) {
                // When even one character does not fit, the name shrinks to empty, the text
                // becomes just "...", and the loop stops.
                trimmedText = trimmedText.substring(0, trimmedText.length() - 1);
                hiddenText = trimmedText + "...";
                hiddenTextSize = graphics.measureText(hiddenText, regularFont, Integer.MAX_VALUE, RenderHints.defaultHints());
            }
            graphics.drawText(hiddenText, regularFont, new SolidBrush2(font.getColor()), x, y);
            float hiddenTextLineHeight = hiddenTextSize.getHeight();
            // y moves below the caption by its measured height plus the 5-unit border, and the
            // separator is drawn at that y between the left and right paddings.
            y += hiddenTextLineHeight + topBorder;
            graphics.strokeLine(borderStroke, x, y, bounds.getRight() - (float) leftPadding, y);
        }
        float originalY = y + 5.0F;
        float xStep = x;
        float yStep = originalY;
        int count = format.items.size();
        int numColumns = format.outlineLevel;
        // rows is the item count over the column count, rounded up: 7 items in 3 columns give 2 +
        // 1 = 3. A column count of 0 makes this integer division throw ArithmeticException.
        int rows = count / numColumns + (count % numColumns == 0 ? 0 : 1);
        float hSpacing = 0.0f;
        if (numColumns > 1) {
            // The width left after both paddings and all item widths is spread over the gaps
            // between columns. Width 200, indent 10, item width 50 and 3 columns give (200 - 20 -
            // 150) / 2 = 15.
            hSpacing = (bounds.getWidth() - 2.0f * leftPadding - format.lineSpacing * (float) numColumns) / (float) (numColumns - 1);
        }
        float vSpacing = 3.0f;
        // contentHeight is the bottom of the last row: each row adds item height plus 3 units of
        // spacing, less the spacing after the final row.
        float contentHeight = yStep + (format.topMargin + vSpacing) * rows - vSpacing;
        float scrollBarWidth = 18.0F;
        // The scroll bar appears when the content would reach past the frame bottom less the
        // 6-unit padding.
        boolean scrolled = contentHeight > bounds.getBottom() - (float)topPadding;
        // i is both the first item index drawn by the loop below and the input that positions the
        // scroll thumb.
        int i = ((SlicerShape)shape.geometry).getSlicer().getCount();
        if (scrolled) {
            // scrollBarThumbX is the left edge of the whole bar, placed against the right padding,
            // and the thumb shares it.
            float scrollBarThumbX = bounds.getRight() - scrollBarWidth - (float)leftPadding;
            float scrollBarHeight = bounds.getBottom() - originalY - (float)topPadding;
            float scrollThumbHeight = 18.0F;
            // maxVisibleItems counts whole rows between the item start and the padded bottom.
            // Adding one spacing lets the last row go without a trailing gap: 100 units of room,
            // item height 20 and spacing 3 give 103 / 23 = 4.
            int maxVisibleItems = (int)((bounds.getBottom() - originalY - (float)topPadding + vSpacing) / (format.topMargin + vSpacing));
            // Each arrow end takes scrollThumbHeight. When both ends plus 2 units do not fit, each
            // end is cut to just under half the bar.
            if (2.0f * scrollThumbHeight + 2.0F >= scrollBarHeight)
            {
                scrollThumbHeight = scrollBarHeight / 2.0f - 1.0f;
            }
            if (scrollBarHeight > 0.0F && scrollBarThumbX > 0.0F) {
                graphics.fillRect(new SolidBrush2(Color.getLightGray()), scrollBarThumbX, originalY, scrollBarWidth, scrollBarHeight);
                // Arrows are drawn only when each end is over 5 units tall; arrowSize scales with
                // that height and is 4 at the default 18.
                if ((double)scrollThumbHeight > 5.0D) {
                    GeometryPath arrows = new GeometryPath();
                    float arrowSize = 4.0f * scrollThumbHeight / 18.0F;
                    // The top chevron runs from startX up to endY and back down to posX. The
                    // bottom one mirrors it near the padded bottom, pointing down by arrowSize.
                    float startX = scrollBarThumbX + scrollBarWidth / 2.0F - (float)arrowSize;
                    float startY = originalY + scrollThumbHeight - 6.0F * scrollThumbHeight / 18.0F;
                    float endX = startX + arrowSize;
                    float endY = startY - arrowSize;
                    float posX = endX + arrowSize;
                    arrows.addLine(startX, startY, endX, endY);
                    arrows.addLine(endX, endY, posX, startY);
                    float posY = bounds.getBottom() - (float)topPadding - 12.0F * scrollThumbHeight / 18.0F;
                    float posY2 = posY + (float)arrowSize;
                    arrows.startFigure();
                    arrows.addLine(startX, posY, endX, posY2);
                    arrows.addLine(endX, posY2, posX, posY);
                    Canvas arrowStroke = createBorderStroke(Color.getBlack(), 1.5F);
                    graphics.strokePath(arrowStroke, arrows);
                }
                float scrollBarTrackHeight = scrollBarHeight - 2.0f * scrollThumbHeight;
                // Thumb length is the track scaled by visible rows over all rows, at least 8
                // units; 4 visible rows of 8 on a 60-unit track give 30.
                float max = Math.max(8.0F, scrollBarTrackHeight * maxVisibleItems / rows);
                // Index of the first visible row (integer division)
                float slicerPercentage = i / numColumns;
                // The thumb is offset into the track by the first drawn row's share of all rows;
                // row 2 of 8 on a 60-unit track puts it 15 units down.
                float thumbY = originalY + scrollThumbHeight + scrollBarTrackHeight * slicerPercentage / (float)rows;
                // If the thumb would not fit between the arrow ends, only a 2-unit white mark
                // under the top arrow is drawn, and nothing at all when the ends fill the bar.
                if (max + 2.0f * scrollThumbHeight < scrollBarHeight) {
                    graphics.fillRect(new SolidBrush2(Color.getDarkGray()), scrollBarThumbX, thumbY, scrollBarWidth, max);
                } else if (2.0f * scrollThumbHeight < scrollBarHeight) {
                    graphics.fillRect(new SolidBrush2(Color.getWhite()), scrollBarThumbX, originalY + scrollThumbHeight, scrollBarWidth, 2.0f);
                }
            }
            // When the bar would start left of the first item column, no items are drawn and the
            // saved state is restored before returning.
            if (scrollBarThumbX < xStep) {
                graphics.restore(state);
                return;
            }
        }
        // Items are drawn from index i onward in row order, and the loop ends once a row would
        // start at or below the padded bottom.
        for (int j = i; j < count; j++) {
            if (yStep >= bounds.getBottom() - (float)topPadding) {
                break;
            }
            float w = format.lineSpacing;
            float h = format.topMargin;
            // Items with zero or negative width or height get no box and no label, but the layout
            // still advances past them.
            if (w > 0.0F && h > 0.0F) {
                StyleEntry item = (StyleEntry) format.items.get(j);
                GeometryPath itemBounds = new GeometryPath();
                boolean partiallyVisible = false;
                if (scrolled) {
                    // With a scroll bar, each item gives up an equal share of the bar width plus 6
                    // units, so the columns clear it; with 3 columns each loses 8 units.
                    w = format.lineSpacing - (scrollBarWidth + 6.0F) / (float)numColumns;
                    // An item crossing the padded bottom is cut to the remaining height and drawn
                    // open at the bottom.
                    if (yStep + h + (float)topPadding > bounds.getBottom()) {
                        h = bounds.getBottom() - yStep - (float)topPadding;
                        partiallyVisible = true;
                    }
                }
                float radius = 4.0F;
                // The cut box is an open path of two sides and two rounded top corners. A full box
                // is four 4-unit corner arcs closed into a rounded rectangle.
                if (partiallyVisible) {
                    RectF innerBounds = new RectF(xStep, yStep, radius, radius);
                    itemBounds.addLine(xStep, yStep + h, xStep, yStep + radius);
                    itemBounds.addArc(innerBounds, 180.0F, 90.0F);
                    itemBounds.addLine(xStep + radius, yStep, xStep + w - radius, innerBounds.getY());
                    innerBounds.setX(xStep + w - radius);
                    itemBounds.addArc(innerBounds, 270.0F, 90.0F);
                    itemBounds.addLine(xStep + w, yStep + radius, xStep + w, yStep + h);
                } else {
                    RectF innerBounds = new RectF(xStep, yStep, radius, radius);
                    itemBounds.addArc(innerBounds, 180.0F, 90.0F);
                    innerBounds.setX(xStep + w - radius);
                    itemBounds.addArc(innerBounds, 270.0F, 90.0F);
                    innerBounds.setY(yStep + h - radius);
                    itemBounds.addArc(innerBounds, 0.0F, 90.0F);
                    innerBounds.setX(xStep);
                    itemBounds.addArc(innerBounds, 90.0F, 90.0F);
                    itemBounds.closeFigure();
                }
                ImageFactory.prepareFill(shape.getFill(), region);
                graphics.fillPath(new SolidBrush2(item.style.getBackgroundColor()), itemBounds);
                // A border is stroked only for item styles that have one, using the colour of
                // border type 1 and the shape's outline weight.
                if (item.style.hasBorders()) {
                    graphics.strokePath(createBorderStroke(item.style.getBorders().getByBorderType(1).getColor(), shape.getOutline().getWeight()), itemBounds);
                }
                Font font = item.style.getFont();
                // Items whose styleName is null or empty show only their box.
                if (!StringHelper.isNullOrEmpty(item.styleName)) {
                    String joinusText = "";
                    String currentText = "";
                    String textPart = "";
                    Border2 currentFont = new Border2(font.getName(), (float) font.getDoubleSize(), font.getStyle());
                    RenderHints renderHints = new RenderHints(RenderHints.defaultHints());
                    float currentWidth = 0.0f;
                    float textWidth = 0.0f;
                    int start = 0;
                    int length = 0;
                    // The width of "H" is the per-character estimate used to decide how many
                    // characters to take next.
                    SizeF2 hSize = graphics.measureText("H", currentFont, Integer.MAX_VALUE, renderHints);
                    // Collect chunks of the name, estimated by the width of "H", while they fit into the item width
                    while (true) {
                        // Once the measured text reaches the item width, the last chunk is still
                        // appended, so the result can be wider than w; the trimming loop below
                        // cuts it back.
                        if (!(textWidth + currentWidth < w)) {
                            if (start + length < item.styleName.length()) {
                                joinusText = joinusText + currentText;
                                textWidth += currentWidth;
                            } else {
                                joinusText = item.styleName;
                                textWidth += currentWidth;
                            }
                            break;
                        }
                        if (start + length >= item.styleName.length()) {
                            joinusText = item.styleName;
                            textWidth += currentWidth;
                            break;
                        }
                        start += length;
                        joinusText = joinusText + currentText;
                        textWidth += currentWidth;
                        // Each pass takes as many further characters as the remaining width
                        // divided by the "H" width allows; zero ends the loop with the text
                        // gathered so far.
                        length = (int)((w - textWidth) / hSize.getWidth());
                        if (length == 0) {
                            break;
                        }
                        if (start + length <= item.styleName.length()) {
                            currentText = item.styleName.substring(start, start + length);
                            currentWidth = graphics.measureText(currentText, currentFont, Integer.MAX_VALUE, renderHints).getWidth();
                            continue;
                        }
                        // If the chunk would run past the end of the name, the first chunk takes
                        // the whole name and measures it; a later chunk keeps the text gathered so
                        // far.
                        if (start == 0) {
                            joinusText = item.styleName;
                            textWidth = graphics.measureText(joinusText, currentFont, Integer.MAX_VALUE, renderHints).getWidth();
                        }
                        break;
                    }
                    textPart = joinusText;
                    SizeF2 drawableSize = new SizeF2(textWidth, hSize.getHeight());
                    // Characters are dropped one at a time, with "..." appended, until the text
                    // plus 2 units fits the item width less both paddings. Once only "..." is
                    // left, textPart becomes "..." so later passes trim the dots themselves, down
                    // to an empty label.
                    while (textPart.length() > 0 && drawableSize.getWidth() + 2.0F > w - 2.0F * (float) leftPadding) {
                        textPart = textPart.substring(0, textPart.length() - 1 - 0);
                        if (joinusText.length() > 0 && !".".equals(joinusText) && !"..".equals(joinusText) && !"...".equals(joinusText)) {
                            joinusText = textPart + "...";
                        } else {
                            joinusText = textPart;
                        }
                        drawableSize = graphics.measureText(joinusText, currentFont, Integer.MAX_VALUE, renderHints);
                        if ("...".equals(joinusText)) {
                            textPart = "...";
                        }
                    }
                    // The label is centred vertically in the nominal item height and never placed
                    // above the item top.
                    float textY = yStep + Math.max(0.0F, (format.topMargin - drawableSize.getHeight()) / 2.0F);
                    // Label bounds are at least the item width wide and at least the text height
                    // tall.
                    RectF textBounds = new RectF(xStep + (float) leftPadding, textY, Math.max(drawableSize.getWidth(), w), Math.max(h - (textY - yStep), drawableSize.getHeight()));
                    // A label whose top lies at or below the padded frame bottom is skipped.
                    if (joinusText.length() > 0 && textBounds.getY() < bounds.getBottom() - (float)topPadding) {
                        graphics.drawText(joinusText, currentFont, new SolidBrush2(font.getColor()), textBounds);
                    }
                }
            }
            // Every numColumns items the position wraps to the left edge and drops by the item
            // height plus spacing; otherwise it moves right by item width plus hSpacing. The wrap
            // test uses the absolute index j, so columns follow item indexes rather than the first
            // drawn item.
            if ((j + 1) % numColumns == 0) {
                xStep = x;
                yStep += h + vSpacing;
            } else {
                xStep += w + hSpacing;
            }
        }
        graphics.restore(state);
    }
}
