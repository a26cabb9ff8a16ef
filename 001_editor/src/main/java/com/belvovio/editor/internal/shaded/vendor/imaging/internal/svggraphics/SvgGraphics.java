package com.belvovio.editor.internal.shaded.vendor.imaging.internal.svggraphics;

import com.belvovio.editor.internal.c.a.i.Brush;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.Figure;
import com.belvovio.editor.internal.c.a.i.Font;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.c.a.i.Pen;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.Shape;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.brushes.SolidBrush;
import com.belvovio.editor.internal.c.a.i.fileformats.svg.SvgImage;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.binary.UnitConverter;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.drawing.GeometryConverter;
import com.belvovio.editor.internal.drawing.RasterImageEncoder;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.SystemFontProvider2;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.CropInsets;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.i.internal.layout.RasterImage2;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextFragment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.i.internal.layout.TransformBase;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.svgstyle.SvgWriter;
import com.belvovio.editor.internal.c.a.i.shapes.ArcShape;
import com.belvovio.editor.internal.c.a.i.shapes.BezierShape;
import com.belvovio.editor.internal.c.a.i.shapes.PolygonShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.shapes.RectangleShape;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Records drawing calls as layout elements on a page measured in points, then serializes the page
 * to SVG. Inputs are in pixels at the given resolution (DPI), which must be positive.
 */
public class SvgGraphics {
    private final int resolution;
    private final Page2 document;
    private final CanvasShape rootContainer;
    private Pen2 pen;

    /**
     * Initializes a new instance of the <see cref="T:SvgGraphics"/> class.
     *
     * @param width      The width.
     * @param height     The height.
     * @param resolution The resolution.
     */
    public SvgGraphics(int width, int height, int resolution) {
        // Pixel size to points, e.g. 960 px at 96 DPI gives 960 * 72 / 96 = 720.
        int iWidth = TypeHelper.toInt(MathUtils.round(width * 72.0F / resolution));
        int iHeight = TypeHelper.toInt(MathUtils.round(height * 72.0F / resolution));
        document = new Page2(iWidth, iHeight);
        rootContainer = new CanvasShape();
        document.addChild(rootContainer);
        this.resolution = resolution;
    }

    /**
     * Initializes a new instance of the <see cref="T:SvgGraphics"/> class.
     *
     * @param page       The page.
     * @param resolution The resolution.
     */
    public SvgGraphics(Page2 page, int resolution) {
        // The page's children go under one canvas so later drawings are appended after them. The
        // page size is reused without the 72/resolution scaling applied by the other constructor.
        CanvasShape root = new CanvasShape();
        for (int i = 0; i < page.getChildCount(); i++) {
            root.addChild(page.getChild(i));
        }
        document = new Page2(page.getWidth(), page.getHeight());
        rootContainer = root;
        document.addChild(root);
        this.resolution = resolution;
    }

    /**
     * Converts the pen.
     *
     * @param value The value.
     * @return Pen descriptor.
     */
    private static Pen2 toPen(Pen value) {
        // A pen with no brush results in a null pen being applied to later elements.
        if (value.getBrush() == null) {
            return null;
        }

        // Only SolidBrush is accepted; any other brush throws. The width is passed on unconverted.
        if (TypeHelper.isOfType(value.getBrush(), SolidBrush.class)) {
            Color color = ((SolidBrush) value.getBrush()).getColor();
            Color2 nameColor = new Color2(color.toArgb());
            return new Pen2(nameColor, value.getWidth());
        }

        throw new NotSupportedException("Only SolidBrush can be used as a pen brush at the moment.");
    }

    /**
     * Converts the brush.
     *
     * @param value The value.
     * @return Brush descriptor.
     */
    private static Brush2 toBrush(Brush value) {
        if (TypeHelper.isOfType(value, SolidBrush.class)) {
            Color color = ((SolidBrush) value).getColor();
            Color2 nameColor = new Color2(color.toArgb());
            return new SolidBrush2(nameColor);
        }

        throw new NotSupportedException("Only SolidBrush can be used at the moment.");
    }

    /**
     * Converts the font.
     *
     * @param font       The font.
     * @param resolution The resolution.
     * @return Font descriptor.
     */
    private static FontInfo2 toFontDescriptor(Font font, int resolution) {
        // The font size is converted to points according to its unit before the font is created.
        float size = convertUnits(font.getSize(), font.getUnit(), resolution);
        int style = toFontStyle(font.getStyle());
        return SystemFontProvider2.getInstance().createFont(font.getName(), size, style);
    }

