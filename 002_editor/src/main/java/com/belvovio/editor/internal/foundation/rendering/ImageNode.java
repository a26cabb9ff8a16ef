package com.belvovio.editor.internal.foundation.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.pd.internal.instances.BitmapGraphics;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.instances.ImageReader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.pixels.DefaultPixelInfo;
import com.belvovio.editor.internal.c.a.pd.internal.images.ColorMap;
import com.belvovio.editor.internal.c.a.pd.internal.images.ImageHelper;
import com.belvovio.editor.internal.c.a.pd.internal.images.SaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.decoding.BitmapDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.visitors.ContentVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.renderers.RenderOptions;
import com.belvovio.editor.internal.c.a.pd.internal.renderers.Renderer;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.PixelFormat;
import com.belvovio.editor.internal.c.a.ms.System.Runtime.InteropServices.Marshal;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ImageException;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Represents an image object.
 */
public class ImageNode extends ApsNode implements Cloneable {
    /**
     * 32767 is the largest signed 16-bit value. computeScaleFactor rescales any drawing whose
     * largest axis scale reaches it.
     */
    static final float MAX_SHORT_VALUE = 32767;
    private PointF2 resources = PointF2.EMPTY.copy();
    private Size2 size = Size2.EMPTY.copy();
    private byte[] data;
    private Stream stream;
    private ColorMap colorMap;
    private ClipRegion pixelInfo;
    private SaveOptions saveOptions = null;
    private int rotation = 0;
    private ImageReader sourceImage;
    private PixelFormat colorSpace;
    private int flags;
    private String name;

    /**
     * Initializes a new instance of the ImageNode class.
     *
     * @param resources The image position.
     * @param size The image size.
     * @param data The image data bytes.
     */
    public ImageNode(PointF2 resources, Size2 size, byte[] data) {
        this(resources.copy(), size.copy(), data, null);
    }

    /**
     * Initializes a new instance of the ImageNode class.
     *
     * @param resources The image position.
     * @param size The image size.
     * @param sourceImage The image.
     */
    public ImageNode(PointF2 resources, Size2 size, ImageReader sourceImage) {
        this(resources.copy(), size.copy(), sourceImage, null);
    }

    /**
     * Initializes a new instance of the ImageNode class.
     *
     * @param resources The image position.
     * @param size The image size.
     * @param stream The image data stream.
     */
    public ImageNode(PointF2 resources, Size2 size, Stream stream) {
        this(resources.copy(), size.copy(), stream, null);
        // A null stream skips the rewind and leaves the flags at zero.
        if (stream == null)
            return;
        stream.setPosition(0l);
        // The flag bits are set only when a stream was supplied.
        setFlags(13369376);
    }

    /**
     * Initializes a new instance of the ImageNode class.
     *
     * @param resources The image position.
     * @param size The image size.
     */
    public ImageNode(PointF2 resources, Size2 size) {
        // No data, stream or source image is set, so getData returns null until one is assigned.
        resources.copyTo(this.resources);
        size.copyTo(this.size);
        this.colorMap = null;
    }

    /**
     * Initializes a new instance of the ImageNode class.
     *
     * @param resources The image position.
     * @param size The image size.
     * @param data The image data bytes.
     * @param colorMap The ColorMap.
     * @param saveOptions The export options.
     */
    public ImageNode(PointF2 resources, Size2 size, byte[] data, ColorMap colorMap, SaveOptions saveOptions) {
        this(resources.copy(), size.copy(), data, colorMap);
        this.saveOptions = saveOptions;
    }

    /**
     * Initializes a new instance of the ImageNode class.
     *
     * @param resources The image position.
     * @param size The image size.
     * @param sourceImage The image.
     * @param colorMap The ColorMap.
     * @param saveOptions The export options.
     */
    public ImageNode(PointF2 resources, Size2 size, ImageReader sourceImage, ColorMap colorMap,
                     SaveOptions saveOptions) {
        this(resources.copy(), size.copy(), sourceImage, colorMap);
        this.saveOptions = saveOptions;
    }

