/*
 * Wraps one Bitmap2 as a disposable raster image that can be built from a size, encoded bytes, a
 * stream or a texture brush. It can then be drawn, cropped, resampled, recolored, exported as raw
 * PixelData and encoded as JPEG, PNG, BMP or TIFF. Cropping, resampling and recoloring build a
 * fresh RasterImage2 and either return it or take over its bitmap, nulling the donor's field so
 * only one owner disposes it. A fixedResolution flag set while loading makes the resolution
 * getters report 96 DPI, and applyPendingResolution writes real 96 DPI metadata before each save.
 * Pixel formats are plain integers that normalizePixelFormat and getColorSpaceOf reduce to a small
 * set and a color-space number of 0, 1 or 2.
 */
package com.belvovio.editor.internal.c.a.i.internal.compression3;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.binary.StreamUtil2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.util.ImageUtils;
import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.imaging3.ColorMatrix2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.EncoderKind;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.EncoderParameter2;
import com.belvovio.editor.internal.imaging3.ImageAttributes2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.CodecInfo;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.EncoderParams;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2;
import com.belvovio.editor.internal.c.a.i.internal.marshal.PointerMarshal;
import com.belvovio.editor.internal.c.a.i.internal.core.LongHandle;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.BaseImage;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.PatternBrush;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.i.internal.model.BrushData;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.model.PixelData;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.Binarizer;
import com.belvovio.editor.internal.c.a.i.internal.tiff.CodecLookup;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.FormatDetector;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * A bitmap-based raster image.
 */
public class RasterImage2 implements IDisposable {

    /**
     * Set once dispose has run, so repeated dispose calls do nothing.
     */
    private boolean disposed = false;
    /**
     * The single bitmap this instance owns; it is null after releaseImage, and any method that
     * touches it then throws NullPointerException.
     */
    private Bitmap2 image;
    /**
     * Holds the normalized raw format captured by setImage; applyPendingResolution, convertToRgb,
     * applyGrayscale and applyPixelPredicate assign image directly and leave this value as it was.
     */
    private int pixelFormat;
    /**
     * While true, the resolution getters report 96 DPI regardless of the bitmap, and the next save
     * rewrites the bitmap at 96 DPI.
     */
    private boolean fixedResolution;
    /**
     * Matches the value getColorSpaceOf returns for the three indexed formats it lists.
     */
    private static final int INDEXED_COLOR_SPACE = 1;
    /**
     * Pixel format value that readFromStream copies away from and that saveAsJpeg converts to
     * format 137224 before encoding.
     */
    private static final int EXTENDED_MARKER = 0x200F;

    /**
     * Creates a new raster image with the specified size at the default resolution (96 DPI).
     */
    public RasterImage2(int width, int height) {
        // The 96 DPI default flows into the four-argument constructor, which in turn picks format
        // 2498570.
        this(width, height, 96, 96);
    }

    /**
     * Creates a new raster image with the specified parameters.
     */
    public RasterImage2(int width, int height, float horizontalResolution, float verticalResolution) {
        // Format 2498570 is the default here and is also the replacement chosen for indexed
        // formats.
        this(width, height, horizontalResolution, verticalResolution, 2498570);
    }

    /**
     * Creates a new raster image with the specified parameters.
     */
    public RasterImage2(int width, int height, float horizontalResolution, float verticalResolution, int pixelFormat) {
        // An indexed format (196865, 197634, 198659) is swapped for 2498570, so a new image is
        // never indexed; a format getColorSpaceOf doesn't list throws InvalidOperationException
        // before any bitmap exists.
        if (getColorSpaceOf(pixelFormat) == INDEXED_COLOR_SPACE)
            pixelFormat = 2498570;

        Bitmap2 bitmap = new Bitmap2(width, height, pixelFormat);
        bitmap.setResolution(horizontalResolution, verticalResolution);
        setImage(bitmap);
    }

    /**
     * Creates a new raster image using the specified image data.
     */
    public RasterImage2(byte[] imageData) {
        // The memory stream is disposed in finally even when decoding throws.
        MemoryStream stream = new MemoryStream(imageData);
        try {
            readFromStream(stream);
        } finally {
            stream.dispose();
        }
    }

    /**
     * Creates a new raster image using the specified image stream.
     */
    public RasterImage2(Stream imageStream) {
        readFromStream(imageStream);
    }

