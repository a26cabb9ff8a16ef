/*
 * Records drawing calls as a tree of vector shapes on a page and turns the result into an SVG
 * image. The setters convert the caller's pen, brush, font and text color into this package's
 * drawing types and keep them as the current state. Each draw method then builds a shape from that
 * state, wraps it in a canvas element scaled by 72/resolution so pixel coordinates become points,
 * and appends it to the root element. toBitmap renders the whole page to SVG text and loads it
 * back as an image. drawString measures with the current font, so setFont must be called before
 * it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics6;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.MarginInsets;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BitmapShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.EllipticalArc;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyledText;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FloatRectangle;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsPath3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.SystemFontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.ImageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.parsing.SvgRenderer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.svg3.SvgImage2;
import com.belvovio.editor.internal.c.a.pd.internal.shapes2.ArcPath;
import com.belvovio.editor.internal.c.a.pd.internal.shapes2.BezierPath;
import com.belvovio.editor.internal.c.a.pd.internal.shapes2.Polyline;
import com.belvovio.editor.internal.c.a.pd.internal.shapes2.RectanglePath;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.SolidBrushWriter;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

public class MetafileGraphics
{
    /**
     * Dots per inch of the incoming pixel coordinates; every appended shape is scaled by 72
     * divided by this value.
     */
    private final int resolution;
    private final Page2 canvas;
    /**
     * Root element under the page; every drawn shape is added here inside its own scaled wrapper.
     */
    private final CanvasElement commands;

    /**
     * Current drawing state, replaced by the setters and read by each later draw call.
     */
    private Pen2 pen;
    private Brush2 brush;
    private DrawingColor textColor;
    private FontMetrics2 font;

    /**
     * The page is sized in points. For example, 960 x 540 pixels at 96 DPI gives 960 * 72 / 96 =
     * 720 by 540 * 72 / 96 = 405, rounded through ExtendedMath.roundToEven.
     */
    public MetafileGraphics(int pixelWidth, int pixelHeight, int resolution)
    {
        int width = TypeHelper.toInt(ExtendedMath.roundToEven(pixelWidth * 72F / resolution));
        int height = TypeHelper.toInt(ExtendedMath.roundToEven(pixelHeight * 72F / resolution));
        this.canvas = new Page2(width, height);
        this.commands = new CanvasElement();
        this.canvas.setCanvas(this.commands);
        this.resolution = resolution;
    }

    /**
     * The source page's children are added to a new root element, so shapes drawn afterwards land
     * in the same element as the existing content.
     */
    public MetafileGraphics(Page2 sourceMetafile, int resolution)
    {
        CanvasElement renderer = new CanvasElement();
        for (int i = 0; i < sourceMetafile.getChildCount(); i++)
        {
            renderer.addChild(sourceMetafile.getChild(i));
        }

        this.canvas = new Page2(sourceMetafile.getX(), sourceMetafile.getY());
        this.commands = renderer;
        this.canvas.setCanvas(this.commands);

        this.resolution = resolution;
    }

    /**
     * Returns null when the incoming pen has no brush. A SolidBrushWriter brush becomes a pen of
     * its ARGB color and the same width; any other brush type throws NotSupportedException.
     */
    private static Pen2 createPen(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Pen2 pen)
    {
        if (pen.getBrush() == null)
        {
            return null;
        }

        if (TypeHelper.isInstance(pen.getBrush(), SolidBrushWriter.class))
        {
            Color2 color = ((SolidBrushWriter) pen.getBrush()).getColor();
            DrawingColor pencolor = new DrawingColor(color.toArgb());
            return new Pen2(pencolor, pen.getWidth());
        }

        throw new NotSupportedException("Only SolidBrush can be used as a pen brush at the moment.");
    }

    /**
     * Only SolidBrushWriter brushes convert, to a solid brush of the same ARGB color; every other
     * type throws NotSupportedException.
     */
    private static Brush2 createBrush(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Brush2 brush)
    {
        if (TypeHelper.isInstance(brush, SolidBrushWriter.class))
        {
            Color2 color = ((SolidBrushWriter) brush).getColor();
            DrawingColor brushcolor = new DrawingColor(color.toArgb());
            return new SolidBrush2(brushcolor);
        }
        throw new NotSupportedException("Only SolidBrush can be used at the moment.");
    }

    /**
     * The size is converted to points for the given resolution, the style bits are filtered, and
     * the font is resolved by name through the default system font resolver.
     */
    private static FontMetrics2 createFont(Font2 source, int resolution)
    {
        float size = convertUnit(source.getSize(), source.getUnit(), resolution);
        int style = mapStyleFlags(source.getStyle());
        return SystemFontResolver.getDefaultInstance().createFont(source.getName(), size, style);
    }

    /**
     * Maps a unit code to a size in points. Codes 0 and 3 return the size unchanged, code 1 uses
     * this instance's resolution, code 5 uses a fixed 300 DPI, and any unlisted code throws
     * InvalidOperationException.
     */
    private static float convertUnit(float fontSize, int unit, int resolution)
    {
        switch (unit)
        {
            case 0:
            case 3:
                return fontSize;
            case 2:
                return (float) UnitConverter.pixelsToPoints(fontSize);
            case 6:
                return (float) UnitConverter.mmToPoints(fontSize);
            case 4:
                return (float) UnitConverter.inchesToPoints(fontSize);
            case 5:
                return (float) UnitConverter.pixelsToPointsAtDpi(fontSize, 300.0);
            case 1:
                return (float) UnitConverter.pixelsToPointsAtDpi(fontSize, resolution);
            default:
                throw new InvalidOperationException("Unknown graphics unit.");
        }
    }

    /**
     * Copies each of bits 1, 2, 4 and 8 to the same position, so the result equals style & 15 and
     * higher bits are dropped; for example 0x13 maps to 3.
     */
    private static int mapStyleFlags(int style)
    {
        int result = 0;
        if ((style & 2) == 2)
        {
            result |= 2;
        }
        if ((style & 1) == 1)
        {
            result |= 1;
        }
        if ((style & 8) == 8)
        {
            result |= 8;
        }
        if ((style & 4) == 4)
        {
            result |= 4;
        }

        return result;
    }

    private static DrawingColor toColor(Color2 color)
    {
        // Masking keeps the low 8 bits of each component, so each value reaches fromArgb in the
        // range 0 to 255.
        return DrawingColor.fromArgb(color.getA() & 0xff, color.getR() & 0xff, color.getG() & 0xff, color.getB() & 0xff);
    }

    public final void setPen(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Pen2 pen)
    {
        this.pen = createPen(pen);
    }

    public final void setBrush(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Brush2 brush)
    {
        this.brush = createBrush(brush);
    }

    public final void setTextColor(Color2 color)
    {
        this.textColor = toColor(color.Clone());
    }

    public final void setFont(Font2 font)
    {
        this.font = createFont(font, this.resolution);
    }

    /**
     * The text is measured with the current font, so setFont must have run first. The current text
     * color is passed for both color arguments, and the point is converted to an integer point.
     */
    public final void drawString(String text, Point2 point)
    {
        SizeF2 size = this.font.measureSize(text);
        appendTransformed(new StyledText(
                this.font,
                this.textColor,
                this.textColor,
                IntPoint.fromVector(PathConverter.toVector(point)),
                text,
                size, 0, (byte) 3));
    }

    /**
     * Each source figure becomes a PathFigure with the same closed flag. Its segments map in order
     * to arcs, Bezier points, polyline points or rectangles. Any other segment type throws
     * NotImplementedException, and the partly built shape is discarded.
     */
    private static PathShape convertPath(GraphicsPath3 path)
    {
        PathShape pathShape = new PathShape();
        for (GraphicsPath2 figure : path.getFigures())
        {
            PathFigure pathFigure = new PathFigure();
            pathShape.addFigure(pathFigure);

            pathFigure.setClosed(figure.isClosed());

            for (com.belvovio.editor.internal.c.a.pd.internal.drawing3.Shape2 shape : figure.getShapes())
            {
                if (TypeHelper.isInstance(shape, ArcPath.class))
                {
                    ArcPath arcPath = (ArcPath) shape;
                    pathFigure.addSegments(new EllipticalArc(
                            PathConverter.toRectangleF(arcPath.getBounds()),
                            arcPath.getStartAngle(), arcPath.getSweepAngle()));
                    continue;
                }
                if (TypeHelper.isInstance(shape, BezierPath.class))
                {
                    pathFigure.addBeziers(PathConverter.toPointFArray(((BezierPath) shape).getPoints()));
                    continue;
                }
                if (TypeHelper.isInstance(shape, Polyline.class))
                {
                    pathFigure.addPoints(PathConverter.toPointFArray(((Polyline) shape).getPoints()));
                    continue;
                }
                if (TypeHelper.isInstance(shape, RectanglePath.class))
                {
                    pathFigure.addRectangle(PathConverter.toRectangleF(((RectanglePath) shape).getBounds()));
                    continue;
                }

                throw new NotImplementedException();
            }
        }

        return pathShape;
    }

    public final void drawPath(GraphicsPath3 path, boolean isFill)
    {
        PathShape shape = convertPath(path);
        // The pen is always applied; the brush only when isFill is true, so otherwise the shape is
        // outlined only.
        shape.setPen(this.pen);
        if (isFill)
        {
            shape.setBrush(this.brush);
        }

        this.appendTransformed(shape);
    }

    /**
     * Builds a closed four-point figure that runs top-left, top-right, bottom-right, bottom-left.
     */
    public final void drawRectangle(RectangleF2 rect, boolean isFill)
    {
        PathFigure figure = new PathFigure();
        figure.setClosed(true);
        figure.addPoints(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[]
            {
                new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(rect.getLeft(), rect.getTop()),
                new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(rect.getRight(), rect.getTop()),
                new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(rect.getRight(), rect.getBottom()),
                new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(rect.getLeft(), rect.getBottom()),
            });

        this.drawCommand(figure, isFill);
    }

    public final void drawPolygon(PointF2[] points)
    {
        PathFigure figure = new PathFigure();
        figure.addBeziers(PathConverter.toPointFArray(points));

        this.drawCommand(figure, false);
    }

    public final void fillPolygon(PointF2[] points)
    {
        PathFigure figure = new PathFigure();
        figure.addPoints(PathConverter.toPointFArray(points));

        this.drawCommand(figure, false);
    }

    public final void drawAt(Rectangle2 arcRect, float startAngle, float sweepAngle, boolean isFill)
    {
        // The integer rectangle is converted and then widened to a float rectangle before the arc
        // is built from the start and sweep angles.
        EllipticalArc arc = new EllipticalArc(
                FloatRectangle.fromRectangle(PathConverter.toRectangle(arcRect)),
                startAngle, sweepAngle);
        PathFigure figure = new PathFigure();
        figure.addSegments(arc);

        this.drawCommand(figure, isFill);
    }

    public final void drawImage(RectangleF2 destRect, RectangleF2 sourceRect, RasterImage4 image)
    {
        // The rendered stream is rewound to position 0 before it is read, and it is disposed in
        // the finally block even if drawing throws.
        Stream2 dataStream = ImageRenderer.renderImage(image);
        try
        {
            dataStream.setPosition(0);
            this.drawImageData(destRect, sourceRect, image.getSize(), dataStream);
        }
        finally
        {
            dataStream.dispose();
        }
    }

    /**
     * Reads the whole stream into an array sized from its length, using a single read call.
     */
    private void drawImageData(RectangleF2 destRect, RectangleF2 sourceRect, Size2 imageSize, Stream2 dataStream)
    {
        byte[] data = new byte[(int) dataStream.getLength()];
        dataStream.read(data, 0, data.length);

        this.drawImageBytes(destRect, sourceRect, imageSize, data);
    }

    private void drawImageBytes(RectangleF2 destRect, RectangleF2 sourceRect, Size2 imageSize, byte[] data)
    {
        // Each margin fraction is clamped at 0. For example, with an image width of 200 and
        // destRect X 50 and width 100, the two horizontal fractions are 50 / 200 = 0.25 and (200 -
        // 150) / 200 = 0.25.
        BitmapShape bitmapShape = new BitmapShape(
                PathConverter.toPointF(sourceRect.getLocation()),
                PathConverter.toSizeF(sourceRect.getSize()),
                data);

        // Crop margins are stored as fractions of the image size.
        if (destRect.getX() != 0 || destRect.getY() != 0
                || destRect.getWidth() != imageSize.getWidth()
                || destRect.getHeight() != imageSize.getHeight())
        {
            float top = destRect.getX() / imageSize.getWidth();
            if (top < 0)
            {
                top = 0;
            }
            float left = (imageSize.getWidth() - (destRect.getX() + destRect.getWidth())) / imageSize.getWidth();
            if (left < 0)
            {
                left = 0;
            }

            float right = destRect.getY() / imageSize.getHeight();
            if (right < 0)
            {
                right = 0;
            }
            float bottom = (imageSize.getHeight() - (destRect.getY() + destRect.getHeight())) / imageSize.getHeight();
            if (bottom < 0)
            {
                bottom = 0;
            }

            bitmapShape.setPalette(new MarginInsets(top, left, right, bottom));
        }

        this.appendTransformed(bitmapShape);
    }

    /**
     * Shared by the rectangle, polygon and arc methods: it wraps one figure in a new shape with
     * the current pen, and with the brush only when isFill is true.
     */
    private void drawCommand(PathFigure figure, boolean isFill)
    {
        PathShape shape = new PathShape();
        shape.setPen(this.pen);
        if (isFill)
        {
            shape.setBrush(this.brush);
        }

        shape.addFigure(figure);

        this.appendTransformed(shape);
    }

    private void appendTransformed(Shape2 shape)
    {
        float scale = 72F / this.resolution;
        CanvasElement canvas = new CanvasElement();
        canvas.setTransform(new Matrix2(scale, 0, 0, scale, 0, 0));
        canvas.addChild(shape);
        this.commands.addChild(canvas);
    }

    public final SvgImage2 toBitmap()
    {
        // The SVG text is encoded with the encoding from TextEncoding.getEncoding(). It is written
        // to a memory stream, and the stream is rewound so that fromStream reads from the start.
        String svg = SvgRenderer.renderSvgWithResources(this.canvas, false, null, false);
        byte[] data = TextEncoding.getEncoding().getBytes(svg);
        MemoryStream2 stream = new MemoryStream2();
        try
        {
            stream.write(data, 0, data.length);
            stream.seek(0, 0);

            SvgImage2 image = SvgImage2.fromStream(stream);
            // The image is initialized with its own load options before it is returned; the stream
            // is disposed afterwards in the finally block.
            image.initialize(image.getLoadOptions());
            return image;
        }
        finally
        {
            stream.dispose();
        }
    }
}
