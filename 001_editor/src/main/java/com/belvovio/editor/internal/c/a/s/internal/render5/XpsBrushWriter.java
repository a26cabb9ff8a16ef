/*
 * Turns a drawing brush into XPS brush markup on a FormattedValueWriter. writeBrush picks a path
 * by the brush's kind code. Solid colours are written directly. Linear gradients with a zero ratio
 * become a LinearGradientBrush element. Every other supported kind ends in writeImageBrush, which
 * stores the picture bytes in the shared ResourceCache and writes an ImageBrush element that
 * refers to the resource by name. Pattern brushes, and gradients with a non-zero ratio, are first
 * drawn into a RasterImage2 through a GDI-style brush, and the image is then encoded to bytes.
 * Each writer sequence opens and closes its own elements, so callers see one complete brush
 * element per call.
 */
package com.belvovio.editor.internal.c.a.s.internal.render5;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GdiLinearGradientBrush;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GdiMatrix;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PathGradientBrush2;
import com.belvovio.editor.internal.core.api.presentation.internal.color.Color2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.drawing6.Brush2;
import com.belvovio.editor.internal.drawing6.DrawingState;
import com.belvovio.editor.internal.c.a.s.internal.drawing6.GradientBrush;
import com.belvovio.editor.internal.drawing6.GradientBrush2;
import com.belvovio.editor.internal.drawing6.ImageBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.drawing6.Pen3;
import com.belvovio.editor.internal.drawing6.SolidBrush2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.Element2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PathTransformVisitor;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.imaging.tiff.DibReader;
import com.belvovio.editor.internal.imaging.tiff.ImageFrame;
import com.belvovio.editor.internal.c.a.s.internal.imaging.HatchBrushCache;
import com.belvovio.editor.internal.c.a.s.internal.imaging.RectangleTransform;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.streams.BrushConverter;
import com.belvovio.editor.internal.c.a.s.internal.streams.RasterImage2;
import com.belvovio.editor.internal.c.a.s.internal.streams.ResourceHandle;
import com.belvovio.editor.internal.c.a.s.internal.streams.TransformConverter;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.globalization.MathHelper;

public class XpsBrushWriter {
    /**
     * Kind codes 0 to 4 are the only ones handled; any other code throws NotSupportedException.
     * Each case casts to the concrete type that its kind code implies, so a brush whose kind code
     * does not match its class fails with a ClassCastException.
     */
    public static void writeBrush(FormattedValueWriter writer, ResourceCache resources, Brush2 brush) {
        switch (brush.getKind()) {
            case 0:
                writeSolidColorBrush(writer, (SolidBrush2) brush);
                break;
            case 1:
                writeVisualBrush(writer, resources, (GradientBrush2) brush);
                break;
            case 2:
                writeBitmapBrush(writer, resources, (ImageBrush) brush);
                break;
            case 3:
                writeLinearGradientBrush(writer, resources, (GradientBrush) brush);
                break;
            case 4:
                // Kind 4 has no native XPS form here, so it is drawn into an ImageBrush first and
                // then written like any bitmap brush.
                writeBitmapBrush(writer, resources, rasterizeVisualBrush((DrawingState) brush));
                break;
            default:
                throw new NotSupportedException("Unsupported brush type.");
        }
    }

