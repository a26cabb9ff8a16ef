/*
 * Turns drawing brushes into PDF page colour state. Solid brushes set an RGB stroke or fill
 * colour, plus an ExtGState opacity entry when alpha is below 255. Texture brushes become tiling
 * patterns, and linear gradients are first rasterised into a bitmap and wrapped as a texture brush
 * so they take the same pattern path. The opacity entries are named and cached through two static
 * fields shared by every call, and the cache is reset whenever a canvas has no ExtGState resource
 * yet. Pen helpers build scaled dash arrays and remap pen wrap and flip values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.brushes3;

import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.IBrush;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.ILinearGradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.ISolidBrush;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.ITextureBrush;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.RawImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.TransformData;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.format.DrawingContext;
import com.belvovio.editor.internal.c.a.pd.internal.format.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.format.ColorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.format.TransformConverter;
import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;
import com.belvovio.editor.internal.c.a.pd.internal.color.ColorBase;
import com.belvovio.editor.internal.c.a.pd.internal.color.TilingPattern;
import com.belvovio.editor.internal.c.a.pd.internal.content.PageResources;
import com.belvovio.editor.internal.c.a.pd.internal.content.ResourceSource;
import com.belvovio.editor.internal.c.a.pd.internal.image3.ImageContent;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ColorMatrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ColorMapEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageAttributes2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.FloatPairBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.PathBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.DrawingImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.TextureBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ObjectListener;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.DecoderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.FilterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.StreamFilter;
import com.belvovio.editor.internal.c.a.pd.internal.interop.MarshalUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

/**
 * Converts brushes.
 */
class BrushConverter {
    /**
     * Running number used to name generated graphics states GS1, GS2 and so on; it is reset to 0
     * together with opacityStateNames when a new ExtGState dictionary has to be created.
     */
    private static int gsStateCount;
    /**
     * Maps an opacity value to the ExtGState name already written for it, so repeated alpha values
     * reuse one dictionary entry instead of adding another.
     */
    private static Dictionary2<Float, String> opacityStateNames = new Dictionary2<>();

    /**
     * Checks whether any pixel of the 32 bpp image is not fully opaque.
     */
    private static boolean hasAlpha(BitmapImage image) {
        // Locks the whole image, from (0,0) to its full width and height, so the scan below sees
        // every row.
        BitmapBuffer data = image.lockPixels(new Rectangle3(0, 0, image.getWidth(), image.getHeight()).copy(),
                3, image.getFlags());
        try {
            // The copy is sized height times stride, so any row padding included in the stride is
            // copied and scanned too.
            byte[] pixels = new byte[data.getHeight() * data.getStride()];
            MarshalUtil.readArray(data.getBuffer(), pixels, 0, pixels.length);
            // Starts at byte 3 and steps by 4, which reads the fourth byte of each 4-byte pixel;
            // the first value other than 255 ends the scan with true.
            for (int k = 3; k < pixels.length; k += 4) {
                if (TypeHelper.toInt(Byte.valueOf(pixels[k]), 6) != 255) {
                    return true;
                }
            }
            return false;
        } finally {
            // Unlocking in finally releases the locked buffer even when the loop returns early.
            image.unlockPixels(data);
        }
    }

