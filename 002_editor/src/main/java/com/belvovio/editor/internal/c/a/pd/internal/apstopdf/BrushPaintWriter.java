/*
 * Turns brushes and pens from the drawing model into PDF content operators and resource objects
 * inside a TransparencyGroup. applyFill and writeStrokePath are the main entry points: solid
 * colors become RGB color operators, gradients become axial or radial shading patterns built from
 * interpolation functions, hatch, texture and linear-gradient brushes become tiling patterns that
 * draw an image XObject, and drawing brushes become tiling patterns whose cell is filled by
 * converting a node. Transparency is written as ExtGState entries in the group context's
 * resources: CA or ca for constant opacity, BM for blend modes, and soft masks built from
 * grayscale or luminosity forms. The form and luminosity-mask helpers flush a source container,
 * turn its page dictionary into a transparency-group form XObject and register it under a
 * generated name. getOrCreateSubDict is the shared way these methods reach the ExtGState, XObject
 * and Font sub-dictionaries, creating each one on first use.
 */
package com.belvovio.editor.internal.c.a.pd.internal.apstopdf;

import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.bitmaps.BrushFactory;
import com.belvovio.editor.internal.c.a.pd.internal.bitmaps.ColorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.bitmaps.GraphicsTarget;
import com.belvovio.editor.internal.c.a.pd.internal.bitmaps.RasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.codecs.ImageCodecs;
import com.belvovio.editor.internal.c.a.pd.internal.colorspaces.ColorSpace;
import com.belvovio.editor.internal.c.a.pd.internal.content.ContentWriter;
import com.belvovio.editor.internal.c.a.pd.internal.content.FormBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.content.RenderContext;
import com.belvovio.editor.internal.c.a.pd.internal.content.ResourceDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.content.TransparencyGroup;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2d.LinearGradientSurface;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.factories.FontProgramFactory;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.DecoderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.FilterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.StreamFilter;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.BitmapBrush;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.ColorStop;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrColor;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrHatchBrush;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrSolidBrush;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrTextureBrush;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrawingBrush;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.GradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.LinearGradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.RadialGradientBrush;
import com.belvovio.editor.internal.foundation.rendering.ClipHelper;
import com.belvovio.editor.internal.foundation.rendering.DrawingNode;
import com.belvovio.editor.internal.foundation.rendering.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.functions.ShadingType;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.SoftMaskDictionary;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.PixelFormats;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.pd.internal.instances.BrushSurface;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.ms.System.Runtime.InteropServices.Marshal;
import com.belvovio.editor.internal.c.a.pd.internal.mathutils.DashIndex;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.CharMetric;
import com.belvovio.editor.internal.c.a.pd.internal.objects.CosMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.objects.CosName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.CosNumber;
import com.belvovio.editor.internal.c.a.pd.internal.objects.Name;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfBoolean;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDocument;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfFlateStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfNewDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.patterns.AxialShadingFill;
import com.belvovio.editor.internal.c.a.pd.internal.patterns.Paint;
import com.belvovio.editor.internal.c.a.pd.internal.patterns.RadialShadingFill;
import com.belvovio.editor.internal.c.a.pd.internal.patterns.ShadingFill;
import com.belvovio.editor.internal.c.a.pd.internal.patterns.TilingPattern;
import com.belvovio.editor.internal.c.a.pd.internal.shadingoperators.PaintShading;
import com.belvovio.editor.internal.c.a.pd.internal.sources.StreamSource;
import com.belvovio.editor.internal.c.a.pd.internal.stateoperators.ConcatMatrix;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.visitors.BoundsVisitor;

import java.util.Iterator;

/**
 * Holds only static helpers; every output goes into the writer, state, operators or resource
 * context of the TransparencyGroup or dictionaries passed in.
 */
class BrushPaintWriter {
    private static int lastFontIndex;
    private static Dictionary2<Float, String> sizeLabelCache = new Dictionary2<Float, String>();
    
    /**
     * Writes a node's transform and content into a sub-stream of the group's style writer, but
     * only when force is set or the node has a clip; otherwise it writes nothing at all.
     */
    static void applyClipTransform(DrawingNode node, TransparencyGroup group, PaintVisitor paintVisitor, boolean force) {
        ContentWriter writer = group.getStyle().getWriter();
        if (force || ClipHelper.hasClip(node)) {
            // From here on, output goes to the opened sub-stream rather than to the group's own
            // writer.
            writer = writer.openSubStream();
            if (ClipHelper.hasTransform(node)) {
                float[] values = node.getTransform().getValues();
                // The first six transform values are passed as the a, b, c, d, e, f matrix
                // operands.
                writer.transform(values[0], values[1], values[2], values[3], values[4], values[5]);
            }
            if (ClipHelper.hasContent(node)) {
                float[] transformValues = null;
                // The content transform is stored so that the matching inverse can be written once
                // the content has been painted.
                if (node.getContent().getTransform() != null) {
                    transformValues = node.getContent().getTransform().getValues();
                    writer = writer
                            .transform(transformValues[0], transformValues[1], transformValues[2], transformValues[3], transformValues[4], transformValues[5]);
                }

                //  write contents.
                node.getContent().accept(paintVisitor);

                writer.getState().save();
                writer.getState().restore();

                // Writing the inverse after the content cancels the content transform, so anything
                // written later to this writer is back in the node's space; for example, a content
                // scale of 2 is followed by a scale of 0.5.
                if (node.getContent().getTransform() != null && transformValues != null) {
                    Matrix2 invertedMatrix = new Matrix2(transformValues[0], transformValues[1], transformValues[2], transformValues[3], transformValues[4], transformValues[5]);
                    invertedMatrix.invert();

                    transformValues = invertedMatrix.getElements();
                    writer.transform(transformValues[0], transformValues[1], transformValues[2], transformValues[3], transformValues[4], transformValues[5]);
                }
            }
        }
    }

    /**
     * Reports whether any pixel of the bitmap has an alpha byte other than 255, stopping at the
     * first such pixel.
     */
    public static boolean hasTransparency(Bitmap bitmap) {
        // The lock covers the full bitmap in its own pixel format, so the copied bytes keep the
        // bitmap's native layout and row padding.
        BitmapData data = bitmap.lockBits(new Rectangle2(0, 0, bitmap.getWidth(), bitmap.getHeight()).getBounds(), 3, bitmap.getPixelFormat());
        try {
            // Stride times height also includes any padding bytes at the end of each row, so the
            // copy takes whole rows.
            int pixelSize = data.getStride() * data.getHeight();
            byte[] pixels = new byte[pixelSize];
            Marshal.copy(data.getScan0(), pixels, 0, pixels.length);
            // Starting at index 3 and stepping by 4 reads the fourth byte of each 4-byte group;
            // for bytes 10,20,30,255,0,0,0,128 the byte at index 7 is 128, so the method returns
            // true.
            for (int i = 3; i < pixels.length; i += 4) {
                if (TypeHelper.toInt(Byte.valueOf(pixels[i]), 6) != 255) {
                    return true;
                }
            }

            return false;
        } finally {
            // The unlock runs in finally, so the bitmap is released on the early return and if the
            // copy throws.
            bitmap.unlockBits(data);
        }
    }