    /**
     * Decodes the bitmap first, then runs format detection on the same stream to set
     * fixedResolution.
     */
    private void readFromStream(Stream imageStream) {
        Bitmap2 bmp = (Bitmap2) ImageUtils.readImage(imageStream);
        // A bitmap in the EXTENDED_MARKER format is replaced by a Bitmap2 copy and the decoded one
        // is disposed, so this instance keeps only the copy.
        if (bmp.getPixelFormat() == EXTENDED_MARKER) {
            setImage(new Bitmap2(bmp));
            bmp.dispose();
        } else {
            setImage(bmp);
        }

        fixedResolution = FormatDetector.detect(imageStream).isFixedResolution();
    }

    /**
     * Creates a new raster image using the specified texture brush.
     */
    public RasterImage2(BrushData brush) {
        // Only brush type 2 is accepted; any other type throws ArgumentException before a brush
        // object is made.
        if (brush.getType() != 2)
            throw new ArgumentException("Texture brush is expected.");

        // The brush's image becomes this instance's bitmap, and the brush itself is disposed in
        // finally.
        PatternBrush textureBrush = (PatternBrush) BrushFactory.create(brush);
        try {
            setImage((Bitmap2) textureBrush.getImage());
            // Resolution counts as fixed if either the described format says so or hasFlag holds
            // for the brush's image bytes.
            fixedResolution =
                    FormatDetector.describe(brush.getImageData()).isFixedResolution()
                            || FormatDetector.hasFlag(brush.getImageData());
        } finally {
            textureBrush.dispose();
        }
    }

    /**
     * This is the only place pixelFormat is refreshed; the argument must be non-null because its
     * raw format is read at once.
     */
    private void setImage(Bitmap2 value) {
        image = value;
        pixelFormat = normalizePixelFormat(image.getRawFormat());
    }

    @Override
    public void dispose() {
        // A second call is a no-op; releaseImage may already have run, which its own null check
        // tolerates.
        if (!disposed) {
            releaseImage();
            disposed = true;
        }
    }

    /**
     * Frees the bitmap early without marking the instance disposed, which leaves it unusable for
     * pixel work.
     */
    public void releaseImage() {
        if (image != null) {
            image.dispose();
            image = null;
        }
    }

    public int getWidth() {
        return image.getWidth11();
    }

    public int getHeight() {
        return image.getHeight7();
    }

    public float getHorizontalResolution() {
        // Reports 96 while fixedResolution is set; for example, a 300 DPI bitmap from a
        // fixed-resolution source still reads 96 here.
        return fixedResolution ? 96 : image.getDpiX();
    }

    public float getVerticalResolution() {
        return fixedResolution ? 96 : image.getDpiY();
    }

    public int getPixelFormat() {
        return pixelFormat;
    }

    /**
     * Unlike getPixelFormat, this reads the current bitmap's format on each call, so it follows
     * bitmaps replaced by recoloring or saving.
     */
    public int getColorSpace() {
        return getColorSpaceOf(normalizePixelFormat(image.getPixelFormat()));
    }

    public Bitmap2 getRasterImage() {
        return image;
    }

    public void setPixel(int x, int y, Color2 color) {
        // Bridges the two Color2 types through a packed ARGB int.
        image.setPixel(x, y, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.fromArgb(color.toArgb()));
    }

    public int getPixel(int x, int y) {
        return image.getPixel(x, y).toArgb();
    }

    public void drawImage(Rectangle2 sourceRect, RasterImage2 destImage, Rectangle2 destRect) {
        // Stretches sourceRect of this image into destRect of the destination's bitmap; the
        // integers 7 and 2 go to the rasterizer unchanged, and the context is disposed even if
        // drawing throws.
        Rasterizer renderContext = Rasterizer.createContext(destImage.image);
        try {
            renderContext.setInterpolationMode(7);
            renderContext.drawImage(this.image, destRect, sourceRect, 2);
        } finally {
            renderContext.dispose();
        }
    }

    public RasterImage2 extractRegion(Rectangle2 region) {
        // The crop takes the region's size and this image's reported resolution and format; region
        // (10, 20, 50x30) yields a 50x30 image drawn from that area. An indexed source format
        // becomes 2498570 in the constructor.
        RasterImage2 resultImage =
                new RasterImage2(region.getWidth(), region.getHeight(), getHorizontalResolution(),
                        getVerticalResolution(), image.getPixelFormat());

        drawImage(region, resultImage, resultImage.getBounds());
        return resultImage;
    }