    /**
     * Only brush type 1 is handled and any other type throws, so gradients must be converted with
     * toTextureBrush first. When matrix is null the pattern is returned without a Matrix entry and
     * without any drawing in its stream.
     */
    static TilingPattern createTexturePattern(IBrush brush, Page page, Matrix2 matrix) {
        int width = 0;
        int height = 0;
        RawImage raw = null;
        byte[] imageBytes;
        boolean softMask = false;
        boolean clamp = false;
        boolean flipX = false;
        boolean flipY = false;
        switch (brush.getType()) {
            case 1:
                ITextureBrush texBrush = TypeHelper.cast(brush, ITextureBrush.class);
                // Wrap mode 4 marks clamping, which changes the pattern step sizes below.
                clamp = texBrush.getWrapMode() == 4;
                // flipY is set for every texture brush, so the image is always placed with the
                // vertical-flip concat further down.
                flipY = true;
                RasterImage2 original = new RasterImage2(texBrush.getImage());
                try {
                    // JPEG data has no alpha channel, so the alpha scan is skipped for it.
                    boolean jpg = ImageFormat2.getJpeg().equals(original.getImage().getRawFormat());
                    if (!jpg) {
                        softMask = hasAlpha(original.getImage());
                    }

                    // Mirroring wrap modes need the tile rendered into a larger image first.
                    switch (texBrush.getWrapMode()) {
                        // Modes 1, 2 and 3 all set flipX here, whatever axis they mirror. In this
                        // method flipX only forces the re-render branch below and does not change
                        // how the tile is drawn.
                        case 1:
                        case 2:
                        case 3:
                            flipX = true;
                            break;
                    }

                    // Only an unmirrored JPEG keeps its original encoded bytes. Every other image
                    // goes through applyWrapMode, which hands back the source object itself for
                    // non-mirroring modes, and is then re-encoded.
                    if (jpg && !flipX) {
                        width = original.getImage().getWidth();
                        height = original.getImage().getHeight();
                        imageBytes = texBrush.getImage();
                    } else {
                        RasterImage2 applied = applyWrapMode(original, texBrush);
                        try {
                            width = applied.getWidth();
                            height = applied.getHeight();
                            // With alpha the raw pixel data is kept so a soft mask can be
                            // attached; without alpha the rendered tile is saved as JPEG bytes.
                            if (softMask) {
                                raw = applied.toImageData(false, false);
                                imageBytes = raw.getBytes();
                            } else {
                                MemoryStream2 jpgBytes = new MemoryStream2();
                                try {
                                    applied.getImage().save(jpgBytes, ImageFormat2.getJpeg());
                                    imageBytes = jpgBytes.toArray();
                                } finally {
                                    if (jpgBytes != null) jpgBytes.dispose();
                                }
                            }
                        } finally {
                            if (applied != null) applied.dispose();
                        }
                    }
                } finally {
                    if (original != null) original.dispose();
                }

                // The bounding box is the tile size. Without clamping the x and y steps equal the
                // tile width and height; with clamping they come from MathUtil.scaleToFit of the
                // page size and the tile size.
                TilingPattern pattern = new TilingPattern(
                        page.getEnginePage(),
                        2,
                        new double[] {0.0, 0.0, width, height},
                        clamp ? MathUtil.scaleToFit(page.getRect().getWidth(), width) : width,
                        clamp ? MathUtil.scaleToFit(page.getRect().getHeight(), height) : height);

                String imageName = null;
                ContentStream imageObject;
                // The raw-pixel branch writes the bytes as an 8-bit image stream into the
                // pattern's own resources, and attaches an SMask only when the raw data reports
                // compressed secondary data.
                if (softMask) {
                    imageObject = (ContentStream) PdfObjectFactory.createImageStream(
                            pattern.getPatternStream().getResources(),
                            width,
                            height,
                            PdfObjectFactory.createColorSpace(2),
                            8,
                            imageBytes);
                    if (raw != null && raw.isCompressed()) {
                        addSoftMask(raw.getSecondary(), width, height, pattern.getPatternStream().getResources(), imageObject);
                    }
                    imageName = ((ImageContent) imageObject).getImageObject().getName();
                } else {
                    // The JPEG branch registers the bytes as an image, gives it an indirect
                    // reference with the next object id and generation 0, and adds it to the
                    // pattern resources to get the name used by drawXObject.
                    imageObject = InternalHelper.registerImage(page.getResources().getImages(),
                            new MemoryStream2(imageBytes),
                            100,
                            pattern.getPatternStream().getResources());
                    PdfObjectFactory.createStreamRef(
                            pattern.getPatternStream().getResources(),
                            pattern.getPatternStream().getResources().getDocument().nextObjectId(),
                            0,
                            imageObject);
                    imageName = ((PageResources) pattern.getPatternStream().getResources()).addImage((PdfObject) imageObject).getName();
                }

                // The same brush cast again, used only for its transformation matrix.
                ITextureBrush scImg = TypeHelper.cast(brush, ITextureBrush.class);

                if (matrix != null) {
                    if (scImg != null && scImg.getTransformationMatrix() != null) {
                        // The brush transform is multiplied into the caller's matrix object
                        // itself, and the result becomes the pattern's Matrix entry.
                        matrix.multiply(scImg.getTransformationMatrix());
                    }
                    // The float matrix values are copied into doubles because createMatrix takes a
                    // double array.
                    float[] matrixValues = matrix.getMatrix();
                    double[] buffer = new double[matrixValues.length];
                    for (int n = 0; n < matrixValues.length; n++) {
                        buffer[n] = matrixValues[n];
                    }
                    PdfArray2 matrixObject = PdfObjectFactory.createMatrix(imageObject, buffer);

                    pattern.getPatternObject().getDictionary().put("Matrix", matrixObject);
                    // Maps the unit square of the image onto the tile with y inverted. With width
                    // 64 and height 32, y' = -32*y + 32, so image point (0,0) lands at (0,32) and
                    // (1,1) lands at (64,0), which puts the first image row at the top of the
                    // tile.
                    if (flipY) {
                        pattern.getPatternStream().getWriter().concat(width, 0.0, 0.0, -height, 0.0, height);
                    } else {
                        pattern.getPatternStream().getWriter().concat(width, 0.0, 0.0, height, 0.0, 0.0);
                    }
                    // The image is drawn by the name registered above, and flush writes the
                    // drawing into the pattern stream.
                    pattern.getPatternStream().getWriter().getGraphicsOps().drawXObject(imageName);
                    pattern.getPatternStream().flush();
                }
                return pattern;
        }

        // Reached for every brush type other than 1.
        throw new InvalidOperationException2("Unexpected brush type.");
    }