    /**
     * Builds a tiling pattern whose cell draws the brush's image once. Hatch brushes are decoded
     * to raw pixel data, and texture brushes are copied as bitmap info; the resulting pattern
     * matrix combines verticalReflection with the texture transform.
     */
    static TilingPattern createBrushPattern(Brush2 brush, GraphicsPath2 markPath, TransparencyGroup group, DrMatrix verticalReflection) {
        // The 8 by 8 default is the size used for the hatch case, which never changes it.
        int width = 8, height = 8;
        byte[] imageData = null;
        boolean applyVerticalReflection = false;
        boolean horizontalReflect = false;
        boolean reflect = false;
        // True selects the image-settings path below; the hatch case clears it and uses its
        // decoded raw pixel data instead.
        boolean useImageSettings = true;
        BitmapBrush bitmapBrush = null;
        ImageSettings imageSettings = new ImageSettings();
        switch (brush.getType()) {
            case 1: {
                // The hatch brush is encoded to image bytes and decoded again, and the raster is
                // disposed in finally once its pixel data has been taken.
                byte[] hatchData = ImageCodecs.decode(TypeHelper.tryCast(brush, DrHatchBrush.class));
                RasterImage rasterImageAlpha = new RasterImage(hatchData);
                try {
                    bitmapBrush = rasterImageAlpha.decode(false, false);
                    imageData = bitmapBrush.getData();
                    useImageSettings = false;
                } finally {
                    if (rasterImageAlpha != null)
                        rasterImageAlpha.dispose();
                }
                break;
            }
            case 2: {
                DrTextureBrush textureBrush = TypeHelper.tryCast(brush, DrTextureBrush.class);
                // Pattern type 4 turns on the path-bound step sizing further down.
                horizontalReflect = textureBrush.getPatternType() == 4;
                applyVerticalReflection = true;

                RasterImage image = new RasterImage(textureBrush.getImage());
                // RGB images with pattern types 0 or 4 keep their own size; every other image goes
                // through rotateBrushImage, which returns the source unchanged when the pattern
                // type is not 1, 2 or 3.
                boolean rgb = PixelFormats.getRgb().equals(image.getFormat().getType());

                switch (textureBrush.getPatternType()) {
                    case 1:
                    case 2:
                    case 3:
                        reflect = true;
                        break;
                    default:
                        break;
                }

                if (rgb && !reflect) {
                    width = image.getFormat().getWidth();
                    height = image.getFormat().getHeight();
                    imageSettings.setBitmapInfo(image.getFormat());
                } else {
                    // For pattern types 1 to 3 the returned raster has one or both dimensions
                    // doubled, so the pattern cell uses the enlarged size; a 16 by 10 source with
                    // type 3 becomes 32 by 20.
                    RasterImage rotated = rotateBrushImage(image, textureBrush);
                    width = rotated.getWidth();
                    height = rotated.getHeight();
                    imageSettings.setBitmapInfo(rotated.getFormat());
                }

                break;
            }
            default:
                // Only the two image-backed brush kinds are handled here; createPaint converts the
                // linear gradient into a texture brush before it reaches this point.
                throw new ArgumentException2("Unexpected brush type.");
        }

        // By default the tiling steps equal the cell size, so copies of the image sit edge to edge
        // with no gap.
        double actualWidth = width, actualHeight = height, scaleX = 1, scaleY = 1;

        DrTextureBrush textureBrush = TypeHelper.tryCast(brush, DrTextureBrush.class);

        if (textureBrush != null && textureBrush.getTransform() != null) {
            // verticalReflection is multiplied in place, so the caller's matrix holds the combined
            // matrix after this call; it is also the matrix written to the pattern below.
            verticalReflection.multiply(textureBrush.getTransform());

            if (horizontalReflect) {
                // scaleX and scaleY are the lengths of the transform's two columns; a=2, b=0, c=0,
                // d=3 gives scaleX 2 and scaleY 3.
                scaleX = MathHelper
                        .sqrt(MathHelper.pow(textureBrush.getTransform().getA(), 2.0) + MathHelper.pow(textureBrush.getTransform().getB(), 2.0));
                scaleY = MathHelper
                        .sqrt(MathHelper.pow(textureBrush.getTransform().getC(), 2.0) + MathHelper.pow(textureBrush.getTransform().getD(), 2.0));
            }
        }

        // In this case the tiling steps are stretched to the bounds of the painted path, so a
        // single copy of the image spans the whole path.
        if (horizontalReflect) {
            BoundsVisitor boundsVisitor = new BoundsVisitor();
            markPath.accept(boundsVisitor);

            RectangleF2 block = boundsVisitor.getResult().getBounds().getBounds();

            if (textureBrush != null && textureBrush.getTransform() != null) {
                // Worked example: image width 10, scaleX 2 and path width 50; 50 is more than 20,
                // so actualWidth becomes 25, and 30 after the margin below.
                if (block.getWidth() > width * scaleX)
                    actualWidth = block.getWidth() / scaleX;
                if (block.getHeight() > height * scaleY)
                    actualHeight = block.getHeight() / scaleY;
            }

            // 给位图加一点边距。

            actualWidth += 5;
            // The margin is added even when the brush has no transform, in which case the steps
            // stay at the image size plus 5.
            actualHeight += 5;
        }

        // The bounding box spans exactly one cell of width by height, while the x and y steps
        // computed above set the spacing between copies.
        TilingPattern brushPattern = new TilingPattern(
                group.getContext(),
                2,
                new double[] {0, 0, width, height},
                actualWidth,
                actualHeight);

        ContentStream fontDict;
        String fontName;

        if (useImageSettings) {
            // The image stream is made an indirect object with the next free object number before
            // it is added as an XObject, and the returned resource name is what the cell content
            // will draw.
            fontDict = InternalHelper.createImageStream(imageSettings, brushPattern.getCell().getContext());
            FontProgramFactory.makeIndirect(brushPattern.getCell().getContext(), brushPattern.getCell().getContext().getRegistry().nextObjectNumber(), 0, fontDict);
            fontName = ((ResourceDictionary) brushPattern.getCell().getContext())
                    .addXObject((CharMetric) fontDict).getValue();
        } else {
            // The decoded pixel data is written as an image of width by height with 8 bits per
            // component.
            fontDict = (ContentStream) FontProgramFactory.createImage(
                    brushPattern.getCell().getContext(),
                    width,
                    height,
                    FontProgramFactory.getColorSpace(2),
                    8,
                    imageData);

            // Alpha is attached only when the decoded bitmap reports it, as a separate soft-mask
            // image of the same size.
            if (bitmapBrush != null && bitmapBrush.hasAlpha()) {
                ensureExtGState(bitmapBrush.getAlpha(), width, height, brushPattern.getCell().getContext(), fontDict);
            }

            fontName = ((StreamSource) fontDict).getResourceName().getValue();
        }

        // The six matrix values are read after the multiplication above, so the pattern matrix
        // includes the texture transform.
        CosMatrix matrix = FontProgramFactory.createMatrix(fontDict, new double[] {verticalReflection.getA(), verticalReflection.getB(), verticalReflection.getC(), verticalReflection.getD(), verticalReflection.getE(), verticalReflection.getF()});
        brushPattern.getPatternStream().getDictionary().set("Matrix", matrix);

        // 此处y翻转，以便PDF将其视为自上而下。
        if (applyVerticalReflection)
            brushPattern.getCell().getState().setMatrix(width, 0.0, 0.0, -height, 0.0, height);
        else
            brushPattern.getCell().getState().setMatrix(width, 0.0, 0.0, height, 0.0, 0.0);

        // The cell matrix must be set before this draw operator, because the image is painted
        // using the matrix in force at that point.
        brushPattern.getCell().getState().getWriter().useXObject(fontName);
        // Flushing writes the cell's content into the pattern, so the returned pattern is
        // complete.
        brushPattern.getCell().flush();
        return brushPattern;
    }

