/*
 * Draws a shape as an upright cylinder-like figure inside its bounding box. The body is closed by
 * elliptical arcs at the top and bottom, and one elliptical cap is filled with a copy of the fill
 * brush that is 40 percent lighter. renderShape works out the cap height from the first shape
 * adjustment, then fills, outlines and passes a text area to the base class, all between a save
 * and a restore of the graphics state. drawPathWithFill builds the lighter brush for each kind of
 * brush through lightenColor. computeVertices stands apart and derives five reference points from
 * a rectangle and its geometry adjust values.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.cells.engine.shapes.platform.system.NumberConverter;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Brush;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.cells.engine.shapes.platform.system.drawing.SolidBrush;
import com.belvovio.editor.internal.c.a.i.ColorBlend;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.cells.engine.shapes.platform.system.drawing.drawing2d.GraphicsState;
import com.belvovio.editor.internal.cells.engine.shapes.platform.system.drawing.drawing2d.PathGradientBrush;
import com.belvovio.editor.internal.cells.engine.shapes.rendering.geometry.PathUtil;
import com.belvovio.editor.internal.cells.engine.shapes.rendering.paint.LinearGradientBrush;
import com.belvovio.editor.internal.cells.engine.shapes.rendering.paint.Pen;
import com.belvovio.editor.internal.cells.engine.shapes.rendering.paint.TextureBrush;
import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Renders one shape at currentX/currentY. Size, fill, line, adjustments and orientation come from
 * the shape, and all drawing goes through the graphics object held by ShapeRenderer.
 */
class BorderedShapeRenderer extends ShapeRenderer
{
    BorderedShapeRenderer(ShapeGraphics graphics, float currentX, float currentY, DrawingShape shape)
        throws Exception
    {
        super(graphics, currentX, currentY, shape);
    }

    /**
     * Gives the height of the elliptical caps: the smaller side of rect scaled by the first
     * adjustment value, read as parts of 100000, or a quarter of that side when there are no
     * adjustments. Example: a 200 x 100 box with adjustment 50000 gives 100 * 50000 / 100000 = 50,
     * and with no adjustments it gives 25. A zero adjustment gives 0, which renderShape draws as a
     * plain rectangle.
     */
    private float getAdjustedRadius(RectangleF rect)
    {
        float adjustedRadius = Math.min(rect.getWidth(), rect.getHeight());

        if (this.shape.getAdjustments() != null && this.shape.getAdjustments().values.size() > 0)
            adjustedRadius = adjustedRadius * NumberConverter.toFloat(this.shape.getAdjustments().values.get(0)) / 100000F;
        else
            adjustedRadius *= 0.25F;
        return adjustedRadius;
    }