    public RasterImage2 resample(int width, int height, float horizontalResolution, float verticalResolution) {
        // Stretches the whole image into the new size, so 200x100 resampled to 100x50 halves both
        // axes; resolution comes from the arguments.
        RasterImage2 resultImage = new RasterImage2(width, height, horizontalResolution, verticalResolution, image.getPixelFormat());
        drawImage(getBounds(), resultImage, resultImage.getBounds());
        return resultImage;
    }

    public Rectangle2 getBounds() {
        // The origin is always (0, 0), and width and height come from the bitmap.
        return new Rectangle2(0, 0, image.getWidth11(), image.getHeight7());
    }

    public void saveToFile(String filename, int fileFormatCode) {
        // The stream opened for filename is disposed in finally even if encoding throws.
        Stream stream = FileHelper.openStream(filename);
        try {
            saveToStream(stream, fileFormatCode);
        } finally {
            stream.dispose();
        }
    }

    public void saveToStream(Stream imageStream, int fileFormatCode) {
        // Only codes 4, 5, 6 and 8 can be written; any other code, including the 1, 2 and 7 that
        // getFormatCode gives for EMF, WMF and GIF, throws InvalidOperationException.
        switch (fileFormatCode) {
            case 4: //JPEG - 80
                saveAsJpeg(imageStream, 80);
                break;

            case 5: //PNG
                saveAsPng(imageStream);
                break;

            case 6: //BMP
                saveAsBmp(imageStream);
                break;

            case 8: //TIFF - always lzw
                saveAsTiff(imageStream, 5);
                break;

            default:
                throw new InvalidOperationException("Cannot save in this image format.");
        }
    }

    public void saveAsJpeg(Stream imageStream, int quality) {
        // Each saveAs method first applies a pending 96 DPI resolution, which replaces this
        // instance's own bitmap rather than a temporary one.
        applyPendingResolution();

        // The EXTENDED_MARKER format is converted to 137224 before encoding, and the conversion
        // stays in place after the save.
        if (image.getPixelFormat() == EXTENDED_MARKER)
            convertToRgb();

        encodeImage(image, imageStream, quality);
    }

    public void saveAsPng(Stream imageStream) {
        applyPendingResolution();
        encodePng(image, imageStream);
    }

    public void saveAsBmp(Stream imageStream) {
        applyPendingResolution();
        encodeBmp(image, imageStream);
    }

    public void saveAsTiff(Stream imageStream, int compression) {
        applyPendingResolution();

        // The writer is disposed in finally; the final false argument is passed through unchanged.
        TiffImageWriter writer = new TiffImageWriter();
        try {
            writer.write(image, imageStream, compression, false);
        } finally {
            writer.dispose();
        }
    }

    private static void encodeImage(BaseImage image, Stream stream, int qualityLevel) {
        // Puts the quality into slot 0 of the array that EncoderParams exposes.
        CodecInfo jpegEncoder = CodecLookup.findCodec(ImageFormat2.getJpeg());

        EncoderParams params = new EncoderParams();
        params.getParams()[0] = new EncoderParameter2(EncoderKind.QUALITY, qualityLevel);

        try {
            image.save(stream, jpegEncoder, params);

        } catch (RuntimeException ex) {
            // retry with a copy of the image when the encoder rejects the original
            stream.setPosition(0);

            // The retry encodes a Bitmap2 copy with the same encoder and quality. The stream was
            // rewound to absolute position 0, not to where writing began, so this assumes the JPEG
            // starts at the stream's beginning. If the retry also fails, its exception propagates
            // after the copy is disposed.
            Bitmap2 bmp = new Bitmap2(image);
            try {
                bmp.save(stream, jpegEncoder, params);
            } finally {
                bmp.dispose();
            }
        }
    }

    private static void encodePng(BaseImage image, Stream stream) {
        // PNG and BMP are saved with no encoder parameters.
        image.save(stream, CodecLookup.findCodec(ImageFormat2.getPng()), null);
    }

    private static void encodeBmp(BaseImage image, Stream stream) {
        image.save(stream, CodecLookup.findCodec(ImageFormat2.getBmp()), null);
    }