    /**
     * Attaches a soft-mask image built from alpha to the given image stream under SMask. Because
     * it declares 8 bits per component in DeviceGray, alpha is expected to hold one byte per
     * pixel, width times height bytes.
     */
    private static void ensureExtGState(byte[] alpha, int width, int height, PdfDocument context, ContentStream fontDict) {
        StreamFilter encoder = FilterFactory.createFilter(2);
        PdfNewDictionary flateParams = new PdfNewDictionary(context);
        ContentStream imageDict = new PdfFlateStream(context);

        // The alpha bytes are compressed with the same filter kind used to create the encoder, and
        // the stream is initialised with both filter and parameters so its dictionary matches the
        // encoded data.
        byte[] data = DecoderFactory.createDecoder(2).encode(alpha, flateParams);
        imageDict.getData().init(encoder, flateParams, new MemoryStream2(data));

        // The mask gets its own object number and is then referenced from the image; its
        // dictionary keys are added afterwards on the same object.
        EngineImageRef maskImage = FontProgramFactory.makeIndirect(context, context.getRegistry().nextObjectNumber(), 0, imageDict);
        fontDict.getDictionary().add("SMask", maskImage);

        imageDict.add("BitsPerComponent", new CosNumber(8.0));
        imageDict.add("ColorSpace", new CosName("DeviceGray"));
        imageDict.add("Width", new CosNumber(width));
        imageDict.add("Height", new CosNumber(height));
        imageDict.add("Type", new CosName("XObject"));
        imageDict.add("Subtype", new CosName("Image"));
    }

    /**
     * Builds a mirrored version of a texture for pattern types 1 to 3 by drawing the brush twice
     * into a canvas of doubled width, doubled height or both; any other pattern type returns the
     * source itself, without a copy.
     */
    private static RasterImage rotateBrushImage(RasterImage source, DrTextureBrush textureBrush) {
        boolean horizontalReflect = false, verticalReflect = false;
        Matrix2 matrix2 = new Matrix2();
        // All three cases use the same 180 degree rotation; what differs is which dimension is
        // doubled.
        switch (textureBrush.getPatternType()) {
            case 1:
                matrix2.rotate(180.0F);
                verticalReflect = true;
                break;
            case 2:
                matrix2.rotate(180.0F);
                horizontalReflect = true;
                break;
            case 3:
                matrix2.rotate(180.0F);
                verticalReflect = true;
                horizontalReflect = true;
                break;
            default:
                break;
        }

        if (!verticalReflect && !horizontalReflect) {
            return source;
        }

        // Doubling follows the flags: type 1 doubles the width, type 2 doubles the height, and
        // type 3 doubles both.
        RasterImage bitmap = new RasterImage(verticalReflect ? source.getWidth() * 2 : source.getWidth(), horizontalReflect ? source.getHeight() * 2 : source.getHeight());
        GraphicsTarget target = new GraphicsTarget(bitmap);
        try {
            BrushSurface brush = (BrushSurface) BrushFactory.createTextureBrush(textureBrush);
            try {
                // The brush transform is reset to identity so the first copy is drawn without any
                // transform the texture already carried.
                brush.setTransform(new Matrix2());
                if (verticalReflect) {
                    target.getGraphics().drawImage(brush, 0, 0, bitmap.getWidth() / 2, bitmap.getHeight());
                    // The multiply accumulates into the brush's transform, so the second copy is
                    // drawn rotated by 180 degrees relative to the first; with both flags set the
                    // second pass starts from the already rotated transform.
                    brush.getTransform().multiply(matrix2);
                    target.getGraphics().drawImage(brush, bitmap.getWidth() / 2, 0, bitmap.getWidth(), bitmap.getHeight());
                }

                if (horizontalReflect) {
                    target.getGraphics().drawImage(brush, 0, 0, bitmap.getWidth(), bitmap.getHeight() / 2);
                    brush.getTransform().multiply(matrix2);
                    target.getGraphics().drawImage(brush, 0, bitmap.getHeight() / 2, bitmap.getWidth(), bitmap.getHeight());
                }

                // The brush and the graphics target are disposed by the finally blocks, while the
                // returned bitmap stays with the caller.
                return bitmap;
            } finally {
                if (brush != null)
                    brush.dispose();
            }
        } finally {
            if (target != null)
                target.dispose();
        }
    }

    /**
     * Renders a linear gradient into a bitmap the size of its bounds and wraps the bitmap in a
     * texture brush, so it can go through the image-pattern path. The cast expects a
     * LinearGradientBrush and throws ClassCastException for any other brush.
     */
    static DrTextureBrush toBrushImage(Brush2 brush) {
        LinearGradientBrush gradientBrush = (LinearGradientBrush) brush;
        // The origin is floored and the size is rounded up; a zero width borrows the height and a
        // zero height borrows the width, so bounds of width 0 and height 12.3 give a 13 by 13
        // bitmap.
        Rectangle bounds = new Rectangle(
                Math.floor(gradientBrush.getBounds().getX()),
                Math.floor(gradientBrush.getBounds().getY()),
                MathHelper.ceil(FloatEquality.areEqual(gradientBrush.getBounds().getWidth(), 0.0F)
                        ? (double) gradientBrush.getBounds().getHeight()
                                : gradientBrush.getBounds().getWidth()),
                MathHelper.ceil(FloatEquality.areEqual(gradientBrush.getBounds().getHeight(), 0.0F)
                        ? (double) gradientBrush.getBounds().getWidth()
                                : gradientBrush.getBounds().getHeight()));
        RasterImage bitmap = new RasterImage(
                TypeHelper.toInt(Double.valueOf(bounds.getWidth()), 14),
                TypeHelper.toInt(Double.valueOf(bounds.getHeight()), 14));
        GraphicsTarget target = new GraphicsTarget(bitmap);
        try {
            LinearGradientSurface image =
                    (LinearGradientSurface) BrushFactory.createGradientBrush(gradientBrush);
            try {
                MemoryStream2 memoryStream = new MemoryStream2();
                try {
                    // The gradient's own transform is saved before it is cleared, so the pixels
                    // are drawn untransformed and the transform is applied later through the
                    // texture brush instead.
                    DrMatrix clone = ColorConverter.convert(image.getTransform());
                    image.setTransform(new Matrix2());
                    target.getGraphics().drawImage(image, 0, 0, bitmap.getWidth(), bitmap.getHeight());

                    // The texture keeps the gradient's pattern type and the saved transform, so
                    // createBrushPattern treats it like any other texture with that transform.
                    DrTextureBrush textureBrush = new DrTextureBrush(bitmap.getFormat());
                    textureBrush.setPixelFormat(PixelFormats.getArgb());
                    textureBrush.setPatternType(gradientBrush.getPatternType());
                    textureBrush.setTransform(clone);
                    return textureBrush;
                } finally {
                    if (memoryStream != null)
                        memoryStream.dispose();
                }
            } finally {
                if (image != null)
                    image.dispose();
            }
        } finally {
            if (target != null)
                target.dispose();
        }
    }