    /**
     * Builds an 8-bit DeviceGray image XObject from the given bytes and links it from imageObject
     * as its SMask. Width and height are the base image's own, so the mask matches it pixel for
     * pixel.
     */
    private static void addSoftMask(byte[] compressed, int width, int height, DocumentContext resources, ContentStream imageObject) {
        StreamFilter filter = FilterFactory.createFilter(2);
        PageDictionary param = new PageDictionary(resources);
        ContentStream smaskStream = new ObjectListener(resources);
        // The bytes are passed through the encoder of kind 2, and the stream records filter kind 2
        // with the same parameter dictionary so that readers can decode it.
        byte[] raw = DecoderFactory.createDecoder(2).encode(compressed, param);
        smaskStream.getData().init(filter, param, new MemoryStream2(raw));
        // The mask is stored as its own indirect object, using the next object id and generation
        // 0, so SMask holds a reference to it rather than an inline stream.
        EngineImageRef smaskObject = PdfObjectFactory.createStreamRef(resources, resources.getDocument().nextObjectId(), 0, smaskStream);
        imageObject.getDictionary().add("SMask", smaskObject);
        smaskStream.add("BitsPerComponent", new GlyphProperty(8.0));
        smaskStream.add("ColorSpace", new PdfName("DeviceGray"));
        smaskStream.add("Width", new GlyphProperty(width));
        smaskStream.add("Height", new GlyphProperty(height));
        smaskStream.add("Type", new PdfName("XObject"));
        smaskStream.add("Subtype", new PdfName("Image"));
    }

    /**
     * A missing colour map leaves the attributes untouched.
     */
    private static void applyColorMap(ITextureBrush brush, ImageAttributes2 attrs) {
        if (brush.getColorMap() == null) {
            return;
        }
        // The colour map is a flat list of from/to pairs, so integer division drops a trailing
        // unpaired entry. For example, a length of 5 gives 2 entries and index 4 is ignored.
        ColorMapEntry[] palette = new ColorMapEntry[brush.getColorMap().length / 2];
        for (int i = 0; i < palette.length; i++) {
            ColorMapEntry entry = new ColorMapEntry();
            entry.setFrom(brush.getColorMap()[i * 2].toColor2());
            entry.setTo(brush.getColorMap()[i * 2 + 1].toColor2());
            palette[i] = entry;
        }
        attrs.setPalette(palette);
    }