    /**
     * Writes one complete ImageBrush element. Passing null or an empty imageTransform skips the
     * inverse mapping. A null matrix leaves out the Transform attribute. Note that rect is
     * overwritten in place when a transform is present.
     */
    public static void writeImageBrush(FormattedValueWriter writer, ResourceCache resources, byte[] imageBytes,
                                       RectangleTransform imageTransform, RectangleF2 rect, int tile,
                                       Matrix2 matrix) {
        // The cache is keyed by the bytes together with the transform, and the element only refers
        // to the resource by its name.
        ImageResource resource = resources.getOrAddResource(imageBytes, imageTransform);
        writer.startElement("ImageBrush");
        writer.putAttribute("ImageSource", resource.getName());
        ImageFrame frame = resource.getFormat();
        // The Viewbox size comes from the frame's horizontal and vertical resolution, passed
        // through pixelsToPoints, and its origin is 0,0.
        writer.putValue("Viewbox",
                new RectangleF2(0, 0,
                        (float) XpsUnitConverter.pixelsToPoints(frame.getHorizontalResolution()),
                        (float) XpsUnitConverter.pixelsToPoints(frame.getVerticalResolution())).copyRect());
        // A copy is taken so the inverse transform reads the original values while applyTo writes
        // its result back into rect, which the caller also holds.
        if (!RectangleTransform.isNullOrEmpty(imageTransform)) {
            RectangleF2 r = rect.copyRect();
            imageTransform.inverseTransform(r).applyTo(rect);
        }
        // A width or height of zero or less falls back to the matching frame resolution. For
        // example, an empty rect of 0x0 gives a Viewport whose size is that resolution.
        writer.putValue("Viewport", new RectangleF2(rect.getX(), rect.getY(),
                rect.getWidth() > 0 ? rect.getWidth() : (float) frame.getHorizontalResolution(),
                rect.getHeight() > 0 ? rect.getHeight() : (float) frame.getVerticalResolution())
                .copyRect());
        writer.putAttribute("ViewboxUnits", "Absolute");
        writer.putAttribute("ViewportUnits", "Absolute");
        if (matrix != null) {
            writer.putValue("Transform", matrix);
        }
        writer.putAttribute("TileMode", XpsUnitConverter.tileModeName(tile));
        writer.endElement();
    }

    private static void writeSolidColorBrush(FormattedValueWriter writer, SolidBrush2 brush) {
        writer.startElement("SolidColorBrush");
        writer.putValue("Color", brush.getColor());
        writer.endElement();
    }

    /**
     * Writes the gradient natively only when its ratio is zero. Any other ratio is rasterized, and
     * the result is written as a bitmap brush instead.
     */
    private static void writeLinearGradientBrush(FormattedValueWriter writer, ResourceCache resources,
                                                 GradientBrush brush) {
        if (!DoubleUtils.valueEquals(brush.getRatio(), 0.0)) {
            writeBitmapBrush(writer, resources, rasterizeGradientBrush(brush));
            return;
        }

        writer.startElement("LinearGradientBrush");
        writer.putAttribute("MappingMode", "Absolute");

        // If either defined point is empty, the gradient runs from the transform rectangle's (X,Y)
        // to its (Right,Top). For example, X=10, Y=20, width 100 runs from (10,20) to (110,Top).
        if (brush.getStartPoint().isEmpty() || brush.getEndPoint().isEmpty()) {
            // use calculated
            writer.putValue("StartPoint", brush.getTransform().getX(), brush.getTransform().getY());
            writer.putValue("EndPoint",
                    brush.getTransform().getRight(),
                    brush.getTransform().getTop());
        } else {
            // use defined
            writer.putValue("StartPoint", brush.getStartPoint().getX(), brush.getStartPoint().getY());
            writer.putValue("EndPoint", brush.getEndPoint().getX(), brush.getEndPoint().getY());
        }
        // Only spread mode 1 maps to Reflect; every other value, 0 included, is written as Repeat.
        if (brush.getSpreadMode() == 1) {
            writer.putAttribute("SpreadMethod", "Reflect");
        } else {
            writer.putAttribute("SpreadMethod", "Repeat");
        }
        if (brush.getMatrix() != null) {
            writer.putValue("Transform", brush.getMatrix());
        }
        // positions
        writer.startElement("LinearGradientBrush.GradientStops");
        // With no stop list, two stops are written: the end colour at offset 0 and the start
        // colour at offset 1.
        if (brush.getStops() == null) {
            writeGradientStop(writer, brush.getEndColor(), 0);
            writeGradientStop(writer, brush.getStartColor(), 1);
        } else {
            // Each Pen3 carries a stop, and its width is written as that stop's offset.
            for (Pen3 stop : brush.getStops()) {
                writeGradientStop(writer, stop.getColor(), stop.getWidth());
            }
        }
        writer.endElement();
        // The first endElement closes the GradientStops collection; the second closes the brush.
        writer.endElement();
    }