    private void applyPendingResolution() {
        // The bitmap is copied, stamped 96x96 DPI and the old one disposed; clearing the flag
        // makes this run once, after which the getters report the copy's real 96 DPI.
        if (fixedResolution) {
            Bitmap2 bmp = copyBitmap(image);
            bmp.setResolution(96, 96);

            image.dispose();
            image = bmp;

            fixedResolution = false;
        }
    }

    @Deprecated
    public static Stream passThroughStream(Stream stream) {
        return stream;
    }

    public Color2[] getPalette() {
        // Copies each palette entry into the other Color2 type via ARGB, so the result has the
        // palette's length.
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2[] sourceColors = image.getPalette().getColors();
        Color2[] colors = new Color2[sourceColors.length];
        for (int i = 0; i < sourceColors.length; i++) {
            colors[i] = Color2.fromArgb(sourceColors[i].toArgb());
        }

        return colors;
    }

    public PixelData toImageData(boolean binarize, boolean addPaletteAsImage) {
        // Binarize overrides addPaletteAsImage and skips locking; the Binarizer's bytes come back
        // with no mask, with 2 where other paths pass a color-space number and 1 as the bit depth.
        if (binarize) {
            byte[] pixelData = new Binarizer().toBytes(image);
            return new PixelData(pixelData, null, false, 2, 1);
        }

        // The normalized format serves both as the lock format and as the branch selector, so raw
        // 1052676 is read as 137224 and takes the direct path; the region is released in finally
        // even when a branch throws.
        int pixelFormat = normalizePixelFormat(image.getPixelFormat());
        BitmapData2 bitmapData = image.lockRegion(new Rectangle2(0, 0, image.getWidth11(), image.getHeight7()), 1, pixelFormat);

        try {
            switch (getColorSpaceOf(pixelFormat)) {
                case 0:
                    return toPixelData(bitmapData, addPaletteAsImage);
                case 1:
                    // The low bit of the palette's getOffset value sets the returnAsPixel flag for
                    // indexed data.
                    return toIndexedData(bitmapData, (image.getPalette().getOffset() & 1) == 1);
                case 2:
                    throw new InvalidOperationException("Have not seen any gray scale images yet.");
                default:
                    throw new InvalidOperationException("Unknown color space.");
            }
        } finally {
            image.releaseRegion(bitmapData);
        }
    }

    /**
     * 135173, 135174, 1052676 and 1060876 become 137224, the seven listed formats pass through,
     * and anything else becomes 2498570, so the result is always a value getColorSpaceOf accepts.
     */
    private static int normalizePixelFormat(int pixelFormat) {
        switch (pixelFormat) {
            case 135173:
            case 135174:
            case 1052676:
            case 1060876:
                return 137224;
            case 137224:
            case 139273:
            case 196865:
            case 197634:
            case 198659:
            case 925707:
            case 2498570:
                return pixelFormat;
            default:
                return 2498570;
        }
    }

    /**
     * Maps a format to 0 for direct color, 1 for the three indexed formats and 2 for 1052676, and
     * throws for anything unlisted, so callers that pass raw formats can fail here.
     */
    private static int getColorSpaceOf(int pixelFormat) {
        switch (pixelFormat) {
            case 137224:
            case 139273:
            case 135173:
            case 135174:
            case 925707:
            case 1060876:
            case 1851406:
            case 2498570:
            case 397319:
            case 3424269:
                return 0;
            case 196865:
            case 197634:
            case 198659:
                return 1;
            case 1052676:
                return 2;
            default:
                throw new InvalidOperationException("Unknown pixel format.");
        }
    }