    @Override
    void renderShape() throws Exception
    {
        // The bounds are the shape size placed at the current drawing position; path holds them as
        // a RectangleF, not as a GraphicsPath.
        float x = currentX;
        float y = currentY;
        float w = this.shape.getSize().getWidth();
        float h = this.shape.getSize().getHeight();
        RectangleF path = new RectangleF(x, y, w, h);
        // The state is saved before the graphics option is changed, so the restore at the end puts
        // that option back for whatever draws next.
        GraphicsState savedState = super.graphics.save();
        this.graphics.setOption(4, true);
        GraphicsPath graphicsPath = new GraphicsPath();
        graphicsPath.addRectangle(path);
        // The brush is built from the shape fill and the full bounding rectangle path; the same
        // brush fills the body as is and the cap in lightened form.
        Brush brush = ImageFactory.createBrush(this.shape.getFill(), graphicsPath);
        // backgroundImage holds the outline pen built from the shape line, and every stroke below
        // uses it.
        Pen backgroundImage = ImageFactory.createPen(this.shape.getLine());
        float arcSize = getAdjustedRadius(path);
        // The fill and outline branches both reuse points, and each branch sets all four entries
        // before reading any of them.
        PointF[] points = new PointF[4];

        // Fill
        if (!this.shape.getFill().isEmpty())
        {
            // A cap height of zero, from a zero adjustment or a box with zero width or height,
            // gives a plain rectangle with no caps.
            if (arcSize == 0f)
                this.graphics.fillRectangle(brush, path);
            else
            {
                // Orientations 1 and 4 put the lighter cap at the top and 2 and 3 put it at the
                // bottom; any other value leaves the shape unfilled.
                switch (this.shape.orientation)
                {
                    case 1:
                    case 4:
                    {
                        RectangleF arc = new RectangleF(path.getLocation(), new SizeF(path.getWidth(), arcSize));
                        RectangleF arc2 = new RectangleF(path.getLocation(), new SizeF(path.getWidth(), arcSize));

                        // Points 0 and 1 sit on the left and right edges at y + arcSize/2, and
                        // points 3 and 2 at y + h - arcSize/2. Example: y = 0, h = 100, arcSize =
                        // 25 gives 12.5 and 87.5.
                        points[0] = new PointF(currentX, arcSize / 2f + currentY);
                        points[1] = new PointF(path.getWidth() + currentX, arcSize / 2f + currentY);
                        points[2] = new PointF(path.getWidth() + currentX, (arcSize + (path.getHeight() - 2 * arcSize) + arcSize / 2f + currentY));
                        points[3] = new PointF(currentX, (arcSize + (path.getHeight() - 2 * arcSize) + arcSize / 2f + currentY));

                        // The cap is filled first. The body path below starts at the cap's lower
                        // arc, so the whole lighter ellipse stays visible.
                        drawPathWithFill(brush, graphicsPath, arc);

                        GraphicsPath errorPath = new GraphicsPath();

                        // The body runs along the lower half of the top ellipse from right to left
                        // (0 to 180 degrees), then down the left side. It comes back along the
                        // lower half of the bottom ellipse from left to right (180 with a -180
                        // sweep) and goes up the right side.
                        errorPath.addArc(arc2, 0f, 180f);
                        errorPath.addLine(points[0], points[3]);

                        // Moving arc2 down to y + h - arcSize turns it into the bottom ellipse; in
                        // the example that is 0 + 100 - 25 = 75.
                        arc2.setY(arcSize + (path.getHeight() - 2 * arcSize + currentY));
                        errorPath.addArc(arc2, 180f, -180f);
                        errorPath.addLine(points[2], points[1]);

                        errorPath.closeFigure();
                        this.graphics.fillPath(brush, errorPath);

                        break;
                    }
                    case 2:
                    case 3:
                    {
                        // Here the cap band is at the bottom of the box, from y + h - arcSize to y
                        // + h. The point order is flipped, so points 0 and 1 lie on the bottom
                        // ellipse and points 2 and 3 on the top one.
                        RectangleF arc = new RectangleF(x, (y + h) - arcSize, w, arcSize);
                        RectangleF arc2 = new RectangleF(x, (y + h) - arcSize, w, arcSize);
                        points[0] = new PointF(currentX, h - arcSize / 2f + currentY);
                        points[1] = new PointF(path.getWidth() + currentX, h - arcSize / 2f + currentY);
                        points[2] = new PointF(path.getWidth() + currentX, arcSize / 2f + currentY);
                        points[3] = new PointF(currentX, arcSize / 2f + currentY);

                        drawPathWithFill(brush, graphicsPath, arc);

                        GraphicsPath errorPath = new GraphicsPath();

                        // The body follows the upper half of the bottom ellipse from right to left
                        // and goes up the left side. It then follows the upper half of the top
                        // ellipse from left to right and comes down the right side, so the whole
                        // bottom cap stays visible in the lighter color.
                        errorPath.addArc(arc2, 0f, -180f);
                        errorPath.addLine(points[0], points[3]);

                        arc2.setY(currentY);
                        errorPath.addArc(arc2, 180f, 180);
                        errorPath.addLine(points[2], points[1]);

                        errorPath.closeFigure();
                        this.graphics.fillPath(brush, errorPath);

                        break;
                    }
                }
            }
        }

        // Outline and text area
        RectangleF textrectangle = new RectangleF();

        if (!this.shape.getLine().isEmpty())
        {
            if (arcSize == 0f)
            {
                // This drawRectangle call takes ints, so fractional bounds are truncated: x = 10.7
                // is drawn at 10.
                this.graphics.drawRectangle(backgroundImage, (int) x, (int) y, (int) w, (int) h);
            }
            else
            {
                switch (this.shape.orientation)
                {
                    case 1:
                    case 4:
                        RectangleF arc = new RectangleF(path.getLocation(), new SizeF(path.getWidth(), arcSize));
                        RectangleF arc2 = new RectangleF(path.getLocation(), new SizeF(path.getWidth(), arcSize));
                        points[0] = new PointF(currentX, arcSize / 2f + currentY);
                        points[1] = new PointF(path.getWidth() + currentX, arcSize / 2f + currentY);
                        points[2] = new PointF(path.getWidth() + currentX, (arcSize + (path.getHeight() - 2 * arcSize) + arcSize / 2f + currentY));
                        points[3] = new PointF(currentX, (arcSize + (path.getHeight() - 2 * arcSize) + arcSize / 2f + currentY));

                        // The outline repeats the fill geometry as strokes: the whole cap ellipse,
                        // then the same two half arcs and two side lines. The cap edge shared with
                        // the body is therefore stroked twice.
                        this.graphics.drawEllipse(backgroundImage, arc);
                        this.graphics.drawArc(backgroundImage, arc2, 0f, 180);
                        this.graphics.drawLine(backgroundImage, points[0], points[3]);
                        arc2.setY(arcSize + (path.getHeight() - 2 * arcSize + currentY));
                        this.graphics.drawArc(backgroundImage, arc2, 180f, -180f);
                        this.graphics.drawLine(backgroundImage, points[2], points[1]);

                        // Text sits below the top cap: points[0].y + arcSize/2 equals y + arcSize,
                        // and the height is h - arcSize. With y = 0, h = 100 and arcSize = 25, the
                        // text box runs from 25 to 100.
                        textrectangle = new RectangleF(points[0].getX(), points[0].getY() + arcSize / 2f,
                                path.getWidth(), path.getHeight() - 1 * arcSize);
                        break;
                    case 2:
                    case 3:
                        arc = new RectangleF(x, (y + h) - arcSize, w, arcSize);
                        arc2 = new RectangleF(x, (y + h) - arcSize, w, arcSize);
                        points[0] = new PointF(currentX, h - arcSize / 2f + currentY);
                        points[1] = new PointF(path.getWidth() + currentX, h - arcSize / 2f + currentY);
                        points[2] = new PointF(path.getWidth() + currentX, arcSize / 2f + currentY);
                        points[3] = new PointF(currentX, arcSize / 2f + currentY);

                        this.graphics.drawEllipse(backgroundImage, arc);
                        this.graphics.drawArc(backgroundImage, arc2, 0f, -180f);
                        this.graphics.drawLine(backgroundImage, points[0], points[3]);
                        arc2.setY(currentY);
                        this.graphics.drawArc(backgroundImage, arc2, 180f, 180);
                        this.graphics.drawLine(backgroundImage, points[2], points[1]);

                        // Text starts at the middle of the top ellipse, y + arcSize/2, and is h -
                        // arcSize tall, so it ends at the middle of the bottom cap. In the example
                        // it spans 12.5 to 87.5.
                        textrectangle = new RectangleF(points[0].getX(), points[2].getY(), path.getWidth(), path.getHeight() - 1 * arcSize);
                        break;
                }
            }
        }

        // Text is drawn before the restore, so it uses the option set at the start.
        super.drawText(textrectangle);
        this.graphics.restore(savedState);
    }