    private static void writeGradientStop(FormattedValueWriter writer, Color2 stopColor, float position) {
        writer.startElement("GradientStop");
        writer.putValue("Color", stopColor);
        writer.putValue("Offset", position);
        writer.endElement();
    }

    /**
     * Writes the hatch mask bytes as an image brush with no transform, an empty rectangle and tile
     * code 0, so the Viewport falls back to the frame's size.
     */
    private static void writeVisualBrush(FormattedValueWriter writer, ResourceCache resources, GradientBrush2 brush) {
        writeImageBrush(writer, resources, HatchBrushCache.getMask(brush), null, RectangleF2.empty.copyRect(), 0, null);
    }

    /**
     * Encodes the brush's image through ImageSanitizer, then reads the encoded bytes back to get
     * the pixel size. The Viewport therefore covers the whole image at 0,0. The RasterImage2 is
     * released whether or not writing succeeds.
     */
    private static void writeBitmapBrush(FormattedValueWriter writer, ResourceCache resources, ImageBrush brush) {

        RasterImage2 img = new RasterImage2(brush);
        try {
            byte[] content = ImageSanitizer.saveImage(img);
            ImageFrame frame = DibReader.read(content);
            writeImageBrush(writer, resources, content, null, new RectangleF2(0, 0, frame.getWidth(), frame.getHeight())
                            .copyRect(),
                    brush.getTileMode(), brush.getBrushTransform().getMatrix());
        } finally {
            if (img != null) img.dispose();
        }
    }

    /**
     * Draws a pattern brush into a bitmap the size of its path bounds and returns an ImageBrush
     * that carries the brush's own transform. The resources are released in reverse order: handle,
     * stream, GDI brush, image.
     */
    private static ImageBrush rasterizeVisualBrush(DrawingState brush) {
        PathTransformVisitor pathTransform = new PathTransformVisitor();
        RectangleF2 bounds = pathTransform.computeTransform((Element2) brush.getBrush()).copyRect();
        RasterImage2 img = new RasterImage2(TypeHelper.toInt(bounds.getWidth(), 13),
                TypeHelper.toInt(bounds.getHeight(), 13));

        try {
            PathGradientBrush2 gdiBrush = (PathGradientBrush2) BrushConverter.convertPatternBrush(brush);

            try {
                // The GDI brush's transform is moved onto the result and reset to identity, so the
                // fill covers the bitmap in untransformed space and the transform is applied only
                // once, by XPS.
                Matrix2 xpsMatrix = TransformConverter.fromMatrix(gdiBrush.getTransform());
                gdiBrush.setTransform(new GdiMatrix());
                ResourceHandle handle = new ResourceHandle(img);
                try {
                    handle.getHandle().fillWithBrush(gdiBrush, 0, 0, img.getWidth(), img.getHeight());
                } finally {
                    if (handle != null)
                        handle.dispose();
                }

                MemoryStream2 stream = new MemoryStream2();
                byte[] content;
                try {
                    // The bytes are copied out of the stream before it is disposed, and the
                    // ImageBrush keeps only those bytes.
                    img.saveAs(stream, 5);
                    content = stream.toArray();
                } finally {
                    if (stream != null)
                        stream.dispose();
                }
                ImageBrush result = new ImageBrush(content);
                result.setTransform(xpsMatrix);
                return result;
            } finally {
                if (gdiBrush != null)
                    gdiBrush.dispose();
            }
        } finally {
            if (img != null)
                img.dispose();
        }
    }