    /**
     * Converts the units.
     *
     * @param value      The value.
     * @param unit       The unit.
     * @param resolution The resolution.
     * @return Converted value
     */
    private static float convertUnits(float value, int unit, int resolution) {
        // Units 0 and 3 are returned unchanged; 1 is pixels at this resolution, 2 pixels at the
        // converter's default, 4 inches, 5 pixels at 300 DPI, 6 millimetres. For example 1 inch
        // (unit 4) becomes 72 points. Any other unit throws.
        switch (unit) {
            case 0:
            case 3:
                return value;

            case 1:
                return (float) UnitConverter.pixelsToPointsAt(value, resolution);

            case 2:
                return (float) UnitConverter.pixelsToPoints(value);

            case 4:
                return (float) UnitConverter.inchesToPoints(value);

            case 5:
                return (float) UnitConverter.pixelsToPointsAt(value, 300d);

            case 6:
                return (float) UnitConverter.mmToPoints(value);

            default:
                throw new InvalidOperationException("Unknown graphics unit.");
        }
    }

    /**
     * Converts the font style.
     *
     * @param style The style.
     * @return Integer mask.
     */
    private static int toFontStyle(int style) {
        // Only bits 1, 2, 4 and 8 are carried over; other bits are dropped. The check order does
        // not matter.
        int fontStyle = 0;
        if ((style & 2) == 2) {
            fontStyle |= 2;
        }
        if ((style & 1) == 1) {
            fontStyle |= 1;
        }
        if ((style & 8) == 8) {
            fontStyle |= 8;
        }
        if ((style & 4) == 4) {
            fontStyle |= 4;
        }
        return fontStyle;
    }

    /**
     * Converts the color.
     *
     * @param value The value.
     * @return Color in ARGB32 format.
     */
    private static Color2 toColor(Color value) {
        // Masking keeps each channel in 0..255 even when a getter returns a signed byte.
        return Color2.fromArgb(value.getA() & 0xFF, value.getR() & 0xFF, value.getG() & 0xFF, value.getB() & 0xFF);
    }

    /**
     * The brush.
     */
    private Brush2 brush;

    /**
     * Sets the pen.
     *
     * @param value The value.
     */
    public final void setPen(Pen value) {
        // Converted at set time, so later changes to the Pen object are not seen.
        pen = toPen(value);
    }

    /**
     * Sets the brush.
     *
     * @param value The value.
     */
    public final void setBrush(Brush value) {
        brush = toBrush(value);
    }

    /**
     * The color.
     */
    private Color2 color;

    /**
     * Sets the color.
     *
     * @param value The value.
     */
    public final void setColor(Color value) {
        color = toColor(value);
    }

    /**
     * The font.
     */
    private FontInfo2 font;

    /**
     * Sets the font.
     *
     * @param value The value.
     */
    public final void setFont(Font value) {
        // Uses the resolution fixed at construction; throws if the font unit is unknown.
        font = toFontDescriptor(value, resolution);
    }

    /**
     * Draws the specified image.
     *
     * @param srcRectangle  The source rectangle.
     * @param destRectangle The destionation rectangle.
     * @param image         The image.
     */
    public final void drawImage(RectangleF srcRectangle, RectangleF destRectangle, RasterImage image) {
        // Rewound before reading, and disposed even when drawing fails.
        Stream encoded = RasterImageEncoder.encodeRaster(image);
        try {
            encoded.setPosition(0L);
            drawImageStream(srcRectangle, destRectangle, image.getSize(), encoded);
        } finally {
            encoded.dispose();
        }
    }

    /**
     * Draws the image stream.
     *
     * @param srcRectangle  The source rectangle.
     * @param destRectangle The destination rectangle.
     * @param actualSize    The actual size.
     * @param imgStream     The image stream.
     */
    private void drawImageStream(RectangleF srcRectangle, RectangleF destRectangle, Size actualSize, Stream imgStream) {
        // The length is cast to int, so the encoded image must fit in one array.
        byte[] rawData = new byte[(int) imgStream.getLength()];
        imgStream.read(rawData, 0, rawData.length);
        drawImageBytes(srcRectangle, destRectangle, actualSize, rawData);
    }