    /**
     * Turns a locked direct-color bitmap into tightly packed RGB plus an optional per-pixel alpha
     * mask; it handles exactly the four formats that normalizePixelFormat keeps in color space 0.
     */
    private static PixelData toPixelData(BitmapData2 data, boolean grayScaleAsAlpha) {
        switch (data.getPixelFormat()) {
            case 925707:
            case 139273:
            case 2498570:
            case 137224:
            {
                // A negative stride would make the row buffer size negative and walk rows upward,
                // so it is rejected.
                if (data.getStride() < 0)
                    throw new InvalidOperationException(
                            "A bitmap has a negative stride and this is not yet supported.");

                // The output has no row padding: a 10x2 image gives 60 RGB bytes, plus 20 mask
                // bytes when alpha is present.
                byte[] pixelData = new byte[data.getWidth() * data.getHeight() * 3];
                // formats with this bit set carry an alpha byte per pixel
                boolean hasAlpha = (data.getPixelFormat() & 0x40000) != 0;
                byte[] maskData = new byte[hasAlpha ? data.getWidth() * data.getHeight() : 0];

                boolean maskRequired = false;
                boolean colored = false;

                int outPos = 0;
                int outMaskPos = 0;

                // Each source row, padding included, is copied from native memory into this buffer
                // before parsing.
                byte[] buffer = new byte[data.getStride()];
                long position = data.getBuffer().toLong();

                // Format 139273 is read as four bytes per pixel with the fourth ignored.
                boolean hasUnusedByte = data.getPixelFormat() == 139273;

                for (int y = 0; y < data.getHeight(); y++) {
                    PointerMarshal.copyToArray(new LongHandle(position), buffer, 0, buffer.length);

                    int pos = 0;
                    for (int x = 0; x < data.getWidth(); x++) {
                        // Source bytes arrive in B, G, R order and are written out as R, G, B.
                        int b = buffer[pos++] & 0xff;
                        int g = buffer[pos++] & 0xff;
                        int r = buffer[pos++] & 0xff;

                        pixelData[outPos + 2] = (byte) b;
                        pixelData[outPos + 1] = (byte) g;
                        pixelData[outPos + 0] = (byte) r;
                        outPos += 3;

                        colored = colored || r > 0 || g > 0 || b > 0;

                        if (hasAlpha) {
                            int alpha = buffer[pos++] & 0xff;

                            // One alpha below 255 anywhere marks the mask as required; a fully
                            // opaque image still returns its mask bytes, but with maskRequired
                            // false.
                            if (alpha < 255)
                                maskRequired = true;

                            maskData[outMaskPos++] = (byte) alpha;
                        } else if (hasUnusedByte) {
                            pos++;
                        }
                    }

                    // Advances by stride rather than by pixel bytes, which skips row padding.
                    position = position + data.getStride();
                }

                // A partly transparent image that is entirely black is turned into gray from
                // inverted alpha: alpha 255 gives 0, alpha 0 gives 255 and alpha 64 gives 191, and
                // the mask is then dropped.
                if (grayScaleAsAlpha && maskRequired && !colored) {
                    for (int i = 0; i < maskData.length; i++) {
                        byte c = (byte) ((maskData[i] & 255) ^ 255);
                        pixelData[i * 3] = c;
                        pixelData[i * 3 + 1] = c;
                        pixelData[i * 3 + 2] = c;
                    }

                    maskData = StreamUtil2.EMPTY_BYTES;
                    maskRequired = false;
                }

                return new PixelData(pixelData, maskData, maskRequired, 0, 8);
            }

            default:
                throw new InvalidOperationException("Cannot parse this pixel format.");
        }
    }

    /**
     * Copies the packed indexed bits row by row without unpacking them; bpp is 1, 4 or 8 depending
     * on the format.
     */
    private static PixelData toIndexedData(BitmapData2 data, boolean returnAsPixel) {
        int bpp;
        switch (data.getPixelFormat()) {
            case 196865:
                bpp = 1;
                break;
            case 197634:
                bpp = 4;
                break;
            case 198659:
                bpp = 8;
                break;
            default:
                throw new InvalidOperationException("Cannot parse this pixel format.");
        }

        if (data.getStride() < 0)
            throw new InvalidOperationException(
                    "A bitmap has a negative stride and this is not yet supported.");

        // Bytes of real pixel data per row, rounded up: width 10 gives 2 bytes at 1 bpp, 5 at 4
        // bpp and 10 at 8 bpp.
        int lineStride = TypeHelper.toInt(MathUtils.ceil((double) data.getWidth() * bpp / 8.0));

        byte[] pixelData = new byte[lineStride * data.getHeight()];
        // The mask is sized width times height when returnAsPixel is set and is empty otherwise;
        // nothing here writes into it.
        byte[] maskData = new byte[returnAsPixel ? data.getWidth() * data.getHeight() : 0];

        int outPos = 0;

        long position = data.getBuffer().toLong();

        // Copies lineStride bytes from each source row but advances by the full stride, so a
        // stride of 4 with a 2-byte row drops two padding bytes per row.
        for (int y = 0; y < data.getHeight(); y++) {
            PointerMarshal.copyToArray(new LongHandle(position), pixelData, outPos, lineStride);

            outPos += lineStride;
            position = position + data.getStride();
        }

        return new PixelData(pixelData, maskData, false, 1, bpp);
    }

