/*
 * Builds shaded chart shapes for one series. It turns packed point arrays and rectangles into
 * shape nodes, formats each node from the series' data point, and replaces solid fills with a
 * shaded colour, a five-stop gradient or a colour-tinted image. Two matrices taken from the
 * graphics context at construction map points and rectangles for callers. Most drawing methods
 * append their node to whatever item the drawing context reports as current at call time, so that
 * item must be set beforehand. The static fill helpers return null and non-solid fills unchanged.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArcPath;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.support.internal.BitmapEncoder;
import com.belvovio.editor.internal.support.internal.BorderStyle2;
import com.belvovio.editor.internal.support.internal.ColorStop;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.ConnectorInfo;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.FillResult;
import com.belvovio.editor.internal.support.internal.ImageFill;
import com.belvovio.editor.internal.support.internal.ImageInfo2;
import com.belvovio.editor.internal.support.internal.ImageUtil;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.Path2;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ResourceLoader;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.SolidFill2;
import com.belvovio.editor.internal.support.internal.UnitConverter;

final class WarpEffectApplier {
    private DrawingContext renderContext;
    private ChartSeries series;
    /**
     * Fixed at construction from the graphics context's point at (primaryIndex, secondaryIndex);
     * the secondary matrix uses secondaryIndex alone.
     */
    private Matrix3 primaryMatrix;
    private Matrix3 secondaryMatrix;

    public WarpEffectApplier(GraphicsContext2 graphics, ChartSeries series, DrawingContext renderContext, int primaryIndex, int secondaryIndex) {
        this.series = series;
        this.renderContext = renderContext;

        this.primaryMatrix = graphics.getPointAt(primaryIndex, secondaryIndex);
        this.secondaryMatrix = graphics.getPointByIndex(secondaryIndex);
    }

    final long mapPrimary(long value) {
        return this.primaryMatrix.transformPoint(value);
    }

    final long mapSecondary(long value) {
        return this.secondaryMatrix.transformPoint(value);
    }

    /**
     * The transform runs on a copy, so the caller's array keeps its original coordinates.
     */
    final long[] mapPrimaryArray(long[] points) {
        long[] copy = new long[points.length];

        System.arraycopy(points, 0, copy, 0, points.length);
        this.primaryMatrix.transformPoints(copy);
        return copy;
    }

    final long[] mapSecondaryArray(long[] points) {
        long[] copy = new long[points.length];

        System.arraycopy(points, 0, copy, 0, points.length);
        this.secondaryMatrix.transformPoints(copy);
        return copy;
    }

    final RectF transformPrimaryRect(RectF rect) {
        return this.primaryMatrix.transformRect(rect);
    }

    final RectF transformSecondaryRect(RectF rect) {
        return this.secondaryMatrix.transformRect(rect);
    }

    /**
     * Order matters: data-point formatting runs first so the shading step sees the fill it set,
     * and the default label fill is ensured last on the finished node. intensity is a percentage,
     * e.g. 50 becomes a 0.5 shade factor.
     */
    final ShapeNode createWarpedPath(long[] points, boolean close, int pointIndex, float intensity) throws Exception {
        ShapeNode node = ShapeNode.fromPoints(points, close, true);
        ChartRenderHelper.renderDataPoint(node, this.series.getDataPoint(pointIndex), this.getLayoutOptions(), this.series.getIndex());
        node.setFill(scaleWarpEffect(node.getFill(), intensity));
        ChartRenderHelper.ensureDefaultLabelFill(node);
        return node;
    }

    final void applyWarp(long[] points, boolean close, int pointIndex, float intensity) throws Exception {
        applyWarpedPathTo(points, close, pointIndex, intensity, this.renderContext.currentItem());
    }

    final void applyWarpedPathTo(long[] points, boolean close, int pointIndex, float intensity, ShapeResult result) throws Exception {
        result.addChild(createWarpedPath(points, close, pointIndex, intensity));
    }

    final void addConnectorPath(RectF start, RectF end, int seriesIndex, boolean flag) throws Exception {
        RectF bounds;

        // Nothing is drawn when the union of both rectangles has zero width or zero height.
        if (!NumberUtil.isZero((bounds = RectF.union(start, end)).getWidth()) && !NumberUtil.isZero(bounds.getHeight())) {
            ShapeNode node = new ShapeNode();
            Path2 path2;
            float startAngle;

            // A rectangle with a size but a zero width or height cannot carry a half arc, so the
            // union's plain rectangle is used instead.
            if (WarpEffectApplier.isDegenerate(start) || WarpEffectApplier.isDegenerate(end)) {
                ListUtil.add(node.getGeometry().getPaths(), Path2.fromRectangle(bounds));
            } else {
                // flag picks the start angle of the first half arc, -90 or -180 degrees; the end
                // arc begins 180 degrees after it.
                startAngle = flag ? -90.0F : -180.0F;
                path2 = new Path2();

                ArcPath shape1 = new ArcPath(start, startAngle, 180.0);
                ArcPath shape2 = new ArcPath(end, startAngle + 180.0F, 180.0);

                // An empty arc is left out and its centre stands in as the line's endpoint, so the
                // closing line still links both rectangles.
                if (!UnitConverter.isEmpty(shape1.getSize()))
                    path2.addShape(shape1);
                path2.addLine(UnitConverter.isEmpty(shape1.getSize()) ? shape1.getCenter() : shape1.getEndPoint(), UnitConverter.isEmpty(shape2.getSize()) ? shape2.getCenter() : shape2.getStartPoint());
                if (!(UnitConverter.isEmpty(shape2.getSize())))
                    path2.addShape(shape2);
                path2.setClosed(true);

                ListUtil.add(node.getGeometry().getPaths(), path2);
            }

            ChartRenderHelper.renderDataPoint(node, this.series.getDataPoint(seriesIndex), this.getLayoutOptions(), this.series.getIndex());
            // flag true leaves invertProjection false, which rotates the gradient 90 degrees about
            // the bounds' centre.
            node.setFill(applyRotationEffect(node.getFill(), !flag, bounds));
            this.renderContext.currentItem().addChild(node);
            return;
        }

    }

    /**
     * True only when the packed size is not empty yet the width or height is zero; a rectangle
     * with an empty size does not count.
     */
    private static boolean isDegenerate(RectF rect) {
        return !UnitConverter.isEmpty(rect.getSizePacked()) && (NumberUtil.isZero(rect.getWidth()) || NumberUtil.isZero(rect.getHeight()));
    }

    final void addRectPath(RectF rect, int seriesIndex) throws Exception {
        // Zero-width or zero-height rectangles add nothing; otherwise the ArcPath built from the
        // whole rectangle is shaded at a fixed 50 percent.
        if (!NumberUtil.isZero(rect.getWidth()) && !NumberUtil.isZero(rect.getHeight())) {
            ShapeNode node = new ShapeNode();
            Path2 path2 = new Path2();

            ArcPath shape = new ArcPath(rect);

            path2.addShape(shape);
            ListUtil.add(node.getGeometry().getPaths(), path2);
            ChartRenderHelper.renderDataPoint(node, this.series.getDataPoint(seriesIndex), this.getLayoutOptions(), this.series.getIndex());
            node.setFill(scaleWarpEffect(node.getFill(), 50.0F));
            this.renderContext.currentItem().addChild(node);
            return;
        }
    }

    // Shade percentage for each segment, derived from the segment's direction.
    static float[] computeSegmentAngles(long[] points) {
        // One value per consecutive pair, so n points give n-1 values; an empty array gives a
        // negative size and throws NegativeArraySizeException.
        float[] angles = new float[points.length - 1];

        for (int i = 0; i < angles.length; ++i) {
            // X is read from the low 32 bits as a float. Example: going from (0,10) to (0,0) gives
            // dy 10, dx 0, angle pi/2, sine 1, value 0; the reverse direction gives 100, and any
            // horizontal segment gives 50.
            double angle = Math.atan2(PointFactory.getY(points[i]) - PointFactory.getY(points[i + 1]),
                    Float.intBitsToFloat((int) points[i]) - Float.intBitsToFloat((int) points[i + 1]));

            angles[i] = 50.0F * (1.0F - (float) Math.sin(angle));
        }

        return angles;
    }

    static FillResult applyBitmapEffect(FillResult originalFill, RectF targetRect, IntKeyMap<byte[]> modCache) throws Exception {
        // Only solid fills (type 0) become image fills; their colour selects the tinted image.
        if (originalFill != null && originalFill.getFillType() == 0) {
            byte[] imageBytes = WarpEffectApplier.loadAdjustedImageBytes(((SolidFill2) originalFill).getColor(), modCache);

            ImageInfo2 imageInfo = ImageUtil.readImageInfo(imageBytes);
            ImageFill imageFill = new ImageFill(imageBytes, 4);

            // First maps the image's own pixel rectangle onto a rectangle of the target's size at
            // the origin, then translates it to the target's top-left corner.
            imageFill.setTransform(Matrix3.createMapping(new RectF(0.0F, 0.0F, imageInfo.getWidth(), imageInfo.getHeight()), MapUtil.toPoints(new RectF(0.0F, 0.0F, targetRect.getWidth(), targetRect.getHeight()))));
            imageFill.getTransform().translate(targetRect.getLeft(), targetRect.getTop(), 1);
            return imageFill;
        }

        return originalFill;
    }

    // Tints the bubble image with the given color and caches the result per color.
    private static byte[] loadAdjustedImageBytes(ColorValue2 baseColor, IntKeyMap<byte[]> cache) throws Exception {
        // The full ARGB value is the key, so colours differing only in alpha get separate entries.
        int colorKey = baseColor.toArgb();

        if (cache.get(colorKey) == null) {
            String resourcePath = "Aspose.Words.Resources.3dBubble.jpg";
            DataStream resourceStream = ResourceLoader.openResource(resourcePath, Document.class);
            byte[] imageData2;

            try {
                // The resource stream is closed in the finally block even if reading fails.
                imageData2 = MapUtil.readAllBytes(resourceStream);
            } finally {
                if (resourceStream != null) {
                    resourceStream.close();
                }
            }
            Bitmap2 srcBitmap = new Bitmap2(imageData2);

            try {
                BitmapEncoder encoder = new BitmapEncoder(srcBitmap);
                // A diagonal matrix scales each channel on its own: RGB by component/127, alpha by
                // alpha/255. Example: red 254 doubles the red channel, 127 leaves it, 0 removes
                // it; alpha 255 keeps opacity.
                float[][] matrix = new float[][]{{(float) baseColor.getRed() / 127.0F, 0.0F, 0.0F, 0.0F, 0.0F},
                        {0.0F, (float) baseColor.getGreen() / 127.0F, 0.0F, 0.0F, 0.0F},
                        {0.0F, 0.0F, (float) baseColor.getBlue() / 127.0F, 0.0F, 0.0F},
                        {0.0F, 0.0F, 0.0F, (float) baseColor.getAlpha() / 255.0F, 0.0F},
                        {0.0F, 0.0F, 0.0F, 0.0F, 1.0F}};

                encoder.getImageAttributes().setColorMatrix(new BorderStyle2(matrix));
                encoder.applyAttributes();
                // Caching happens only after encoding succeeds, so a failed attempt leaves no
                // entry and the next call retries.
                cache.set(colorKey, encoder.getImageBytes());
            } finally {
                // The decoded bitmap is disposed even when encoding fails; the cached bytes come
                // from the encoder.
                srcBitmap.dispose();
            }
        }

        return cache.get(colorKey);
    }

    static FillResult scaleWarpEffect(FillResult originalFill, float scalePercent) {
        if (originalFill == null)
            return null;

        // scalePercent is divided by 100, e.g. 50 gives a 0.5 shade; solid fills come back as a
        // new SolidFill2.
        ShadeModifier shade = new ShadeModifier(scalePercent / 100.0F);

        int originalFillType = originalFill.getFillType();

        if (originalFillType == 0)
            return new SolidFill2(shade.normalize(((SolidFill2) originalFill).getColor()));

        return originalFill;
    }

    static FillResult applyRotationEffect(FillResult originalFill, boolean invertProjection, RectF bounds) {
        if (originalFill == null)
            return null;

        if (originalFill.getFillType() == 0) {
            Matrix3 matrix = new Matrix3();

            // The pivot is the bounds' centre, e.g. bounds from (0,0) to (40,20) rotate about
            // (20,10); the gradient box is the bounds after this transform.
            if (!invertProjection)
                matrix.rotateAt(90.0F, PointFactory.create(((bounds.getLeft() + bounds.getRight()) / 2.0F), ((bounds.getTop() + bounds.getBottom()) / 2.0F)), 0);

            RectF mappedBounds = matrix.transformRect(bounds);
            ConnectorInfo fillImpl = new ConnectorInfo(mappedBounds);

            fillImpl.setColorStops(WarpEffectApplier.createGradientStops(((SolidFill2) originalFill).getColor()));
            fillImpl.setTransform(matrix);
            return fillImpl;
        }

        return originalFill;
    }

    /**
     * The stops are mirror-symmetric: 0.25 shade at both edges, 0.6 shade at 0.1 and 0.9, and the
     * unmodified colour at the middle, 0.5.
     */
    private static ColorStop[] createGradientStops(ColorValue2 color) {
        ColorContext outerShade = new ShadeModifier(0.25D);
        ColorContext innerShade = new ShadeModifier(0.6D);

        return new ColorStop[]{new ColorStop(outerShade.normalize(color), 0.0F),
                new ColorStop(innerShade.normalize(color), 0.1F),
                new ColorStop(color, 0.5F),
                new ColorStop(innerShade.normalize(color), 0.9F),
                new ColorStop(outerShade.normalize(color), 1.0F)};
    }

    /**
     * Read through the context on every call, so it follows the context's current metrics.
     */
    private DocumentFormatProvider getLayoutOptions() {
        return this.renderContext.getMetrics().getFormatProvider();
    }
}