    private static void applyOpacity(ITextureBrush brush, ImageAttributes2 attrs) {
        // -Float.MAX_VALUE marks that no opacity was set, in which case no colour matrix is
        // installed.
        if (brush.getOpacity() == -Float.MAX_VALUE) {
            return;
        }

        ColorMatrix2 matrix = new ColorMatrix2();
        // Only element (3,3) of an otherwise new matrix is set, to the brush opacity.
        matrix.setElement(3, 3, brush.getOpacity());
        attrs.setColorMatrix(matrix, 0, 1);
    }

    private static Rectangle2 resolveImageArea(ITextureBrush brush, DrawingImage image) {
        // An empty image area means the whole image, from (0,0) to its full width and height.
        return Rectangle2.isEqual(brush.getImageArea(), Rectangle2.EMPTY) ?
                new Rectangle2(0.0F, 0.0F, image.getWidth(), image.getHeight()) :
                brush.getImageArea();
    }

    /**
     * Both attribute steps run before the TextureBrush2 is built because the brush receives the
     * finished attributes. The image is decoded from the brush's encoded bytes.
     */
    private static TextureBrush2 buildTilingPattern(ITextureBrush brush) {
        ImageAttributes2 attrs = new ImageAttributes2();
        applyColorMap(brush, attrs);
        applyOpacity(brush, attrs);

        DrawingImage image = DrawingImage.fromStream(new MemoryStream2(brush.getImage()));
        Rectangle2 area = resolveImageArea(brush, image).copy();

        TextureBrush2 result = new TextureBrush2(image, area.copy(), attrs);
        result.setTransform(brush.getTransformationMatrix());
        result.setWrapMode(brush.getWrapMode());
        return result;
    }

    /**
     * Modes 1, 2 and 3 double the width, the height, or both, and draw a 180-degree rotated copy
     * into the added half. For example, a 40x30 tile in mode 3 gives an 80x60 image. Any other
     * mode returns sourceImage itself rather than a new image.
     */
    private static RasterImage2 applyWrapMode(RasterImage2 sourceImage, ITextureBrush brush) {
        boolean flipX = false;
        boolean flipY = false;
        Matrix2 matrix = new Matrix2();

        switch (brush.getWrapMode()) {
            case 1:
                matrix.rotate(180.0F);
                flipX = true;
                break;

            case 2:
                matrix.rotate(180.0F);
                flipY = true;
                break;

            case 3:
                matrix.rotate(180.0F);
                flipX = true;
                flipY = true;
                break;
        }

        if (!(flipX || flipY)) {
            return sourceImage;
        }
        RasterImage2 image = new RasterImage2(
                flipX ? sourceImage.getWidth() * 2 : sourceImage.getWidth(),
                flipY ? sourceImage.getHeight() * 2 : sourceImage.getHeight());
        DrawingContext dc = new DrawingContext(image);
        try {
            TextureBrush2 mirroring = buildTilingPattern(brush);
            try {
                // The transform copied from the brush in buildTilingPattern is replaced with
                // identity, so only the rotation added below affects the drawn copies.
                mirroring.setTransform(new Matrix2());
                if (flipX) {
                    // The first half is drawn unrotated, then the rotation is appended before the
                    // second half is drawn.
                    dc.getContext().drawBrush(mirroring, 0, 0, image.getWidth() / 2, image.getHeight());
                    mirroring.getTransform().multiply(matrix);
                    dc.getContext().drawBrush(
                            mirroring,
                            image.getWidth() / 2, 0,
                            image.getWidth(), image.getHeight());
                }
                if (flipY) {
                    dc.getContext().drawBrush(mirroring, 0, 0, image.getWidth(), image.getHeight() / 2);
                    // In mode 3 the rotation is appended a second time. The transform is already
                    // 180 degrees from the flipX step, so the first flipY draw is rotated and the
                    // second is back at 360 degrees.
                    mirroring.getTransform().multiply(matrix);
                    dc.getContext().drawBrush(mirroring, 0, image.getHeight(), image.getWidth(), image.getHeight());
                }
                // The new image belongs to the caller; the brush and the drawing context are
                // disposed on the way out.
                return image;
            } finally {
                if (mirroring != null) {
                    mirroring.dispose();
                }
            }
        } finally {
            if (dc != null) {
                dc.dispose();
            }
        }
    }