    /**
     * Type 1 and type 2 brushes go straight to createBrushPattern; type 3 brushes are first
     * rasterized by toBrushImage, and every other type throws.
     */
    static Paint createPaint(Brush2 brush, GraphicsPath2 markPath, TransparencyGroup group, DrMatrix verticalReflection) {
        switch (brush.getType()) {
            case 1:
            case 2:
                return createBrushPattern(brush, markPath, group, verticalReflection);
            case 3:
                brush = toBrushImage(brush);
                return createBrushPattern(brush, markPath, group, verticalReflection);
            default:
                throw new NotSupportedException2("Unsupported brush type.");
        }
    }

    /**
     * Tells callers whether applyFill can write the brush. Null gives false, types 0, 1, 2, 4 and
     * 6 give true, and type 3 gives true only when the bitmap toBrushImage would create has a
     * non-zero size.
     */
    static boolean canRenderBrush(Brush2 brush) {
        if (brush == null) {
            return false;
        }

        switch (brush.getType()) {
            case 0:
            case 1:
            case 2:
            case 4:
            case 6:
                return true;

            case 3:
                LinearGradientBrush gradientBrush = (LinearGradientBrush) brush;

                // These are the same bounds rules as in toBrushImage, so a gradient rejected here
                // is one that would produce an empty bitmap; bounds of width 0 and height 0 give 0
                // by 0 and return false.
                Rectangle bounds = new Rectangle(
                        MathHelper.floor(gradientBrush.getBounds().getX()),
                        MathHelper.floor(gradientBrush.getBounds().getY()),
                        MathHelper.ceil(FloatEquality.areEqual(gradientBrush.getBounds().getWidth(), 0.0F)
                                ? (double) gradientBrush.getBounds().getHeight()
                                        : gradientBrush.getBounds().getWidth()),
                        MathHelper.ceil(FloatEquality.areEqual(gradientBrush.getBounds().getHeight(), 0.0F)
                                ? (double) gradientBrush.getBounds().getWidth()
                                        : gradientBrush.getBounds().getHeight()));

                return !FloatEquality.areEqualDoubles(bounds.getWidth(), 0.0) && !FloatEquality.areEqualDoubles(bounds.getHeight(), 0.0);

            default:
                return false;
        }
    }

    /**
     * Makes the named blend mode the current graphics state, using the blend-mode string itself as
     * the ExtGState resource key. A null or empty mode writes nothing.
     */
    static void applyBlendMode(String blendMode, TransparencyGroup group) {
        PdfDictionary gsState = getOrCreateSubDict(group.getContext(), "ExtGState");
        if (!Strings.isNullOrEmpty(blendMode)) {
            // Using the mode as the key means each mode is added once per resource dictionary and
            // later calls with the same mode only reuse it.
            if (!gsState.containsKey(blendMode)) {
                PdfNewDictionary blendState = new PdfNewDictionary((PdfDocument) TypeHelper.tryCast(group.getContext(), PdfDocument.class));
                blendState.set("BM", new CosName(blendMode));
                gsState.set(blendMode, blendState);
            }

            group.getState().useGraphicsState(blendMode);
        }
    }

    /**
     * Wraps the flushed content of sourceContainer as a transparency-group form XObject and draws
     * it in form under the given blend mode. The alpha flag becomes the group's isolated value,
     * and any entries in fontDict are copied into the source context's Font resources.
     */
    static void writeFormXObject(TransparencyGroup sourceContainer, TransparencyGroup form, RectangleF2 bounds, String blendMode, boolean alpha, PdfDictionary fontDict) {
        RenderContext context = form.getContext();
        // The blend-mode state and the draw operator are both written between beginGroup and
        // endGroup.
        form.getState().beginGroup();

        applyBlendMode(blendMode, form);

        // The source container must be flushed before its page dictionary is used as the form, so
        // the form carries the content written so far.
        sourceContainer.flush();

        PdfDictionary flatten = sourceContainer.getPage().getDictionary();
        // The source context object itself becomes the form's Resources, so fonts added to it
        // below also reach the form.
        flatten.set("Resources", sourceContainer.getContext());

        writeGroup(flatten, "DeviceRGB", alpha);
        writeBBox(flatten, bounds.getBounds());

        // The form is registered as an indirect object in the context of form, not of
        // sourceContainer.
        EngineImageRef formName = FontProgramFactory.makeIndirect(context, context.getRegistry().nextObjectNumber(), 0, flatten);
        PdfDictionary xobjectDict = getOrCreateSubDict(context, "XObject");
        // The key is generated from the Fm{0} pattern against the existing XObject entries.
        Name key = FontProgramFactory.createNumberedName(xobjectDict, "Fm{0}");
        xobjectDict.put(key, formName);

        form.getWriter().useXObject(key.getValue());

        form.getState().endGroup();

        // Font entries are copied one by one, and a key that is already present is overwritten by
        // set.
        if (fontDict != null) {
            PdfDictionary dict = getOrCreateSubDict(sourceContainer.getContext(), "Font");
            Iterator iterator = fontDict.iterator();
            while (iterator.hasNext()) {
                KeyValuePair2 pair = (KeyValuePair2) iterator.next();
                dict.set((String) pair.getKey(), (CharMetric) pair.getValue());
            }
        }
    }

    /**
     * Turns the flushed content of sourceContainer into a form XObject and registers an ExtGState
     * whose soft mask uses that form with subtype Luminosity. It returns the new ExtGState name;
     * the state is not applied here, so the caller must use the name itself.
     */
    static String writeLuminosityMask(TransparencyGroup sourceContainer, TransparencyGroup form, RectangleF2 bounds, boolean grayscale, PdfDictionary fontDict) {
        RenderContext context = form.getContext();
        sourceContainer.flush();

        PdfDictionary flatten = sourceContainer.getPage().getDictionary();
        flatten.set("Resources", sourceContainer.getContext());

        // The group keeps the DeviceRGB color space, and the grayscale flag is written as the
        // group's isolated value.
        writeGroup(flatten, "DeviceRGB", grayscale);
        writeBBox(flatten, bounds.getBounds());

        EngineImageRef formName = FontProgramFactory.makeIndirect(context, context.getRegistry().nextObjectNumber(), 0, flatten);
        PdfDictionary gsDict = getOrCreateSubDict(context, "ExtGState");
        // A unique name is generated, so each call adds a new ExtGState entry rather than reusing
        // one.
        Name key = FontProgramFactory.createUniqueName(gsDict);

        PdfDictionary smDict = createSoftMaskDict(context, "Luminosity", formName);
        PdfNewDictionary gs = new PdfNewDictionary((PdfDocument) TypeHelper.tryCast(context, PdfDocument.class));
        gs.set("SMask", smDict);
        gsDict.put(key, gs);

        if (fontDict != null) {
            PdfDictionary dict = getOrCreateSubDict(sourceContainer.getContext(), "Font");
            Iterator iterator = fontDict.iterator();
            while (iterator.hasNext()) {
                KeyValuePair2 pair = (KeyValuePair2) iterator.next();
                dict.set((String) pair.getKey(), (CharMetric) pair.getValue());
            }
        }

        return key.getValue();
    }