    /**
     * Initializes a new instance of the ImageNode class.
     *
     * @param resources The image position.
     * @param size The image size.
     * @param stream The image data stream.
     * @param colorMap The ColorMap.
     * @param saveOptions The export options.
     */
    public ImageNode(PointF2 resources, Size2 size, Stream stream, ColorMap colorMap, SaveOptions saveOptions) {
        this(resources.copy(), size.copy(), stream, colorMap);
        this.saveOptions = saveOptions;
    }

    /**
     * Initializes a new instance of the ImageNode class.
     *
     * @param resources The image position.
     * @param size The image size.
     * @param data The image data bytes.
     * @param colorMap The ColorMap.
     */
    public ImageNode(PointF2 resources, Size2 size, byte[] data, ColorMap colorMap) {
        resources.copyTo(this.resources);
        size.copyTo(this.size);
        this.colorMap = colorMap;
        // The converter may return null, and in that case no stream is created.
        this.data = BitmapDecoder.convertBytes(data);
        if (this.data != null) {
            replaceStream(new MemoryStream2(this.data));
        }
    }

    /**
     * Initializes a new instance of the ImageNode class.
     *
     * @param resources The image position.
     * @param size The image size.
     * @param sourceImage The image.
     * @param colorMap The ColorMap.
     */
    public ImageNode(PointF2 resources, Size2 size, ImageReader sourceImage, ColorMap colorMap) {
        resources.copyTo(this.resources);
        size.copyTo(this.size);
        this.colorMap = colorMap;
        this.sourceImage = sourceImage;
    }

    /**
     * Initializes a new instance of the ImageNode class.
     *
     * @param resources The image position.
     * @param size The image size.
     * @param stream The image data stream.
     * @param colorMap The ColorMap.
     */
    public ImageNode(PointF2 resources, Size2 size, Stream stream, ColorMap colorMap) {
        resources.copyTo(this.resources);
        size.copyTo(this.size);
        this.colorMap = colorMap;
        this.stream = BitmapDecoder.convertStream(stream);
        // When the converter returns a different stream, the original is disposed and only the
        // converted one is kept. Otherwise the node takes ownership of the caller's stream, and
        // dispose will release it.
        if (this.stream != stream)
            stream.dispose();
    }

    /**
     * The image location.
     *
     */
    public PointF2 getResources() {
        // Returns the live instance, so changing it moves the node. getBounds returns copies
        // instead.
        return resources;
    }

    public void copyResourcesTo(PointF2 target) {
        // Overwrites this node's position with the argument's value.
        target.copyTo(resources);
    }

    /**
     * The image size.
     *
     */
    public Size2 getSize() {
        // Returns the live instance, so changing it resizes the node.
        return size;
    }

    public void copySizeTo(Size2 target) {
        // Overwrites this node's size with the argument's value.
        target.copyTo(size);
    }

    /**
     * The image bounding box.
     *
     */
    public RectangleF2 getBounds() {
        return new RectangleF2(resources.copy(), size.copy());
    }

    /**
     * The image data.
     *
     */
    public byte[] getData() {
        // The bytes are built once and cached. Later calls return the same array until setStream
        // clears it.
        if (data == null) {
            if (stream != null) {
                long pos = stream.getPosition();
                long length = stream.getLength();
                data = new byte[(int) length];
                int index = 0;
                stream.setPosition(0l);
                int read = 0;
                // Reads from the start until the length is reached or a read returns nothing. A
                // short read leaves the remaining bytes zero.
                while (index < length
                        && (read = stream.read(data, index,
                        TypeHelper.toInt(MathHelper.min(length - index, 2147483647L), 11))) > 0) {
                    index += read;
                }
                // Restores the caller's position so other readers of the stream are not disturbed.
                stream.setPosition(pos);
            } else if (sourceImage != null) {
                // An explicit color space wins. Otherwise a source with a valid file name is saved
                // in the default format, and any other source in the raw format.
                PixelFormat spaceName = getColorSpace() != null ? getColorSpace()
                        : ImageReader.isValidName(sourceImage.getFileName()) ? PixelFormat.defaultFormat()
                        : PixelFormat.rawFormat();
                MemoryStream2 stream2 = new MemoryStream2();
                sourceImage.save(stream2, spaceName);
                data = stream2.toArray();
            }
        }
        return data;
    }

