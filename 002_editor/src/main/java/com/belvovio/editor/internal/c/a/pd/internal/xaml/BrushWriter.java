/*
 * Converts drawing brushes into XAML brush elements written through an XamlWriter. writeBrush
 * dispatches on the brush's type code. Solid colors become a SolidColorBrush and unrotated
 * gradients become a LinearGradientBrush with explicit GradientStops. Hatch, image, tiling,
 * shading and rotated gradient brushes are instead rasterized into a bitmap-backed DrawingImage.
 * That image is then encoded and written by writeImageBrush as an ImageBrush whose ImageSource is
 * the URI the ResourceResolver returns for the bytes. The rasterizing helpers wrap their drawing
 * surfaces and render sessions in try/finally blocks, so these are disposed even when drawing
 * throws.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xaml;

import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrColor;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrawingImage;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrHatchBrush;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrSolidBrush;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.GradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.ImageBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.ShadingBrush;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.TilingBrush;
import com.belvovio.editor.internal.foundation.rendering.BoundsCalculator;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.instances.DrawingSurface;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.instances.ValueWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.HatchImageEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageTiling;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.GeometryFactory;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.MatrixConverter;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.RenderSession;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.RenderTarget;
import com.belvovio.editor.internal.c.a.pd.internal.visitors.ContentVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2d.GradientPathContext;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2d.GradientStopCollection;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2d.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2d.MovetoReturn;
import com.belvovio.editor.internal.c.a.pd.internal.enums.FillRule;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.VersionParser;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * Holds no state; every member is static and works only through its arguments.
 */
public class BrushWriter {
    /**
     * Each case casts the brush to the subclass that matches its type code, so a type code paired
     * with a different subclass fails with a ClassCastException. Codes 0 to 6 are handled and any
     * other code throws UnsupportedOperationException. Only code 0 and unrotated code 3 produce
     * vector elements; every other path ends in writeEmbeddedImageBrush or writeImageBrush.
     */
    public static void writeBrush(final XamlWriter writer, final ResourceResolver resolver, final Brush2 brush) {
        switch (brush.getType()) {
            case 0:
                writeSolidColorBrush(writer, (DrSolidBrush) brush);
                break;
            case 3:
                writeLinearGradientBrush(writer, resolver, (GradientBrush) brush);
                break;
            case 1:
                writeVisualBrush(writer, resolver, (DrHatchBrush) brush);
                break;
            case 6:
                // The image brush's canvas is first drawn into a bitmap, because only bitmaps can
                // be embedded.
                writeEmbeddedImageBrush(writer, resolver, convertImageBrush((ImageBrush) brush));
                break;
            case 2:
                writeEmbeddedImageBrush(writer, resolver, (DrawingImage) brush);
                break;
            case 4:
                writeEmbeddedImageBrush(writer, resolver, convertTilingBrush((TilingBrush) brush));
                break;
            case 5:
                writeEmbeddedImageBrush(writer, resolver, convertDrawingBrush((ShadingBrush) brush));
                break;
            default:
                throw new UnsupportedOperationException("Unsupported brush type.");
        }
    }