    private static FloatPairBuffer buildBlendSettings(ILinearGradientBrush brush) {
        FloatPairBuffer blend = new FloatPairBuffer();
        // Blend factors become the Y values and blend positions the X values.
        blend.setYs(brush.getBlendFactors());
        blend.setXs(brush.getBlendPositions());
        return blend;
    }

    /**
     * Fills two parallel arrays with the same index: the colour of each interpolation stop and its
     * position.
     */
    private static PathBuffer buildInterpolationSettings(ILinearGradientBrush brush, boolean forTexture) {
        Color2[] colors = (Color2[]) Array2.getDataOf(Array2.createOneDim(
                TypeHelper.typeOf(Color2.class), brush.getInterpolationColors().length));
        float[] offsets = new float[brush.getInterpolationColors().length];

        for (int k = 0; k < brush.getInterpolationColors().length; k++) {
            brush.getInterpolationColors()[k].getColor().copyTo(colors[k]);
            offsets[k] = brush.getInterpolationColors()[k].getPosition();
        }

        PathBuffer intrSettings = new PathBuffer();
        intrSettings.setSegments(colors);
        intrSettings.setValues(offsets);
        return intrSettings;
    }

    private static LinearGradientBrush2 createGradientShading(ILinearGradientBrush brush) {
        LinearGradientBrush2 gradientBrush;

        // If either end point is empty, the gradient is built from the rectangle and the angle
        // instead of from the two points.
        if (brush.getStartPoint().isEmpty() || brush.getEndPoint().isEmpty()) {
            Rectangle2 brushRect = brush.getRect().copy();
            // A zero width is replaced by 0.001 so that the rectangle handed to
            // LinearGradientBrush2 is never zero-wide.
            if (brushRect.getWidth() == 0.0F) {
                brushRect = new Rectangle2(brushRect.getX(), brushRect.getY(), 0.001F, brushRect.getHeight());
            }

            gradientBrush = new LinearGradientBrush2(
                    brushRect.copy(),
                    brush.getStartColor().toColor2(),
                    brush.getEndColor().toColor2(),
                    brush.getAngle(),
                    false);
        } else {
            gradientBrush = new LinearGradientBrush2(
                    brush.getStartPoint().toPointF(),
                    brush.getEndPoint().toPointF(),
                    brush.getStartColor().toColor2(),
                    brush.getEndColor().toColor2());
        }

        // Transform, wrap mode, blend and interpolation colours are applied after construction
        // whichever constructor was used; blend and interpolation only when the brush supplies
        // them.
        gradientBrush.multiplyTransform(brush.getTransformationMatrix());
        gradientBrush.setWrapMode(brush.getWrapMode());
        if (brush.getBlendFactors() != null) {
            gradientBrush.setBlend(buildBlendSettings(brush));
        }
        if (brush.getInterpolationColors() != null) {
            gradientBrush.setInterpolationColors(buildInterpolationSettings(brush, false));
        }
        return gradientBrush;
    }

