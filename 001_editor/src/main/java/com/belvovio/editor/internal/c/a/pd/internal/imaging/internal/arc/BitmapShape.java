/*
 * Wraps encoded image bytes with a position point and a size, plus an optional palette, mask,
 * owner, render mode and flags, as a visitable node in the Shape2 tree. The point and size fields
 * are final, so constructors and setters write into them through copyTo instead of replacing the
 * references. transform dispatches on the format code from getDataLength: some codes keep the
 * shape, codes 1 and 2 build a path for the visitor, and the rest yield a copy with empty pixel
 * data. applyMask and setPixels produce new encoded bytes by drawing into a Bitmap2 and saving it
 * to a memory stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LockedBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.ColorRange;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.ImageFormats;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.MarginInsets;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.marshal.Marshal2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.RenderOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.ShapeFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render3.CanvasRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.AttributeFilter;
import com.belvovio.editor.internal.io.streams.FileStream2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public class BitmapShape extends Shape2 {

    /**
     * Upper limit on absolute coordinate values; computeScale shrinks any element whose bounds
     * reach it.
     */
    static final float MAX_VALUE = 32767f;


    /**
     * Returned as is by getMatrix, so a caller that mutates the returned point moves this shape.
     */
    private final PointF2 identityMatrix = PointF2.getEmpty().copy();
    private final SizeF2 clip = SizeF2.getEmpty().copy();
    private byte[] pixelData;
    private MarginInsets palette;
    private StyleKey owner;
    private ColorRange mask = null;
    private int renderMode = 0;
    private int flags;

    public BitmapShape(PointF2 matrix, SizeF2 clip, byte[] pixelData) {
        this(matrix, clip, pixelData, null);
    }

    /**
     * Leaves pixelData null, mask null and renderMode 0.
     */
    public BitmapShape(PointF2 matrix, SizeF2 clip) {
        matrix.copyTo(this.identityMatrix);
        clip.copyTo(this.clip);
        this.palette = null;
    }

    /**
     * The delegated constructor copies matrix and clip into this shape's fields; mask is assigned
     * only after it returns.
     */
    public BitmapShape(PointF2 matrix, SizeF2 clip, byte[] pixelData, MarginInsets palette, ColorRange mask) {
        this(matrix.copy(), clip.copy(), pixelData, palette);
        this.mask = mask;
    }

    public BitmapShape(PointF2 matrix, SizeF2 clip, byte[] pixelData, MarginInsets palette) {
        matrix.copyTo(this.identityMatrix);
        clip.copyTo(this.clip);
        this.palette = palette;
        this.pixelData = RasterImage2.passThrough(pixelData);
    }

    public PointF2 getMatrix() {
        return this.identityMatrix;
    }

    public void setMatrix(PointF2 identityMatrix) {
        identityMatrix.copyTo(this.identityMatrix);
    }

    public SizeF2 getClip() {
        return this.clip;
    }

    public void setClip(SizeF2 clip) {
        clip.copyTo(this.clip);
    }

    public RectangleF2 createView() {
        return new RectangleF2(this.identityMatrix, this.clip);
    }

    public byte[] getPixelData() {
        return this.pixelData;
    }

    public void setPixelData(byte[] pixelData) {
        this.pixelData = pixelData;
    }

    /**
     * Returns the format code from ImageFormats.detectFormat, not a byte count; transform switches
     * on this value.
     */
    public int getDataLength() {
        return ImageFormats.detectFormat(this.pixelData);
    }

    public MarginInsets getPalette() {
        return this.palette;
    }

    public void setPalette(MarginInsets palette) {
        this.palette = palette;
    }

    public StyleKey getOwner() {
        return this.owner;
    }

    public void setOwner(StyleKey owner) {
        this.owner = owner;
    }

    public ColorRange getMask() {
        return this.mask;
    }

    public void setMask(ColorRange mask) {
        this.mask = mask;
    }

    public int getRenderMode() {
        return this.renderMode;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public final int getFlags() {
        return this.flags;
    }

    public final void setFlags(int flags) {
        this.flags = flags;
    }

    /**
     * Keeps point, size, mask, render mode and flags, but empties the pixel data and drops the
     * palette that duplicate copied.
     */
    public static BitmapShape copyOf(BitmapShape original) {
        BitmapShape result = original.duplicate();
        result.pixelData = AttributeFilter.EMPTY_BYTES;
        result.palette = null;
        return result;
    }

    /**
     * Fills a bitmap the size of the image with the backdrop brush, then clears the alpha of each
     * pixel according to the grayscale mask value and returns a new PNG-backed shape.
     */
    public static BitmapShape applyMask(BitmapShape baseRemoved, Brush2 backdrop, boolean reversing) {
        // The loops below read only the first byte of each 3-byte pixel, so the image is converted
        // to grayscale first.
        RasterImage2 colors = new RasterImage2(baseRemoved.pixelData);
        colors.applyGrayscaleMatrix();
        int format = 2498570;
        Bitmap2 background = new Bitmap2(colors.getWidth(), colors.getHeight(), format);
        try {
            GraphicsContext2 context = GraphicsContext2.forPage(background);
            try {
                // A rectangle path covering the whole bitmap, so every pixel receives the brush
                // colour.
                PathShape shape = PathShape.fromRectangle(new RectangleF2(PointF2.getEmpty().copy(), new SizeF2(colors.getWidth(), colors.getHeight())));
                shape.setBrush(backdrop);
                new CanvasRenderer().drawNode(shape, context);
                LockedBitmap lockedBitmap = background.lockBits(new Rectangle2(0, 0, background.getWidth(), background.getHeight()), 1, format);
                // Stride times height covers every row; for a stride of 400 and a height of 10,
                // 4000 bytes are copied out and back.
                int bytesTotal = lockedBitmap.getStride() * lockedBitmap.getHeight();
                int argbBytes = 0;
                byte[] maskByteData = new byte[bytesTotal];
                Marshal2.copyToManaged(lockedBitmap.getBuffer(), maskByteData, 0, bytesTotal);
                byte[] maskBytes = colors.toPixelData(false, false).getPixels();
                // Alpha byte of each 4-byte pixel, cleared depending on the matching 3-byte mask pixel
                int colorIndex = 3;
                // When reversing, pixels with a nonzero mask become transparent; otherwise pixels
                // with a zero mask do.
                if (reversing) {
                    while (argbBytes < maskBytes.length) {
                        if ((maskBytes[argbBytes] & 0xFF) != 0) {
                            maskByteData[colorIndex] = 0;
                        }
                        argbBytes += 3;
                        colorIndex += 4;
                    }
                } else {
                    while (argbBytes < maskBytes.length) {
                        if ((maskBytes[argbBytes] & 0xFF) == 0) {
                            maskByteData[colorIndex] = 0;
                        }
                        argbBytes += 3;
                        colorIndex += 4;
                    }
                }
                // The edited bytes must be written back before unlockBits, or the saved PNG would
                // not show the masking.
                Marshal2.copyToNative(maskByteData, 0, lockedBitmap.getBuffer(), bytesTotal);
                background.unlockBits(lockedBitmap);
                MemoryStream2 stream = new MemoryStream2();
                try {
                    background.saveToSource(stream, ImageFormat2.getPng());
                    // Carries over the source's point, size, palette and mask, but render mode and
                    // flags start at their defaults.
                    return new BitmapShape(baseRemoved.identityMatrix, baseRemoved.clip, stream.toArray(), baseRemoved.palette, baseRemoved.mask);
                } finally {
                    // Resources are released from the innermost outward: stream, then context,
                    // then bitmap.
                    stream.dispose();
                }
            } finally {
                context.dispose();
            }
        } finally {
            background.dispose();
        }
    }

    /**
     * Reads the whole file into memory; the stream is closed even if reading or construction
     * throws.
     */
    public static BitmapShape loadFromPath(PointF2 matrix, SizeF2 clip, String name) {
        FileStream2 stream = new FileStream2(name, 3, 1);
        try {
            byte[] pixelData = AttributeFilter.readAllBytes(stream);
            return new BitmapShape(matrix.copy(), clip.copy(), pixelData);
        } finally {
            stream.close();
        }
    }

    /**
     * Marks the render mode as 6 before re-encoding the pixels as JPEG.
     */
    public void setPixels(int[] pixels, Rectangle2 imageBounds) {
        this.renderMode = 6;
        setPixels(pixels, imageBounds, ImageFormat2.getJpeg());
    }

    /**
     * Only the width and height of imageBounds are used; pixels are always written starting at
     * 0,0.
     */
    public void setPixels(int[] pixels, Rectangle2 imageBounds, ImageFormat2 format) {
        int imageWidth = imageBounds.getWidth();
        int imageHeight = imageBounds.getHeight();
        Bitmap2 raster = new Bitmap2(imageWidth, imageHeight);
        try {
            // pixels must hold width times height values in row order, e.g. 12 ints for a 4 by 3
            // image.
            writePixels(raster, pixels, new Rectangle2(0, 0, imageWidth, imageHeight));
            MemoryStream2 stream = new MemoryStream2();
            try {
                raster.saveToSource(stream, format);
                // pixelData is replaced only after the save succeeds; a failed save leaves the old
                // bytes.
                this.pixelData = stream.toArray();
            } finally {
                stream.dispose();
            }
        } finally {
            raster.dispose();
        }
    }

    @Override
    public void accept(ElementVisitor visitor) {
        // Invisible shapes are never passed to the visitor.
        if (this.isVisible()) {
            visitor.visit(this);
        }
    }

    public static void writePixels(Bitmap2 bitmap, int[] pixels, Rectangle2 bounds) {
        // With offset 0 and a scan width equal to the bounds width, pixel (x, y) is taken from
        // pixels[(y - bounds.y) * width + (x - bounds.x)].
        bitmap.getBufferedImage().setRGB(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), pixels, 0, bounds.getWidth());
    }

    /**
     * The stream is closed after reading even if it throws, so callers must not reuse it.
     */
    public static BitmapShape fromStream(PointF2 matrix, SizeF2 clip, MemoryStream2 stream) {
        try {
            byte[] data = AttributeFilter.readAllBytes(stream);
            return new BitmapShape(matrix, clip, data);
        } finally {
            stream.close();
        }
    }

    /**
     * Codes 1 and 2 hand a built path to the visitor and return null; codes 0 and 4 to 8 return
     * this shape; any other code returns a copy with empty pixel data.
     */
    public BitmapShape transform(ElementVisitor element, ShapeFactory factory, boolean metafileBased, boolean jbig2Decoder) {
        switch (this.getDataLength()) {
            case 0:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                return this;
            case 1:
            case 2:
                this.applyTo(jbig2Decoder, factory, metafileBased, element);
                return null;
            default:
                return BitmapShape.copyOf(this);
        }
    }

    /**
     * Shrinks the element's geometry and strokes by the scale, then adds the inverse scale to its
     * transform so the drawn size stays the same.
     */
    private static void normalize(CanvasElement canvasElement) {
        float scale = BitmapShape.computeScale(canvasElement);
        if (scale >= 1.0f) return;
        ScalingVisitor visitor = new ScalingVisitor();
        visitor.setScaleStroke(true);
        visitor.applyScaleFactor(canvasElement, scale);
        if (canvasElement.getTransform() == null) {
            // Creates a Matrix2 when the element has none, so the compensating scale has a
            // transform to go into.
            canvasElement.setTransform(new Matrix2());
        }
        canvasElement.getTransform().scale(1.0f / scale, 1.0f / scale, 0);
    }

    // Factor that brings the element's coordinates below MAX_VALUE, or 1 if they already are
    private static float computeScale(CanvasElement canvasElement) {
        BoundsCalculator calculator = new BoundsCalculator();
        calculator.calculate((Shape2) canvasElement);
        // An element with no measured bounds is left unscaled.
        if (!calculator.isInitialized()) return 1.0f;
        float max = ExtendedMath.max(ExtendedMath.abs(calculator.getMaxValue()), ExtendedMath.abs(calculator.getMinValue()));
        if (max < MAX_VALUE) return 1.0f;
        // For a largest magnitude of 65534 this gives 32766 / 65534, about 0.49998, so the
        // transform is scaled back by about 2.
        return (MAX_VALUE - 1) / max;
    }

    /**
     * Builds a path from this image and passes it to the visitor.
     *
     * @param factory Factory to build path with.
     * @param jbig2   True if should normalise the path to be in 32k range.
     * @param visitor Visitor to accept the path.
     */
    private void applyTo(boolean isJpeg, ShapeFactory factory, boolean jbig2, ElementVisitor visitor) {
        RenderOptions options = new RenderOptions();

        CanvasElement element = null;
        try {
            element = factory.buildPath(this, options);
            if (jbig2) {
                BitmapShape.normalize(element);
            }
        } catch (RuntimeException ignored) {
            return;
        }
        // Reached only when building succeeded, so element is not null here.
        element.accept(visitor);
    }

    private BitmapShape duplicate() {
        // Mask and palette are assigned by reference, so the duplicate shares those objects with
        // this shape.
        BitmapShape result = new BitmapShape(this.identityMatrix, this.clip, this.pixelData);
        result.mask = this.mask;
        result.renderMode = this.renderMode;
        result.palette = this.palette;
        result.flags = this.flags;
        return result;
    }
}
