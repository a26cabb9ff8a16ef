/*
 * Turns document styles into drawing objects: fill brushes, line pens, bitmap file bytes and an
 * elliptical path. createShading picks a solid, gradient or image brush by the style's id; the
 * gradient and image paths run through the private helpers, and image fills go through
 * createImageData or encodeImageData to get bitmap bytes. Coordinates are scaled by 96 and, in
 * toPoint, get a negated Y. The class holds no state, so calls can come in any order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.decoding.ImageDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.decoding.PixelDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.ShadingBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.TextureBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.EllipticalArc;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pageRendering.PageRasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bmp2.BmpHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathConverter;
import com.belvovio.editor.internal.c.a.pd.internal.document4.BufferRecord;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.DocumentContainer;
import com.belvovio.editor.internal.c.a.pd.internal.document4.ExtraInfo;
import com.belvovio.editor.internal.c.a.pd.internal.document4.ParagraphStyle;
import com.belvovio.editor.internal.c.a.pd.internal.document4.StyleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.ColorPoint;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.ColorValue;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.GradientInfo;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.ImageReference;
import com.belvovio.editor.internal.c.a.i.internal.geometry4.PointD2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.CmxRasterizationOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Arrays;

/**
 * The factory class is used to create drawing objects (brushes, pens, image data) from document styles.
 */
public final class ShadingFactory {
    /**
     * Equals 180 divided by pi, the number of degrees in one radian.
     */
    public static final double DEGREES_PER_RADIAN = 57.29577951308232;

    /**
     * Converts a coordinate value to canvas pixels (scaled by 96).
     *
     * @param value coordinate value
     * @return Pixels
     */
    public static float pointsToPixels(double value) {
        // Plain multiplication by 96 with no rounding, for example 0.5 gives 48.0f and -1.25 gives
        // -120.0f.
        return (float) (value * 96.0);
    }

    /**
     * Converts to drawing point, flipping the vertical axis.
     */
    public static PointF2 toPoint(PointD2 point) {
        // Only Y is negated, so a point (1, 2) becomes (96, -192).
        return new PointF2((float) pointsToPixels(point.getX()), -(float) pointsToPixels(point.getY()));
    }

    /**
     * Converts to drawing points.
     */
    public static PointF2[] toPoints(PointD2[] points) {
        // The result has the same length and order as the input, and an empty input gives an empty
        // array.
        PointF2[] result = new PointF2[points.length];
        int i = 0;
        for (PointD2 p : points) {
            result[i++] = toPoint(p);
        }
        return result;
    }

    /**
     * The method creates drawing brush (use only for figure fill)
     *
     * @param style     fill style
     * @param window    bounds of the figure that must be filled with style
     * @param transform actual matrix of transform on this state of canvas
     * @return Drawing brush, or null
     */
    public static Brush2 createShading(StyleRecord style, RectangleF2 window, Matrix2 transform) {
        if (style == null)
            return null;

        // Id 0 gives no brush, ids 7 to 11 give an image brush, and id 2 gives a gradient. Every
        // other id falls through to the solid color code below.
        switch (style.getStyleId()) {
            case 0:
                return null;
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                return createImagePattern(style, window, transform);
            case 2:
                return createGradientShading(style, window);
        }

        // first try to get color from primary value
        ColorValue color = style.getPrimary();
        if (color == null)
            // try to get color from secondary
            color = style.getSecondary();
        if (color == null)
            return null;

        // The primary color wins when both are present, and only its ARGB value is used.
        return new SolidBrush2(getColorByIndex(color.getArgb()));
    }