    /**
     * Draws the image bytes.
     *
     * @param srcRectangle  The source rectangle.
     * @param destRectangle The destination rectangle.
     * @param actualSize    The actual size.
     * @param rawData       The raw data.
     */
    private void drawImageBytes(RectangleF srcRectangle, RectangleF destRectangle, Size actualSize, byte[] rawData) {
        RasterImage2 imageElement = new RasterImage2(GeometryConverter.toFloatPoint(destRectangle.getLocation()), GeometryConverter.toFloatSize(destRectangle.getSize()), new MemoryStream(rawData));
        // Crop insets are added only when the source rectangle is not the whole image. Each inset
        // is a fraction of the actual size. For example, a 200-wide image with source x=50 and
        // width 100 gives left = 50/200 = 0.25 and right = (200-150)/200 = 0.25.
        if (srcRectangle.getX() != 0 || srcRectangle.getY() != 0 || srcRectangle.getWidth() != actualSize.getWidth() || srcRectangle.getHeight() != actualSize.getHeight()) {
            float left = srcRectangle.getX() / actualSize.getWidth();
            if (left < 0.0f) {
                left = 0.0f;
            }

            // A source rectangle extending past the image edge gives a negative inset. It is
            // clamped to 0, so insets never expand the image.
            float right = (actualSize.getWidth() - (srcRectangle.getX() + srcRectangle.getWidth())) / actualSize.getWidth();
            if (right < 0.0f) {
                right = 0.0f;
            }

            float top = srcRectangle.getY() / actualSize.getHeight();
            if (top < 0.0f) {
                top = 0.0f;
            }

            float bottom = (actualSize.getHeight() - (srcRectangle.getY() + srcRectangle.getHeight())) / actualSize.getHeight();
            if (bottom < 0.0f) {
                bottom = 0.0f;
            }

            CropInsets cropInsets = new CropInsets(left, right, top, bottom);
            // Without the insets, the whole encoded image would be placed into the destination
            // rectangle.
            imageElement.setOwner(cropInsets);
        }

        addTransformed(imageElement);
    }

    /**
     * Draws the arc.
     *
     * @param rectangle  The rectangle.
     * @param startAngle The start angle.
     * @param sweepAngle The sweep angle.
     * @param filled     if set to <c>true</c> [filled].
     */
    public final void drawArc(Rectangle rectangle, float startAngle, float sweepAngle, boolean filled) {
        TransformBase arc = new TransformBase(RectangleF2.fromDoubleRectangle(GeometryConverter.toDoubleRectangle(rectangle)), startAngle, sweepAngle);
        PathFigure figureShape = new PathFigure();
        figureShape.addCurves(arc);
        addFigure(figureShape, filled);
    }

    /**
     * Draws the bezier.
     *
     * @param points The points.
     */
    public final void drawBezier(PointF[] points) {
        PathFigure figure = new PathFigure();
        figure.addBezier(GeometryConverter.toFloatPoints(points));
        // Bezier and polygon are always unfilled and are not marked closed, unlike drawRectangle.
        addFigure(figure, false);
    }

    /**
     * Draws the polygon.
     *
     * @param points The points.
     */
    public final void drawPolygon(PointF[] points) {
        PathFigure figure = new PathFigure();
        figure.addPolyline(GeometryConverter.toFloatPoints(points));
        addFigure(figure, false);
    }

    /**
     * Draws the rectangle.
     *
     * @param rectangle The rectangle.
     * @param filled    if set to <c>true</c> [filled].
     */
    public final void drawRectangle(RectangleF rectangle, boolean filled) {
        PathFigure figure = new PathFigure();
        // The corners go top-left, top-right, bottom-right, bottom-left, and the figure is closed
        // back to the first corner.
        figure.setClosed(true);
        figure.addPolyline(new PointF2[]{new PointF2(rectangle.getLeft(), rectangle.getTop()), new PointF2(rectangle.getRight(), rectangle.getTop()), new PointF2(rectangle.getRight(), rectangle.getBottom()), new PointF2(rectangle.getLeft(), rectangle.getBottom())});
        addFigure(figure, filled);
    }