    /**
     * Builds a soft-mask dictionary with subtype S and the form reference G.
     */
    private static PdfDictionary createSoftMaskDict(PdfDocument context, String subtype, EngineImageRef group) {
        PdfNewDictionary dict = new PdfNewDictionary(context);
        dict.set("S", new CosName(subtype));
        dict.set("G", group);
        return dict;
    }

    /**
     * Returns the dictionary stored under name, creating and storing an empty one when the entry
     * is missing or is not a dictionary, so callers can always add to the result.
     */
    private static PdfDictionary getOrCreateSubDict(PdfDictionary resources, String name) {
        PdfDictionary dict;
        dict = TypeHelper.tryCast(resources.get(name), PdfDictionary.class);
        if (dict == null) {
            dict = new PdfNewDictionary((PdfDocument) TypeHelper.tryCast(resources, PdfDocument.class));
            resources.put(name, dict);
        }

        return dict;
    }

    /**
     * Sets the stroke or fill paint for the brush and applies its opacity through an ExtGState.
     * Type 0 is a solid color, types 3 and 4 are gradient shadings, type 6 is a drawing-brush
     * pattern, and every other type goes through createPaint, which throws unless the type is 1, 2
     * or 3.
     */
    static void applyFill(Brush2 brush, boolean stroke, TransparencyGroup sourceContainer, DrMatrix sourceMatrix, GraphicsPath2 markPath) {
        switch (brush.getType()) {
            case 0:
                DrColor color = ((DrSolidBrush) brush).getColor();
                if (stroke) {
                    // Channels are scaled to the 0 to 1 range; the color (255,128,0,128) gives
                    // 1.0, about 0.502 and 0.0, and its alpha then becomes an opacity of about
                    // 0.502.
                    sourceContainer.getOperators().setStrokeColor(color.getR() / 255f, color.getG() / 255f, color.getB() / 255f);
                } else {
                    sourceContainer.getOperators().setFillColor(color.getR() / 255f, color.getG() / 255f, color.getB() / 255f);
                }

                // Solid colors take their opacity from the color's own alpha; every other brush
                // type uses the brush's opacity.
                if (color.getA() < 255) {
                    applyOpacity(color.getA() / 255f, stroke, sourceContainer);
                }

                break;
            case 3:
            case 4:
                // Opacity is set first, so the graphics state is already active when the shading
                // pattern is selected.
                applyOpacity(brush.getOpacity(), stroke, sourceContainer);
                GradientBrush gradientBrush = TypeHelper.tryCast(brush, GradientBrush.class);
                writeGradientFill(markPath, gradientBrush, stroke, sourceContainer, sourceMatrix);
                break;

            case 6:
                applyOpacity(brush.getOpacity(), stroke, sourceContainer);
                DrawingBrush drawingBrush = TypeHelper.tryCast(brush, DrawingBrush.class);
                writeImageBrush(drawingBrush, stroke, sourceMatrix, sourceContainer);
                break;

            default:
                applyOpacity(brush.getOpacity(), stroke, sourceContainer);
                // The pattern color space must be selected before a pattern can be used as the
                // stroke or fill color.
                ColorSpace patternName = FontProgramFactory.getColorSpace(512);
                Paint paint = createPaint(brush, markPath, sourceContainer, sourceMatrix);
                if (stroke) {
                    sourceContainer.getOperators().setStrokeColorSpace(patternName).setStrokePattern(paint);
                } else {
                    sourceContainer.getOperators().setFillColorSpace(patternName).setFillPattern(paint);
                }

                break;
        }
    }

    /**
     * Adds a new uniquely named ExtGState carrying CA for strokes or ca for fills and makes it
     * current. An opacity of exactly 1 writes nothing, and values above 1 also write nothing.
     */
    private static void applyOpacity(float opacity, boolean stroke, TransparencyGroup sourceContainer) {
        if (opacity == 1.0F) {
            return;
        }

        if (opacity < 1.0F) {
            PdfDictionary gsState = getOrCreateSubDict(sourceContainer.getContext(), "ExtGState");

            // Each call makes a fresh entry even for an opacity value already used, because the
            // name comes from createUniqueName.
            Name key = FontProgramFactory.createUniqueName(gsState);
            PdfDictionary opacityState = getOrCreateSubDict(gsState, key.getValue());
            if (stroke) {
                opacityState.put("CA", new CosNumber(opacity));
            } else {
                opacityState.put("ca", new CosNumber(opacity));
            }

            sourceContainer.getState().useGraphicsState(key.getValue());
        }
    }

    /**
     * Builds a tiling pattern whose cell content is produced by converting the brush's node, then
     * selects that pattern as the stroke or fill color.
     */
    private static void writeImageBrush(DrawingBrush brush, boolean stroke, DrMatrix sourceMatrix, TransparencyGroup sourceContainer) {
        // px and py are the right and bottom edges of the bounds; bounds (10,10,20,20) give a box
        // of [10 10 30 30] and steps of 30 in both directions.
        float px = brush.getBounds().getX() + brush.getBounds().getWidth();
        float py = brush.getBounds().getY() + brush.getBounds().getHeight();

        TilingPattern pattern = new TilingPattern(
                sourceContainer.getContext(),
                2,
                new double[] {brush.getBounds().getX(), brush.getBounds().getY(), px, py},
                px,
                py);

        // The pattern matrix combines the source matrix with the brush transform, and no Matrix
        // entry is written when sourceMatrix is null.
        writeMatrix(sourceMatrix, brush.getTransform(), sourceContainer.getContext(), pattern.getForm().getDictionary());
        // The node is converted straight into the pattern form's content, and the flush is needed
        // for the drawn operators to reach that content.
        ApsToPdfConverter converter = new ApsToPdfConverter(pattern.getForm().getContent());
        converter.convertNode(brush.getNode());
        converter.contentStream.flush();

        ColorSpace patternName = FontProgramFactory.getColorSpace(512);
        if (stroke) {
            sourceContainer.getOperators().setStrokeColorSpace(patternName).setStrokePattern(pattern);
        } else {
            sourceContainer.getOperators().setFillColorSpace(patternName).setFillPattern(pattern);
        }
    }

    /**
     * Selects a shading pattern built from the gradient as the stroke or fill color:
     * LinearGradientBrush gives an axial fill and any other gradient gives a radial fill.
     */
    private static void writeGradientFill(GraphicsPath2 markPath, GradientBrush brush, boolean stroke, TransparencyGroup sourceContainer, DrMatrix sourceMatrix) {
        RenderContext context = sourceContainer.getContext();

        // The shading, and a soft mask if any stop is translucent, is created before the fill
        // object that refers to the shading by name.
        Name shadingName = createGradientShading(markPath, brush, sourceContainer, sourceMatrix);

        ShadingFill shadingFill;
        ColorSpace pattern = FontProgramFactory.getColorSpace(512);

        if (TypeHelper.isInstance(brush, LinearGradientBrush.class)) {
            shadingFill = new AxialShadingFill(context, shadingName);
        } else {
            shadingFill = new RadialShadingFill(context, shadingName);
        }

        if (stroke) {
            sourceContainer.getOperators().setStrokeColorSpace(pattern).setStrokePattern(shadingFill);
        } else {
            sourceContainer.getOperators().setFillColorSpace(pattern).setFillPattern(shadingFill);
        }
    }