    /**
     * The method creates pen to draw lines on canvas
     *
     * @param style     line style
     * @param transform actual matrix of transform on this state of canvas
     * @return Pen used for drawing, or null
     */
    public static Pen2 createColorShader(final ParagraphStyle style, Matrix2 transform) {
        // No pen is made when getPageIndex is 1 or the length is zero or negative, so callers must
        // handle null.
        if (style.getPageIndex() == 1 || style.getLength() <= 0) // special line options.
            return null;

        // The pen's width is the style length scaled by 96, so a length of 0.01 gives a width of
        // 0.96.
        Pen2 result = new Pen2(getColorByIndex(style.getSize().getArgb()), (float) pointsToPixels(style.getLength()));
        IntSet folds = style.getChecksum();

        // A dash pattern is set only for a non-empty set. Each entry is copied in index order into
        // a float array of the same size.
        if (folds != null && !folds.isEmpty()) {
            float[] pattern = new float[folds.size()];
            result.setDashArray(pattern);
            for (int i = 0; i < pattern.length; i++)
                pattern[i] = folds.get(i);
        }
        return result;
    }

    /**
     * Converts to drawing color by color index.
     */
    public static DrawingColor getColorByIndex(int index) {
        return DrawingColor.fromValue(index);
    }

    /**
     * Parses an integer, returning the default value when parsing fails.
     */
    public static int parseIntOrDefault(String parameter, int defaultValue) {
        // The one-element array acts as an out parameter that tryParseInt fills. For example "abc"
        // with default 5 returns 5, and "12" returns 12.
        int[] value = {
                0
        };
        if (!IntUtils.tryParseInt(parameter, value))
            value[0] = defaultValue;
        return value[0];
    }

    /**
     * The method builds bitmap file data from an image record
     *
     * @param data         bitmap record
     * @param alpha        transparency mask record, may be null
     * @param imageFactory decoder of the image data
     * @param opacity      constant opacity used when no mask is given
     * @return bitmap file data
     */
    public static byte[] createImageData(BufferRecord data, BufferRecord alpha, ImageDecoder imageFactory, float opacity) {

        BufferRecord mask = null;

        // A mask record that has bytes takes priority. A constant-opacity mask is built only when
        // there is no usable mask and the opacity is below 1.
        if (alpha != null && alpha.getBytes() != null)
            mask = alpha;
        else if (opacity < 1.0f) {
            mask = new BufferRecord();
            mask.setLength(99);
            mask.setMode(8);
            mask.setOffset(data.getOffset());
            mask.setCapacity(data.getCapacity());
            mask.setCount(data.getOffset());
            // The long product keeps getOffset times getCapacity from overflowing int before
            // allocation. One byte is allocated per pixel, so a 10 by 20 record gets 200 bytes.
            byte[] bytes = (byte[]) AllocatorFactory.createAllocator(1).allocateArray(byte.class, (long) data.getOffset() * (long) data.getCapacity());
            mask.setBytes(bytes);
            // Every mask byte holds the same value, 255 times opacity converted by
            // TypeHelper.toByte, for example 127.5 before conversion when the opacity is 0.5.
            Arrays.fill(bytes, TypeHelper.toByte(255 * opacity));
        }

        // When the length is 1 and there is no mask, the record's raw bytes and its mode go
        // straight into the bitmap file and skip pixel decoding.
        if (data.getLength() == 1 && mask == null) {
            return BmpHelper.buildBitmapFile((short) data.getOffset(), (short) data.getCapacity(),
                    data.getMode(), null, data.getBytes());
        }

        byte[] trunck = PixelDecoder.decode(data, imageFactory);

        // The decoded pixels are combined with the mask, and the returned flag picks which of the
        // two bitmap builders below is used.
        boolean alphaDefined = TextShapeBuilder.expandRgbChannels(trunck, mask);
        if (alphaDefined) {
            return BmpHelper.decodeFlippedPixels(data.getOffset(), data.getCapacity(), trunck);
        }

        // When the flag is false, the decoded buffer is written with 32 passed as the mode
        // argument.
        return BmpHelper.buildBitmapFile((short) data.getOffset(), (short) data.getCapacity(), 32, null, trunck);
    }

    public static byte[] encodeImageData(Bitmap2 bitmap) {
        // getPageIndex and getRotation are passed as the two short size arguments, 1 as the mode,
        // and getOffset as the pixel data.
        return BmpHelper.buildBitmapFile((short) bitmap.getPageIndex(), (short) bitmap.getRotation(), 1, null, bitmap.getOffset());
    }