    private void convertToRgb() {
        // The target uses format 137224 at the reported resolution, and drawing the full bounds
        // onto it copies the pixels.
        RasterImage2 newImage =
                new RasterImage2(getWidth(), getHeight(), getHorizontalResolution(),
                        getVerticalResolution(), 137224);
        Rectangle2 bounds = getBounds();
        drawImage(bounds, newImage, bounds);

        // Takes over the new bitmap and nulls the donor's field, so only the old bitmap is
        // disposed.
        image.dispose();
        image = newImage.image;
        newImage.image = null;
    }

    public void applyGrayscale() {
        // The attributes are disposed in finally; drawWithAttributes disposes the old bitmap and
        // returns its replacement, which is stored straight into image.
        ImageAttributes2 attributes = new ImageAttributes2();
        try {
            ColorMatrix2 colorMatrix = createGrayscaleMatrix();
            attributes.setColorMatrix(colorMatrix);

            image = drawWithAttributes(image, attributes);
        } finally {
            attributes.dispose();
        }
    }

    public void applyPixelPredicate(com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.ColorRange colorRange) {
        // Pixels inside the range become ARGB (0, 0, 0, 0), and all others become
        // Color2.getEmpty().
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 colorIn = com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.fromArgb(0, 0, 0, 0);
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 colorOut = com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.getEmpty();

        RasterImage2 newImage =
                new RasterImage2(getWidth(), getHeight(), getHorizontalResolution(),
                        getVerticalResolution(), 2498570);
        // Reads every pixel from the current bitmap and writes it to a separate format 2498570
        // bitmap, so the cost grows with width times height.
        for (int x = 0; x < image.getWidth11(); x++) {
            for (int y = 0; y < image.getHeight7(); y++) {
                Color2 pixel = Color2.fromArgb(image.getPixel(x, y).toArgb());
                newImage.image.setPixel(x, y, colorRange.contains(pixel) ? colorIn : colorOut);
            }
        }

        // Same handover as convertToRgb: dispose the old bitmap, take the new one and null the
        // donor's reference.
        image.dispose();
        image = newImage.image;
        newImage.image = null;
    }

    /**
     * Non-direct formats use the Bitmap2 copy constructor, while direct formats get a same-size,
     * same-format bitmap filled from raw rows; an unlisted format throws here.
     */
    private static Bitmap2 copyBitmap(Bitmap2 image) {
        if (getColorSpaceOf(image.getPixelFormat()) != 0) {
            return new Bitmap2(image);
        }

        Bitmap2 result = new Bitmap2(image.getWidth11(), image.getHeight7(), image.getPixelFormat());

        BitmapData2 sourceData = null;
        BitmapData2 destData = null;
        try {
            // The source is locked with mode 1 and the destination with mode 2, and each is
            // released in finally only if its lock succeeded.
            sourceData = image.lockRegion(new Rectangle2(0, 0, image.getWidth11(), image.getHeight7()), 1, image.getPixelFormat());
            destData = result.lockRegion(new Rectangle2(0, 0, result.getWidth11(), result.getHeight7()), 2, result.getPixelFormat());

            // The destination has the same width, height and format, and both pointers advance by
            // the source stride.
            int stride = sourceData.getStride();
            int numRows = sourceData.getHeight();

            byte[] buffer = new byte[stride];

            long source = sourceData.getBuffer().toLong();
            long dest = destData.getBuffer().toLong();

            for (int y = 0; y < numRows; y++) {
                PointerMarshal.copyToArray(new LongHandle(source), buffer, 0, stride);
                PointerMarshal.copyToPointer(buffer, 0, new LongHandle(dest), stride);

                source = source + stride;
                dest = dest + stride;
            }
        } finally {
            if (sourceData != null)
                image.releaseRegion(sourceData);

            if (destData != null)
                result.releaseRegion(destData);
        }

        return result;
    }

