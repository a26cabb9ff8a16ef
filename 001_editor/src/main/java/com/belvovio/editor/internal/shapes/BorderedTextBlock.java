/*
 * Draws a shape as a box with strips along two of its edges. draw works out the strip thickness
 * from the first adjustment or from a default share of the height. It fills three quadrilaterals,
 * a front face and two strips, placed according to shape.kind, then strokes all their edges as one
 * path and finally lays out the text through drawContent. The lineHeight field carries the
 * thickness from draw to drawContent, so drawContent expects draw to have run first. All painting
 * happens between a save and a restore of the graphics state, and the text is drawn before the
 * restore.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.Brush;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.graphics.drawing.Path;
import com.belvovio.editor.internal.graphics.drawing.GraphicsState;
import com.belvovio.editor.internal.pdf.content.Canvas;
import com.belvovio.editor.internal.rendering.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Position, size and shape come from BaseGeometry. When the thickness is non-zero and kind is not
 * 1 to 4, no faces or outline are drawn and only the text appears.
 */
class BorderedTextBlock extends BaseGeometry
{
    /**
     * Strip thickness in drawing units. draw writes it and drawContent reads it, subtracting it
     * from the text width and adding it to the text top. It stays 0 until draw has run once.
     */
    private float lineHeight = 0.0f;
    BorderedTextBlock(DrawingCanvas graphics, float startX, float startY, Shape2 shape)
    {
        super(graphics, startX, startY, shape);
    }
    @Override
    void draw() throws Exception
    {
        // The face box takes its position from startX/startY but its size from the shape bounds,
        // so the faces sit at the render origin and not at the shape's own x and y.
        float left = startX;
        float top = startY;
        float width = shape.getBounds().getWidth();
        float height = shape.getBounds().getHeight();
        RectF bounds = new RectF(left, top, width, height);
        // The saved state is restored only at the very end of draw, after the text. This undoes
        // the render hint together with whatever the fill, stroke and text steps change.
        GraphicsState gs = graphics.save();

        graphics.setRenderHint(4, true);


        // The pen is built once and shared by the stroked outline and by the plain rectangle drawn
        // when the thickness is zero.
        Canvas pen = ShapeRenderer5.createStrokePen(shape.getLine());
        // Seven points cover every kind because the three quadrilaterals share edges and corners.
        // The array is filled again in the outline stage, because the fill stage may be skipped.
        PointF2 points[] = new PointF2[7];
        if (shape.adjustments.items.size() > 0)
        {
            // Only the first adjustment is used, and its value is read as a share of 21600 of the
            // height. For example, a height of 100 and a value of 5400 give 100 * 5400 / 21600 =
            // 25.
            lineHeight = bounds.getHeight() * AdjustValueConverter.toFloat(((ShapeAdjustment)shape.adjustments.items.get(0)).getValue()) / 21600;
        }
        else
        {
            // With no adjustments the strip is 24% of the height, so a height of 100 gives 24.
            lineHeight = bounds.getHeight() * 0.24f;
        }
        // The fill stage is skipped for no-fill shapes, but the outline stage below still runs on
        // its own test.
        if (!shape.getFill().isNoFill())
        {
            if (lineHeight != 0)
            {
                // kind chooses which two edges carry the strips: 1 gives top and right, 2 right
                // and bottom, 3 left and bottom, 4 top and left. Any other value fills nothing.
                switch (shape.kind)
                {
                    case 1:
                        {
                            // Example for kind 1 with origin (0,0), width 100, height 50 and strip
                            // 12: the points are (0,12), (12,0), (100,0), (88,12), (100,38),
                            // (88,50) and (0,50). The front face then spans (0,12) to (88,50).
                            points[0] = new PointF2(startX, startY + lineHeight);
                            points[1] = new PointF2(startX + lineHeight, startY);
                            points[2] = new PointF2(bounds.getWidth() + startX, startY);
                            points[3] = new PointF2(bounds.getWidth() - lineHeight + startX, startY + lineHeight);
                            points[4] = new PointF2(bounds.getWidth() + startX, bounds.getHeight() - lineHeight + startY);
                            points[5] = new PointF2(bounds.getWidth() - lineHeight + startX, bounds.getHeight() + startY);
                            points[6] = new PointF2(startX, bounds.getHeight() + startY);
                            Path path = new Path();
                            // Top strip: a band from p0 and p1 on the left to p2 and p3 on the
                            // right, cut diagonally at both ends.
                            path.addLine(points[0], points[1]);
                            path.addLine(points[1], points[2]);
                            path.addLine(points[2], points[3]);
                            path.addLine(points[3], points[0]);

                            path.closeFigure();
                            // In every kind the horizontal strip uses a scaled brush with 1.0 and
                            // 20.0, the vertical strip uses one with 0.8 and 0.0, and the front
                            // face uses the unscaled fill brush.
                            Brush fillBrush = ShapeRenderer5.getFillBrushScaled(shape.getFill(), path, 1.0f, 20.0f);
                            graphics.fillPath(fillBrush, path);

                            Path path5 = new Path();
                            // Front face: the rectangle below the top strip and left of the right
                            // strip.
                            path5.addLine(points[0], points[3]);
                            path5.addLine(points[3], points[5]);
                            path5.addLine(points[5], points[6]);
                            path5.addLine(points[6], points[0]);

                            path5.closeFigure();
                            Brush fillBrush5 = ShapeRenderer5.getFillBrush(shape.getFill(), path5);
                            graphics.fillPath(fillBrush5, path5);

                            Path path2 = new Path();
                            // Right strip: a band from p3 and p2 at the top down to p5 and p4,
                            // sharing the p3-p2 edge with the top strip.
                            path2.addLine(points[3], points[2]);
                            path2.addLine(points[2], points[4]);
                            path2.addLine(points[4], points[5]);
                            path2.addLine(points[5], points[3]);

                            path2.closeFigure();
                            Brush fillBrush2 = ShapeRenderer5.getFillBrushScaled(shape.getFill(), path2, 0.8f, 0.0f);
                            graphics.fillPath(fillBrush2, path2);
                            break;
                        }
                    case 2:
                        {
                            // Kind 2 puts the front face p0-p1-p2-p3 at the top left, spanning (x,
                            // y) to (x+w-h, y+H-h). p4 and p6 sit h in from the top-right and
                            // bottom-left corners, so the strip ends are cut diagonally.
                            points[0] = new PointF2(startX, (bounds.getHeight() - lineHeight) + startY);
                            points[1] = new PointF2(startX, startY);
                            points[2] = new PointF2((bounds.getWidth() - lineHeight) + startX, startY);
                            points[3] = new PointF2((bounds.getWidth() - lineHeight) + startX, (bounds.getHeight() - lineHeight) + startY);
                            points[4] = new PointF2(bounds.getWidth() + startX, lineHeight + startY);
                            points[5] = new PointF2(bounds.getWidth() + startX, bounds.getHeight() + startY);
                            points[6] = new PointF2(lineHeight + startX, bounds.getHeight() + startY);

                            Path path = new Path();
                            path.addLine(points[0], points[1]);
                            path.addLine(points[1], points[2]);
                            path.addLine(points[2], points[3]);
                            path.addLine(points[3], points[0]);

                            path.closeFigure();
                            Brush fillBrush = ShapeRenderer5.getFillBrush(shape.getFill(), path);
                            graphics.fillPath(fillBrush, path);

                            Path path5 = new Path();

                            // Right strip, joined to the front face along p3-p2.
                            path5.addLine(points[3], points[2]);
                            path5.addLine(points[2], points[4]);
                            path5.addLine(points[4], points[5]);
                            path5.addLine(points[5], points[3]);

                            path5.closeFigure();
                            Brush fillBrush5 = ShapeRenderer5.getFillBrushScaled(shape.getFill(), path5, 0.8f, 0.0f);
                            graphics.fillPath(fillBrush5, path5);

                            Path path2 = new Path();
                            // Bottom strip, joined to the front face along p0-p3 and to the right
                            // strip at p3-p5.
                            path2.addLine(points[0], points[3]);
                            path2.addLine(points[3], points[5]);
                            path2.addLine(points[5], points[6]);
                            path2.addLine(points[6], points[0]);

                            path2.closeFigure();
                            Brush fillBrush2 = ShapeRenderer5.getFillBrushScaled(shape.getFill(), path2, 1.0f, 20.0f);
                            graphics.fillPath(fillBrush2, path2);

                            break;
                        }
                    case 3:
                        {
                            // Kind 3 puts the front face p1-p2-p3-p4 at the top right, spanning
                            // (x+h, y) to (x+w, y+H-h). The strips lie to its left and below it.
                            points[0] = new PointF2(startX, lineHeight + startY);
                            points[1] = new PointF2(lineHeight + startX, startY);
                            points[2] = new PointF2(bounds.getWidth() + startX, startY);
                            points[3] = new PointF2(bounds.getWidth() + startX, bounds.getHeight() - lineHeight + startY);
                            points[4] = new PointF2(lineHeight + startX, bounds.getHeight() - lineHeight + startY);
                            points[5] = new PointF2(startX, bounds.getHeight() + startY);
                            points[6] = new PointF2(bounds.getWidth() - lineHeight + startX, bounds.getHeight() + startY);

                            Path path = new Path();
                            path.addLine(points[1], points[2]);
                            path.addLine(points[2], points[3]);
                            path.addLine(points[3], points[4]);
                            path.addLine(points[4], points[1]);

                            path.closeFigure();
                            Brush fillBrush = ShapeRenderer5.getFillBrush(shape.getFill(), path);
                            graphics.fillPath(fillBrush, path);

                            Path path1 = new Path();
                            // Left strip, cut diagonally at its top from p0 to p1.
                            path1.addLine(points[1], points[4]);
                            path1.addLine(points[4], points[5]);
                            path1.addLine(points[5], points[0]);
                            path1.addLine(points[0], points[1]);
                            path1.closeFigure();
                            Brush fillBrush1 = ShapeRenderer5.getFillBrushScaled(shape.getFill(), path1, 0.8f, 0.0f);
                            graphics.fillPath(fillBrush1, path1);

                            Path path2 = new Path();
                            // Bottom strip, cut diagonally at its right end from p3 to p6.
                            path2.addLine(points[4], points[5]);
                            path2.addLine(points[5], points[6]);
                            path2.addLine(points[6], points[3]);
                            path2.addLine(points[3], points[4]);

                            path2.closeFigure();
                            Brush fillBrush2 = ShapeRenderer5.getFillBrushScaled(shape.getFill(), path2, 1.0f, 20.0f);
                            graphics.fillPath(fillBrush2, path2);
                            break;
                        }
                    case 4:
                        {
                            // Kind 4 puts the front face p3-p2-p4-p5 at the bottom right, spanning
                            // (x+h, y+h) to (x+w, y+H). The strips lie above it and to its left.
                            points[0] = new PointF2(startX, startY);
                            points[1] = new PointF2(bounds.getWidth() - lineHeight + startX, startY);
                            points[2] = new PointF2(bounds.getWidth() + startX, lineHeight + startY);
                            points[3] = new PointF2(lineHeight + startX, lineHeight + startY);
                            points[4] = new PointF2(bounds.getWidth() + startX, bounds.getHeight() + startY);
                            points[5] = new PointF2(lineHeight + startX, bounds.getHeight() + startY);
                            points[6] = new PointF2(startX, bounds.getHeight() - lineHeight + startY);

                            Path path = new Path();
                            path.addLine(points[0], points[1]);
                            path.addLine(points[1], points[2]);
                            path.addLine(points[2], points[3]);
                            path.addLine(points[3], points[0]);

                            path.closeFigure();
                            Brush fillBrush = ShapeRenderer5.getFillBrushScaled(shape.getFill(), path, 1.0f, 20.0f);
                            graphics.fillPath(fillBrush, path);

                            Path path5 = new Path();
                            // Left strip, cut diagonally at its bottom from p6 to p5.
                            path5.addLine(points[3], points[0]);
                            path5.addLine(points[0], points[6]);
                            path5.addLine(points[6], points[5]);
                            path5.addLine(points[5], points[3]);

                            path5.closeFigure();
                            Brush fillBrush5 = ShapeRenderer5.getFillBrushScaled(shape.getFill(), path5, 0.8f, 0.0f);
                            graphics.fillPath(fillBrush5, path5);

                            Path path2 = new Path();
                            path2.addLine(points[3], points[2]);
                            path2.addLine(points[2], points[4]);
                            path2.addLine(points[4], points[5]);
                            path2.addLine(points[5], points[3]);

                            path2.closeFigure();
                            Brush fillBrush2 = ShapeRenderer5.getFillBrush(shape.getFill(), path2);
                            graphics.fillPath(fillBrush2, path2);
                            break;
                        }
                }
            }
            else
            {
                graphics.fillRect(new SolidBrush2(Color.getWhite()), bounds);
            }
        }
        // The outline stage has its own test, so a no-fill shape still gets its edges drawn.
        if (!shape.getLine().isNoLine())
        {
            Path path;
            if (lineHeight != 0)
            {
                switch (shape.kind)
                {
                    case 1:
                        path = new Path();
                        // The points are recomputed here with the same formulas as in the fill
                        // stage, because that stage may not have run.
                        points[0] = new PointF2(startX, startY + lineHeight);
                        points[1] = new PointF2(startX + lineHeight, startY);
                        points[2] = new PointF2(bounds.getWidth() + startX, startY);
                        points[3] = new PointF2(bounds.getWidth() - lineHeight + startX, startY + lineHeight);
                        points[4] = new PointF2(bounds.getWidth() + startX, bounds.getHeight() - lineHeight + startY);
                        points[5] = new PointF2(bounds.getWidth() - lineHeight + startX, bounds.getHeight() + startY);
                        points[6] = new PointF2(startX, bounds.getHeight() + startY);

                        // All three faces go into one path, and closeFigure runs only once at the
                        // end, so edges that two faces share are traced twice in a single
                        // drawBorder call.
                        path.addLine(points[0], points[1]);
                        path.addLine(points[1], points[2]);
                        path.addLine(points[2], points[3]);
                        path.addLine(points[3], points[0]);


                        path.addLine(points[0], points[3]);
                        path.addLine(points[3], points[5]);
                        path.addLine(points[5], points[6]);
                        path.addLine(points[6], points[0]);


                        path.addLine(points[3], points[2]);
                        path.addLine(points[2], points[4]);
                        path.addLine(points[4], points[5]);
                        path.addLine(points[5], points[3]);
                        path.closeFigure();
                        graphics.drawBorder(pen, path);
                        break;
                    case 2:
                        path = new Path();
                        points[0] = new PointF2(startX, (bounds.getHeight() - lineHeight) + startY);
                        points[1] = new PointF2(startX, startY);
                        points[2] = new PointF2((bounds.getWidth() - lineHeight) + startX, startY);
                        points[3] = new PointF2((bounds.getWidth() - lineHeight) + startX, (bounds.getHeight() - lineHeight) + startY);
                        points[4] = new PointF2(bounds.getWidth() + startX, lineHeight + startY);
                        points[5] = new PointF2(bounds.getWidth() + startX, bounds.getHeight() + startY);
                        points[6] = new PointF2(lineHeight + startX, bounds.getHeight() + startY);

                        path.addLine(points[0], points[1]);
                        path.addLine(points[1], points[2]);
                        path.addLine(points[2], points[3]);
                        path.addLine(points[3], points[0]);

                        path.addLine(points[3], points[2]);
                        path.addLine(points[2], points[4]);
                        path.addLine(points[4], points[5]);
                        path.addLine(points[5], points[3]);

                        path.addLine(points[0], points[3]);
                        path.addLine(points[3], points[5]);
                        path.addLine(points[5], points[6]);
                        path.addLine(points[6], points[0]);
                        path.closeFigure();
                        graphics.drawBorder(pen, path);
                        break;
                    case 3:
                        path = new Path();
                        points[0] = new PointF2(startX, lineHeight + startY);
                        points[1] = new PointF2(lineHeight + startX, startY);
                        points[2] = new PointF2(bounds.getWidth() + startX, startY);
                        points[3] = new PointF2(bounds.getWidth() + startX, bounds.getHeight() - lineHeight + startY);
                        points[4] = new PointF2(lineHeight + startX, bounds.getHeight() - lineHeight + startY);
                        points[5] = new PointF2(startX, bounds.getHeight() + startY);
                        points[6] = new PointF2(bounds.getWidth() - lineHeight + startX, bounds.getHeight() + startY);

                        path.addLine(points[1], points[2]);
                        path.addLine(points[2], points[3]);
                        path.addLine(points[3], points[4]);
                        path.addLine(points[4], points[1]);


                        path.addLine(points[1], points[4]);
                        path.addLine(points[4], points[5]);
                        path.addLine(points[5], points[0]);
                        path.addLine(points[0], points[1]);


                        path.addLine(points[4], points[5]);
                        path.addLine(points[5], points[6]);
                        path.addLine(points[6], points[3]);
                        path.addLine(points[3], points[4]);
                        path.closeFigure();
                        graphics.drawBorder(pen, path);
                        break;
                    case 4:
                        path = new Path();
                        points[0] = new PointF2(startX, startY);
                        points[1] = new PointF2(bounds.getWidth() - lineHeight + startX, startY);
                        points[2] = new PointF2(bounds.getWidth() + startX, lineHeight + startY);
                        points[3] = new PointF2(lineHeight + startX, lineHeight + startY);
                        points[4] = new PointF2(bounds.getWidth() + startX, bounds.getHeight() + startY);
                        points[5] = new PointF2(lineHeight + startX, bounds.getHeight() + startY);
                        points[6] = new PointF2(startX, bounds.getHeight() - lineHeight + startY);

                        path.addLine(points[0], points[1]);
                        path.addLine(points[1], points[2]);
                        path.addLine(points[2], points[3]);
                        path.addLine(points[3], points[0]);


                        path.addLine(points[3], points[0]);
                        path.addLine(points[0], points[6]);
                        path.addLine(points[6], points[5]);
                        path.addLine(points[5], points[3]);

                        path.addLine(points[3], points[2]);
                        path.addLine(points[2], points[4]);
                        path.addLine(points[4], points[5]);
                        path.addLine(points[5], points[3]);
                        path.closeFigure();
                        graphics.drawBorder(pen, path);
                        break;
                }
            }
            else
            {
                // With no strips the outline is a plain rectangle. Its position and size are cut
                // to ints by truncation, so 10.7 becomes 10.
                graphics.drawFill(pen, (int) left, (int) top, (int) width, (int) height);
            }
        }
        // Text is drawn before the restore and relies on lineHeight as computed above.
        drawContent();

        graphics.restore(gs);
    }
    @Override
    void drawContent() throws Exception
    {
        graphics.release();

        // The text box starts from the shape's own bounds, not from the startX/startY used for the
        // faces.
        RectF bounds = shape.getBounds();

        // The strip thickness comes off the width only. The height keeps its full value and is
        // instead moved down by lineHeight below, which lines the top up with where kind 1's front
        // face starts.
        bounds.setWidth(bounds.getWidth() - lineHeight);



        if (!shape.getLine().isNoLine())
        {
            // A negative inflate of half the line weight on each axis pulls the box inside the
            // stroke; for example, a weight of 2 gives inflate(-1, -1).
            bounds.inflate(-(shape.getLine().getWeight() / 2.0f), -(shape.getLine().getWeight() /2.0f));
        }
        // The indent comes from the font size and is applied to one side or the other depending on
        // alignment.
        float spaceIndent = ShapeRenderer5.toQuarterValue(shape.getFont().getSize());


        // For alignments 7 and 9 the indent moves the left edge, but only when the X offset
        // truncates to 0. An offset of 0.6 still counts as 0.
        if (shape.getAlignment() == 7 || shape.getAlignment() == 9)
        {
            if ((int) shape.getOffset().getX() == 0)
            {
                bounds.setX(bounds.getX() + spaceIndent);
            }
        }
        else if (shape.getAlignment() == 0 || shape.getAlignment() == 8)
        {
            // For alignments 0 and 8 the indent narrows the width instead, and here the test is on
            // the offset's rotation, not on X.
            if ((int) shape.getOffset().getRotation() == 0)
            {
                bounds.setWidth(bounds.getWidth() - spaceIndent);
            }
        }

        // The offsets are added after the indent step. With alignment 7 or 9, a non-zero X offset
        // therefore takes the place of the indent rather than adding to it.
        bounds.setX(bounds.getX() + (float)shape.getOffset().getX());
        // Adding lineHeight moves the text top below the strip.
        bounds.setY(bounds.getY() + (float)shape.getOffset().getY() + lineHeight);


        int minEmHeight = shape.getFont().getMinHeight();
        // A box shorter than the font's minimum grows to that minimum, centred on the old box. For
        // example, height 10 with minimum 16 gives diff 6, so y moves up 3 and the height becomes
        // 16.
        if (bounds.getHeight() < minEmHeight)
        {
            float diff = minEmHeight - bounds.getHeight();
            float indent = diff / 2.0f;
            bounds = new RectF(bounds.getX(), bounds.getY() - indent, bounds.getWidth(), minEmHeight);
        }



        // Text made of a single newline ends the method after layout, so nothing is drawn for it.
        if (shape.getText().equals("\n"))
        {
            return;
        }
        // Horizontal and vertical alignment are passed on, so the final placement within bounds is
        // left to the shared text renderer.
        ShapeRenderer5.drawShapeText(graphics, shape, bounds, shape.getText(), shape.getTextStyle(), shape.getFont(), shape.getTextColor(), shape.getAlignment(), shape.getVerticalAlignment());
    }

}