    /**
     * The resolver turns the raw bytes, plus an optional tiling, into a stream that supplies both
     * the URI and the decoded image size. The Viewbox always spans the whole image converted by
     * StreamProvider.toPixels. The Viewport uses rect but falls back to the pixel size for any
     * non-positive side. For example, rect (10, 20, 0, 0) with a 64x32 image gives Viewport (10,
     * 20, 64, 32).
     */
    public static void writeImageBrush(final XamlWriter writer, final ResourceResolver resolver, final byte[] data,
                                       final ImageTiling tiling, final RectangleF2 rect, int tileMode, final Matrix2 transform, final float opacity) {
        ManagedStream stream = resolver.resolve(data, tiling);
        writer.writeStartElement("ImageBrush");
        writer.writeStringAttribute("ImageSource", stream.getUri());
        ImageInfo info = stream.getImageInfo();
        writer.writeAttribute("Viewbox", new RectangleF2(0.0F, 0.0F, (float) StreamProvider
                .toPixels(info.getPixelWidth()), (float) StreamProvider.toPixels(info.getPixelHeight())).copy());
        // When a tiling is present, the tile covering rect receives rect as its viewport before
        // the Viewport attribute is written.
        if (!ImageTiling.isEmpty(tiling)) {
            tiling.getTileFor(rect.copy()).setViewport(rect);
        }

        writer.writeAttribute("Viewport", new RectangleF2(rect.getX(), rect.getY(), rect.getWidth() > 0.0F ? rect
                .getWidth() : (float) info.getPixelWidth(), rect.getHeight() > 0.0F ? rect.getHeight() : (float) info
                .getPixelHeight()).copy());
        // Both boxes are absolute, so the Viewbox and Viewport values above are taken as
        // coordinates rather than fractions of the target.
        writer.writeStringAttribute("ViewboxUnits", "Absolute");
        writer.writeStringAttribute("ViewportUnits", "Absolute");
        if (transform != null) {
            writer.writeAttribute("Transform", transform);
        }

        writer.writeStringAttribute("TileMode", StreamProvider.toTileModeName(tileMode));
        // Opacity is skipped both when it equals -Float.MAX_VALUE and when it is 1 or more. So 0.5
        // writes Opacity="0.5", while 1.0 writes nothing.
        if (opacity != -3.4028235E38F && opacity < 1.0F) {
            writer.writeAttribute("Opacity", opacity);
        }

        writer.writeEndElement();
    }

    /**
     * Writes the color and then applies the same opacity rule as writeImageBrush.
     */
    private static void writeSolidColorBrush(final XamlWriter writer, final DrSolidBrush brush) {
        writer.writeStartElement("SolidColorBrush");
        writer.writeAttribute("Color", brush.getColor());
        if (brush.getOpacity() != -3.4028235E38F && brush.getOpacity() < 1.0F) {
            writer.writeAttribute("Opacity", brush.getOpacity());
        }

        writer.writeEndElement();
    }

    private static void writeLinearGradientBrush(final XamlWriter writer, final ResourceResolver resolver,
                                                 final GradientBrush brush) {
        // Rotated gradients are rendered into a bitmap instead of a LinearGradientBrush
        if (!VersionParser.approxEquals(brush.getAngle(), 0.0D)) {
            // If the points are missing and the bounds are empty, nothing at all is written for
            // this brush.
            if (!brush.getStartPoint().isEmpty() && !brush.getEndPoint().isEmpty()
                    || !brush.getBounds().isEmpty()) {
                writeEmbeddedImageBrush(writer, resolver, convertGradientBrush(brush));
            }

        } else {
            writer.writeStartElement("LinearGradientBrush");
            // With absolute mapping, StartPoint and EndPoint are drawing coordinates rather than
            // fractions of the filled area.
            writer.writeStringAttribute("MappingMode", "Absolute");
            // Explicit points win. Otherwise the bounds give a horizontal gradient from the
            // bounds' top-left corner to its top-right corner.
            if (!brush.getStartPoint().isEmpty() && !brush.getEndPoint().isEmpty()) {
                writer.writeAttribute("StartPoint", brush.getStartPoint().getX(), brush.getStartPoint().getY());
                writer.writeAttribute("EndPoint", brush.getEndPoint().getX(), brush.getEndPoint().getY());
            } else {
                writer.writeAttribute("StartPoint", brush.getBounds().getX(), brush.getBounds().getY());
                writer.writeAttribute("EndPoint", brush.getBounds().getRight(), brush.getBounds().getTop());
            }

            // Spread code 1 maps to Reflect and code 4 maps to Pad; every other code, including 0,
            // maps to Repeat.
            if (brush.getSpreadMethod() == 1) {
                writer.writeStringAttribute("SpreadMethod", "Reflect");
            } else if (brush.getSpreadMethod() == 4) {
                writer.writeStringAttribute("SpreadMethod", "Pad");
            } else {
                writer.writeStringAttribute("SpreadMethod", "Repeat");
            }

            if (brush.getTransform() != null) {
                writer.writeAttribute("Transform", brush.getTransform());
            }

            writer.writeStartElement("LinearGradientBrush.GradientStops");
            // With no stop array, the start and end colors become two stops at offsets 0 and 1. A
            // non-null but empty array writes no stops.
            if (brush.getStops() == null) {
                writeGradientStop(writer, brush.getStartColor(), 0.0F);
                writeGradientStop(writer, brush.getEndColor(), 1.0F);
            } else {

                for (GradientStop stop : brush.getStops()) {
                    writeGradientStop(writer, stop.getColor(), stop.getOffset());
                }
            }

            // The two end calls close GradientStops and then the brush element itself, in that
            // order.
            writer.writeEndElement();
            writer.writeEndElement();
        }
    }