    static ITextureBrush toTextureBrush(IBrush brush) {
        // The cast throws for any brush that is not an ILinearGradientBrush.
        ILinearGradientBrush sourceBrush = (ILinearGradientBrush) brush;
        // x and y go through MathUtil.toInt and the size is rounded up, with a zero height
        // replaced by the width. For example, width 10.2 and height 0 give an 11x11 bitmap.
        Rectangle rect = new Rectangle(MathUtil.toInt(sourceBrush.getRect().getX()),
                MathUtil.toInt(sourceBrush.getRect().getY()),
                MathUtil.ceiling((double) sourceBrush.getRect().getWidth()),
                MathUtil.ceiling(sourceBrush.getRect().getHeight() == 0.0F
                        ? (double) sourceBrush.getRect().getWidth() : sourceBrush.getRect().getHeight()));
        RasterImage2 tmpImg = new RasterImage2(
                TypeHelper.toInt(Double.valueOf(rect.getWidth()), 14),
                TypeHelper.toInt(Double.valueOf(rect.getHeight()), 14));
        try {
            DrawingContext dc = new DrawingContext(tmpImg);
            try {
                LinearGradientBrush2 grBrush = createGradientShading(sourceBrush);
                try {
                    MemoryStream2 data = new MemoryStream2();
                    try {
                        // The gradient transform is saved and then cleared so the gradient is
                        // painted untransformed; the saved transform is put back on the bitmap so
                        // the pattern matrix applies it later.
                        TransformData matr = TransformConverter.toTransformData(grBrush.getTransform());
                        grBrush.setTransform(new Matrix2());
                        dc.getContext().drawBrush(grBrush, 0, 0, tmpImg.getWidth(), tmpImg.getHeight());
                        tmpImg.saveAs(data, 5);
                        byte[] bytes = data.toArray();
                        Bitmap2 rawBrush = new Bitmap2(bytes);
                        rawBrush.setWrapMode(sourceBrush.getWrapMode());
                        rawBrush.setTransform(matr);
                        // The adapter holds the bitmap built from the encoded bytes, not tmpImg,
                        // so the disposals in the finally blocks run after it has been created.
                        return new TextureBrushAdapter(rawBrush);
                    } finally {
                        if (data != null) {
                            data.dispose();
                        }
                    }
                } finally {
                    if (grBrush != null) {
                        grBrush.dispose();
                    }
                }
            } finally {
                if (dc != null) {
                    dc.dispose();
                }
            }
        } finally {
            if (tmpImg != null) {
                tmpImg.dispose();
            }
        }
    }

    /**
     * Converts a brush to a color pattern in the PDF document. Applies given matrix.
     */
    static ColorBase createPattern(IBrush brush, Page page, Matrix2 matrix) {
        // Type 1 goes straight to the pattern builder and type 2 is first rasterised by
        // toTextureBrush. Every other type, including solid type 0, throws here; fillBrush handles
        // solid brushes itself.
        switch (brush.getType()) {
            case 1:
                return createTexturePattern(brush, page, matrix);
            case 2:
                ITextureBrush texture = toTextureBrush(brush);
                return createTexturePattern(texture, page, matrix);
        }

        throw new NotSupportedException2("Unsupported brush type.");
    }

    /**
     * Checks if brush can be filled.
     */
    static boolean isDrawable(Brush2 brush) {
        // A null brush cannot be filled.
        if (brush == null) {
            return false;
        }

        switch (brush.getType()) {
            case 0:
            case 1:
            case 2:
                return true;
            case 3:
                // Type 3 is measured with the same rounding as toTextureBrush. Width 0 gives a
                // 0-wide box and false, while width 0.3 with height 0 rounds to 1x1 and gives
                // true.
                ILinearGradientBrush scBrush = (ILinearGradientBrush) brush;
                Rectangle scBrushRegn = new Rectangle(MathUtil.toInt(scBrush.getRect().getX()),
                        MathUtil.toInt(scBrush.getRect().getY()),
                        MathUtil.ceiling((double) scBrush.getRect().getWidth()),
                        MathUtil.ceiling(scBrush.getRect().getHeight() == 0.0F
                                ? (double) scBrush.getRect().getWidth() : scBrush.getRect().getHeight()));
                return !(DoubleUtil.approxEquals(scBrushRegn.getWidth(), 0.0)
                        || DoubleUtil.approxEquals(scBrushRegn.getHeight(), 0.0));
            default:
                return false;
        }
    }