    /**
     * Draws the path.
     *
     * @param graphicsPath The graphics path.
     * @param filled       if set to <c>true</c> [filled].
     */
    public final void drawPath(GraphicsPath graphicsPath, boolean filled) {
        Path2 elementPath = convertPath(graphicsPath);
        // The current pen, and the brush only when filled, are captured at draw time; later setter
        // calls do not change this element.
        elementPath.setPen(pen);
        if (filled) {
            elementPath.setBrush(brush);
        }
        addTransformed(elementPath);
    }

    /**
     * Draws the string.
     *
     * @param s     The string.
     * @param point The point.
     */
    public final void drawString(String s, Point point) {
        // setFont must be called first, otherwise font is null here. The same color is used for
        // both color arguments.
        SizeF2 stringSizeF2 = font.measureString(s);
        addTransformed(new TextFragment2(font, color, color, IntPoint.fromPoint(GeometryConverter.toDoublePoint(point)), s, stringSizeF2, 0.0f, (byte) 3));
    }

    /**
     * Adds the figure.
     *
     * @param figure The figure.
     * @param filled if set to <c>true</c> [filled].
     */
    private void addFigure(PathFigure figure, boolean filled) {
        Path2 element = new Path2();
        element.setPen(this.pen);

        if (filled) {
            element.setBrush(brush);
        }

        element.addFigure(figure);
        addTransformed(element);
    }

    /**
     * Adds the element wrapped in a canvas scaled from the resolution to points.
     *
     * @param element The element.
     */
    private void addTransformed(VisualElement element) {
        // Each element gets its own scaling canvas, so scales never compound. At 96 DPI the scale
        // is 0.75, so 100 px becomes 75 pt.
        float scale = 72.0F / resolution;
        CanvasShape canvas = new CanvasShape();
        canvas.setMatrix(new Matrix2(scale, 0.0F, 0.0F, scale, 0.0F, 0.0F));
        canvas.addChild(element);
        rootContainer.addChild(canvas);
    }

    /**
     * Converts the path.
     *
     * @param graphicsPath The graphics path.
     * @return Path element.
     */
    private static Path2 convertPath(GraphicsPath graphicsPath) {
        Path2 elementPath = new Path2();
        // Only arc, bezier, polygon and rectangle shapes are supported. Any other shape throws
        // before anything is added to the page.
        for (Figure figure : graphicsPath.getFigures()) {
            PathFigure newFigure = new PathFigure();
            elementPath.addFigure(newFigure);
            newFigure.setClosed(figure.isClosed());
            for (Shape shape : figure.getShapes()) {
                if (TypeHelper.isOfType(shape, ArcShape.class)) {
                    ArcShape arc = (ArcShape) shape;
                    newFigure.addCurves(new TransformBase(GeometryConverter.toFloatRectangle(arc.getBounds()), arc.getStartAngle(), arc.getSweepAngle()));
                } else if (TypeHelper.isOfType(shape, BezierShape.class)) {
                    newFigure.addBezier(GeometryConverter.toFloatPoints(((BezierShape) shape).getPoints()));
                } else if (TypeHelper.isOfType(shape, PolygonShape.class)) {
                    newFigure.addPolyline(GeometryConverter.toFloatPoints(((PolygonShape) shape).getPoints()));
                } else if (TypeHelper.isOfType(shape, RectangleShape.class)) {
                    newFigure.addPolyline(GeometryConverter.toFloatRectangle(((RectangleShape) shape).getBounds()));
                } else {
                    throw new NotImplementedException();
                }
            }
        }

        return elementPath;
    }

    /**
     * Converts to SVG file.
     *
     * @return SVG file.
     */
    public final SvgImage toSvgImage() {
        byte[] bytes;
        // The whole page is rendered to text, encoded with the default encoding, and then loaded
        // back as an SvgImage.
        String svgContent = SvgWriter.renderWithStorer(this.document, false, null, false);
        bytes = TextEncodings.getDefault().getBytes(svgContent);

        MemoryStream stream = new MemoryStream();
        try {
            stream.write(bytes, 0, bytes.length);
            // Rewound to the start; otherwise loading would begin at the end of the written data.
            stream.seek(0L, 0);

            SvgImage svgImage = SvgImage.load(stream);

            svgImage.setViewBox(svgImage.getViewBox());

            return svgImage;
        } finally {
            // Disposed whether or not loading succeeds.
            stream.dispose();
        }

    }
}