    /**
     * Fills the ellipse in rectangle with a lightened copy of brush, choosing the copy by brush
     * type; path is read for its bounds only when brush is a TextureBrush. Any other brush type
     * fills with brush itself. Only objects created here are disposed, and the caller's brush is
     * left to the caller.
     */
    private void drawPathWithFill(Brush brush, GraphicsPath path, RectangleF rectangle)
    {
        Brush newBrush = null;
        Bitmap tempImage = null;

        if (brush instanceof SolidBrush)
        {
            // The brush is cloned before its color changes, so the body fill that follows in
            // renderShape still uses the original color.
            SolidBrush brush2 = (SolidBrush)brush.deepClone();
            brush2.setColor(lightenColor(((SolidBrush)brush).getColor()));
            newBrush = brush2;
        }
        else if (brush instanceof PathGradientBrush)
        {
            PathGradientBrush brush2 = (PathGradientBrush)brush;
            PathGradientBrush brush3 = brush2.cloneBrush();
            // The stops keep their original positions. Each interpolation color and each surround
            // color is lightened into a new ColorBlend and a new array, which are set on brush3.
            ColorBlend stops = new ColorBlend(brush2.getInterpolationColors().getColors().length);
            Color[] colors = new Color[brush2.getSurroundColors().length];
            stops.setPositions(brush2.getInterpolationColors().getPositions());
            brush2.getInterpolationColors().getColors();
            for (int i = 0; i < brush2.getInterpolationColors().getColors().length; i++)
                stops.getColors()[i] = lightenColor(brush2.getInterpolationColors().getColors()[i]);
            for (int i = 0; i < brush2.getSurroundColors().length; i++)
                colors[i] = lightenColor(brush2.getSurroundColors()[i]);
            brush3.setInterpolationColors(stops);
            brush3.setSurroundColors(colors);
            newBrush = brush3;
        }
        else if (brush instanceof TextureBrush)
        {
            Object tempObj;
            RectangleF path2 = PathUtil.getBounds(path);
            // The bitmap is made from the texture image at the path bounds rounded to the nearest
            // pixel, so 120.6 x 40.2 becomes 121 x 40. It is then lightened pixel by pixel.
            tempImage = new Bitmap(((TextureBrush)brush).getImage(),
                    (int)(path2.getWidth() + 0.5), (int)(path2.getHeight() + 0.5));

            for (int i = 0; i < path2.getWidth(); i++)
            {
                for (int j = 0; j < path2.getHeight(); j++)
                {
                    tempObj = tempImage.getPixel(i, j);
                    tempImage.setPixel(i, j, lightenColor((Color) tempObj));
                }
            }

            // The new texture brush is placed at the path bounds.
            TextureBrush texturedBrush2 = new TextureBrush(tempImage, path2);
            newBrush = texturedBrush2;
        }
        else if (brush instanceof LinearGradientBrush)
        {
            // Only the rectangle and the two end colors carry over to the new gradient brush, and
            // the clone is used just to read them.
            LinearGradientBrush linearBrush = (LinearGradientBrush)brush.deepClone();
            LinearGradientBrush regularBrush = new LinearGradientBrush(linearBrush.getRectangle(), lightenColor(linearBrush.getStartColor()), lightenColor(linearBrush.getEndColor()));
            newBrush = regularBrush;
        }

        this.graphics.fillEllipse(newBrush == null ? brush : newBrush, rectangle);

        if (newBrush != null)
            newBrush.dispose();
        if (tempImage != null)
            tempImage.dispose();
    }

