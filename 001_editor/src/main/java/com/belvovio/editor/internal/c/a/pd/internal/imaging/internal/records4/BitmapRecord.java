/*
 * Holds an alpha-capable bitmap record with 100 fixed bytes. These carry clip bounds, a source
 * rectangle, three colour bytes and a mode byte, a destination point, a transform, a background
 * colour, colour usage, data and mask offsets, and the destination size. read parses them, always
 * loads the bitmap from the stored offsets and, in alpha mode, converts an image lacking an alpha
 * channel to ARGB; write emits the same layout followed by the bitmap bytes. render lazily builds
 * a transform mapping the transformed destination bounds onto the source rectangle, caches it, and
 * draws the bitmap with the record transform applied on the renderer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.IOException;

public final class BitmapRecord extends Record {
    /**
     * Values of the mode byte; the constructor sets MODE_ALPHA, and fixAlpha acts only on that
     * value.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_ALPHA = 1;
    Rectangle sourceRect;
    AffineTransform transform;
    Color background;
    BitmapImage image;
    byte blue;
    byte green;
    /**
     * Read and written in the order blue, green, red, mode, each as a single byte.
     */
    byte red;
    byte mode;
    int colorUsage;
    Rectangle destRect;
    /**
     * Built on the first render and reused afterwards, so later changes to destRect, sourceRect or
     * transform do not reach drawing.
     */
    private AffineTransform cachedTransform;
    Rectangle clipBounds;

    public BitmapRecord() {
        // default constructor
    }

    /**
     * The alpha argument is stored in the red byte, which getRed returns, with blue and green set
     * to zero; clip bounds share the source rectangle object and the transform starts as the
     * identity.
     */
    public BitmapRecord(BitmapImage image, Rectangle destRect, Rectangle sourceRect, byte alpha) {
        this.green = 0;
        this.blue = 0;
        this.mode = MODE_ALPHA;
        this.destRect = destRect;
        this.sourceRect = sourceRect;
        this.clipBounds = sourceRect;
        this.red = alpha;
        this.image = image;
        this.transform = new AffineTransform();
        this.background = Color.WHITE;
    }

    @Override
    public int getType() {
        return 114;
    }

    @Override
    public int getSize() {
        // 100 counts the fixed fields: 16 + 16 + 4 + 8 + 24 + 4 + 4 + 16 + 8 bytes.
        return 100 + (this.image != null ? this.image.length() : 0);
    }

    @Override
    public void read(byte[] buf, int off, int recordSize) throws ImageFormatException, IOException {
        // Here start is the first field itself; subtracting 8 from each stored offset below moves
        // it from the base eight bytes earlier to this one.
        int start = off;
        this.clipBounds = BinaryIO.readRectangle(buf, off);
        off += 16;
        // The source point and size sit side by side, so the size is read at off + 8 before the
        // offset advances past both.
        this.sourceRect = new Rectangle(BinaryIO.readPoint(buf, off), BinaryIO.readDimension(buf, off + 8));
        off += 16;
        this.blue = buf[off++];
        this.green = buf[off++];
        this.red = buf[off++];
        this.mode = buf[off++];
        Point pt = BinaryIO.readPoint(buf, off);
        off += 8;
        this.transform = BinaryIO.readTransform(buf, off);
        off += 24;
        this.background = BinaryIO.readColor(buf, off);
        off += 4;
        this.colorUsage = BinaryIO.readInt(buf, off);
        off += 4;
        int dataOff = BinaryIO.readInt(buf, off) - 8;
        off += 4;
        int dataSize = BinaryIO.readInt(buf, off);
        off += 4;
        int maskOff = BinaryIO.readInt(buf, off) - 8;
        off += 4;
        int maskSize = BinaryIO.readInt(buf, off);
        off += 4;
        // The destination size comes after the offset fields, apart from the destination point
        // read earlier.
        Dimension size = BinaryIO.readDimension(buf, off);
        off += 8;
        this.destRect = new Rectangle(pt, size);

        off = start + dataOff;
        // There is no zero-offset check here: a bitmap is always loaded, and a range failure
        // aborts read before the image is created.
        checkRange(buf, off, dataSize);
        checkRange(buf, start + maskOff, maskSize);
        this.image = new BitmapImage();
        this.image.loadDib(buf, off, dataSize, start + maskOff, maskSize);
        fixAlpha();
    }

    @Override
    public int write(byte[] buf, int off) {
        int start = off - 8;
        BinaryIO.writeRectangle(buf, off, this.clipBounds);
        off += 16;
        BinaryIO.writePoint(buf, off, this.sourceRect.getLocation());
        off += 8;
        BinaryIO.writeDimension(buf, off, this.sourceRect.getSize());
        off += 8;
        buf[off++] = this.blue;
        buf[off++] = this.green;
        buf[off++] = this.red;
        buf[off++] = this.mode;
        BinaryIO.writePoint(buf, off, this.destRect.getLocation());
        off += 8;
        BinaryIO.writeTransform(buf, off, this.transform);
        off += 24;
        BinaryIO.writeColor(buf, off, this.background);
        off += 4;
        BinaryIO.writeInt(buf, off, this.colorUsage);
        off += 4;

        int dataOff = 0;
        int dataSize = 0;
        int maskOff = 0;
        int maskSize = 0;
        if (this.image != null) {
            // 108 is 8 plus the 100 fixed bytes; read subtracts 8 again, so the bitmap is found
            // right after the destination size.
            dataOff = 108;
            dataSize = this.image.dibOffset();
            maskOff = dataOff + dataSize;
            maskSize = this.image.dibLength();
        }

        BinaryIO.writeInt(buf, off, dataOff);
        off += 4;
        BinaryIO.writeInt(buf, off, dataSize);
        off += 4;
        BinaryIO.writeInt(buf, off, maskOff);
        off += 4;
        BinaryIO.writeInt(buf, off, maskSize);
        off += 4;
        BinaryIO.writeDimension(buf, off, this.destRect.getSize());
        off += 8;

        if (this.image != null) {
            off = this.image.copyTo(buf, off);
        }

        return off;
    }

    @Override
    public void render(MetafileRenderer r, Metafile file, int recordNumber) throws ImageFormatException {
        if (this.cachedTransform == null) {
            // Maps the transformed destination bounds onto the source rectangle.
            Rectangle newDest = new Rectangle(this.destRect);
            Shape transformedDest = this.transform.createTransformedShape(newDest);
            Rectangle destBounds = transformedDest.getBounds();
            // Example: a 200 by 100 source with transformed bounds 100 by 50 gives scales 2 and 2,
            // and the translation is the plain difference of the corner positions. A zero-width or
            // zero-height bound makes the double division infinite instead of throwing.
            double xScale = this.sourceRect.getWidth() / ((double) destBounds.width);
            double yScale = this.sourceRect.getHeight() / ((double) destBounds.height);
            AffineTransform transform1 = new AffineTransform(xScale, 0, 0, yScale, this.sourceRect.x - destBounds.x, this.sourceRect.y - destBounds.y);
            this.cachedTransform = transform1;
        }
        // The record transform goes to the renderer before the draw and restoreState(-1) is called
        // after it; the cached transform is passed separately to drawImage.
        r.applyTo(Matrix2.wrap(new AffineTransform(this.transform)));
        r.drawImage(this.image.getImage(), this.cachedTransform);
        r.restoreState(-1);
    }

    /**
     * Same bounds rule as the other bitmap records: negative sizes fail, zero sizes pass for any
     * offset, and positive sizes need 0 <= off <= buf.length - size.
     */
    private static void checkRange(byte[] buf, int off, int size) throws IOException {
        if (size < 0 || (size > 0 && (off < 0 || off > buf.length - size))) {
            throw new IOException("Bitmap data out of range");
        }
    }

    // Replaces an image without an alpha channel by an ARGB copy when the record uses per-pixel alpha.
    private void fixAlpha() {
        if (!this.image.getImage().getColorModel().hasAlpha() && this.mode == MODE_ALPHA) {
            this.image.setImage(copyImage(this.image.getImage()));
        }
    }

    /**
     * Returns true only if every pixel word has all four bytes equal, stopping at the first
     * mismatch: 0x80808080 passes, 0xFF808080 fails. An image with no pixels gives true, and the
     * cast requires an int-backed raster.
     */
    private boolean isGray(BufferedImage image) {
        boolean gray = true;
        int[] data = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
        for (int i : data) {
            int rAlpha = (i >> 24) & 0xff;
            int gAlpha = (i >> 16) & 0xff;
            int bAlpha = (i >> 8) & 0xff;
            int alpha = (i) & 0xff;
            if (rAlpha != gAlpha || rAlpha != bAlpha || rAlpha != alpha) {
                gray = false;
                break;
            }
        }
        return gray;
    }

    /**
     * Sets the alpha byte to 255 for every pixel whose alpha is non-zero, so 0x40123456 becomes
     * 0xFF123456, while fully transparent pixels keep alpha 0.
     */
    private void forceOpaque(BufferedImage image) {
        int[] data = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
        for (int i = 0; i < data.length; i++) {
            int alpha = (data[i] >> 24) & 0xff;
            if (alpha > 0) {
                data[i] |= 0xff000000;
            }
        }
    }

    /**
     * Copies the raw int pixel words into a new ARGB image of the same size, so each word's top
     * byte becomes its alpha. Both casts need int-backed rasters.
     */
    private BufferedImage copyImage(BufferedImage oldImage) {
        BufferedImage img = new BufferedImage(oldImage.getWidth(), oldImage.getHeight(), BufferedImage.TYPE_INT_ARGB);
        DataBufferInt dstBuffer = (DataBufferInt) img.getRaster().getDataBuffer();
        DataBufferInt srcBuffer = (DataBufferInt) oldImage.getRaster().getDataBuffer();
        int[] dstData = dstBuffer.getData();
        int[] srcData = srcBuffer.getData();
        System.arraycopy(srcData, 0, dstData, 0, srcData.length);
        return img;
    }

    public byte getRed() {
        return this.red;
    }

    public byte getMode() {
        return this.mode;
    }

    public BitmapImage getImage() {
        return this.image;
    }
}
