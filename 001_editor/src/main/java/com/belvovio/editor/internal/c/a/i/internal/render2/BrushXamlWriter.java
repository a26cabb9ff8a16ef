/*
 * Writes drawing brushes as XAML brush elements through a StyleWriter, and writeBrush picks the
 * path from the brush's type code. Solid colors become a SolidColorBrush and unrotated linear
 * gradients become a LinearGradientBrush. Hatch and texture brushes become an ImageBrush. Path
 * gradients and rotated linear gradients are first drawn into a bitmap, wrapped in a TextureBrush2
 * and then written as an ImageBrush too. Every image case ends in writeImageBrush, which asks the
 * ResourceContext to name and cache the image part. The class keeps no state of its own.
 */
package com.belvovio.editor.internal.c.a.i.internal.render2;

import com.belvovio.editor.internal.c.a.i.internal.core.DoubleParser;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.drawing.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.CustomLineCapValue;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.GradientStop;
import com.belvovio.editor.internal.c.a.i.internal.drawing.HatchBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.TextureBrush2;
import com.belvovio.editor.internal.drawing3.BrushSpec;
import com.belvovio.editor.internal.c.a.i.internal.drawing3.LinearGradientBrush;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.GeometryBuilder;
import com.belvovio.editor.internal.c.a.i.internal.geometry.Visual;
import com.belvovio.editor.internal.c.a.i.internal.compression3.BrushFactory;
import com.belvovio.editor.internal.c.a.i.internal.compression3.MatrixUtils;
import com.belvovio.editor.internal.c.a.i.internal.raster.RasterGraphics;
import com.belvovio.editor.internal.c.a.i.internal.compression3.RasterImage2;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.CropInsets;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.FormatDetector;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.HatchMasks;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.ImageBounds;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public final class BrushXamlWriter {
    private static final String absoluteUnits = "Absolute";

    private BrushXamlWriter() {
    }

    /**
     * Each case casts to the class that goes with the code: 0 solid, 1 hatch, 2 texture, 3 linear
     * gradient, 4 path gradient. Any other code throws UnsupportedOperationException, and a brush
     * whose class doesn't match its code fails the cast.
     */
    public static void writeBrush(StyleWriter styleWriter, ResourceContext resourceContext, Brush2 brush) {
        switch (brush.getType()) {
            case 0:
                writeSolidColorBrush(styleWriter, (SolidBrush2)brush);
                break;
            case 1:
                writeTilingBrush(styleWriter, resourceContext, (HatchBrush2)brush);
                break;
            case 2:
                writeRasterBrush(styleWriter, resourceContext, (TextureBrush2)brush);
                break;
            case 3:
                writeLinearGradientBrush(styleWriter, resourceContext, (CustomLineCapValue)brush);
                break;
            case 4:
                // A path gradient has no direct element here, so it is drawn into a bitmap tile
                // first and then written as a raster brush.
                writeRasterBrush(styleWriter, resourceContext, rasterizeTile((PathGradientBrush2)brush));
                break;
            default:
                throw new UnsupportedOperationException("Unsupported brush type.");
        }
    }

    /**
     * The context may crop and re-encode the image, and it returns the cached entry when the same
     * bytes and insets come again. The rectangle is the tile area, mode selects the TileMode name,
     * and a non-null transform becomes the Transform attribute.
     */
    public static void writeImageBrush(StyleWriter styleWriter, ResourceContext context, byte[] data, CropInsets cropInsets,
                                       RectangleF2 rectangle, int mode, Matrix2 transform) {
        ContentEntry contentEntry = context.getImageResource(data, cropInsets);
        styleWriter.startElement("ImageBrush");
        styleWriter.setAttribute("ImageSource", contentEntry.getName());
        ImageBounds imageBounds = contentEntry.getContentType();
        // The Viewbox covers the whole stored image, with its size converted from inches to DIPs,
        // so the full picture is mapped onto the viewport.
        styleWriter.setRectangle("Viewbox",
                (new RectangleF2(0.0F, 0.0F, (float) UnitConverter.inchesToDips(imageBounds.getWidthInches()),
                        (float) UnitConverter.inchesToDips(imageBounds.getHeightInches()))).toRectangle());
        // When the context cropped the image, the caller's rectangle is adjusted by the same
        // insets before it becomes the viewport.
        if (!CropInsets.isNullOrEmpty(cropInsets)) {
            rectangle = cropInsets.uncropRectF(rectangle);
        }

        // A zero or negative width or height falls back to the image's size in inches. For
        // example, the hatch path passes an empty rectangle, so both sides come from the image
        // bounds.
        styleWriter.setRectangle("Viewport",
                (new RectangleF2(rectangle.getX(), rectangle.getY(),
                        rectangle.getWidth() > 0.0F ? rectangle.getWidth() : (float) imageBounds.getWidthInches(),
                        rectangle.getHeight() > 0.0F ? rectangle.getHeight() : (float) imageBounds.getHeightInches())).toRectangle());
        styleWriter.setAttribute("ViewboxUnits", "Absolute");
        styleWriter.setAttribute("ViewportUnits", "Absolute");
        if (transform != null) {
            styleWriter.setMatrix("Transform", transform);
        }

        styleWriter.setAttribute("TileMode", UnitConverter.tileModeName(mode));
        styleWriter.endElement();
    }

    private static void writeSolidColorBrush(StyleWriter styleWriter, SolidBrush2 solidBrush) {
        styleWriter.startElement("SolidColorBrush");
        styleWriter.setColor("Color", solidBrush.getColor());
        styleWriter.endElement();
    }

    /**
     * An angle of zero, compared through DoubleParser.isEqual, is written as a native gradient
     * with absolute mapping, so the points are in brush-space units rather than fractions of the
     * fill area.
     */
    private static void writeLinearGradientBrush(StyleWriter styleWriter, ResourceContext context, CustomLineCapValue brush) {
        // Rotated gradients cannot be expressed directly, so they are rendered to a bitmap
        if (!DoubleParser.isEqual(brush.getAngle(), 0.0D)) {
            writeRasterBrush(styleWriter, context, rasterizeLinearBrush(brush));
        } else {
            styleWriter.startElement("LinearGradientBrush");
            styleWriter.setAttribute("MappingMode", "Absolute");
            // Explicit points are used only when both are non-empty. Otherwise the gradient runs
            // from the bounds' X,Y to their Right,Top corner.
            if (!brush.getStartPoint().isEmpty() && !brush.getEndPoint().isEmpty()) {
                styleWriter.setPair("StartPoint", brush.getStartPoint().getX(), brush.getStartPoint().getY());
                styleWriter.setPair("EndPoint", brush.getEndPoint().getX(), brush.getEndPoint().getY());
            } else {
                styleWriter.setPair("StartPoint", brush.getBounds().getX(), brush.getBounds().getY());
                styleWriter.setPair("EndPoint", brush.getBounds().getRight(), brush.getBounds().getTop());
            }

            // Mode 1 maps to Reflect, and every other mode value is written as Repeat.
            if (brush.getMode() == 1) {
                styleWriter.setAttribute("SpreadMethod", "Reflect");
            } else {
                styleWriter.setAttribute("SpreadMethod", "Repeat");
            }

            if (brush.getLayout() != null) {
                styleWriter.setMatrix("Transform", brush.getLayout());
            }

            styleWriter.startElement("LinearGradientBrush.GradientStops");
            // Without a stop list, the start and end colors become stops at offsets 0 and 1. With
            // a list, its stops are written in list order.
            if (brush.getStops() == null) {
                writeGradientStop(styleWriter, brush.getStartColor(), 0.0F);
                writeGradientStop(styleWriter, brush.getEndColor(), 1.0F);
            } else {
                for (GradientStop gradientStop : brush.getStops()) {
                    writeGradientStop(styleWriter, gradientStop.getColor(), gradientStop.getOffset());
                }
            }

            // The first call closes GradientStops and the second closes the LinearGradientBrush,
            // so the two must stay in this order.
            styleWriter.endElement();
            styleWriter.endElement();
        }
    }

    private static void writeGradientStop(StyleWriter styleWriter, Color2 color, float offset) {
        styleWriter.startElement("GradientStop");
        styleWriter.setColor("Color", color);
        styleWriter.setFloat("Offset", offset);
        styleWriter.endElement();
    }

    private static void writeTilingBrush(StyleWriter styleWriter, ResourceContext context, HatchBrush2 brush) {
        // The hatch becomes a mask image. The empty rectangle makes writeImageBrush take the
        // viewport size from the mask, and the brush is written with mode 0 and no transform.
        writeImageBrush(styleWriter, context, HatchMasks.getMask(brush), null, RectangleF2.EMPTY.toRectangle(), 0, null);
    }

    /**
     * The viewport size is read back from the encoded bytes, and the brush's mode and layout
     * transform are passed through. The RasterImage2 is disposed in finally even if encoding
     * throws.
     */
    private static void writeRasterBrush(StyleWriter styleWriter, ResourceContext context, TextureBrush2 brush) {
        RasterImage2 rasterImage = new RasterImage2(brush);

        try {
            byte[] data = ImageUtils.encodeRaster(rasterImage);
            ImageBounds bounds = FormatDetector.readBounds(data);
            writeImageBrush(styleWriter, context, data, null, new RectangleF2(0.0F, 0.0F, bounds.getWidth(), bounds.getHeight()),
                    brush.getMode(), brush.getLayout().getTransform());
        } finally {
            rasterImage.dispose();
        }

    }

    /**
     * The bitmap is sized from the path's bounding box, truncated to whole units, and the brush is
     * drawn across it without its transform. That transform is then set on the resulting
     * TextureBrush2, so it is applied once when the brush is written and is not baked into the
     * pixels. The nested finally blocks release the resources in reverse order of creation.
     */
    private static TextureBrush2 rasterizeTile(PathGradientBrush2 tileBrush) {
        RectangleF2 bounds = (new GeometryBuilder()).buildPath((Visual) tileBrush.getPath()).toRectangle();
        RasterImage2 bitmap = new RasterImage2((int) bounds.getWidth(), (int) bounds.getHeight());

        TextureBrush2 result;
        try {
            BrushSpec brushSpec = (BrushSpec) BrushFactory.create(tileBrush);

            try {
                Matrix2 transform = MatrixUtils.fromRMatrix(brushSpec.getTransform());
                // The transform must be captured before it is reset to identity; in the other
                // order it would be lost.
                brushSpec.setTransform(new Matrix());
                RasterGraphics graphics = new RasterGraphics(bitmap);

                try {
                    graphics.getTarget().drawBrush(brushSpec, 0, 0, bitmap.getWidth(), bitmap.getHeight());
                } finally {
                    graphics.dispose();
                }

                MemoryStream cacheStream = new MemoryStream();

                byte[] data;
                try {
                    // The bitmap is saved into memory, and those bytes become the new texture's
                    // image data.
                    bitmap.saveToStream(cacheStream, 5);
                    data = cacheStream.toArray();
                } finally {
                    cacheStream.dispose();
                }

                TextureBrush2 textureBrush = new TextureBrush2(data);
                textureBrush.setTransform(transform);
                result = textureBrush;
            } finally {
                brushSpec.dispose();
            }
        } finally {
            bitmap.dispose();
        }

        return result;
    }

    /**
     * The gradient is drawn into a bitmap that covers the brush bounds, snapped outward to whole
     * units and widened if the brush transform stretches the top edge. A matrix then maps that
     * bitmap back onto the original bounds.
     */
    private static TextureBrush2 rasterizeLinearBrush(CustomLineCapValue linearBrush) {
        RectangleF2 originalRect = linearBrush.getBounds().toRectangle();
        Matrix2 originalTransform = linearBrush.getLayout();
        float scaleX = 1.0F;
        float scaleY = 1.0F;
        // For example, bounds of x 10.3, y 5.7, width 100.2 and height 50.4 become the rectangle
        // (10, 5, 101, 51).
        RectangleF2 newRect = new RectangleF2((float) MathUtils.floor(originalRect.getX()), (float) MathUtils.floor(originalRect.getY()),
                (float) MathUtils.ceil((double) originalRect.getWidth()), (float) MathUtils.ceil((double) originalRect.getHeight()));
        LinearGradientBrush checkBrush = (LinearGradientBrush) BrushFactory.create(linearBrush);

        // Widen the bitmap when the brush transform stretches the gradient horizontally
        PointF2[] points;
        try {
            points = new PointF2[]{new PointF2(newRect.getLeft(), newRect.getTop()), new PointF2(newRect.getRight(), newRect.getTop())};
            // Continuing the example, a transform that doubles x turns the 101-unit top edge into
            // 202. The bitmap becomes 202 wide, and scaleX = 100.2 / 202, about 0.496.
            double distanceBeforeTransform = distance(points[0].toPoint(), points[1].toPoint());
            checkBrush.getTransform().transformPoints(points);
            double distanceAfterTransform = distance(points[0].toPoint(), points[1].toPoint());
            if (distanceBeforeTransform < distanceAfterTransform) {
                newRect = new RectangleF2((float) MathUtils.floor(originalRect.getX()), (float) MathUtils.floor(originalRect.getY()),
                        (float) MathUtils.ceil(distanceAfterTransform), (float) MathUtils.ceil((double) originalRect.getHeight()));
                scaleX = originalRect.getWidth() / newRect.getWidth();
            }
        } finally {
            checkBrush.dispose();
        }

        // The bounds are swapped so that BrushFactory.create builds the gradient over the
        // bitmap-sized rectangle. They are put back once the image has been encoded.
        linearBrush.setBounds(newRect);
        RasterImage2 bitmap = new RasterImage2((int) newRect.getWidth(), (int) newRect.getHeight());

        TextureBrush2 linearBmp;
        try {
            RasterGraphics graphics = new RasterGraphics(bitmap);

            try {
                LinearGradientBrush brushSpec = (LinearGradientBrush) BrushFactory.create(linearBrush);

                try {
                    MemoryStream cacheStream = new MemoryStream();

                    try {
                        Matrix2 m = MatrixUtils.fromRMatrix(brushSpec.getTransform());
                        brushSpec.setTransform(new Matrix());
                        graphics.getTarget().drawBrush(brushSpec, 0, 0, bitmap.getWidth(), bitmap.getHeight());
                        bitmap.saveToStream(cacheStream, 5);
                        byte[] data = cacheStream.toArray();
                        linearBmp = new TextureBrush2(data);
                        // The brush transform is extended by three steps: the newRect origin, the
                        // inverse scale factors and the negated original origin. scaleY stays 1
                        // because only the width is ever widened, so 1/scaleY leaves the height
                        // unchanged.
                        m.translate(newRect.getX(), newRect.getY(), 1);
                        m.scale(1.0F / scaleX, 1.0F / scaleY, 1);
                        m.translate(-originalRect.getX(), -originalRect.getY(), 1);
                        linearBmp.setTransform(m);
                        // The caller's brush gets back its original layout and bounds after the
                        // temporary change made for drawing.
                        linearBrush.setLayout(originalTransform);
                        linearBrush.setBounds(originalRect);
                    } finally {
                        cacheStream.dispose();
                    }
                } finally {
                    brushSpec.dispose();
                }
            } finally {
                graphics.dispose();
            }
        } finally {
            bitmap.dispose();
        }

        return linearBmp;
    }

    /**
     * Returns the Euclidean distance; for example, (0,0) and (3,4) are 5 apart.
     */
    static double distance(PointF2 p1, PointF2 p2) {
        double dx = p1.getX() - p2.getX();
        double dy = p1.getY() - p2.getY();
        return MathUtils.sqrt(dx * dx + dy * dy);
    }
}