    // Moves each color channel 40 percent of the way toward white, keeping alpha
    private Color lightenColor(Color color)
    {
        // Each channel is masked to its low 8 bits before the math. Example: red 100 becomes 100 +
        // 155 * 0.4 + 0.5 = 162.5, which truncates to 162. Red 255 stays 255, and alpha passes
        // through unchanged.
        int red = color.getR() & 0xFF;
        int green = color.getG() & 0xFF;
        int blue = color.getB() & 0xFF;
        int alpha = color.getA() & 0xFF;
        int Rf = 0xFF - red;
        int Gf = 0xFF - green;
        int Bf = 0xFF - blue;
        double Fi = 0.40d;
        return Color.fromArgb(alpha, (int)(Rf * Fi + red + .5),
                (int)(Gf * Fi + green + .5), (int)(Bf * Fi + blue + .5));
    }

    /**
     * Example: a 60 x 120 rectangle at the origin with no adjust values gives adj = 20 and a first
     * point of (30, 20). An adjust value of 0.25 gives 60 * 0.25 = 15 and a first point of (30,
     * 15). The other four points do not depend on gm.
     */
    static PointF[] computeVertices(RectangleF rect, Geometry gm)
    {
        // Returns the adjusted point below the top center, followed by the
        // top, left, bottom and right midpoints of the rectangle.

        float w = rect.getWidth();
        float h = rect.getHeight();
        float left = rect.getX();
        float top = rect.getY();
        float right = rect.getX() + w;
        float bottom = rect.getY() + h;
        float midX = left + w / 2;
        float midY = top + h / 2;

        // The first adjust value is a ratio of the smaller side; without it a sixth of the height is used
        float adj = h / 6f;
        if (gm != null && gm.getShapeAdjustValues().getCount() > 0)
            adj = (float)(Math.min(w, h) * gm.getShapeAdjustValues().get(0).getValue());

        PointF[] pnts = new PointF[5];
        pnts[0] = new PointF(midX, top + adj);
        pnts[1] = new PointF(midX, top);
        pnts[2] = new PointF(left, midY);
        pnts[3] = new PointF(midX, bottom);
        pnts[4] = new PointF(right, midY);

        return pnts;
    }
}
