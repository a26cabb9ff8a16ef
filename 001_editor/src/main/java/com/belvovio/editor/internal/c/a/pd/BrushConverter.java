/*
 * Turns brushes and pens into page drawing state. Solid brushes become fill or stroke colours,
 * plus a named graphics state when alpha is below 255. Hatch and bitmap brushes become tiling
 * patterns that hold one image. Gradient brushes are first rendered to a bitmap and then take the
 * bitmap path. applyStrokeStyle calls applyFillBrush with isStroke true, and applyFillBrush
 * reaches createBrush and createImageBrush for any brush other than a solid one. The static
 * alpha-name cache and counter are shared by every call, and are reset only when the page's
 * resource lookup returns nothing and a new dictionary is created. applyPathFill separately saves
 * state and writes the element's transform and clip.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.DitherPatterns;
import com.belvovio.editor.internal.c.a.pd.internal.color.ColorBase;
import com.belvovio.editor.internal.c.a.pd.internal.color.TilingPattern;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.content.GraphicsOperators;
import com.belvovio.editor.internal.c.a.pd.internal.content.PageResources;
import com.belvovio.editor.internal.c.a.pd.internal.content.ResourceSource;
import com.belvovio.editor.internal.c.a.pd.internal.dictionary.ObjectPoolEntry;
import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.DrawableImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.DecoderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.FilterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.StreamFilter;
import com.belvovio.editor.internal.c.a.pd.internal.format.DrawingContext;
import com.belvovio.editor.internal.c.a.pd.internal.format.DrawingConverter;
import com.belvovio.editor.internal.c.a.pd.internal.format.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.format.TransformConverter;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.GradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.HatchBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.ImageData;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.TransformMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.images.BitmapImageAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.interop.MarshalUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ObjectListener;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;
import com.belvovio.editor.internal.foundation.rendering.Element3;
import com.belvovio.editor.internal.foundation.rendering.ElementHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;

class BrushConverter {

    /**
     * Maps a scaled alpha value (0 to 1) to the graphics-state name created for it, so repeated
     * alphas reuse one entry; shared across all pages and calls.
     */
    private static Dictionary2<Float, String> colorNameCache = new Dictionary2<>();
    /**
     * Numeric suffix for generated graphics-state names; incremented once per new alpha and reset
     * together with the cache.
     */
    private static int colorCount;

    /**
     * Saves the graphics state and applies the element's transform and clip path.
     */
    static void applyPathFill(Element3 element, Page page, PathSegmentWriter pathSegmentWriter, boolean isClipped) {
        GraphicsOperators graphics = page.getEnginePage().getDocumentView().getGraphics();

        // When the element is neither clipped nor filled, the method returns before saveState, so
        // no state is pushed in that case.
        if (!isClipped && !ElementHelper.isFilled(element)) {
            return;
        }
        // The save comes before any concatenation, so the element and clip transforms are scoped
        // to this state; the returned operators object is used from here on.
        graphics = graphics.saveState();
        if (ElementHelper.hasMatrix(element)) {
            // The six values are passed in order as the a, b, c, d, e, f entries of the transform.
            float[] matrix = element.getMatrix().getValues();
            graphics.concatMatrix(matrix[0], matrix[1], matrix[2], matrix[3], matrix[4], matrix[5]);
        }

        if (ElementHelper.hasClipPath(element)) {
            float[] matrix = null;
            if (element.getClip().getPath() != null) {
                matrix = element.getClip().getPath().getValues();
                graphics = graphics.concatMatrix(matrix[0], matrix[1], matrix[2], matrix[3], matrix[4], matrix[5]);
            }

            // The clip geometry is emitted through the shared path segment writer, and the path
            // operators' beginPath and endPath calls follow it.
            element.getClip().accept(pathSegmentWriter);
            graphics.getPathOperators().beginPath();
            graphics.getPathOperators().endPath();

            // Undo the clip transform after the clip path has been written.
            if (element.getClip().getPath() != null && matrix != null) {
                // Rebuilds the clip's six values, inverts them and concatenates the inverse, which
                // cancels the clip transform while keeping the element matrix; e.g. a clip scale
                // of 2 followed by the inverse scale of 0.5 nets to identity.
                Matrix2 graphicsState = new Matrix2(matrix[0], matrix[1], matrix[2], matrix[3], matrix[4], matrix[5]);
                graphicsState.invert();
                float[] m = graphicsState.getMatrix();
                graphics.concatMatrix(m[0], m[1], m[2], m[3], m[4], m[5]);
            }
        }
    }

    /**
     * Returns true when any pixel of the image is not fully opaque.
     */
    public static boolean hasTransparency(BitmapImage image) {
        // Locks the whole image with format code 3; the loop below treats every fourth byte,
        // starting at offset 3, as an alpha byte.
        BitmapBuffer bitmapBuffer = image.lockPixels(new Rectangle3(0, 0, image.getWidth(), image.getHeight()).getBounds(), 3, image.getFlags());
        try {
            // The copy spans full rows at stride width, so the scan covers height × stride bytes.
            final int size = bitmapBuffer.getHeight() * bitmapBuffer.getStride();
            byte[] data = new byte[size];
            MarshalUtil.readArray(bitmapBuffer.getBuffer(), data, 0, data.length);

            // Stops at the first alpha byte that is not 255; e.g. the bytes
            // 10,20,30,255,10,20,30,128 return true at index 7.
            for (int i = 3; i < data.length; i += 4) {
                if (TypeHelper.toUnsigned(data[i], 6) != 255) {
                    return true;
                }
            }
        } finally {
            // Unlocking in finally also runs on the early return from inside the loop.
            image.unlockPixels(bitmapBuffer);
        }

        return false;
    }

    /**
     * Builds a tiling pattern that draws one image over the cell 0,0,width,height. Type 1 (hatch)
     * is turned into raw dither samples, and type 2 (bitmap) is either embedded as JPEG or
     * mirrored and re-encoded. Any other type throws. The image is then registered, the pattern
     * matrix is set, and the image is drawn scaled to the cell.
     */
    static TilingPattern createImageBrush(Brush2 brush, Page page, TransformMatrix matrix) {
        // The 8×8 default stays in force for hatch brushes, because the type 1 branch never
        // changes width or height.
        int width = 8;
        int height = 8;

        byte[] data;
        ImageData imageData = null;
        // True means data holds an encoded image file handed to addImage; false means raw samples
        // written through createImage.
        boolean encode = true;
        // Set only for bitmap brushes; it selects the vertically flipped image matrix near the
        // end.
        boolean invertColor = false;
        boolean isCmykJpeg = false;

        switch (brush.getType()) {
            case 1:
                byte[] b = DitherPatterns.toBytes(TypeHelper.cast(brush, HatchBrush2.class));
                RasterImage2 ditherImage = new RasterImage2(b);
                try {
                    imageData = ditherImage.toImageData(false, false);
                    data = imageData.getData();
                    encode = false;
                } finally {
                    if (ditherImage != null) {
                        ditherImage.dispose();
                    }
                }
                break;
            case 2:
                Bitmap2 bitmap = TypeHelper.cast(brush, Bitmap2.class);
                // Colour mode 4 marks the case in which the pattern step is derived from the page
                // size instead of the cell size.
                isCmykJpeg = bitmap.getColorMode() == 4;
                invertColor = true;
                RasterImage2 imageLL = new RasterImage2(bitmap.getData());

                try {
                    // JPEG data whose colour mode is not 1 to 3 is embedded unchanged, using the
                    // pixel format's dimensions; the break leaves the switch with encode still
                    // true, and the finally disposes imageLL.
                    boolean isJpeg = ImageFormat2.getJpeg().equals(imageLL.getPixelFormatCode().getEncoding());
                    boolean rotate = false;
                    // Colour modes 1, 2 and 3 need the tiled copy built by rotateBitmap; any other
                    // mode keeps the source as is.
                    switch (bitmap.getColorMode()) {
                        case 1:
                        case 2:
                        case 3:
                            rotate = true;
                            break;
                    }

                    if (isJpeg && !rotate) {
                        width = imageLL.getPixelFormatCode().getWidth();
                        height = imageLL.getPixelFormatCode().getHeight();
                        data = bitmap.getData();
                        break;
                    }

                    // rotateBitmap returns the source image itself when the colour mode needs no
                    // tiling.
                    final RasterImage2 image = rotateBitmap(imageLL, bitmap);

                    try {
                        width = image.getWidth();
                        height = image.getHeight();
                        imageData = image.toImageData(false, false);
                        // When the image data reports compressed, its raw samples are used with
                        // encode false, and the same flag later adds the secondary buffer as a
                        // soft mask.
                        if (imageData.isCompressed()) {
                            imageData = image.toImageData(false, false);
                            data = imageData.getData();
                            encode = false;
                            break;
                        }

                        try {
                            // Otherwise the image is re-encoded as JPEG into memory; if that
                            // throws a RuntimeException, the catch writes it through image.save
                            // instead.
                            MemoryStream2 stream = new MemoryStream2();
                            try {
                                image.getPixelFormatCode().saveImage(stream, ImageFormat2.getJpeg());
                                data = stream.toByteArray();
                            } finally {
                                if (stream != null) {
                                    stream.dispose();
                                }
                            }
                        } catch (RuntimeException ex) {
                            // Fall back to the image's own encoder when the JPEG export fails.
                            MemoryStream2 stream = new MemoryStream2();
                            try {
                                image.save(stream);
                                data = stream.toByteArray();
                            } finally {
                                if (stream != null) {
                                    stream.dispose();
                                }
                            }
                        }
                    } finally {
                        if (image != null) {
                            image.dispose();
                        }
                    }
                } finally {
                    if (imageLL != null) {
                        imageLL.dispose();
                    }
                }
                break;
            default:
                throw new InvalidOperationException2("Unexpected brush type.");
        }

        // The bounding box is the image cell; the x and y steps equal width and height, except in
        // the colour-mode-4 case, where MathUtil.roundTo derives them from the page rectangle size
        // and the cell size.
        TilingPattern pattern = new TilingPattern(page.getEnginePage(), 2,
                new double[]{0, 0, width, height},
                isCmykJpeg ? MathUtil.roundTo(page.getRect().getWidth(), width) : width,
                isCmykJpeg ? MathUtil.roundTo(page.getRect().getHeight(), height) : height);

        // Resolution value passed to addImage for encoded data only.
        final int imageResolution = 100;
        String imageName = null;
        ContentStream imagePdfObject = null;

        if (encode) {
            // Encoded path: the image is added to the page resources and registered under the next
            // object number with generation 0, and its name comes from adding it to the pattern's
            // resources.
            imagePdfObject = page.getResources().getImages().addImage(new MemoryStream2(data), imageResolution, pattern.getDocument().getFactory());
            PdfObjectFactory.registerObject(pattern.getDocument().getFactory(), pattern.getDocument().getFactory().getFactory().nextObjectNumber(), 0, imagePdfObject);
            imageName = ((PageResources) pattern.getDocument().getFactory()).addImage((PdfObject) imagePdfObject).getName();
        } else {
            // Raw path: the samples become an image object using colour space code 2 and 8 bits
            // per component, sized to the current width and height.
            imagePdfObject = (ContentStream) PdfObjectFactory.createImage(pattern.getDocument().getFactory(), width, height, PdfObjectFactory.createColorSpace(2), 8, data);
            if (imageData != null && imageData.isCompressed()) {
                addSoftMask(imageData.getSecondary(), width, height, pattern.getDocument().getFactory(), imagePdfObject);
            }

            imageName = ((BitmapImageAdapter) imagePdfObject).getBitmap().getName();
        }


        // When the brush casts to a Bitmap2 carrying an alpha reference, that reference is copied
        // onto the caller's matrix.
        Bitmap2 bitmapRef = TypeHelper.cast(brush, Bitmap2.class);
        if (bitmapRef != null && bitmapRef.getAlphaRef() != null) {
            matrix.setAlphaRef(bitmapRef.getAlphaRef());
        }


        PdfArray2 decode = PdfObjectFactory.createMatrixArray(imagePdfObject, new double[]{});
        // The array built from the image object is stored under the pattern dictionary's Matrix
        // key.
        pattern.getPatternDict().getDictionary().addResource("Matrix", decode);

        // Bitmap brushes use [w 0 0 -h 0 h], which flips the image vertically inside the cell;
        // e.g. with w=h=8 the point (0,0) maps to (0,8). Hatch brushes use an unflipped scale.
        if (invertColor) {
            pattern.getDocument().getGraphics().setMatrixValues(width, 0.0, 0.0, -height, 0.0, height);
        } else {
            pattern.getDocument().getGraphics().setMatrixValues(width, 0.0, 0.0, height, 0.0, 0.0);
        }

        // The image is selected by name after the matrix is set, and endContent then closes the
        // pattern's content.
        pattern.getDocument().getGraphics().getImageOperators().selectName(imageName);
        pattern.getDocument().endContent();

        return pattern;
    }

    /**
     * Attaches an 8-bit DeviceGray image built from the buffer as the image's SMask. The bytes are
     * encoded by decoder 2 with a dictionary that is then passed, along with filter 2, to the
     * stream's init. The mask is registered as a new object, and its Width and Height are the
     * image's own, so buffer should hold width × height samples.
     */
    private static void addSoftMask(byte[] buffer, int width, int height, DocumentContext factory, ContentStream pdfObject) {
        StreamFilter zlibFilter = FilterFactory.createFilter(2);
        PageDictionary dict = new PageDictionary(factory);
        ContentStream object = new ObjectListener(factory);
        byte[] decodedStream = DecoderFactory.createDecoder(2).encode(buffer, dict);
        object.getData().init(zlibFilter, dict, new MemoryStream2(decodedStream));
        // The mask is registered before the SMask link is stored, because the link refers to the
        // returned reference.
        EngineImageRef engineImageRef = PdfObjectFactory.registerObject(factory, factory.getFactory().nextObjectNumber(), 0, object);
        pdfObject.getDictionary().put("SMask", engineImageRef);
        object.put("BitsPerComponent", new GlyphProperty(8.0d));
        object.put("ColorSpace", new PdfName("DeviceGray"));
        object.put("Width", new GlyphProperty(width));
        object.put("Height", new GlyphProperty(height));
        object.put("Type", new PdfName("XObject"));
        object.put("Subtype", new PdfName("Image"));
    }

    /**
     * Builds a doubled canvas from the bitmap. Colour modes 1 and 3 double the width, and modes 2
     * and 3 double the height. The first half gets the original and the second half gets a copy
     * drawn with the 180-degree matrix. Example: a 10×6 source in mode 3 yields a 20×12 image. Any
     * other mode returns the source unchanged.
     */
    private static RasterImage2 rotateBitmap(RasterImage2 source, Bitmap2 gradientImage) {
        boolean rotate180 = false;
        boolean rotate90 = false;
        Matrix2 matrix = new Matrix2();
        switch (gradientImage.getColorMode()) {
            case 1:
                matrix.rotate10(180);
                rotate180 = true;
                break;
            case 2:
                matrix.rotate10(180);
                rotate90 = true;
                break;
            case 3:
                matrix.rotate10(180);
                rotate180 = true;
                rotate90 = true;
                break;
        }

        if (!rotate180 && !rotate90) {
            return source;
        }

        final int outImageWidth = rotate180 ? source.getWidth() * 2 : source.getWidth();
        final int outImageHeight = rotate90 ? source.getHeight() * 2 : source.getHeight();

        final RasterImage2 img = new RasterImage2(outImageWidth, outImageHeight);

        DrawingContext renderer = new DrawingContext(img);
        try {
            DrawableImage imageSource = (DrawableImage) DrawingConverter.toBitmapSource(gradientImage);
            try {
                // Resetting to identity makes the first draw untransformed; each multiply then
                // adds the rotation before the next draw.
                imageSource.setTransform(new Matrix2());
                if (rotate180) {
                    renderer.getContext().drawImage(imageSource, 0, 0, img.getWidth() / 2, img.getHeight());
                    imageSource.getTransform().multiply(matrix);
                    renderer.getContext().drawImage(imageSource, img.getWidth() / 2, 0, img.getWidth(), img.getHeight());
                }
                if (rotate90) {
                    renderer.getContext().drawImage(imageSource, 0, 0, img.getWidth(), img.getHeight() / 2);
                    imageSource.getTransform().multiply(matrix);
                    renderer.getContext().drawImage(imageSource, 0, img.getHeight(), img.getWidth(), img.getHeight());
                }
            } finally {
                if (imageSource != null) {
                    imageSource.dispose();
                }
            }
        } finally {
            if (renderer != null) {
                renderer.dispose();
            }
        }
        return img;
    }

    /**
     * Renders a gradient brush into a bitmap brush.
     */
    static Bitmap2 rasterizeBrush(Brush2 brush) {
        // The cast throws ClassCastException for non-gradient brushes. The origin is floored, a
        // zero width takes the height and a zero height takes the width, and both are truncated;
        // e.g. width 0 and height 12.7 give a 12×12 image.
        final GradientBrush gradient = (GradientBrush) brush;
        Rectangle gradientRect = new Rectangle(
                Math.floor(gradient.getRectangle().getX()),
                Math.floor(gradient.getRectangle().getY()),
                MathUtil.truncate(DoubleUtil.isEqual(gradient.getRectangle().getWidth(), 0.0F) ? (double) gradient.getRectangle().getHeight() : gradient.getRectangle().getWidth()),
                MathUtil.truncate(DoubleUtil.isEqual(gradient.getRectangle().getHeight(), 0.0F) ? (double) gradient.getRectangle().getWidth() : gradient.getRectangle().getHeight()));

        RasterImage2 dest = new RasterImage2((int) gradientRect.getWidth(), (int) gradientRect.getHeight());
        try {

            DrawingContext renderer = new DrawingContext(dest);
            try {
                LinearGradientBrush2 linearGradientBrush = (LinearGradientBrush2) DrawingConverter.toBrush(gradient);
                try {
                    final MemoryStream2 memoryStream = new MemoryStream2();
                    try {
                        // The gradient's transform is saved and the brush is reset to identity, so
                        // it fills dest in its own space; the saved transform is then moved onto
                        // the resulting bitmap.
                        TransformMatrix tempMatrix = TransformConverter.toMatrix(linearGradientBrush.getTransform8());
                        linearGradientBrush.setTransform8(new Matrix2());
                        renderer.getContext().drawImage(linearGradientBrush, 0, 0, dest.getWidth(), dest.getHeight());
                        // dest is written with format code 5, and those bytes become the new
                        // Bitmap2, which also takes the gradient's orientation.
                        dest.saveAs(memoryStream, 5);
                        byte[] array = memoryStream.toByteArray();
                        final Bitmap2 bitmap = new Bitmap2(array);
                        bitmap.setOrientation(gradient.getOrientation());
                        bitmap.setTransform(tempMatrix);
                        // Returning inside the try still runs every finally, disposing the stream,
                        // brush, renderer and dest in that order.
                        return bitmap;
                    } finally {
                        if (memoryStream != null) {
                            memoryStream.dispose();
                        }
                    }
                } finally {
                    if (linearGradientBrush != null) {
                        linearGradientBrush.dispose();
                    }
                }
            } finally {
                if (renderer != null) {
                    renderer.dispose();
                }
            }
        } finally {
            if (dest != null) {
                dest.dispose();
            }
        }
    }

    /**
     * Hatch and bitmap brushes go straight to createImageBrush; gradients (type 3) are first
     * rendered by rasterizeBrush and then passed to it as a bitmap. Solid brushes (type 0) throw
     * here, because applyFillBrush handles them without a pattern.
     */
    static ColorBase createBrush(Brush2 brush, Page page, TransformMatrix matrix) {
        TilingPattern pattern;
        switch (brush.getType()) {
            case 1:
            case 2:
                pattern = createImageBrush(brush, page, matrix);
                break;
            case 3:
                Bitmap2 bitmap = rasterizeBrush(brush);
                pattern = createImageBrush(bitmap, page, matrix);
                break;
            default:
                throw new NotSupportedException2("Unsupported brush type.");
        }
        return pattern;
    }

    /**
     * Returns false for null and unknown types, and true for types 0 to 2. A gradient is visible
     * only when the zero-substitution and truncation rules used by rasterizeBrush give a non-zero
     * size; e.g. width 0.5 and height 0 truncate to 0×0, so it is invisible.
     */
    static boolean isBrushVisible(Brush2 brush) {
        if (brush == null) {
            return false;
        }

        switch (brush.getType()) {
            case 0:
            case 1:
            case 2:
                return true;
            case 3:
                final GradientBrush gradient = (GradientBrush) brush;
                Rectangle gradientRect = new Rectangle(
                        MathUtil.round(gradient.getRectangle().getX()),
                        MathUtil.round(gradient.getRectangle().getY()),
                        MathUtil.truncate(DoubleUtil.isEqual(gradient.getRectangle().getWidth(), 0.0F) ? (double) gradient.getRectangle().getHeight() : gradient.getRectangle().getWidth()),
                        MathUtil.truncate(DoubleUtil.isEqual(gradient.getRectangle().getHeight(), 0.0F) ? (double) gradient.getRectangle().getWidth() : gradient.getRectangle().getHeight()));

                return !(DoubleUtil.isEqual(gradientRect.getWidth(), 0.0) || DoubleUtil.isEqual(gradientRect.getHeight(), 0.0));
            default:
                return false;
        }
    }

    /**
     * A solid colour's channels are each divided by 255, e.g. R=128 becomes about 0.502, and
     * isStroke chooses stroke or fill; any other brush becomes a pattern.
     */
    static void applyFillBrush(Brush2 brush, boolean isStroke, Page page, TransformMatrix matrix) {
        switch (brush.getType()) {
            case 0:
                SolidBrush2 solidBrush = (SolidBrush2) brush;
                Color2 color = solidBrush.getColor();
                if (isStroke)
                    page.getEnginePage().getDocumentView().getColorOperators().setStrokeColor(TypeHelper.toNumber(TypeHelper.divide(color.getR(), 9) / (TypeHelper.divide(255, 9)), 13), TypeHelper.toNumber(TypeHelper.divide(color.getG(), 9) / (TypeHelper.divide(255, 9)), 13), TypeHelper.toNumber(TypeHelper.divide(color.getB(), 9) / (TypeHelper.divide(255, 9)), 13));
                else
                    page.getEnginePage().getDocumentView().getColorOperators().setFillColor(TypeHelper.toNumber(TypeHelper.divide(color.getR(), 9) / (TypeHelper.divide(255, 9)), 13), TypeHelper.toNumber(TypeHelper.divide(color.getG(), 9) / (TypeHelper.divide(255, 9)), 13), TypeHelper.toNumber(TypeHelper.divide(color.getB(), 9) / (TypeHelper.divide(255, 9)), 13));

                // Alpha below 255 needs a graphics-state entry. When the lookup returns nothing, a
                // new dictionary is created and added, and the name cache is cleared, since its
                // names belong to the earlier dictionary.
                if (color.getA() < 255) {
                    ResourceSource container = page.getEnginePage().getDocumentView().getResourceSource();
                    PdfObject dictionaryObject = container.getResource("");
                    PdfDictionary extGStateDict = null;
                    if (dictionaryObject != null) {
                        extGStateDict = dictionaryObject.asDictionary();
                    } else {
                        extGStateDict = new PageDictionary((DocumentContext) container);
                        container.addResource("", extGStateDict);
                        colorNameCache.clear();
                        colorCount = 0;
                    }

                    String gsName = null;
                    // Alpha is scaled like the colour channels, e.g. A=64 gives about 0.251, and
                    // the float is the cache key, so equal alphas reuse one name.
                    float alpha = TypeHelper.divide(color.getA(), 9) / (TypeHelper.divide(255, 9));
                    if (colorNameCache.containsKey(alpha)) {
                        gsName = colorNameCache.get_Item(alpha);
                    } else {
                        // The counter is incremented first, so the first new alpha after a reset
                        // gets suffix 1, the next gets 2.
                        ++colorCount;
                        PageDictionary dict = new PageDictionary((DocumentContext) extGStateDict);
                        gsName = StringUtil.concat(new String[]{"", Int32Helper.toText(colorCount)});
                        colorNameCache.set_Item(alpha, gsName);

                        extGStateDict.addResource(gsName, dict);
                        ObjectPoolEntry poolEntry = PdfObjectFactory.createPoolEntry(dict);
                        if (isStroke) {
                            poolEntry.put("", new GlyphProperty(TypeHelper.toNumber(alpha, 13)));
                        } else {
                            poolEntry.put("", new GlyphProperty(TypeHelper.toNumber(alpha, 13)));
                        }
                    }
                    // The state is selected by name whether the name was cached or newly created.
                    page.getEnginePage().getDocumentView().getGraphics().setExtGState(gsName);
                }

                break;
            default:
                // Non-solid brushes set colour space code 512 together with the tiling pattern, on
                // the stroke side or the fill side.
                BitReader colorSpace = PdfObjectFactory.createColorSpace(512);
                ColorBase tilingPattern = createBrush(brush, page, matrix);

                if (isStroke) {
                    page.getEnginePage().getDocumentView().getColorOperators().setStrokeColorSpace(colorSpace).setStrokePattern(tilingPattern);
                    break;
                }
                page.getEnginePage().getDocumentView().getColorOperators().setFillColorSpace(colorSpace).setFillPattern(tilingPattern);
                break;
        }
    }

    /**
     * The start cap wins: 1 maps to 2 and 2 maps to 1. Only when the start cap is neither is the
     * end cap mapped the same way, and otherwise 0 is returned; e.g. start 0 and end 2 give 1.
     */
    private static int getLineCapStyle(Pen2 pen) {
        switch (pen.getStartCap()) {
            case 1:
                return 2;
            case 2:
                return 1;
            default:
                switch (pen.getEndCap()) {
                    case 1:
                        return 2;
                    case 2:
                        return 1;
                    default:
                        return 0;
                }
        }
    }

    /**
     * Join 1 maps to 2 and 2 maps to 1; everything else, including 3, gives 0, and
     * applyStrokeStyle adds the miter limit for 3.
     */
    private static int getLineJoinStyle(Pen2 pen) {
        switch (pen.getJoinStyle()) {
            case 1:
                return 2;
            case 2:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Only close-path value 2 yields 1; all other values yield 0.
     */
    private static int getClosePathFlag(Pen2 pen) {
        switch (pen.getClosePathValue()) {
            case 2:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Scales in place by the pen width, clamped to at least 1. When correcting, even entries
     * (dashes) gain 1 and odd entries (gaps) lose 1, and negative results become 0; e.g. width 2
     * and {3,1} give {8,0}.
     */
    private static void scaleDashArray(Pen2 pen, double[] dashArray, boolean correctingToRoundEdges) {
        double penWidth = Math.max(pen.getLineWidth(), 1.0F);
        for (int index = 0; index < dashArray.length; index++) {
            if (ConversionUtils2.isEven(index)) {
                double transformedValue = correctingToRoundEdges ? dashArray[index] + 1 : dashArray[index];
                transformedValue *= penWidth;
                dashArray[index] = transformedValue >= 0 ? transformedValue : 0d;
            } else {
                double transformedValue = correctingToRoundEdges ? dashArray[index] - 1 : dashArray[index];
                transformedValue *= penWidth;
                dashArray[index] = transformedValue >= 0 ? transformedValue : 0d;
            }
        }
    }

    /**
     * Preset patterns are in pen-width units; style 0 gives an empty array, 5 uses the pen's
     * custom dashes, and any other value throws.
     */
    private static double[] getDashArray(Pen2 pen, boolean correctingToRoundEdges) {
        float[] sourceDashArray;
        switch (pen.getDashStyle()) {
            case 0:
                sourceDashArray = new float[]{};
                break;
            case 1:
                sourceDashArray = new float[]{3, 1};
                break;
            case 2:
                sourceDashArray = new float[]{1, 1};
                break;
            case 3:
                sourceDashArray = new float[]{3, 1, 1, 1};
                break;
            case 4:
                sourceDashArray = new float[]{3, 1, 1, 1, 1, 1};
                break;
            case 5:
                sourceDashArray = pen.getCustomDashes();
                break;
            default:
                throw new InvalidOperationException2("Unknown dash style.");
        }

        // Copying into a new double array means scaling writes only to this array and never to the
        // preset or custom source.
        double[] dashArray = new double[sourceDashArray.length];
        for (int index = 0; index < sourceDashArray.length; index++) {
            dashArray[index] = sourceDashArray[index];
        }

        scaleDashArray(pen, dashArray, correctingToRoundEdges);
        return dashArray;
    }

    /**
     * The colour is set first, then the width, cap and join. The miter limit is set only for join
     * 3, and a dash pattern only when the dash style is not 0.
     */
    static void applyStrokeStyle(Pen2 pen, Page page, TransformMatrix matrix) {
        applyFillBrush(pen.getBrush(), true, page, matrix);
        int lineCap = getLineCapStyle(pen);

        page.getEnginePage().getDocumentView().getGraphics().setLineWidth(pen.getLineWidth()).setLineCap(lineCap).setLineJoin(getLineJoinStyle(pen));
        if (pen.getJoinStyle() == 3) {
            page.getEnginePage().getDocumentView().getGraphics().setMiterLimit(pen.getMiterLimit());
        }

        if (pen.getDashStyle() != 0) {
            // When the mapped cap is 0, it is replaced by the close-path flag (0 or 1). Dashes are
            // corrected whenever the cap ends up non-zero; e.g. cap 0 with close value 2 sets cap
            // 1 and corrects the dashes.
            int flatness = 0;
            if (lineCap == 0) {
                flatness = getClosePathFlag(pen);
                page.getEnginePage().getDocumentView().getGraphics().setLineCap(flatness);
            }

            double[] dashArray = getDashArray(pen, lineCap != 0 || flatness != 0);
            page.getEnginePage().getDocumentView().getGraphics().setDashPattern(dashArray, pen.getDashPhase());
        }
    }
}