    /**
     * Creates an elliptical path inscribed in the given rectangle.
     */
    public static PathShape createTilingPattern(RectangleF2 window) {
        // The arc covers the whole rectangle, so the path is one closed ellipse inscribed in it.
        EllipticalArc arc = new EllipticalArc(PathConverter.toRectangleF(window));

        PathFigure figure = new PathFigure();
        figure.addSegments(arc);
        // The single figure holding the arc is the shape's only content.
        PathShape pattern = new PathShape(null);

        pattern.addFigure(figure);

        return pattern;
    }

    /////////////////////////////////////// private methods ///////////////////////////////

    private ShadingFactory() {
    }

    private static Brush2 createGradientShading(StyleRecord style, RectangleF2 window) {
        // A style with no gradient info gives no brush.
        GradientInfo transferFunction = style.getTertiary();
        if (transferFunction == null)
            return null;

        double angle = transferFunction.getAngle();

        // fix for bound sign
        if (window.getWidth() < 0) {
            float shift = window.getWidth();
            window.setLeft(window.getLeft() + shift);
            window.setWidth(ExtendedMath.abs(shift));
        }
        if (window.getHeight() < 0) {
            float shift = window.getHeight();
            window.setTop(window.getTop() + shift);
            window.setHeight(ExtendedMath.abs(shift));
        }

        // The same center ratio is applied on both axes, so with a ratio of 0.5 the center is the
        // middle of the rectangle. Only type 4 uses this center.
        PointF2 center = new PointF2((float) (window.getX() + window.getWidth() * transferFunction.getCenterRatio()),
                (float) (window.getY() + window.getHeight() * transferFunction.getCenterRatio()));

        ShadingBase gradient;
        switch (transferFunction.getGradientType()) {
            case 1:
                gradient = new LinearGradientBrush2(PathConverter.toRectangleF(window), angle, false);
                break;
            case 2:
            case 3:
                // Types 2 and 3 widen the rectangle to its diagonal and keep the aspect ratio. For
                // 40 by 30 the aspect is 1.333, the width becomes 50 and the height 37.5.
                float aspect = window.getWidth() / window.getHeight();
                float width = (float) ExtendedMath.sqrt(window.getWidth() * window.getWidth() + window.getHeight()
                        * window.getHeight());
                float height = width / aspect;
                // correct to aspect ratio
                float correctedX = window.getX() - (width - window.getWidth()) / 2;
                float correctedY = window.getY() - (height - window.getHeight()) / 2;
                RectangleF2 local = new RectangleF2(correctedX, correctedY, width, height);
                PointF2 localCenter = new PointF2((float) (local.getX() + local.getWidth() * transferFunction.getCenterRatio()),
                        (float) (local.getY() + local.getHeight() * transferFunction.getCenterRatio()));
                // The brush's center point is computed from the enlarged rectangle, not from the
                // original window.
                gradient = new PathGradientBrush2(createTilingPattern(local), PathConverter.toPointF(localCenter));
                gradient.setWrapMode(PathConverter.toInt4(4));
                break;
            case 4:
                // Type 4 uses the rectangle itself as the gradient path, with the center computed
                // from the original window.
                gradient = new PathGradientBrush2(PathShape.fromRectangleWithPen(
                        PathConverter.toRectangleF(window), null), PathConverter.toPointF(center));
                gradient.setWrapMode(PathConverter.toInt4(4));
                break;
            default:
                // Any other gradient type gives no brush.
                return null;
        }
        ObjectList<ColorPoint> functions = transferFunction.getColorPoints();
        // There is one stop per color point, in list order. The code below needs at least one
        // color point, because with none, stops[-1] throws.
        GradientStop[] stops = new GradientStop[functions.size()];
        for (int i = 0; i < stops.length; i++) {
            ColorPoint n_stop = (ColorPoint) functions.get_Item(i);
            stops[i] = new GradientStop(getColorByIndex(n_stop.getColor().getArgb()), (float) n_stop.getPosition());
        }
        // The last stop is forced to 1.0, so stops at 0 and 0.8 end up at 0 and 1.0. The first
        // stop is left as it is.
        if (stops[stops.length - 1].getPosition() != 1.0f) {
            stops[stops.length - 1].setPosition(1.0f);
        }
        gradient.setFunctions(stops);

        return gradient;
    }