    /**
     * Rasterizes a gradient whose bounds are the floored origin and ceiled size of its transform
     * rectangle. The rectangle may be widened to the length of the gradient matrix's stretched top
     * edge. The brush passed in is changed while this runs, and its matrix and rectangle are put
     * back before the result is returned.
     */
    private static ImageBrush rasterizeGradientBrush(GradientBrush xpsBrush) {
        GradientBrush brush = xpsBrush;
        RectangleF2 originalTransform = brush.getTransform().copyRect();
        RectangleF2 bounds = new RectangleF2();
        Matrix2 originalMatrix = brush.getMatrix();
        // For example, an origin of (10.6, 4.2) with a size of 99.1 x 50.5 gives bounds of (10, 4)
        // with a size of 100 x 51.
        bounds = new RectangleF2((float) MathHelper.floor(originalTransform.getX()),
                (float) MathHelper.floor(originalTransform.getY()),
                (float) MathHelper.ceil(originalTransform.getWidth()),
                (float) MathHelper.ceil(originalTransform.getHeight()));

        float horizontalScale = 1;
        float verticalScale = 1;

        GdiLinearGradientBrush dummy = (GdiLinearGradientBrush) BrushConverter.convertLinearBrush(brush);
        try {
            // The top edge is measured before and after the GDI matrix to find how far the
            // gradient stretches horizontally.
            PointF2[] points = new PointF2[]{new PointF2(bounds.getLeft(), bounds.getTop()),
                    new PointF2(bounds.getRight(), bounds.getTop())};
            double before = distance(points[0].copy(), points[1].copy());
            dummy.getMatrix().transformPoints(points);
            double after = distance(points[0].copy(), points[1].copy());
            // widen the bitmap to the transformed width
            if (before < after) {
                bounds = new RectangleF2((float) MathHelper.floor(originalTransform.getX()),
                        (float) MathHelper.floor(originalTransform.getY()),
                        (float) MathHelper.ceil(after),
                        (float) MathHelper.ceil(originalTransform.getHeight()));

                horizontalScale = originalTransform.getWidth() / bounds.getWidth();
            }
        } finally {
            if (dummy != null)
                dummy.dispose();
        }

        // The brush is re-fitted to the integer bounds, so the GDI brush converted below matches
        // the bitmap size.
        brush.applyTransform(bounds.copyRect());

        RasterImage2 img = new RasterImage2(TypeHelper.toInt(bounds.getWidth(), 13),
                TypeHelper.toInt(bounds.getHeight(), 13));
        try {
            ResourceHandle handle = new ResourceHandle(img);
            try {
                GdiLinearGradientBrush gdiBrush = (GdiLinearGradientBrush) BrushConverter.convertLinearBrush(brush);
                try {
                    MemoryStream2 stream = new MemoryStream2();
                    try {
                        Matrix2 xpsMatrix = TransformConverter.fromMatrix(gdiBrush.getMatrix());
                        gdiBrush.setTransform(new GdiMatrix());
                        handle.getHandle().fillWithBrush(gdiBrush, 0, 0, img.getWidth(), img.getHeight());
                        img.saveAs(stream, 5);
                        byte[] content = stream.toArray();
                        ImageBrush result = new ImageBrush(content);
                        // The bitmap's GDI matrix is moved to the bounds origin, the widening is
                        // undone by 1/scale, and the original origin is then subtracted. The order
                        // of these steps changes the result.
                        xpsMatrix.translate(bounds.getX(), bounds.getY(), 1);
                        xpsMatrix.scale(1f / horizontalScale, 1f / verticalScale, 1);
                        xpsMatrix.translate(-originalTransform.getX(), -originalTransform.getY(), 1);
                        result.setTransform(xpsMatrix);
                        // Restores the caller's brush, which applyTransform changed above.
                        brush.setMatrix(originalMatrix);
                        brush.applyTransform(originalTransform.copyRect());
                        return result;
                    } finally {
                        if (stream != null)
                            stream.dispose();
                    }
                } finally {
                    if (gdiBrush != null)
                        gdiBrush.dispose();
                }
            } finally {
                if (handle != null)
                    handle.dispose();
            }
        } finally {
            if (img != null)
                img.dispose();
        }
    }

    /**
     * Returns the straight-line distance between the two points.
     */
    private static double distance(PointF2 p1, PointF2 p2) {
        double dx = p1.getX() - p2.getX();
        double dy = p1.getY() - p2.getY();
        return MathHelper.sqrt(dx * dx + dy * dy);
    }
}