    /**
     * The image data.
     *
     */
    public void setData(byte[] value) {
        data = value;
        replaceStream(new MemoryStream2(data));
    }

    /**
     * The image data.
     *
     */
    public Stream getStream() {
        return stream;
    }

    /**
     * The image data.
     *
     */
    public void setStream(Stream value) {
        replaceStream(value);
        // Cleared after the swap so that getData rereads from the new stream.
        data = null;
    }

    /**
     * The source image; loaded from the image data when it is not set.
     *
     */
    public ImageReader getSourceImage() {
        if (sourceImage == null) {
            // Loaded once from the bytes and cached. This may force getData to read the stream or
            // encode the source image.
            sourceImage = ImageReader.load(new MemoryStream2(getData()));
        }
        return sourceImage;
    }

    public boolean hasSourceImage() {
        // Reports only an already loaded image and never triggers loading.
        return sourceImage != null;
    }

    /**
     * The image data.
     *
     */
    public boolean hasData() {
        // True only for cached bytes. It can be false while a stream exists, and getData would
        // then produce the bytes.
        return data != null;
    }

    /**
     * Returns format of current image.
     *
     */
    public int getFormat() {
        // Calls getData, which may read the whole stream or encode the source image.
        return ImageHelper.detectFormat(getData());
    }

    /**
     * The color map.
     *
     */
    public ColorMap getColorMap() {
        return colorMap;
    }

    /**
     * The color map.
     *
     */
    public void setColorMap(ColorMap value) {
        colorMap = value;
    }

    /**
     * The ClipRegion info.
     *
     */
    public ClipRegion getPixelInfo() {
        return pixelInfo;
    }

    /**
     * The ClipRegion info.
     *
     */
    public void setPixelInfo(ClipRegion value) {
        pixelInfo = value;
    }

    /**
     * The export options.
     *
     */
    public SaveOptions getSaveOptions() {
        return saveOptions;
    }

    /**
     * The export options.
     *
     */
    public void setSaveOptions(SaveOptions value) {
        saveOptions = value;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int value) {
        rotation = value;
    }

    public PixelFormat getColorSpace() {
        return colorSpace;
    }