    private static Bitmap2 drawWithAttributes(Bitmap2 image, ImageAttributes2 attributes) {
        // Uses Bitmap2's two-argument constructor and copies the source's DPI.
        Bitmap2 result = new Bitmap2(image.getWidth11(), image.getHeight7());
        result.setResolution(image.getDpiX(), image.getDpiY());

        Rasterizer context = FormatDetector.createRenderContext(result);
        try {
            context.drawImageRegion(image,
                    new Rectangle2(0, 0, image.getWidth11(), image.getHeight7()), 0, 0,
                    image.getWidth11(), image.getHeight7(), 2, attributes);
        } finally {
            context.dispose();
        }

        // Disposes the input bitmap, so callers must replace their reference with the returned
        // one.
        image.dispose();
        return result;
    }

    private static ColorMatrix2 createGrayscaleMatrix() {
        // Each output color channel becomes half the sum of the input channels, so components 0.2,
        // 0.4 and 0.0 each map to 0.3; alpha passes through unchanged and no offset is added.
        float tw = 0.5f, tk = 0f;

        float[][] grayScale = {
                new float[]{tw, tw, tw, tk, tk},
                new float[]{tw, tw, tw, tk, tk},
                new float[]{tw, tw, tw, tk, tk},
                new float[]{tk, tk, tk, 1f, tk},
                new float[]{tk, tk, tk, tk, 1f}
        };

        return new ColorMatrix2(grayScale);
    }

    private static int getFormatCode(ImageFormat2 imageFormat) {
        // The codes mirror saveToStream's switch for JPEG (4), PNG (5), BMP (6) and TIFF (8); EMF,
        // WMF and GIF get 1, 2 and 7, and any other format returns 0.
        if (imageFormat.equals(ImageFormat2.getJpeg()))
            return 4;

        if (imageFormat.equals(ImageFormat2.getPng()))
            return 5;

        if (imageFormat.equals(ImageFormat2.getEmf()))
            return 1;

        if (imageFormat.equals(ImageFormat2.getWmf()))
            return 2;

        if (imageFormat.equals(ImageFormat2.getBmp()))
            return 6;

        if (imageFormat.equals(ImageFormat2.getGif()))
            return 7;

        if (imageFormat.equals(ImageFormat2.getTiff()))
            return 8;

        return 0;
    }

    public void fillTransparentPixels(Color2 color) {
        // There are two early exits: the format must have an alpha mask, and toImageData must
        // report alpha, which runs a full pixel conversion just to decide.
        if (!BaseImage.hasAlphaMask(image.getPixelFormat()))
            return;

        if (!toImageData(false, false).hasAlpha())
            return;

        byte r = (byte) color.getRed(), g = (byte) color.getGreen(), b = (byte) color.getBlue();

        BitmapData2 data = null;

        try {
            // Mode 3 is used so rows written back below reach the bitmap; the lock is released in
            // finally, including on the color-space return just after.
            data =
                    image.lockRegion(new Rectangle2(0, 0, image.getWidth11(), image.getHeight7()), 3,
                            image.getPixelFormat());

            if (getColorSpaceOf(image.getPixelFormat()) != 0)
                return;

            int numRows = data.getHeight();
            int width = data.getWidth();

            // Each pixel is read as four bytes, so the loop expects a four-byte-per-pixel layout.
            byte[] buffer = new byte[data.getStride()];

            long address = data.getBuffer().toLong();
            for (int y = 0; y < numRows; y++) {
                PointerMarshal.copyToArray(new LongHandle(address), buffer, 0, buffer.length);

                int col = 0;

                // recolor only fully transparent pixels (B, G, R, A byte order)
                for (int x = 0; x < width; x++) {
                    byte b2 = buffer[col++];
                    byte g2 = buffer[col++];
                    byte r2 = buffer[col++];

                    int a2 = buffer[col++] & 255;

                    if (a2 != 0)
                        continue;

                    // col now sits past the alpha byte, so col - 2, col - 3 and col - 4 are R, G
                    // and B; with fill (255, 0, 0), bytes B10 G20 R30 A0 become B0 G0 R255 A0 and
                    // alpha stays 0.
                    if ((r2 & 255) != (r & 255))
                        buffer[col - 2] = r;

                    if ((g2 & 255) != (g & 255))
                        buffer[col - 3] = g;

                    if ((b2 & 255) != (b & 255))
                        buffer[col - 4] = b;
                }

                // The whole row is written back even when no pixel in it changed.
                PointerMarshal.copyToPointer(buffer, 0, new LongHandle(address), buffer.length);
                address = address + data.getStride();
            }
        } finally {
            if (data != null)
                image.releaseRegion(data);
        }
    }
}