    private static TextureBrush2 createImagePattern(StyleRecord style, RectangleF2 window, Matrix2 transform) {
        // A style with no image reference gives no brush.
        ImageReference imageRef = style.getDecoration();
        if (imageRef == null)
            return null;

        int imageId = imageRef.getImageId();
        byte[] bitmap;
        Matrix2 imageTransform = new Matrix2();
        DrawingColor[] recolor = null;

        short styleId = style.getStyleId();
        DocumentContainer container = style.getDocument();
        // Ids 9 and 11 read from the buffers map, 7 and 8 from the trailers map, and 10 from the
        // extras map. If the image id is missing from the matching map, the method returns null.
        if ((styleId == 9 || styleId == 11) && container.getBuffers().containsKey(imageId)) {
            BufferRecord record = (BufferRecord) container.getBuffers().get(imageId);

            // The secondary buffer with the same id serves as the alpha mask. Opacity 1.0 means no
            // constant mask is ever built here.
            bitmap = createImageData(record,
                    container.getSecondaryBuffers().containsKey(imageId) ? (BufferRecord) container.getSecondaryBuffers().get(imageId) : null,
                    container.getFactory(), 1.0f
            );

            // The texture is moved down by the window height minus the image height. A 100-high
            // window and a 40-high image give an offset of 60.
            imageTransform.translate(0.0f, window.getHeight() - record.getCapacity(), 1);
        } else if ((styleId == 7 || styleId == 8) && container.getTrailers().containsKey(imageId)) {
            Bitmap2 bmp = (Bitmap2) container.getTrailers().get(imageId);
            bitmap = encodeImageData(bmp);
            // Four colors in a fixed order are given to the brush: black, the primary color,
            // white, and the secondary color. This path reads both getPrimary and getSecondary
            // without a null check.
            recolor = new DrawingColor[]{
                    DrawingColor.Black,
                    getColorByIndex(style.getPrimary().getArgb()),
                    DrawingColor.White,
                    getColorByIndex(style.getSecondary().getArgb())
            };
        } else if (styleId == 10 && container.getExtras().containsKey(imageId)) {
            ExtraInfo document = (ExtraInfo) container.getExtras().get(imageId);

            // The nested try/finally blocks close the options, the raster and the stream in
            // reverse order of creation, even when rasterizing fails.
            Stream2 stream = new MemoryStream2(document.getData());
            try {
                RasterImage2 raster = RasterImage2.load(stream);
                try {
                    CmxRasterizationOptions2 options = new CmxRasterizationOptions2();
                    try {
                        options.setPositioning(2);
                        options.setSmoothingMode(4);

                        // Data is cached only when it is not already cached, before the page is
                        // drawn.
                        if (!raster.isCached()) {
                            raster.cacheData();
                        }

                        MemoryStream2 temp = new MemoryStream2();
                        try {
                            PageRasterizer.drawPage((RenderContext2) raster, options, temp);
                            bitmap = temp.toArray();
                        } finally {
                            temp.dispose();
                        }

                        // Only this branch starts from the caller's transform and then adds the
                        // same downward shift as the buffer branch. The other branches start from
                        // a new Matrix2.
                        imageTransform = new Matrix2(transform.getM11(), transform.getM12(), transform.getM21(), transform.getM22(),
                                transform.getOffsetX(), transform.getOffsetY());
                        imageTransform.translate(0.0f, window.getHeight() - raster.getHeight(), 1);
                    } finally {
                        options.close();
                    }
                } finally {
                    raster.close();
                }
            } finally {
                stream.close();
            }
        } else
            return null;

        // recolor stays null except for ids 7 and 8.
        TextureBrush2 brush = new TextureBrush2(bitmap, PathConverter.toInt4(0));
        brush.setTransform(imageTransform);
        brush.setColors(recolor);

        return brush;
    }

}
