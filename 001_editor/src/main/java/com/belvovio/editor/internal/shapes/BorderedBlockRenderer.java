/*
 * Paints a styled block from the owner's ShapeStyleData: a bordered background, a subtitle with a
 * rule under it, a title row with a right-aligned label, a horizontal row of item boxes that can
 * carry labels, and a frame strip with two squares and arrowheads. renderShape calls the painters
 * top to bottom and passes a running y coordinate that each painter advances and returns.
 * paintBackground must run first because it sets the bounds field that every later painter reads
 * for the right edge. The whole pass sits between ImageCursor.save and ImageCursor.restore of the
 * saved state.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.RenderHints;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.graphics.drawing.GradientBrush;
import com.belvovio.editor.internal.graphics.drawing.GradientStopList;
import com.belvovio.editor.internal.graphics.drawing.GraphicsState;
import com.belvovio.editor.internal.pdf.content.Canvas;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.c.Color;

class BorderedBlockRenderer extends BaseShape
{
    /**
     * Inset from the left and right edges of bounds; the inner right edge used by text, rules and
     * the right label is bounds.getRight() minus this value.
     */
    private float horizontalPadding = 6f;
    /**
     * Vertical gap added after each painted line; the title and the item row add it twice.
     */
    private float verticalPadding = 5f;
    /**
     * Assigned anew by paintBackground on every render from the shape's position and the style's
     * width and height; null before the first render.
     */
    private RectF bounds;

    BorderedBlockRenderer(DrawingCanvas shape, float totalWidth, float itemHeight, ShapeStyle properties) throws Exception
    {
        super(shape, totalWidth, itemHeight, properties);
    }

    /**
     * Every pen made here also sets option 4 on ImageCursor, the same option renderShape sets
     * right after saving state.
     */
    Canvas createPen(Color color, float width)
    {
        Canvas pen = new Canvas(color, width);
        ImageCursor.setOption(4, true);
        return pen;
    }

    @Override
    void renderShape() throws Exception {
        ShapeStyleData data = shape.owner.getStyleData();
        // With no style data nothing is drawn and no state is saved, so there is nothing to
        // restore.
        if (data == null) {
            return;
        }

        GraphicsState save = ImageCursor.save();
        ImageCursor.setOption(4, true);

        // Must come first: it assigns bounds, which every following painter dereferences.
        paintBackground(data);
        float InnerLeft = bounds.getX() + horizontalPadding;
        float textX = InnerLeft;
        float textY = bounds.getY() + verticalPadding;

        // The subtitle leaves textY below its rule; with bounds at y 0 and a 12-high subtitle, the
        // rule sits at 5 + 12 + 5 = 22 and the title row starts at 27.
        textY = paintSubtitle(data, textX, textY);

        // Called before paintTitle with the same y so the right label shares the title's row; it
        // does not advance y.
        paintRightLabel(data, textY);
        textY = paintTitle(data, textX, textY);

        // The returned y lies below the item boxes plus twice the vertical padding, and the frame
        // strip is drawn there.
        textY = paintItems(data, InnerLeft, textY);
        paintFrame(data, InnerLeft, textY);
        ImageCursor.restore(save);
    }

    private void paintFrame(ShapeStyleData data, float textX, float textY)
    {
        // Two squares with side shadowOffsetX, one at the inner left edge and one ending at the
        // inner right edge, both stroked with a 1-point gray pen.
        RectF leftBox = new RectF(textX, textY, data.shadowOffsetX, data.shadowOffsetX);
        RectF rightBox = new RectF(bounds.getRight() - horizontalPadding - data.shadowOffsetX, textY, data.shadowOffsetX, data.shadowOffsetX);
        GeometryPath path = new GeometryPath();
        path.addRectangle(leftBox);
        path.addRectangle(rightBox);
        Canvas pen = createPen(Color.getGray(), 1f);
        ImageCursor.drawPath(pen, path);

        // Each arrowhead is a triangle centred vertically on the squares, its tip shadowBlur in
        // from the outer edge and its base 5 further inward spanning 8, so the left one points
        // left and the right one right. For textX 10, textY 100, shadowOffsetX 12 and shadowBlur 3
        // the left tip is (13, 106) and its base runs from (18, 102) to (18, 110).
        PointF2 leftFirstArrow = new PointF2(textX + data.shadowBlur, textY + (data.shadowOffsetX / 2f));
        PointF2 leftSecondArrow = new PointF2(textX + data.shadowBlur + 5, textY - 4 + (data.shadowOffsetX / 2f));
        PointF2 leftThirdArrow = new PointF2(textX + data.shadowBlur + 5, textY + 4 + (data.shadowOffsetX / 2f));

        PointF2 rightFirstArrow = new PointF2(bounds.getRight() - horizontalPadding - data.shadowBlur, textY + (data.shadowOffsetX / 2f));
        PointF2 rightSecondArrow = new PointF2(bounds.getRight() - horizontalPadding - data.shadowBlur - 5, textY - 4 + (data.shadowOffsetX / 2f));
        PointF2 rightThirdArrow = new PointF2(bounds.getRight() - horizontalPadding - data.shadowBlur - 5, textY + 4 + (data.shadowOffsetX / 2f));
        GeometryPath arrows = new GeometryPath();
        arrows.addPolygon(new PointF2[] { leftFirstArrow, leftSecondArrow, leftThirdArrow });
        arrows.addPolygon(new PointF2[] { rightFirstArrow, rightSecondArrow, rightThirdArrow });
        SolidBrush2 arrowBrush = new SolidBrush2(Color.getDarkGray());
        ImageCursor.fillPath(arrowBrush, arrows);

        // A box 2 to the right of the left square, glowRadius wide and softEdge high, stroked with
        // the same gray pen.
        RectF topTimeBox = new RectF(textX + data.shadowOffsetX + 2, textY, data.glowRadius, data.softEdge);
        GeometryPath timePath = new GeometryPath();
        timePath.addRectangle(topTimeBox);
        ImageCursor.drawPath(pen, timePath);
    }

    private float paintItems(ShapeStyleData data, float textX, float textY)
    {
        // Label height assumed for an item without a label until a labelled item replaces it with
        // its measured height; it carries from item to item so unlabelled boxes line up with
        // labelled neighbours.
        float labelOffset = 20f;
        float maxTextY = textY;
        for (int totalRowOffset = 0; totalRowOffset < data.effects.size(); totalRowOffset++)
        {
            StyleBundle item = (StyleBundle)data.effects.get(totalRowOffset);
            // Items sit side by side: each box starts after the summed widths of the items before
            // it.
            float boxX = textX + sumItemWidths(data, totalRowOffset);
            // Single-element arrays serve as out parameters so paintItemLabel can update both the
            // carried label height and the box's y.
            float[] labelOffsetSlot = new float[] { labelOffset };
            float[] boxYSlot = new float[] { textY };
            paintItemLabel(labelOffsetSlot, item, boxX, boxYSlot);
            labelOffset = labelOffsetSlot[0];
            float boxY = boxYSlot[0];

            // Box width is the item's top minus data.rotation and its height is the item's left,
            // used as they stand.
            RectF box = new RectF(boxX, boxY, item.top - data.rotation, item.left);
            GeometryPath boxPath = new GeometryPath();
            boxPath.addRectangle(box);
            // A gradient box blends startColor into endColor, both resolved against the workbook,
            // with stops at 0 and 1; otherwise the plain background color fills it.
            if (item.fallbackStyle.isGradient()) {
                Color color1 = item.fallbackStyle.startColor.resolve(shape.getWorkbook());
                Color color2 = item.fallbackStyle.endColor.resolve(shape.getWorkbook());
                GradientBrush gradient = new com.belvovio.editor.internal.graphics.drawing.GradientBrush(box, color1, color2, 1);
                GradientStopList stops = new GradientStopList();
                stops.setColors(new Color[] { color1, color2 });
                stops.setPositions(new float[] { 0f, 1f });
                gradient.setColorStops(stops);
                ImageCursor.fillPath(gradient, boxPath);
            }
            else {
                SolidBrush2 solidBrush = new SolidBrush2(item.fallbackStyle.getBackgroundColor());
                ImageCursor.fillPath(solidBrush, boxPath);
            }

            float bottom = boxY + item.left;
            // Compared with the starting textY, so maxTextY ends as the bottom of the latest box
            // reaching below textY; with no items it stays textY.
            if (bottom > textY) {
                maxTextY = bottom;
            }
        }

        // With no items this returns textY + 10.
        return maxTextY + verticalPadding * 2;
    }

    private void paintItemLabel(float[] labelOffset, StyleBundle item, float textX, float[] textY) {
        // Without a label, y skips the carried label height plus padding, e.g. 20 + 5 = 25 for an
        // unlabelled first item, so its text lines up with labelled items.
        if (StringHelper.isNullOrEmpty(item.label)) {
            textY[0] = textY[0] + labelOffset[0] + verticalPadding;
        }
        else {
            Font labelFont = item.labelStyle.getFont();
            Border2 labelBorder = new Border2(labelFont.getName(), (float)labelFont.getDoubleSize(), labelFont.getFontStyle());
            SizeF2 labelSize = ImageCursor.measureString(item.label, labelBorder, Integer.MAX_VALUE, RenderHints.getDefault());
            SolidBrush2 labelBrush = new SolidBrush2(labelFont.getColor());
            ImageCursor.drawString(item.label, labelBorder, labelBrush, textX, textY[0]);
            textY[0] += labelSize.getHeight() + verticalPadding;
            // Kept for later unlabelled items.
            labelOffset[0] = labelSize.getHeight();
        }

        Font textFont = item.textStyle.getFont();
        Border2 textBorder = new Border2(textFont.getName(), (float)textFont.getDoubleSize(), textFont.getFontStyle());
        SizeF2 textSize = ImageCursor.measureString(item.text, textBorder, Integer.MAX_VALUE, RenderHints.getDefault());
        SolidBrush2 textBrush = new SolidBrush2(textFont.getColor());
        // The text rectangle spans from the item's x to the inner right edge and is as tall as the
        // text measured with Integer.MAX_VALUE as the limit.
        RectF textRect = new RectF(textX, textY[0], bounds.getRight() - horizontalPadding - textX, textSize.getHeight());
        ImageCursor.drawStringInRect(item.text, textBorder, textBrush, textRect);
        textY[0] += textSize.getHeight() + verticalPadding;
    }

    /**
     * Draws data.hoverName in the font of data.activeStyle at the given point and returns y below
     * it plus twice the padding.
     */
    private float paintTitle(ShapeStyleData data, float textX, float textY)
    {
        Font hoverFont = data.activeStyle.getFont();
        Border2 hoverBorder = new Border2(hoverFont.getName(), (float)hoverFont.getDoubleSize(), hoverFont.getFontStyle());
        SizeF2 hoverSize = ImageCursor.measureString(data.hoverName, hoverBorder, Integer.MAX_VALUE, RenderHints.getDefault());
        SolidBrush2 hoverBrush = new SolidBrush2(hoverFont.getColor());
        ImageCursor.drawString(data.hoverName, hoverBorder, hoverBrush, textX, textY);
        textY += hoverSize.getHeight() + verticalPadding * 2;
        return textY;
    }

    private void paintRightLabel(ShapeStyleData data, float textY)
    {
        Font visitedFont = data.visitedStyle.getFont();
        Border2 visitedBorder = new com.belvovio.editor.internal.graphics.Border2(visitedFont.getName(), (float)visitedFont.getDoubleSize(), visitedFont.getFontStyle());
        SizeF2 visitedSize = ImageCursor.measureString(data.activeName, visitedBorder, Integer.MAX_VALUE, RenderHints.getDefault());
        SolidBrush2 visitedBrush = new com.belvovio.editor.internal.graphics.SolidBrush2(visitedFont.getColor());
        // x puts the label's right end at the inner right edge: with a right edge of 200 and a
        // 40-wide label it starts at 200 - 6 - 40 = 154.
        ImageCursor.drawString(data.activeName, visitedBorder, visitedBrush, bounds.getRight() - horizontalPadding - visitedSize.getWidth(), textY);
    }

    private float paintSubtitle(ShapeStyleData data, float textX, float textY)
    {
        Font hoverFont = data.hoverStyle.getFont();
        Border2 hoverBorder = new Border2(hoverFont.getName(), (float)hoverFont.getDoubleSize(), hoverFont.getFontStyle());
        SizeF2 hoverSize = ImageCursor.measureString(data.linkName, hoverBorder, Integer.MAX_VALUE, RenderHints.getDefault());
        SolidBrush2 hoverBrush = new SolidBrush2(hoverFont.getColor());
        ImageCursor.drawString(data.linkName, hoverBorder, hoverBrush, textX, textY);
        textY += hoverSize.getHeight() + verticalPadding;

        // The rule under the subtitle takes the color of border type 1 from baseStyle and the
        // shape line's weight, and spans from textX to the inner right edge at the new y.
        Color strikethroughColor = data.baseStyle.getBorders().getByBorderType(1).getColor();
        Canvas strikethroughPen = createPen(strikethroughColor, shape.getLine().getWeight());
        ImageCursor.skip(strikethroughPen, textX, textY, bounds.getRight() - horizontalPadding, textY);
        textY += verticalPadding;

        return textY;
    }

    private void paintBackground(ShapeStyleData data) throws Exception
    {
        // Only x and y come from the shape's bounds; width and height come from the style data.
        bounds = new RectF(shape.getBounds().getX(), shape.getBounds().getY(), data.width, data.height);
        GeometryPath borderPath = new GeometryPath();
        borderPath.addRectangle(bounds);

        // Stroked with a 2-point pen in the border-type-1 color, then filled with the base
        // background color.
        Canvas borderPen = createPen(data.baseStyle.getBorders().getByBorderType(1).getColor(), 2f);
        ImageCursor.drawPath(borderPen, borderPath);
        SolidBrush2 backgroundBrush = new SolidBrush2(data.baseStyle.getBackgroundColor());
        ImageCursor.fillPath(backgroundBrush, borderPath);
    }

    /**
     * Sums item.top over the items before the given index; for tops 40, 60 and 30, index 2 gives
     * 100 and index 0 gives 0.
     */
    private float sumItemWidths(ShapeStyleData data, int totalRowOffset) {
        float sum = 0f;
        for (int index = 0; index < totalRowOffset; index++) {
            StyleBundle item = (StyleBundle)data.effects.get(index);
            sum += item.top;
        }
        return sum;
    }
}