    /**
     * Builds the color function and shading for a gradient and returns the shading's resource
     * name. When any stop has an alpha other than 255, an opacity soft mask is built and activated
     * first.
     */
    private static Name createGradientShading(GraphicsPath2 markPath, GradientBrush brush, TransparencyGroup sourceContainer, DrMatrix sourceMatrix) {
        boolean alpha;
        int scheme;
        RenderContext context = sourceContainer.getContext();

        List2<ColorStop> stops = new List2<ColorStop>(brush.getStops().length);
        // The one-element arrays serve as output parameters for the transparency flag and the
        // function scheme.
        boolean[] transparencyHolder = {false};
        int[] schemeHolder = {0};
        PdfNewDictionary function = buildGradientFunction(brush.getStops(), context, stops, transparencyHolder, schemeHolder);
        alpha = transparencyHolder[0];
        scheme = schemeHolder[0];

        if (alpha) {
            // The mask covers the bounds of the painted path and reuses the padded stops, so the
            // mask gradient lines up with the color gradient.
            String smaskName = writeSoftMask(measureBounds(markPath).getBounds(), stops, brush, context);
            //  modify the opacity.
            sourceContainer.getState().useGraphicsState(smaskName);
        }

        // buildShadingDict reports the shading name through this holder while returning the
        // dictionary, which still needs its Matrix entry.
        Name[] patternNameHolder = {null};
        PdfDictionary shadingDict = buildShadingDict(context, function, scheme, brush, patternNameHolder, false);
        Name patternName = patternNameHolder[0];

        //  apply wanted transform.
        writeMatrix(sourceMatrix, brush.getTransform(), context, shadingDict);
        return patternName;
    }

    /**
     * Builds a soft mask whose form paints the gradient's alpha as a grayscale shading, stores it
     * in the context's ExtGState, and returns its unique name. Each stop contributes alpha divided
     * by 255 as a single gray component.
     */
    private static String writeSoftMask(RectangleF2 targetBounds, List2<ColorStop> stops, GradientBrush brush, RenderContext context) {
        PdfDocument doc = TypeHelper.tryCast(context, PdfDocument.class);
        SoftMaskDictionary sm = new SoftMaskDictionary(doc);
        ResourceDictionary resources = new ResourceDictionary(doc);
        boolean alpha;
        int scheme;
        boolean[] transparencyHolder = {false};
        int[] schemeHolder = {0};
        // The softMask flag makes each function color a single alpha value; the transparency
        // result computed here is not used again.
        PdfNewDictionary function = buildStitchingFunction(doc, stops, transparencyHolder, true, schemeHolder);
        alpha = transparencyHolder[0];
        scheme = schemeHolder[0];

        Name[] patternNameHolder = {null};
        // The shading is registered in the form's own resources rather than in the page context,
        // so the form can find it by name.
        buildShadingDict(resources, function, scheme, brush, patternNameHolder, true);
        Name patternName = patternNameHolder[0];

        // The form starts with an empty stream; its content comes from the matrix and shading
        // operators set below.
        ContentStream marker = FontProgramFactory.createStream(
                context,
                0,
                new byte[0],
                false);

        FormBuilder formBuilder = new FormBuilder(marker, resources);

        List2 items = new List2<>();
        // The brush transform is concatenated before the shading is painted, so the mask follows
        // the same geometry as the color gradient.
        items.addItem(new ConcatMatrix(
                brush.getTransform().getA(),
                brush.getTransform().getB(),
                brush.getTransform().getC(),
                brush.getTransform().getD(),
                brush.getTransform().getE(),
                brush.getTransform().getF()));
        items.addItem(new PaintShading(patternName.getValue()));

        formBuilder.setItems(items);

        PdfDictionary form = formBuilder.getForm().getDictionary();
        form.set("Resources", formBuilder.getResources());
        // The group is not isolated and uses DeviceGray, so the painted shading values act as the
        // mask's gray levels.
        writeGroupColorSpace(form, "DeviceGray");
        writeBBox(form, targetBounds.getBounds());

        // The form is made an indirect object and a wrapped reference to it is stored under SMask
        // in the mask dictionary.
        sm.set("SMask",
                FontProgramFactory.wrapReference(
                        FontProgramFactory.makeIndirect(
                                context,
                                context.getRegistry().nextObjectNumber(),
                                0,
                                form)));

        //  写入ExtGState对象并引用软掩码。
        PdfDictionary gsDict = context.getExtGState();
        // The ExtGState dictionary is created on the context on first use, so the unique-name
        // lookup below always has a dictionary to check.
        if (gsDict == null) {
            gsDict = new PdfNewDictionary((PdfDocument) TypeHelper.tryCast(context, PdfDocument.class));
            context.getDictionary().set("ExtGState", gsDict);
        }

        Name key = FontProgramFactory.createUniqueName(gsDict);
        gsDict.put(
                key,
                FontProgramFactory.makeIndirect(
                        context,
                        context.getRegistry().nextObjectNumber(),
                        0,
                        sm));

        return key.getValue();
    }

    /**
     * Makes the function an indirect object and builds a shading of type 2 from a linear brush's
     * start and end points, or of type 3 from a radial brush's center, radius, focus and focus
     * radius. The name of the new shading is returned through patternName.
     */
    private static PdfDictionary buildShadingDict(RenderContext context, PdfDictionary function, int scheme, GradientBrush brush, Name[] patternName, boolean softMask) {
        EngineImageRef fnRef = FontProgramFactory.makeIndirect(context, context.getRegistry().nextObjectNumber(), 0, function);

        ColorSpace colorSpace;

        // The mask shading and the color shading use different color-space kinds, matching the one
        // or three color components that buildStitchingFunction writes in each mode.
        if (softMask) {
            colorSpace = FontProgramFactory.getColorSpace(1);
        } else {
            colorSpace = FontProgramFactory.getColorSpace(2);
        }

        // The scheme from buildStitchingFunction, 2 for a single interpolation and 3 for a
        // stitched one, chooses the function wrapper.
        ShadingType shadingType = FontProgramFactory.createShadingFunction(scheme, fnRef);
        LinearGradientBrush linearGradientBrush = TypeHelper.tryCast(brush, LinearGradientBrush.class);
        int type;
        double[] coords;

        if (linearGradientBrush != null) {
            type = 2;
            coords = new double[] {linearGradientBrush.getStart().getX(), linearGradientBrush.getStart().getY(), linearGradientBrush.getEnd().getX(), linearGradientBrush.getEnd().getY()};
        } else {
            // Any brush that is not a LinearGradientBrush is cast to RadialGradientBrush; a brush
            // of another gradient type would leave the cast null and the coordinate reads would
            // throw.
            type = 3;
            RadialGradientBrush radialGradientBrush = TypeHelper.tryCast(brush, RadialGradientBrush.class);
            coords = new double[] {radialGradientBrush.getCenterX(), radialGradientBrush.getCenterY(), radialGradientBrush.getRadius(), radialGradientBrush.getFocusX(), radialGradientBrush.getFocusY(), radialGradientBrush.getFocusRadius()};
        }

        // The last argument is the inverse of softMask, so it differs between the color shading
        // and the mask shading.
        return FontProgramFactory.createShading(type, context, colorSpace, null, shadingType, coords, patternName, true, true, !softMask);
    }