    private static void writeGradientStop(final XamlWriter writer, final DrColor color, final float offset) {
        writer.writeStartElement("GradientStop");
        writer.writeAttribute("Color", color);
        writer.writeAttribute("Offset", offset);
        writer.writeEndElement();
    }

    /**
     * A hatch brush is encoded straight to image bytes and written without tiling or transform.
     * Passing an empty rect makes writeImageBrush size the Viewport from the image's pixel
     * dimensions.
     */
    private static void writeVisualBrush(final XamlWriter writer, final ResourceResolver resolver, final DrHatchBrush brush) {
        writeImageBrush(writer, resolver, HatchImageEncoder.encode(brush), (ImageTiling) null, RectangleF2.EMPTY
                .copy(), 0, (Matrix2) null, brush.getOpacity());
    }

    private static void writeEmbeddedImageBrush(final XamlWriter writer, final ResourceResolver resolver, final DrawingImage brush) {
        // The bitmap is encoded once, and the bytes are read back so the Viewport matches the
        // encoded image's width and height at origin (0, 0).
        byte[] data = OutputStreamContext.encode(new RenderTarget(brush.getBitmap()));
        ImageInfo info = ImageReader.read(data);
        // Only the first entry of the image's transform list is written. This is why
        // convertImageBrush and convertDrawingBrush insert their placement matrix at index 0.
        writeImageBrush(writer, resolver, data, (ImageTiling) null, new RectangleF2(0.0F, 0.0F, (float) info.getWidth(), (float) info.getHeight()).copy(), brush.getTileMode(), brush.getTransforms().getFirst(), brush.getOpacity());
    }

    /**
     * Builds a radial gradient path from the brush's ellipse, origin and stops, and rasterizes it
     * over the brush's tile. The brush transform is applied to the path and also passed on to
     * renderBrushTile.
     */
    private static DrawingImage convertTilingBrush(final TilingBrush brush) {
        MovetoReturn path = createRadialGradient(brush.getEllipseX(), brush.getEllipseY(), brush.getRadius(), brush
                .getOriginX(), brush.getOriginY(), brush.getStops(), brush.getTransform());
        return renderBrushTile(path, brush.getTile().copy(), brush.getTransform(), brush.isPrepend());
    }

    /**
     * The bitmap size is the tile size rounded up, so a 10.2 x 5.7 tile gives an 11 x 6 bitmap.
     */
    private static DrawingImage renderBrushTile(MovetoReturn path, final RectangleF2 rect, final Matrix2 matrix, final boolean prepend) {
        if (rect.isEmpty()) {
            path.getBounds().setRect(rect);
        }

        Bitmap bitmap = new Bitmap(TypeHelper.round(Double.valueOf(MathHelper.ceil((double) rect.getWidth())), 14), TypeHelper.round(Double.valueOf(MathHelper.ceil((double) rect.getHeight())), 14));
        DrawingSurface surface = DrawingSurface.create(bitmap);

        DrawingImage result;
        try {
            Disposable buffer = new MemoryStream();

            try {
                // The path is shifted by the negated tile origin so the tile's top-left lands on
                // pixel (0, 0). The prepend flag selects the two-argument translate; otherwise the
                // overload with order argument 1 is used.
                if (prepend) {
                    path.translate(-rect.getX(), -rect.getY());
                } else {
                    path.translate(-rect.getX(), -rect.getY(), 1);
                }

                // Background with the first gradient color, then the gradient itself
                surface.fill(new ValueWrapper(path.getFill().toArray()[0].copy()), 0.0F, 0.0F, (float) bitmap.getWidth(), (float) bitmap.getHeight());
                surface.fill(path, 0.0F, 0.0F, (float) bitmap.getWidth(), (float) bitmap.getHeight());
                DrawingImage drawingImage = new DrawingImage(bitmap);
                drawingImage.setFillRule(FillRule.getDefault());
                drawingImage.setFlags(4);
                // This offset moves the image back to the tile origin, undoing the shift above.
                // For example, a tile at (30, 40) is drawn after shifting by (-30, -40), and the
                // image matrix then carries offset (30, 40).
                drawingImage.setMatrix(new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, rect.getX(), rect.getY()));
                result = drawingImage;
            } finally {
                if (buffer != null) {
                    buffer.dispose();
                }

            }
        } finally {
            if (surface != null) {
                surface.dispose();
            }

        }