    /**
     * Sets the brush as the current stroke or fill colour of the page canvas.
     */
    static void fillBrush(IBrush brush, boolean setStroke, Page page, Matrix2 matrix, GraphicsStateSaver stateSaver) {
        // Type 0 sets an RGB colour directly and every other type goes through a pattern colour
        // space.
        switch (brush.getType()) {
            case 0:
                ISolidBrush solid = (ISolidBrush) brush;
                Color2 color = solid.getColor().toColor2();
                if (setStroke) {
                    // Each byte component is divided by 255 to give the 0 to 1 range passed to
                    // setStrokeColor.
                    page.getEnginePage().getCanvas().getColorOps().setStrokeColor(
                            TypeHelper.convertValue(Byte.valueOf(color.getR()), 6) / 255.0F,
                            TypeHelper.convertValue(Byte.valueOf(color.getG()), 6) / 255.0F,
                            TypeHelper.convertValue(Byte.valueOf(color.getB()), 6) / 255.0F);
                } else {
                    page.getEnginePage().getCanvas().getColorOps().setFillColor(
                            TypeHelper.convertValue(Byte.valueOf(color.getR()), 6) / 255.0F,
                            TypeHelper.convertValue(Byte.valueOf(color.getG()), 6) / 255.0F,
                            TypeHelper.convertValue(Byte.valueOf(color.getB()), 6) / 255.0F);
                }
                if (TypeHelper.toInt(color.getA(), 6) < 255) {
                    // The graphics state is saved before the opacity state is applied.
                    stateSaver.saveState();
                    ResourceSource resources = page.getEnginePage().getCanvas().getResourceSource();
                    PdfObject extGState = resources.getResource("ExtGState");
                    PdfDictionary extsDict;
                    if (extGState != null) {
                        extsDict = extGState.asDictionary();
                    } else {
                        // When the resources have no ExtGState yet, a new dictionary is added and
                        // the name cache and counter are cleared, because names cached for earlier
                        // resources do not exist in this dictionary.
                        extsDict = new PageDictionary((DocumentContext) resources);
                        resources.addResource("ExtGState", extsDict);
                        opacityStateNames.clear();
                        gsStateCount = 0;
                    }

                    // Alpha is scaled to 0 to 1; for example, alpha 128 gives about 0.502.
                    float opacity = TypeHelper.convertValue(color.getA(), 6) / 255.0F;
                    String name;
                    // The cache key is the opacity alone, so a later call with the same opacity
                    // reuses the name whichever of stroke or fill first created it.
                    if (opacityStateNames.containsKey(opacity)) {
                        name = opacityStateNames.get_Item(opacity);
                    } else {
                        // On a miss the counter is increased before it is used, so the first state
                        // created after a reset is named GS1.
                        gsStateCount++;
                        PageDictionary extState = new PageDictionary((DocumentContext) extsDict);

                        name = StringUtil.concat(new String[]{"GS", Int32Helper.toText(gsStateCount)});
                        opacityStateNames.set_Item(opacity, name);
                        extsDict.put(name, extState);
                        // The entry key is CA for stroke and ca for fill, each holding the
                        // opacity.
                        PdfObjectFactory.wrapDictionary(extState)
                                .add(setStroke ? "CA" : "ca", new GlyphProperty(opacity));
                    }

                    page.getEnginePage().getCanvas().getWriter().applyGraphicsState(name);
                }
                break;
            default:
                // The pattern colour space is set before the pattern in the same chained call.
                BitReader cs = PdfObjectFactory.createColorSpace(512);
                ColorBase pattern = createPattern(brush, page, matrix);
                if (setStroke) {
                    page.getEnginePage().getCanvas().getColorOps()
                            .setStrokeSpace(cs).setStrokePattern(pattern);
                } else {
                    page.getEnginePage().getCanvas().getColorOps()
                            .setFillSpace(cs).setFillPattern(pattern);
                }
                break;
        }
    }

    private static int mapWrapModeX(Pen2 pen) {
        // Wrap values 1 and 2 are swapped. If the wrap value is neither, the flip value is mapped
        // the same way, and 0 is returned when neither matches.
        switch (pen.getWrapModeX()) {
            case 1:
                return 2;
            case 2:
                return 1;
        }

        switch (pen.getFlipX()) {
            case 1:
                return 2;
            case 2:
                return 1;
        }

        return 0;
    }