    /**
     * Writes a six-entry Matrix array into the given dictionary, built from sourceMatrix combined
     * with matrix when matrix is present.
     */
    private static void writeMatrix(DrMatrix sourceMatrix, DrMatrix matrix, PdfDocument context, PdfDictionary shadingDict) {
        // Without a source matrix nothing is written, even when the brush has its own transform.
        if (sourceMatrix == null) {
            return;
        }

        DrMatrix transform = sourceMatrix;

        if (matrix != null) {
            // The clone keeps the caller's sourceMatrix unchanged while the brush transform is
            // multiplied in.
            transform = sourceMatrix.clone();
            transform.multiply(matrix);
        }

        PdfArray transformArray = new PdfArray(context);
        transformArray.add((CharMetric) new CosNumber(transform.getA()));
        transformArray.add((CharMetric) new CosNumber(transform.getB()));
        transformArray.add((CharMetric) new CosNumber(transform.getC()));
        transformArray.add((CharMetric) new CosNumber(transform.getD()));
        transformArray.add((CharMetric) new CosNumber(transform.getE()));
        transformArray.add((CharMetric) new CosNumber(transform.getF()));

        shadingDict.set("Matrix", transformArray);
    }

    /**
     * Pads the stops so they span offsets 0 to 1, appending them to stops in order, and then
     * builds the color function from the padded list.
     */
    private static PdfNewDictionary buildGradientFunction(ColorStop[] sourceStops, PdfDocument context, List2<ColorStop> stops, boolean[] transparencyHolder, int[] schemeHolder) {
        // pad the gradient with stops at offsets 0 and 1
        if (sourceStops[0].getOffset() != 0.0F) {
            // Stops at 0.3 and 0.8 become 0, 0.3, 0.8 and 1, with the first and last colors
            // repeated at the new ends; an empty sourceStops throws ArrayIndexOutOfBoundsException
            // here.
            DrColor color = sourceStops[0].getColor();
            stops.addItem(new ColorStop(new DrColor(color.getA(), color), 0.0F));
        }

        stops.addRange(ArrayHelper.toList(sourceStops));

        if (sourceStops[sourceStops.length - 1].getOffset() != 1.0F) {
            DrColor color = sourceStops[sourceStops.length - 1].getColor();
            stops.addItem(new ColorStop(new DrColor(color.getA(), color), 1.0F));
        }

        // The padded list always holds at least two stops, so the stitching builder always has at
        // least one segment.
        return buildStitchingFunction(context, stops, transparencyHolder, false, schemeHolder);
    }

    /**
     * Builds one exponential interpolation per pair of neighbouring stops, using N = 1 and C0 and
     * C1 taken from the two stop colors. With exactly two stops the single interpolation is
     * returned and the scheme is 2; otherwise the interpolations are stitched and the scheme is 3.
     * transparencyHolder is set when any stop's alpha differs from 255.
     */
    private static PdfNewDictionary buildStitchingFunction(PdfDocument context, List2<ColorStop> stops, boolean[] transparencyHolder, boolean softMask, int[] schemeHolder) {
        PdfNewDictionary stitchingFunction = new PdfNewDictionary(context);
        PdfArray boundsArray = null;
        CosNumber one, two;
        PdfNewDictionary subFunction;

        writeDomain(stitchingFunction);

        // count is the number of segments; three stops give two segments.
        int count = stops.size() - 1;

        PdfArray functions = new PdfArray(context, count);

        if (count > 1) {
            stitchingFunction.set("FunctionType", new CosNumber(3.0));
            // Encode holds one 0,1 pair per segment, so each segment runs through its whole
            // interpolation; two segments give [0 1 0 1].
            PdfArray encodeArray = new PdfArray(context, count * 2);
            stitchingFunction.set("Encode", encodeArray);

            for (int i = 0; i < count; ++i) {
                encodeArray.add((CharMetric) new CosNumber(0.0));
                encodeArray.add((CharMetric) new CosNumber(1.0));
            }

            // Bounds gets one entry per interior stop in the loop below; stops at 0, 0.4 and 1
            // give [0.4].
            boundsArray = new PdfArray(context, count - 2);
            stitchingFunction.set("Bounds", boundsArray);
            stitchingFunction.set("Functions", functions);
        }

        one = new CosNumber(1.0);
        two = new CosNumber(2.0);
        ColorStop previous = stops.get_Item(0);
        PdfArray c0 = new PdfArray(context), c1;
        if (softMask) {
            c0.add((CharMetric) new CosNumber(previous.getColor().getA() / 255f));
        } else {
            c0.add((CharMetric) new CosNumber(previous.getColor().getR() / 255f));
            c0.add((CharMetric) new CosNumber(previous.getColor().getG() / 255f));
            c0.add((CharMetric) new CosNumber(previous.getColor().getB() / 255f));
        }

        // The flag is reset first, so a stale value from the caller has no effect.
        transparencyHolder[0] = false;
        if (previous.getColor().getA() != 255) {
            transparencyHolder[0] = true;
        }

        for (int i = 1; i < stops.size(); ++i) {
            ColorStop stop = stops.get_Item(i);

            if (stop.getColor().getA() != 255) {
                transparencyHolder[0] = true;
            }

            // The last stop's offset is left out, because the Domain already ends at 1.
            if (boundsArray != null && i != stops.size() - 1) {
                boundsArray.add((CharMetric) new CosNumber(stop.getOffset()));
            }

            subFunction = new PdfNewDictionary(context);
            subFunction.set("N", one);
            subFunction.set("FunctionType", two);
            writeDomain(subFunction);
            // C0 is the previous stop's color array, shared with the previous segment's C1, so
            // neighbouring segments meet at the same color.
            subFunction.set("C0", c0);
            c1 = new PdfArray(context);
            if (softMask) {
                c1.add((CharMetric) new CosNumber(stop.getColor().getA() / 255f));
            } else {
                c1.add((CharMetric) new CosNumber(stop.getColor().getR() / 255f));
                c1.add((CharMetric) new CosNumber(stop.getColor().getG() / 255f));
                c1.add((CharMetric) new CosNumber(stop.getColor().getB() / 255f));
            }

            subFunction.set("C1", c1);

            // With two stops this returns on the first pass, before anything is added to
            // Functions, and the stitching dictionary built above is dropped.
            if (count == 1) {
                schemeHolder[0] = 2;
                return subFunction;
            }

            // Each segment becomes an indirect object, and Functions holds the references in stop
            // order.
            functions.add((CharMetric) FontProgramFactory.makeIndirect(context, context.getRegistry().nextObjectNumber(), 0, subFunction));

            previous = stop;
            c0 = c1;
        }

        schemeHolder[0] = 3;

        return stitchingFunction;
    }