        return result;
    }

    /**
     * The bitmap is the image size divided by 0.75, so a width of 75 gives 100 pixels. The 0.75
     * scale inserted below shrinks it back to the original size on output.
     */
    private static DrawingImage convertImageBrush(final ImageBrush brush) {
        int width = TypeHelper.round(brush.getImage().getWidth() / 0.75F, 13);
        int height = TypeHelper.round(brush.getImage().getHeight() / 0.75F, 13);
        RectangleF2 bounds = brush.getImage().copy();
        Canvas canvas = brush.getCanvas();
        Bitmap bitmap = new Bitmap(width, height, 2498570);
        DrawingSurface surface = DrawingSurface.create(bitmap);

        DrawingImage result;
        try {
            (new ContentVisitor()).visit(canvas, surface, bitmap);
            DrawingImage drawingImage = new DrawingImage(bitmap);
            drawingImage.setFillRule(FillRule.getDefault());
            drawingImage.setFlags(brush.getFlags());
            // The translation uses the image's left and top, with negative values clamped to 0.
            // Inserting at index 0 makes this the matrix that writeEmbeddedImageBrush picks with
            // getFirst.
            drawingImage.getTransforms().insert(new Matrix2(0.75F, 0.0F, 0.0F, 0.75F, bounds
                    .getLeft() > 0.0F ? bounds.getLeft() : 0.0F, bounds.getTop() > 0.0F ? bounds
                    .getTop() : 0.0F), 0);
            result = drawingImage;
        } finally {
            if (surface != null) {
                surface.dispose();
            }

        }

        return result;
    }

    private static DrawingImage convertDrawingBrush(final ShadingBrush brush) {
        // The render target takes the shading bounds truncated to whole pixels, so a width of 99.9
        // gives 99.
        RectangleF2 bounds = (new BoundsCalculator()).calculate(brush.getShading()).getBounds();
        RenderTarget target = new RenderTarget((int) bounds.getWidth(), (int) bounds.getHeight());

        DrawingImage result;
        try {
            MovetoReturn path = (MovetoReturn) GeometryFactory.create(brush);

            try {
                // The path's own matrix is captured before setTransform replaces it. The captured
                // matrix then becomes the image matrix, so the gradient is drawn untransformed
                // into the bitmap.
                Matrix2 matrix = MatrixConverter.convert(path.getMatrix());
                // A positive left or top is moved to the origin so the drawn area starts at pixel
                // (0, 0); negative values are not shifted.
                path.setTransform(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2(1.0F, 0.0F, 0.0F, 1.0F, bounds
                        .getLeft() > 0.0F ? -bounds.getLeft() : 0.0F, bounds.getTop() > 0.0F ? -bounds
                        .getTop() : 0.0F));
                // The session is disposed before target.save, so all drawing goes through it
                // before the target is encoded.
                RenderSession sesion = new RenderSession(target);

                try {
                    sesion.getSurface().fill(path, 0.0F, 0.0F, (float) target.getWidth(), (float) target.getHeight());
                } finally {
                    if (sesion != null) {
                        sesion.dispose();
                    }

                }

                MemoryStream stream = new MemoryStream();

                byte[] data;
                try {
                    // The bytes are copied out of the stream before it is disposed; the
                    // DrawingImage is then built from these bytes.
                    target.save(stream, 5);
                    data = stream.toArray();
                } finally {
                    if (stream != null) {
                        stream.dispose();
                    }

                }

                DrawingImage drawingImage = new DrawingImage(data);
                drawingImage.setMatrix(matrix);
                // Index 0 puts this translation first, which undoes the shift applied to the path
                // before drawing.
                drawingImage.getTransforms().insert(new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, bounds
                        .getLeft() > 0.0F ? bounds.getLeft() : 0.0F, bounds.getTop() > 0.0F ? bounds
                        .getTop() : 0.0F), 0);
                drawingImage.setFlags(brush.getTileMode());
                result = drawingImage;
            } finally {
                if (path != null) {
                    path.dispose();
                }

            }
        } finally {
            if (target != null) {
                target.dispose();
            }

        }

        return result;
    }

    // Renders the gradient into a bitmap, widening it when the gradient's transform stretches it
    private static DrawingImage convertGradientBrush(final GradientBrush brush) {
        RectangleF2 bounds = brush.getBounds().copy();
        new RectangleF2();
        Matrix2 matrix = brush.getTransform();
        // Bounds are widened to whole pixels, with origin floored and size ceiled. For example,
        // (10.4, 5.6, 20.3, 8.1) becomes (10, 5, 21, 9).
        RectangleF2 newBounds = new RectangleF2((float) MathHelper.floor(bounds.getX()), (float) MathHelper.floor(bounds.getY()), (float) MathHelper.ceil((double) bounds.getWidth()), (float) MathHelper.ceil((double) bounds.getHeight()));
        float multY = 1.0F;
        float multX = 1.0F;
        GradientPathContext path = (GradientPathContext) GeometryFactory.create(brush);

        try {
            // The length of the top edge is measured before and after the gradient's matrix is
            // applied. The bitmap is only widened when the matrix stretches that edge. For
            // example, a 20-wide edge that becomes 40 long gives a width of 40 and multX = 20 / 40
            // = 0.5.
            PointF2[] pts = new PointF2[]{new PointF2(newBounds.getLeft(), newBounds.getTop()), new PointF2(newBounds.getRight(), newBounds.getTop())};
            double dstDistance = distance(pts[0].copy(), pts[1].copy());
            path.getMatrix().transform(pts);
            double transformedDistance = distance(pts[0].copy(), pts[1].copy());
            if (dstDistance < transformedDistance) {
                newBounds = new RectangleF2((float) MathHelper.floor(bounds.getX()), (float) MathHelper.floor(bounds.getY()), (float) MathHelper.ceil(transformedDistance), (float) MathHelper.ceil((double) bounds.getHeight()));
                multX = bounds.getWidth() / newBounds.getWidth();
            }
        } finally {
            if (path != null) {
                path.dispose();
            }

        }

        // The brush's bounds are swapped for the widened ones so that the second path is generated
        // over the full bitmap area.
        brush.setBounds(newBounds.copy());
        RenderTarget target = new RenderTarget((int) newBounds.getWidth(), (int) newBounds.getHeight());
        RenderSession session = new RenderSession(target);

        DrawingImage result;
        try {
            path = (GradientPathContext) GeometryFactory.create(brush);
            try {
                Disposable ms = new MemoryStream();

                try {
                    Matrix2 gpptMatrix = MatrixConverter.convert(path.getMatrix());
                    // Resetting the path to the identity matrix draws the gradient untransformed
                    // into the bitmap. The original matrix is carried in gpptMatrix instead.
                    path.setTransform(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2());
                    session.getSurface().fill(path, 0.0F, 0.0F, target.getWidth(), target.getHeight());
                    DrawingImage drawingImage = new DrawingImage(target.getBitmap());
                    drawingImage.setFillRule(FillRule.getDefault());
                    gpptMatrix.translate(newBounds.getX(), newBounds.getY(), 1);
                    // Scaling by 1 / multX compensates for the widening; with multX 0.5 this is a
                    // scale of 2 in x. multY stays 1, so y is never rescaled.
                    gpptMatrix.scale(1.0F / multX, 1.0F / multY, 1);
                    gpptMatrix.translate(-bounds.getX(), -bounds.getY(), 1);
                    drawingImage.setMatrix(gpptMatrix);
                    // Puts back the transform and bounds read at the start, so the caller's brush
                    // ends as it began.
                    brush.setTransform(matrix);
                    brush.setBounds(bounds.copy());
                    result = drawingImage;
                } finally {
                    if (ms != null) {
                        ms.dispose();
                    }
                }
            } finally {
                if (path != null) {
                    path.dispose();
                }

            }
        } finally {
            if (session != null) {
                session.dispose();
            }
        }

        return result;
    }

    // Colors are taken in reverse order; stops at 0 and 1 are added when the pattern lacks them
    private static GradientStopCollection createGradientStops(final GradientStop[] pattern) {
        // The pattern must hold at least one stop, since pattern[0] is read unguarded. Colors keep
        // their original offsets but are paired in reverse order.
        GradientStopCollection stops = new GradientStopCollection();

        int stop = 0;int stop1 = 0;
        int count = pattern.length;
        List2<DrColor> colors = new List2<>();
        for (GradientStop gradientStop : pattern) {
            colors.addItem(gradientStop.getColor());
        }

        colors.reverse();
        // Each missing end adds one slot. For example, offsets [0.2, 0.8] with colors A, B give
        // four slots and reversed colors B, A.
        if (pattern[0].getOffset() > 0.0F) {
            ++count;
            stop1 = 1;
        }

        if (pattern[pattern.length - 1].getOffset() < 1.0F) {
            ++count;
            stop = 1;
        }

        Color2[] stopColors = new Color2[count];
        int i = 0;

        for (int length = count; i < length; ++i) {
            stopColors[i] = new Color2();
        }

        stops.setPositions(new float[count]);
        stops.setColors(stopColors);
        int index = 0;
        float offsetShift = 0.0F;
        Color2 newColor = Color2.empty().copy();

        // Continuing the example, e=0 fills slot 0 with offset 0 and slot 1 with 0.2, both in
        // color B. Then e=2 fills slot 2 with 0.8 and slot 3 with 1, both in color A. The result
        // is positions [0, 0.2, 0.8, 1]. A single stop at 0.5 gives [0, 0.5, 1].
        for (int e = 0; e < count; ++e) {
            float current = pattern[index].getOffset();
            ((DrColor) colors.get_Item(index)).toNativeColor().copyTo(newColor);
            ++index;
            if (stop1 != 0 && e == 0) {
                stops.getPositions()[e] = 0.0F;
                newColor.copyTo(stops.getColors()[e++]);
            }

            stops.getPositions()[e] = current;
            newColor.copyTo(stops.getColors()[e]);
            if (stop != 0 && e == count - 2) {
                stops.getPositions()[e + 1] = 1.0F;
                newColor.copyTo(stops.getColors()[++e]);
            }
        }

        // Padding already ends the positions at 1, so this only changes a final pattern offset
        // above 1; for example, 1.2 becomes 1.
        if (stops.getPositions()[stops.getPositions().length - 1] != 1.0F) {
            stops.getPositions()[stops.getPositions().length - 1] = 1.0F;
        }

        return stops;
    }

    /**
     * The ellipse is a circle around the focus point. For example, focus (50, 50) with radius 10
     * gives the box (40, 40, 20, 20). The origin becomes the gradient's center. A radius of 0 or
     * less returns null. The transform must be non-null.
     */
    static MovetoReturn createRadialGradient(final float focusX, final float focusY, final float radius, final float originX, final float originY, final GradientStop[] gradientPattern, final Matrix2 transform) {
        if (radius <= 0.0F) {
            return null;
        } else {
            GraphicsPath2 path = new GraphicsPath2();
            path.addEllipse(focusX - radius, focusY - radius, radius * 2.0F, radius * 2.0F);
            MovetoReturn gradient = new MovetoReturn(path);
            gradient.setCenter(new PointF2(originX, originY));
            gradient.setStops(createGradientStops(gradientPattern));
            // The transform's six components are copied into a new matrix, so the gradient does
            // not hold the caller's instance.
            gradient.setTransform(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2(transform.getM11(), transform.getM12(), transform.getM21(), transform.getM22(), transform.getOffsetX(), transform.getOffsetY()));
            return gradient;
        }
    }

    /**
     * Plain Euclidean distance in double precision; for example, (0, 0) to (3, 4) gives 5.
     */
    static double distance(final PointF2 lhs, final PointF2 rhs) {
        double dx = lhs.getX() - rhs.getX();
        double dy = lhs.getY() - rhs.getY();
        return MathHelper.sqrt(dx * dx + dy * dy);
    }
}