    private static int mapWrapModeY(Pen2 pen) {
        // Swaps 1 and 2; every other value maps to 0.
        switch (pen.getWrapModeY()) {
            case 1:
                return 2;

            case 2:
                return 1;
        }

        return 0;
    }

    private static int mapFlipFlag(Pen2 pen) {
        // Only flip value 2 maps to 1; everything else gives 0.
        switch (pen.getFlipY()) {
            case 2:
                return 1;
        }

        return 0;
    }

    private static void adjustDashLengths(float penWidth, double[] array, boolean mapLineEnds) {
        // Lengths are multiplied by the pen width, but never by less than 1.
        double lineWidth = MathUtil.max(penWidth, 1.0F);
        for (int k = 0; k < array.length; k++) {
            // Indexes passing isEvenIndex get 1 added when mapLineEnds is set and the others get 1
            // subtracted, then both are scaled and clamped at 0. Taking index 0 as even, {3,1} at
            // width 2 becomes {8,0} with mapLineEnds and {6,2} without it.
            if (ConversionUtils2.isEvenIndex(k)) {
                double value = array[k];
                if (mapLineEnds) {
                    value++;
                }
                value *= lineWidth;
                array[k] = value >= 0 ? value : 0;
            } else {
                double value = array[k];
                if (mapLineEnds) {
                    value--;
                }
                value *= lineWidth;
                array[k] = value >= 0 ? value : 0;
            }
        }
    }

    /**
     * Style 0 gives an empty array, styles 1 to 4 give fixed patterns in pen-width units, style 5
     * uses customDashes, and any other style throws. The values are copied into a new double
     * array, so customDashes itself is never scaled.
     */
    static double[] buildDashArray(int style, float[] customDashes, float penWidth, boolean mapLineEnds) {
        float[] dashPattern;
        switch (style) {
            case 0:
                dashPattern = new float[] { };
                break;
            case 1:
                dashPattern = new float[] { 3, 1 };
                break;
            case 2:
                dashPattern = new float[] { 1, 1 };
                break;
            case 3:
                dashPattern = new float[] { 3, 1, 1, 1 };
                break;
            case 4:
                dashPattern = new float[] { 3, 1, 1, 1, 1, 1 };
                break;
            case 5:
                dashPattern = customDashes;
                break;
            default:
                throw new InvalidOperationException2("Unknown dash style.");
        }

        double[] array = new double[dashPattern.length];
        for (int k = 0; k < dashPattern.length; k++) {
            array[k] = dashPattern[k];
        }
        adjustDashLengths(penWidth, array, mapLineEnds);
        return array;
    }

    /**
     * Presents a Bitmap2 as a type 1 texture brush, so a rasterised gradient can go through
     * createTexturePattern.
     */
    public static class TextureBrushAdapter implements ITextureBrush {
        Bitmap2 source;
        private Color2[] colorMap;

        public TextureBrushAdapter(Bitmap2 source) {
            this.source = source;
        }

        @Override
        public Color2[] getColorMap() {
            // The colour list is converted once and cached; while the source has no colours, null
            // is returned and nothing is cached.
            if (source.getColors() != null && colorMap == null) {
                colorMap = (Color2[]) Array2.getDataOf(Array2.createOneDim(
                        TypeHelper.typeOf(Color2.class), source.getColors().length));
                for (int k = 0; k < source.getColors().length; k++) {
                    colorMap[k] = ColorConverter.fromColor(source.getColors()[k]).toColor2();
                }
            }

            return colorMap;
        }

        @Override
        public byte[] getImage() {
            return source.getData();
        }

        @Override
        public Rectangle2 getImageArea() {
            return source.getArea();
        }

        @Override
        public float getOpacity() {
            return source.getOpacity();
        }

        @Override
        public Matrix2 getTransformationMatrix() {
            // The bitmap transform is converted to a Matrix2 on each call.
            return TransformConverter.toMatrix(source.getTransform());
        }

        @Override
        public int getType() {
            // Always type 1, the texture case accepted by createTexturePattern.
            return 1;
        }

        @Override
        public int getWrapMode() {
            return source.getWrapMode();
        }
    }
}