    public void setColorSpace(PixelFormat value) {
        colorSpace = value;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int value) {
        flags = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    /**
     * Duplicates an ImageNode.
     *
     * @param source The image.
     */
    public static ImageNode duplicate(ImageNode source) {
        // Object.clone is shallow, so the copy shares the data array, stream and source image with
        // the original. Disposing either one affects both.
        ImageNode result = source.cloneImage();
        result.setPixelInfo(DefaultPixelInfo.getDefault());
        result.setColorMap((ColorMap)null);
        return result;
    }

    /**
     * Creates a masked image using the specified brush.
     *
     * @param source The image.
     * @param fillBrush The brush.
     * @param fillMask If set to   <c>true</c> [fill mask].
     */
    public static ImageNode transformImage(ImageNode source, Brush2 fillBrush, boolean fillMask) {
        return transformImageWithFlag(source, fillBrush, fillMask, false);
    }

    /**
     * Creates a masked image using the specified brush.
     *
     * @param source The image.
     * @param fillBrush The brush.
     * @param fillMask If set to   <c>true</c> [fill mask].
     * @param normalize if set to   <c>true</c> [normalize black and white images].
     */
    public static ImageNode transformImageWithFlag(ImageNode source, Brush2 fillBrush, boolean fillMask,
                                                   boolean normalize) {
        BitmapDecoder decoder = new BitmapDecoder(source.getData());
        Bitmap bitmap = decoder.getBitmap();
        // For bitmaps of this pixel format, palette entry 0 gets alpha 0 with its red, green and
        // blue kept. The bitmap is returned without brush masking.
        if (normalize && bitmap.getPixelFormat() == 196865) {
            final ColorPalette palette = bitmap.getPalette();
            final Color2 color = palette.getEntries()[0].getColor();
            final Color2 transparent = Color2.fromArgb(0, TypeHelper.toInt(color.getRed(), 6),
                    TypeHelper.toInt(color.getGreen(), 6), TypeHelper.toInt(color.getBlue(), 6));
            transparent.applyTo(palette.getEntries()[0]);
            bitmap.setPalette(palette);
            ImageNode normalizedImage = new ImageNode(source.getResources().copy(), source.getSize().copy(), bitmap,
                    source.getColorMap(), source.getSaveOptions());
            normalizedImage.setColorSpace(PixelFormat.defaultFormat());
            return normalizedImage;
        }
        // Only other pixel formats are normalized before masking.
        if (bitmap.getPixelFormat() != 196865)
            decoder.normalizeBitmap();
        Bitmap result = new Bitmap(decoder.getWidth(), decoder.getHeight(), 2498570);
        final BitmapGraphics graphics = BitmapGraphics.create(result);
        try {
            // Fills the whole bitmap area with the brush. The source pixels then decide which of
            // these filled pixels are kept.
            GraphicsPath2 path = GraphicsPath2.fromBox(new RectangleF2(PointF2.EMPTY.copy(),
                    new Size2(decoder.getWidth(), decoder.getHeight())));
            path.setBrush(fillBrush);
            new ContentVisitor().draw(path, graphics, result);
            BitmapData destinationData = result.lockBits(new Rectangle2(0, 0, result.getWidth(), result.getHeight()), 3,
                    2498570);
            // Both buffers are locked in the same pixel format, so their rows line up for the
            // lockstep walk below.
            byte[] destinationBuffer = new byte[destinationData.getStride() * destinationData.getHeight()];
            Marshal.copy(destinationData.getScan0(), destinationBuffer, 0, destinationBuffer.length);
            BitmapData sourceData = decoder.getBitmap().lockBits(new Rectangle2(0, 0, decoder.getWidth(), decoder.getHeight()), 1,
                    2498570);
            byte[] sourceBuffer = new byte[sourceData.getStride() * decoder.getHeight()];
            Marshal.copy(sourceData.getScan0(), sourceBuffer, 0, sourceBuffer.length);
            // Steps 4 bytes per pixel. The third byte of each source pixel decides whether the
            // fourth byte of the matching destination pixel is cleared.
            int k = 3;
            if (fillMask)
                for (int i = 2; i < sourceBuffer.length; i = i + 4) {
                    // With fillMask set, pixels are cleared where the source byte is nonzero.
                    if (TypeHelper.toInt(sourceBuffer[i], 6) != 0)
                        destinationBuffer[k] = 0;
                    k = k + 4;
                } else

                for (int i = 2; i < sourceBuffer.length; i = i + 4) {
                    // Without fillMask, pixels are cleared where the source byte is zero.
                    if (TypeHelper.toInt(sourceBuffer[i], 6) == 0)
                        destinationBuffer[k] = 0;
                    k = k + 4;
                }
            // Copied back before unlocking, while scan0 still addresses the locked pixels.
            // Otherwise the edits would be lost.
            Marshal.copy(destinationBuffer, 0, destinationData.getScan0(), destinationBuffer.length);
            result.unlockBits(destinationData);
            decoder.getBitmap().unlockBits(sourceData);
            ImageNode transformedImage = new ImageNode(source.getResources().copy(), source.getSize().copy(), result,
                    source.getColorMap(), source.getSaveOptions());
            transformedImage.setColorSpace(PixelFormat.defaultFormat());
            return transformedImage;
        } finally {
            // Only the graphics object is released here. The result bitmap is owned by the
            // returned node.
            if (graphics != null)
                graphics.dispose();
        }
    }

    /**
     * Creates a new image from the file at the specified path.
     *
     * @param resources The image position.
     * @param size The image size.
     * @param text The file path.
     */
    public static ImageNode fromText(PointF2 resources, Size2 size, String text) {
        // The node owns the opened file stream and disposes it with itself.
        FileStream2 stream = new FileStream2(text, 3, 1);
        return new ImageNode(resources.copy(), size.copy(), stream);
    }

    public void setPixels(int[] colors, Rectangle2 rect) {
        // The rotation is set before the pixels are encoded in the raw format.
        setRotation(6);
        setPixelsInColorSpace(colors, rect.copy(), PixelFormat.rawFormat());
    }

    public void setPixelsInColorSpace(int[] colors, Rectangle2 rect, PixelFormat colorSpace) {
        int width = rect.getWidth();
        int height = rect.getHeight();
        // Only the rectangle's size is used. Pixels are written from the bitmap origin, so colors
        // must hold at least width × height values in row order.
        Bitmap bitmap = new Bitmap(width, height);
        try {
            writePixels(bitmap, colors, new Rectangle2(0, 0, width, height));
            MemoryStream2 stream = new MemoryStream2();
            try {
                bitmap.save(stream, colorSpace);
                // Only data changes. The stream field keeps its previous content, but getData
                // returns these bytes because data is non-null.
                data = stream.getBuffer();
                if (colorSpace.equals(PixelFormat.compressedFormat())) {
                    data = BitmapDecoder.convertBytes(data);
                }
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        } finally {
            if (bitmap != null) {
                bitmap.dispose();
            }
        }
    }

    @Override
    public void accept(DrawingVisitor visitor) {
        // Nodes that are not displayed are skipped by both visitors.
        if (getDisplayNode()) {
            visitor.visitImage(this);
        }
    }

    @Override
    public void accept(ContentVisitor visitor) {
        if (getDisplayNode()) {
            visitor.visitImage(this);
        }
    }

    @Override
    public ApsNode findChild(Element2 element) {
        // An image is a leaf, so it answers for any element.
        return this;
    }

    static void writePixels(Bitmap bitmap, int[] content, Rectangle2 rect) {
        Rectangle2 bitmapRect = new Rectangle2(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Lock mode 3 is used for the 137224 format. It is also used when a rectangle edge inside
        // the bitmap is not on a 32-pixel boundary for 196865, or an 8-pixel boundary for 197634.
        int lockMode = 2;
        if (bitmap.getPixelFormat() == 137224
                || bitmap.getPixelFormat() == 196865
                && ((rect.getLeft() % 32 != 0) || (rect.getRight() % 32 != 0 && rect.getRight() < bitmap.getWidth()))
                || bitmap.getPixelFormat() == 197634
                && ((rect.getLeft() % 8 != 0) || (rect.getRight() % 8 != 0 && rect.getRight() < bitmap.getWidth()))) {
            lockMode = 3;
        }
        BitmapData data = bitmap.lockBits(bitmapRect.copy(), lockMode, bitmap.getPixelFormat());
        try {
            for (int y = rect.getTop(); y < rect.getBottom(); y++) {
                // content is row-major with the rectangle's width. For a rectangle at (2,1) of
                // size 3×2, content[0..2] fills row 1, x 2..4, and content[3..5] fills row 2.
                int bufferRowOffset = (y - rect.getTop()) * rect.getWidth();
                int bitmapRowOffset = y * data.getStride();
                for (int x = rect.getLeft(), bufferOffset = bufferRowOffset; x < rect.getRight(); x++) {
                    int argbValue = content[bufferOffset++];
                    // Each pixel is written as a 32-bit value at x × 4 within its row, which
                    // assumes 4 bytes per pixel.
                    Marshal.writeInt(data.getScan0(), bitmapRowOffset + x * 4, argbValue);
                }
            }
        } finally {
            bitmap.unlockBits(data);
        }
    }

    public static ImageNode fromStream(PointF2 resources, Size2 size, MemoryStream2 stream) {
        try {
            return new ImageNode(resources.copy(), size.copy(), stream);
        } finally {
            // The caller's stream is closed on every path, including when construction throws.
            stream.close();
        }
    }

    /**
     * Convert image to suitable format for current drawing.
     *
     * @param visitor Drawing driver.
     * @param renderer Renderer.
     * @param releaseRenderer Whether to rescale an oversized rendered drawing.
     * @param dispose Not used.
     */
    public ImageNode convert(DrawingVisitor visitor, Renderer renderer, boolean releaseRenderer, boolean dispose) {

        // getFormat may materialize the data. Formats 0 and 4–8 return this node unchanged, 1 and
        // 2 are rendered through the visitor, and anything else gets a duplicate with default
        // pixel info and no color map.
        switch (getFormat()) {
        case 4:
            return this;
        case 5:
        case 6:
            return this;
        case 0:
            return this;
        case 7:
            return this;
        case 8:
            return this;
        case 1:
        case 2:
            return processAndVisit(dispose, renderer, releaseRenderer, visitor);
        default:
            return duplicate(this);
        }
    }

    private ImageNode processAndVisit(boolean dispose, Renderer renderer, boolean releaseRenderer,
                                      DrawingVisitor visitor) {
        Canvas drawing = null;
        // image is never assigned, so both paths return null. The rendered output reaches callers
        // only through the visitor.
        ImageNode image = null;
        RenderOptions options = new RenderOptions();
        try {
            drawing = renderer.render(this, options);
            if (releaseRenderer)
                applyScaleFactor(drawing);
        } catch (ImageException e) {
            // A render failure skips the visitor entirely.
            return image;
        }
        drawing.accept(visitor);
        return image;
    }

    private ImageNode copyWithData() {
        try {
            ImageNode result = cloneImage();
            // Returns null when the pixel info cannot be read.
            result.setPixelInfo(ImageHelper.readPixelInfo(getData()));
            return result;
        } catch (ImageException e) {
            return null;
        }
    }

    private static void applyScaleFactor(Canvas drawing) {
        final float scaleFactor = computeScaleFactor(drawing);
        if (scaleFactor >= 1)
            return;
        ScalingVisitor scaler = new ScalingVisitor();
        scaler.setScaleLineWidths(true);
        // Shrinks coordinates and line widths, then scales the matrix by the inverse so the drawn
        // size stays the same. For example, a factor of 0.5 halves the content and doubles the
        // matrix.
        scaler.scaleNode(drawing, scaleFactor);
        if (drawing.getMatrix() == null) {
            // A missing matrix is created so the compensating scale has something to apply to.
            drawing.setMatrix(new Matrix2());
        }
        drawing.getMatrix().scale(1.0f / scaleFactor, 1.0f / scaleFactor, 0);
    }

    private static float computeScaleFactor(Canvas drawing) {
        final MatrixScale ms = new MatrixScale();
        ms.compute(drawing);
        // An invalid measurement leaves the drawing unscaled.
        if (!ms.isValid())
            return 1;
        final float scale = MathHelper.max(MathHelper.abs(ms.getScaleX()), MathHelper.abs(ms.getScaleY()));
        if (scale < MAX_SHORT_VALUE)
            return 1;
        // Brings the largest scale just under the limit. A scale of 65532 gives 0.5, and 65532 ×
        // 0.5 = 32766.
        return (float) 32766 / scale;
    }

    private void replaceStream(Stream newStream) {
        // Re-installing the current stream must not dispose it.
        if (newStream == stream)
            return;

        // The node owns its stream, so the replaced one is released here.
        if (stream != null)
            stream.dispose();

        stream = newStream;
    }

    private ImageNode cloneImage() {
        return (ImageNode) cloneObject();
    }

    public void release() {
        // Public entry point to the package-private dispose.
        dispose();
    }

    @Override
    void dispose() {
        if (stream != null) {
            stream.dispose();
            stream = null;
        }
        if (sourceImage != null) {
            sourceImage.dispose();
        }
        // Cleared so that hasData reports false after disposal.
        data = null;
        pixelInfo = null;
        saveOptions = null;
        super.dispose();
    }

    /**
     * Shallow copy. CloneNotSupportedException is not expected because the class implements
     * Cloneable, so it is wrapped as an unchecked error.
     */
    protected Object cloneObject() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
