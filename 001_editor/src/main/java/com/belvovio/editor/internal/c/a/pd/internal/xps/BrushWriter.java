/*
 * Writes brush elements for an XPS page through a LinkTarget XML writer, storing any image data as
 * a part through a PackageWriterBase. writeBrush picks a path by the brush's type code: solid
 * colours and unrotated linear gradients become native XPS elements, while hatch brushes, rotated
 * gradients, bitmaps and shape-based brushes all end up as an ImageBrush that points at an image
 * part. Rasterising steps draw the brush into a temporary RasterImage2, save it to bytes, and wrap
 * those bytes in a Bitmap2 that carries the brush's transform and opacity. Temporary images,
 * drawing contexts, streams and converted brushes are disposed in finally blocks, innermost first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xps;

import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.CropRegion;
import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.ImageLayout2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.foundation.rendering.BoundsVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.PatternPaint;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.GradientBrush;
import com.belvovio.editor.internal.layout4.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.HatchBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.ShapeElement2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.TransformMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.format.BrushConverter;
import com.belvovio.editor.internal.c.a.pd.internal.format.DrawingContext;
import com.belvovio.editor.internal.c.a.pd.internal.format.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.format.TransformConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

/// <summary>
/// Provides methods to write XPS brush elements.
/// </summary>
public class BrushWriter {
    /// <summary>
    /// Writes a brush element depending on specified <paramref name="brush" />.
    /// </summary>
    /// <param name="writer">The XML writer.</param>
    /// <param name="packageWriter">The XPS package writer.</param>
    /// <param name="brush">The source brush.</param>
    /// <exception cref="UnsupportedOperationException">Writing for the type of the specified brush is not supported.</exception>
    public static void writeBrush(LinkTarget writer, PackageWriterBase packageWriter, Brush2 brush) {
        // Type codes 0 to 3 and 5 each have a writer; code 4 falls through into default, so it
        // throws just like any unknown code.
        switch (brush.getType()) {
            case 0:
                writeSolidColorBrush(writer, (SolidBrush2) brush);
                break;
            case 3:
                writeLinearGradientBrush(writer, packageWriter, (GradientBrush) brush);
                break;
            case 1:
                writeVisualBrush(writer, packageWriter, (HatchBrush2) brush);
                break;
            case 2:
                writeTilingBrush(writer, packageWriter, (Bitmap2) brush);
                break;
            case 4:
            default:
                throw new UnsupportedOperationException("Unsupported brush type.");
            case 5:
                // A shape-based brush has no native form here, so it is first drawn to a bitmap
                // and then written as a tiled image.
                writeTilingBrush(writer, packageWriter, rasterizeVisualBrush((ShapeElement2) brush));
                break;
        }

    }

    /// <summary>
    /// Writes an ImageBrush element.
    /// </summary>
    /// <param name="writer">The XML writer.</param>
    /// <param name="packageWriter">The XPS package writer.</param>
    /// <param name="imageBytes">The image bytes.</param>
    /// <param name="crop">The crop region.</param>
    /// <param name="viewport">The viewport rectangle.</param>
    /// <param name="tileMode">The tile mode.</param>
    /// <param name="transform">The transform of ImageBrush.</param>
    /// <param name="opacity">The opacity.</param>
    public static void writeImageBrush(LinkTarget writer, PackageWriterBase packageWriter, byte[] imageBytes, CropRegion crop, Rectangle2 viewport, int tileMode, TransformMatrix transform, float opacity) {
        // The image part is added to the package before the element starts, because the
        // ImageSource attribute needs the key of the part just created.
        ResourceEntry image = packageWriter.addImagePart(imageBytes, crop);
        writer.writeStartElement("ImageBrush");
        writer.writeStringAttribute("ImageSource", image.getKey());
        ImageLayout2 source = image.getSource();
        // The viewbox always starts at the origin and spans the whole source image, with its size
        // in inches converted by XpsUnits.
        writer.writeAttribute("Viewbox", (new Rectangle2(0.0F, 0.0F, (float) XpsUnits.toXpsUnits(source.getWidthInches()), (float) XpsUnits.toXpsUnits(source.getHeightInches()))).toNormalized());
        // This step is skipped when the crop is null or zero; the value returned by the crop calls
        // is dropped.
        if (!CropRegion.isNullOrZero(crop)) {
            crop.expandRect(viewport.toNormalized()).cropToRect(viewport);
        }

        // A width or height that is zero or negative falls back to the source image size in
        // inches; for example viewport (10, 20, 0, 0) with a 2 x 3 inch source gives (10, 20, 2,
        // 3).
        Rectangle2 viewportImage = new Rectangle2(viewport.getX(), viewport.getY(), viewport.getWidth() > 0.0F ? viewport.getWidth() : (float) source.getWidthInches(), viewport.getHeight() > 0.0F ? viewport.getHeight() : (float) source.getHeightInches());
        writer.writeAttribute("Viewport", viewportImage.toNormalized());
        writer.writeStringAttribute("ViewboxUnits", "Absolute");
        writer.writeStringAttribute("ViewportUnits", "Absolute");
        if (transform != null) {
            writer.writeAttribute("Transform", transform);
        }

        writer.writeStringAttribute("TileMode", XpsUnits.tileModeName(tileMode));
        // No Opacity attribute is written for -Float.MAX_VALUE or for any value of 1 or more, so
        // fully opaque brushes leave it out.
        if (opacity != -3.4028235E38F && opacity < 1.0F) {
            writer.writeAttribute("Opacity", opacity);
        }

        writer.writeEndElement();
    }

    private static void writeSolidColorBrush(LinkTarget writer, SolidBrush2 brush) {
        writer.writeStartElement("SolidColorBrush");
        writer.writeAttribute("Color", brush.getColor());
        writer.writeEndElement();
    }

    private static void writeLinearGradientBrush(LinkTarget writer, PackageWriterBase packageWriter, GradientBrush brush) {
        // A brush with any angle other than zero takes the raster path; one with neither both end
        // points nor a non-empty rectangle then writes nothing at all.
        if (!DoubleHelper.equalsDouble(brush.getAngle(), 0.0)) {
            // Rotated gradients are written as a rasterized image brush.
            if (!brush.getStartPoint().isEmpty() && !brush.getEndPoint().isEmpty() || !brush.getRectangle().isEmpty()) {
                Bitmap2 bitmap = rasterizeLinearGradientBrush(brush);
                writeTilingBrush(writer, packageWriter, bitmap);
            }

        } else {
            writer.writeStartElement("LinearGradientBrush");
            writer.writeStringAttribute("MappingMode", "Absolute");
            // Explicit start and end points are used only when both are set; otherwise the
            // gradient runs from the rectangle's top-left corner to its bottom-right corner.
            if (!brush.getStartPoint().isEmpty() && !brush.getEndPoint().isEmpty()) {
                writer.writeAttribute("StartPoint", brush.getStartPoint().getX(), brush.getStartPoint().getY());
                writer.writeAttribute("EndPoint", brush.getEndPoint().getX(), brush.getEndPoint().getY());
            } else {
                writer.writeAttribute("StartPoint", brush.getRectangle().getX(), brush.getRectangle().getY());
                writer.writeAttribute("EndPoint", brush.getRectangle().getRight(), brush.getRectangle().getBottom());
            }

            // Spread code 1 maps to Reflect, 4 maps to Pad, and every other code, including 0,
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
            // Without a stop list, the start colour is placed at offset 0 and the end colour at
            // offset 1.
            if (brush.getStops() == null) {
                writeGradientStop(writer, brush.getStartColor(), 0.0F);
                writeGradientStop(writer, brush.getEndColor(), 1.0F);
            } else {
                for (GradientStop stop : brush.getStops()) {
                    writeGradientStop(writer, stop.getColor(), stop.getOffset());
                }
            }

            // Two end calls are needed: the first closes the GradientStops property element and
            // the second closes LinearGradientBrush.
            writer.writeEndElement();
            writer.writeEndElement();
        }
    }

    private static void writeGradientStop(LinkTarget writer, Color2 color, float offset) {
        writer.writeStartElement("GradientStop");
        writer.writeAttribute("Color", color);
        writer.writeAttribute("Offset", offset);
        writer.writeEndElement();
    }

    private static void writeVisualBrush(LinkTarget writer, PackageWriterBase packageWriter, HatchBrush2 brush) {
        // The hatch is turned into pattern image bytes. It is written with no crop, no transform
        // and tile mode 0, and its viewport is empty, so writeImageBrush falls back to the image's
        // own size.
        byte[] bitmap = com.belvovio.editor.internal.c.a.pd.internal.bitmapio.DitherPatterns.createPattern(brush);
        writeImageBrush(writer, packageWriter, bitmap, null, Rectangle2.EMPTY.toNormalized(), 0, null, brush.getOpacity());
    }

    private static void writeTilingBrush(LinkTarget writer, PackageWriterBase packageWriter, Bitmap2 tiledImage) {
        // The wrapper image is disposed in the finally block even if encoding or writing throws.
        RasterImage2 image = new RasterImage2(tiledImage, false);

        try {
            byte[] data = ImageEncoder.encode(image);
            ImageLayout2 layout = com.belvovio.editor.internal.c.a.pd.internal.bitmapio.ImageLayoutReader.read(data);
            // The viewport is read back from the encoded bytes, so it matches the stored image in
            // size and not the Bitmap2's own figures.
            Rectangle2 viewport = (new Rectangle2(0.0F, 0.0F, layout.getWidth(), layout.getHeight())).toNormalized();
            // The bitmap's list of transforms is folded into one matrix, which becomes the
            // ImageBrush Transform.
            writeImageBrush(writer, packageWriter, data, null, viewport, tiledImage.getTileMode(), tiledImage.getTransforms().toMatrix(), tiledImage.getOpacity());
        } finally {
            if (image != null) {
                image.dispose();
            }
        }

    }

    private static Bitmap2 rasterizeVisualBrush(ShapeElement2 brush) {
        // The raster size is the shape's bounds cut down to whole pixels, so bounds 10.7 wide give
        // an image 10 pixels wide.
        Rectangle2 brushBounds = new BoundsVisitor().boundsOf(brush.getShape()).toNormalized();
        RasterImage2 image = new RasterImage2((int) brushBounds.getWidth(), (int) brushBounds.getHeight());

        Bitmap2 rasterized;
        try {
            PatternPaint textureBrush = (PatternPaint) BrushConverter.toTextureBrush(brush);

            try {
                TransformMatrix oldTransform = TransformConverter.toFloatMatrix(textureBrush.getTransform());
                // Positive left and bottom offsets are moved to the origin so the pattern lands
                // inside the image; for example left 5 and bottom 8 give a translation of (-5,
                // -8). Offsets of zero or less are left in place.
                textureBrush.setTransform(new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, brushBounds.getLeft() > 0.0F ? -brushBounds.getLeft() : 0.0F, brushBounds.getBottom() > 0.0F ? -brushBounds.getBottom() : 0.0F));
                DrawingContext context = new DrawingContext(image);

                try {
                    // The whole image area is filled with the pattern while this temporary
                    // translation is active.
                    context.getContext().fillRect(textureBrush, 0.0F, 0.0F, image.getWidth(), image.getHeight());
                } finally {
                    if (context != null) {
                        context.dispose();
                    }

                }

                MemoryStream2 stream = new MemoryStream2();

                byte[] imageBytes;
                try {
                    image.saveAs(stream, 5);
                    imageBytes = stream.toByteArray();
                } finally {
                    if (stream != null) {
                        stream.dispose();
                    }

                }

                Bitmap2 bitmap = new Bitmap2(imageBytes);
                // The brush's original transform is restored on the bitmap, and the translation
                // inserted at index 0 adds back the same positive offsets, (5, 8) in the example
                // above.
                bitmap.setTransform(oldTransform);
                bitmap.getTransforms().insert(new TransformMatrix(1.0F, 0.0F, 0.0F, 1.0F, brushBounds.getLeft() > 0.0F ? brushBounds.getLeft() : 0.0F, brushBounds.getBottom() > 0.0F ? brushBounds.getBottom() : 0.0F), 0);
                bitmap.setOpacity(brush.getOpacity());
                rasterized = bitmap;
            } finally {
                if (textureBrush != null) {
                    // The texture brush is disposed before the image it was drawn into.
                    textureBrush.dispose();
                }

            }
        } finally {
            if (image != null) {
                image.dispose();
            }

        }

        return rasterized;
    }

    private static Bitmap2 rasterizeLinearGradientBrush(GradientBrush brush) {
        // copyBrush is the same object as brush, so the rectangle set below is seen through the
        // caller's brush until it is put back near the end.
        GradientBrush copyBrush = brush;
        Rectangle2 bounds = brush.getRectangle().toNormalized();
        new Rectangle2();
        TransformMatrix transforms = brush.getTransform();
        // The origin is rounded down and the size rounded up; for example bounds (1.5, 2.2, 10.3,
        // 4.1) become (1, 2, 11, 5).
        Rectangle2 dilatedBounds = new Rectangle2((float) MathUtil.floor(bounds.getX()), (float) MathUtil.floor(bounds.getY()), (float) MathUtil.ceiling((double) bounds.getWidth()), (float) MathUtil.ceiling((double) bounds.getHeight()));
        float xMultiplier = 1.0F;
        float yMultiplier = 1.0F;
        LinearGradientBrush2 gradientBrush2 = (LinearGradientBrush2) BrushConverter.toLinearGradientBrush(copyBrush);

        try {
            // Widen the bounds when the brush transform stretches the horizontal extent.
            PointF2[] points = new PointF2[]{new PointF2(dilatedBounds.getLeft(), dilatedBounds.getBottom()), new PointF2(dilatedBounds.getRight(), dilatedBounds.getBottom())};
            // The bottom edge is measured before and after the brush transform to see whether the
            // transform lengthens it.
            double inputLength = distance(points[0].copy(), points[1].copy());
            gradientBrush2.getTransform().transformPoints(points);
            double newLength = distance(points[0].copy(), points[1].copy());
            // When the edge grows, for example from 11 to 15.4, the width becomes 16 and
            // xMultiplier becomes 10.3 / 16, about 0.644, which is undone later by scaling.
            // yMultiplier is never changed, so the vertical scale stays 1.
            if (inputLength < newLength) {
                dilatedBounds = new Rectangle2((float) MathUtil.floor(bounds.getX()), (float) MathUtil.floor(bounds.getY()), (float) MathUtil.ceiling(newLength), (float) MathUtil.ceiling((double) bounds.getHeight()));
                xMultiplier = bounds.getWidth() / dilatedBounds.getWidth();
            }
        } finally {
            if (gradientBrush2 != null) {
                // This first converted brush serves only for the measurement; a new one is made
                // below from the widened rectangle.
                gradientBrush2.dispose();
            }

        }

        // The widened rectangle must be set before the second conversion so the gradient spans the
        // whole raster.
        copyBrush.setRectangle(dilatedBounds.toNormalized());
        RasterImage2 image = new RasterImage2((int) dilatedBounds.getWidth(), (int) dilatedBounds.getHeight());

        Bitmap2 resultBitmap;
        try {
            DrawingContext context = new DrawingContext(image);

            try {
                gradientBrush2 = (LinearGradientBrush2) BrushConverter.toLinearGradientBrush(copyBrush);

                try {
                    MemoryStream2 stream = new MemoryStream2();

                    try {
                        TransformMatrix oldTransform = TransformConverter.toFloatMatrix(gradientBrush2.getTransform());
                        // The gradient is filled without its transform; the saved transform is
                        // applied to the bitmap instead.
                        gradientBrush2.setTransform(new Matrix2());
                        context.getContext().fillRect(gradientBrush2, 0, 0, image.getWidth(), image.getHeight());
                        image.saveAs(stream, 5);
                        byte[] imageBytes = stream.toByteArray();
                        Bitmap2 bitmap = new Bitmap2(imageBytes);
                        // These steps move the bitmap to the widened origin, scale it by the
                        // inverse multipliers so the extra width maps back onto the original
                        // width, and then offset it by the negative of the original bounds origin.
                        oldTransform.translate(dilatedBounds.getX(), dilatedBounds.getY(), 1);
                        oldTransform.scale(1.0F / xMultiplier, 1.0F / yMultiplier, 1);
                        oldTransform.translate(-bounds.getX(), -bounds.getY(), 1);
                        bitmap.setTransform(oldTransform);
                        // The shared brush gets back its original transform and rectangle, so the
                        // caller's brush ends as it began.
                        copyBrush.setTransform(transforms);
                        copyBrush.setRectangle(bounds.toNormalized());
                        resultBitmap = bitmap;
                    } finally {
                        if (stream != null) {
                            stream.dispose();
                        }

                    }
                } finally {
                    if (gradientBrush2 != null) {
                        gradientBrush2.dispose();
                    }

                }
            } finally {
                if (context != null) {
                    context.dispose();
                }

            }
        } finally {
            if (image != null) {
                image.dispose();
            }

        }

        return resultBitmap;
    }

    /**
     * Returns the straight-line distance between the points; for example (0, 0) and (3, 4) give 5.
     */
    static double distance(PointF2 point, PointF2 point2) {
        double dx = point.getX() - point2.getX();
        double dy = point.getY() - point2.getY();
        return MathUtil.sqrt(dx * dx + dy * dy);
    }
}