    /**
     * Writes a Domain of [0 1], the input range used by every function built here.
     */
    private static void writeDomain(PdfDictionary stitchingFunction) {
        PdfArray domain = new PdfArray(stitchingFunction, 2);
        domain.add((CharMetric) new CosNumber(0.0));
        domain.add((CharMetric) new CosNumber(1.0));
        stitchingFunction.set("Domain", domain);
    }

    /**
     * Writes a non-isolated transparency group in the given color space.
     */
    private static void writeGroupColorSpace(PdfDictionary form, String colorSpace) {
        writeGroup(form, colorSpace, false);
    }

    /**
     * Marks the dictionary as a type 1 form XObject and gives it a transparency group with the
     * given color space and isolated flag.
     */
    private static void writeGroup(PdfDictionary form, String colorSpace, boolean isolated) {
        form.put("FormType", new CosNumber(1.0));
        form.put("Subtype", new CosName("Form"));
        form.put("Type", new CosName("XObject"));

        PdfNewDictionary group = new PdfNewDictionary((PdfDocument) TypeHelper.tryCast(form, PdfDocument.class));
        group.set("CS", new CosName(colorSpace));
        group.set("I", new PdfBoolean(isolated));
        group.set("S", new CosName("Transparency"));
        group.set("Type", new CosName("Group"));

        form.set("Group", group);
    }

    public static RectangleF2 measureBounds(GraphicsPath2 content) {
        BoundsVisitor boundsVisitor = new BoundsVisitor();
        content.accept(boundsVisitor);

        return boundsVisitor.getResult().getBounds();
    }

    /**
     * Writes BBox as left, bottom, right and top; bounds (5,10,20,30) give [5 10 25 40].
     */
    private static void writeBBox(PdfDictionary flatten, RectangleF2 bounds) {
        PdfArray bbox = new PdfArray(flatten, 4);

        bbox.add((CharMetric) new CosNumber(bounds.getX()));
        bbox.add((CharMetric) new CosNumber(bounds.getY()));
        bbox.add((CharMetric) new CosNumber(bounds.getX() + bounds.getWidth()));
        bbox.add((CharMetric) new CosNumber(bounds.getY() + bounds.getHeight()));
        flatten.set("BBox", bbox);
    }

    /**
     * The start cap takes priority: a start cap of 1 or 2 decides the result, and the end cap is
     * checked only when the start cap is neither. For example, start 0 with end 1 gives 2, and any
     * other case gives 0.
     */
    private static int mapLineCap(Pen2 pen) {
        switch (pen.getStartCap()) {
            case 1:
                return 2;

            case 2:
                return 1;
        }

        switch (pen.getEndCap()) {
            case 1:
                return 2;

            case 2:
                return 1;
        }

        return 0;
    }

    /**
     * Join 1 gives 2, join 2 gives 1, and everything else, including join 3, gives 0.
     */
    private static int mapLineJoin(Pen2 pen) {
        switch (pen.getLineJoin()) {
            case 1:
                return 2;

            case 2:
                return 1;

            default:
                return 0;
        }
    }

    /**
     * Only a dash cap of 2 gives 1; any other dash cap gives 0.
     */
    private static int mapDashFlag(Pen2 pen) {
        switch (pen.getDashCap()) {
            case 2:
                return 1;
        }

        return 0;
    }

    /**
     * Scales the dash lengths in place by the pen width, never by less than 1; with
     * alternativeOffset, on entries grow by 1 and off entries shrink by 1 before scaling, and
     * negative results become 0.
     */
    private static void scaleDashArray(Pen2 pen, double[] array, boolean alternativeOffset) {
        double scale = Math.max(pen.getWidth(), 1.0F);
        for (int i = 0; i < array.length; i++) {
            // If index 0 is an on entry, a width of 2 with the offset turns {3,1} into {(3+1)*2,
            // (1-1)*2} = {8,0}; a width of 0.5 scales by 1.
            if (DashIndex.isOnIndex(i)) {
                double value = array[i];
                if (alternativeOffset) {
                    value += 1.0;
                }
                double scaled = value * scale;
                array[i] = scaled >= 0.0 ? scaled : 0.0;
            } else {
                double value = array[i];
                if (alternativeOffset) {
                    value -= 1.0;
                }
                double scaled = value * scale;
                array[i] = scaled >= 0.0 ? scaled : 0.0;
            }
        }
    }

    /**
     * Returns the dash lengths for the pen's dash style, scaled unless the pen disables scaling.
     * Style 0 gives an empty array, style 5 uses the pen's custom dashes, and an unknown style
     * throws.
     */
    private static double[] buildDashArray(Pen2 pen, boolean alternativeOffset) {
        float[] dashes;

        switch (pen.getDashStyle()) {
            case 0:
                dashes = new float[0];
                break;
            case 1:
                dashes = new float[] {3, 1};
                break;
            case 2:
                dashes = new float[] {1, 1};
                break;
            case 3:
                dashes = new float[] {3, 1, 1, 1};
                break;
            case 4:
                dashes = new float[] {3, 1, 1, 1, 1, 1};
                break;
            case 5:
                // A null custom dash array would throw NullPointerException when its length is
                // read below.
                dashes = pen.getCustomDashes();
                break;

            default:
                throw new ArgumentException2("Unknown dash style.");
        }

        // Copying into a new double array means the scaling below never changes the pen's own
        // custom dashes.
        double[] array = new double[dashes.length];
        for (int i = 0; i < dashes.length; i++) {
            array[i] = dashes[i];
        }

        if (!pen.isScaleDisabled()) {
            scaleDashArray(pen, array, alternativeOffset);
        }

        return array;
    }

    /**
     * Sets everything needed to stroke: the paint through applyFill in stroke mode, then width,
     * cap, join, the miter limit and dashes. The dash phase is passed unscaled.
     */
    static void writeStrokePath(Pen2 pen, TransparencyGroup sourceContainer, DrMatrix sourceMatrix, GraphicsPath2 markPath) {
        applyFill(pen.getBrush(), true, sourceContainer, sourceMatrix, markPath);
        // The cap is kept because the dash handling below depends on whether the pen has a start
        // or end cap.
        int cap = mapLineCap(pen);
        sourceContainer.getState().setLineWidth(pen.getWidth())
        .setLineCap(cap)
        .setLineJoin(mapLineJoin(pen));

        // A join value of 3 maps to 0 in mapLineJoin, and only that case also writes the pen's
        // miter limit.
        if (pen.getLineJoin() == 3) {
            sourceContainer.getState().setMiterLimit(pen.getMiterLimit());
        }

        if (pen.getDashStyle() != 0) {
            int extra = 0;
            if (cap == 0) {
                // without a start or end cap, the dash cap sets the line cap
                extra = mapDashFlag(pen);
                sourceContainer.getState().setLineCap(extra);
            }

            // The on/off offset is used whenever the final line cap is non-zero, from either the
            // pen's caps or its dash cap; caps 0 and 0 with dash cap 2 give a cap of 1 and an
            // offset.
            double[] array = buildDashArray(pen, cap != 0 || extra != 0);
            sourceContainer.getState().setDash(array, pen.getDashPhase());
        }
    }
}
