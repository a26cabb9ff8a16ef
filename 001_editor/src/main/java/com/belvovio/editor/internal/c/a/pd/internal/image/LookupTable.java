/*
 * Base row writer that fills a lazily created bitmap, packing each pixel into the byte layout
 * picked by the format code and optionally filtering it through a mask bitmap or a color key
 * range. Callers open the writer to lock the target pixels and any mask bitmap. For each row they
 * call beginRow, which allocates a fresh row buffer and reads the matching scaled mask row, then
 * write pixels, then call endRow to copy the row back. flush unlocks everything. Subclasses supply
 * setPixel and writeRow and may override resetBounds, while the position counter grows for each
 * non-white pixel written.
 */
package com.belvovio.editor.internal.c.a.pd.internal.image;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.imaging2.ImageRenderingContext;
import com.belvovio.editor.internal.c.a.pd.internal.masking.ColorKeyMask;
import com.belvovio.editor.internal.c.a.pd.internal.masking.ITransformSource;
import com.belvovio.editor.internal.c.a.pd.internal.masking.StencilMask;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.transparency.TransparencyGroupRenderer;

abstract class LookupTable implements ImageRowWriter
{
    private int height;
    private int width;
    private int resolution;
    private BitmapImage image;
    private int format;
    private BitmapBuffer lockedBuffer;
    private byte[] data;
    private BitmapBuffer maskBuffer;
    /**
     * Current mask row, allocated once at the mask stride and then reused; it is null while no
     * mask row applies, which turns masking off in writePixel.
     */
    private byte[] mask;
    private int row;
    private int sourceHeight;
    private int sourceWidth;
    private double scaleX;
    private double scaleY;
    private int maskRow;
    /**
     * At most one mask source is used: the constructor, open and flush all test source first, so a
     * non-null source wins over transformSource.
     */
    private StencilMask source;
    private ITransformSource transformSource;
    protected ColorKeyMask colorTable;
    private byte[] decode;
    /**
     * Scratch RGBA buffer reused by every unpremultiplied pixel, so each call overwrites the
     * previous values.
     */
    private byte[] rgba;
    protected boolean finished;
    protected byte opacity;
    /**
     * Counts written pixels that are not white, using the per-format tests in writePixel;
     * setPosition lets callers reset it between passes.
     */
    long position;
    
    public LookupTable(final int width, final int height, final int resolution, final int format, final StencilMask source, final ITransformSource transformSource, final ColorKeyMask colorTable, final double scaleX, final double scaleY) {
        this.rgba = new byte[4];
        this.finished = false;
        this.position = 0L;
        this.height = height;
        this.width = width;
        this.resolution = resolution;
        this.format = format;
        this.source = source;
        this.colorTable = colorTable;
        this.transformSource = transformSource;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        // Source dimensions come from the mask bitmap and bound the column and row clamping; with
        // no mask given they stay 0 and no mask row is ever read.
        if (this.source != null) {
            this.sourceHeight = this.source.getImage().getBitmap().getHeight();
            this.sourceWidth = this.source.getImage().getBitmap().getWidth();
        }
        else if (this.transformSource != null) {
            this.sourceHeight = this.transformSource.getImage().getBitmap().getHeight();
            this.sourceWidth = this.transformSource.getImage().getBitmap().getWidth();
            if (this.transformSource.getDecode() != null) {
                this.decode = new byte[this.transformSource.getDecode().length];
                // Each decode entry is multiplied by 255 and truncated, e.g. 0.5 gives 127 and 1.0
                // gives 255, stored as the signed byte -1 and read back later with & 0xFF.
                for (int i = 0; i < this.transformSource.getDecode().length; ++i) {
                    this.decode[i] = (byte)(this.transformSource.getDecode()[i] * 255.0);
                }
            }
        }
    }
    
    public long getPosition() {
        return this.position;
    }
    
    public void setPosition(final long position) {
        this.position = position;
    }
    
    public int getHeight() {
        return this.height;
    }
    
    public int getWidth() {
        return this.width;
    }
    
    public BitmapImage getImage() {
        // Created on first access, so setImage takes effect only before the first getImage or
        // open; a new image gets readColor with the same resolution on both axes.
        if (this.image == null) {
            this.image = this.createImage();
            this.image.readColor(this.resolution, this.resolution);
        }
        return this.image;
    }
    
    public void setImage(final BitmapImage image) {
        this.image = image;
    }
    
    public int getFormat() {
        return this.format;
    }
    
    public BitmapBuffer getLockedBuffer() {
        return this.lockedBuffer;
    }
    
    public byte[] getData() {
        return this.data;
    }
    
    /**
     * Masked writes go to writeMaskedPixel only while a mask row is loaded; it calls back here
     * with masked false, so the recursion stops after one level.
     */
    protected void writePixel(final int index, final byte alpha, final byte[] color, final boolean masked) {
        if (masked && this.mask != null) {
            this.writeMaskedPixel(index, color);
        }
        else {
            switch (this.format) {
                // Bit-packed layout: a pixel whose first color byte is zero sets its bit, most
                // significant first, and counts toward position; any other color leaves the zero
                // from beginRow, e.g. index 10 sets 0x20 in byte 1.
                case 196865: {
                    if (color[0] == 0) {
                        ++this.position;
                        final int byteIndex = index >> 3;
                        final byte[] data = this.data;
                        final int target = byteIndex;
                        data[target] |= (byte)(128 >> (index & 0x7));
                        break;
                    }
                    break;
                }
                // Three bytes per pixel in blue, green, red order; position grows unless all three
                // are 0xFF.
                case 137224: {
                    final int offset = index * 3;
                    final byte blue = color[2];
                    final byte green = color[1];
                    final byte red = color[0];
                    if ((blue & 0xFF) != 0xFF || (green & 0xFF) != 0xFF || (red & 0xFF) != 0xFF) {
                        ++this.position;
                    }
                    this.data[offset] = blue;
                    this.data[offset + 1] = green;
                    this.data[offset + 2] = red;
                    break;
                }
                // Same as the three-byte case plus a fourth byte holding alpha scaled by opacity,
                // e.g. alpha 255 and opacity 128 give 255*128/255 = 128, and opacity 0 makes the
                // pixel fully transparent.
                case 2498570: {
                    final int offset = index * 4;
                    final byte blue = color[2];
                    final byte green = color[1];
                    final byte red = color[0];
                    if ((blue & 0xFF) != 0xFF || (green & 0xFF) != 0xFF || (red & 0xFF) != 0xFF) {
                        ++this.position;
                    }
                    this.data[offset] = blue;
                    this.data[offset + 1] = green;
                    this.data[offset + 2] = red;
                    this.data[offset + 3] = (byte)((alpha & 0xFF) * (this.opacity & 0xFF) / 255);
                    break;
                }
                // One gray byte per pixel taken from color[0], counted unless it is 0xFF; a format
                // matching no case writes nothing and leaves position unchanged.
                case 198659: {
                    final byte gray = color[0];
                    if ((gray & 0xFF) != 0xFF) {
                        ++this.position;
                    }
                    this.data[index] = gray;
                    break;
                }
            }
        }
    }
    
    /**
     * Index 10 addresses byte 1 with mask 128 >> 2 = 0x20; clearing ANDs the byte with the
     * inverted mask 0xDF, and an index past the array throws ArrayIndexOutOfBoundsException.
     */
    public static void setBit(final int index, final byte[] bits, final boolean value) {
        final int byteIndex = index >> 3;
        final byte current = bits[byteIndex];
        final byte bitMask = (byte)(128 >> (index & 0x7));
        byte updated;
        if (value) {
            updated = (byte)(current | bitMask);
        }
        else {
            updated = (byte)(current & (byte)((bitMask & 0xFF) ^ 0xFF));
        }
        bits[byteIndex] = updated;
    }
    
    /**
     * Tests the same bit that setBit addresses, most significant first within each byte.
     */
    public static boolean getBit(final int index, final byte[] bits) {
        return (bits[index >> 3] & (byte)(128 >> (index & 0x7))) != 0x0;
    }
    
    // Subclasses supply the color key range; by default there is none.
    protected void resetBounds(final byte[][] lower, final byte[][] upper) {
        lower[0] = null;
        upper[0] = null;
    }
    
    public abstract void writeRow(final int index, final short[] samples);
    
    public abstract void setPixel(final byte alpha, final int red, final int green, final int blue);
    
    protected void writeMaskedPixel(final int index, final byte[] color) {
        if (this.mask != null) {
            // The output column maps to a mask column by scaleX, clamped to the last source
            // column, e.g. scaleX 0.5 maps index 9 to 4, or to 3 when the source width is 4; a
            // scale of exactly 1 skips the multiplication.
            final int sourceIndex = (Double.compare(this.scaleX, 1.0) == 0) ? index : Math.min((int)(index * this.scaleX), this.sourceWidth - 1);
            // Stencil mask: the pixel is written fully opaque only when IndexedBitmap1Bit.getBit
            // returns true at the mapped column; otherwise the row keeps its zero bytes there.
            if (this.source != null) {
                if (IndexedBitmap1Bit.getBit(sourceIndex, this.mask)) {
                    this.writePixel(index, (byte)(-1), color, false);
                }
            }
            else if (this.transformSource != null) {
                // Transform mask: one mask byte per column serves as the pixel's alpha.
                final byte maskValue = this.mask[sourceIndex];
                if (this.decode != null) {
                    // The formula is (c*255 - d*255 + m*d) / m with d the first decode byte, e.g.
                    // c=200, d=255, m=128 gives (51000 - 65025 + 32640) / 128 = 145; a zero mask
                    // byte would divide by zero, so it is written as black with alpha 0.
                    if (maskValue != 0) {
                        // undo the premultiplication against the matte value
                        this.rgba[0] = (byte)NumberFormatter.clampToByte(((color[0] & 0xFF) * 255 - (this.decode[0] & 0xFF) * 255 + (maskValue & 0xFF) * (this.decode[0] & 0xFF)) / (maskValue & 0xFF));
                        this.rgba[1] = (byte)NumberFormatter.clampToByte(((color[1] & 0xFF) * 255 - (this.decode[0] & 0xFF) * 255 + (maskValue & 0xFF) * (this.decode[0] & 0xFF)) / (maskValue & 0xFF));
                        this.rgba[2] = (byte)NumberFormatter.clampToByte(((color[2] & 0xFF) * 255 - (this.decode[0] & 0xFF) * 255 + (maskValue & 0xFF) * (this.decode[0] & 0xFF)) / (maskValue & 0xFF));
                    }
                    else {
                        this.rgba[0] = 0;
                        this.rgba[1] = 0;
                        this.rgba[2] = 0;
                    }
                    this.rgba[3] = maskValue;
                    this.writePixel(index, maskValue, this.rgba, false);
                }
                else {
                    // Without decode values the color passes through unchanged, with the mask byte
                    // as alpha.
                    this.writePixel(index, maskValue, color, false);
                }
            }
        }
        else if (this.colorTable != null) {
            // Single-element arrays let resetBounds return two arrays through its parameters.
            final byte[][] lowerHolder = { null };
            final byte[][] upperHolder = { null };
            byte alpha = -1;
            this.resetBounds(lowerHolder, upperHolder);
            final byte[] lower = lowerHolder[0];
            final byte[] upper = upperHolder[0];
            if (lower != null && upper != null && (color[0] & 0xFF) >= (lower[0] & 0xFF) && (color[0] & 0xFF) <= (upper[0] & 0xFF) && (color[1] & 0xFF) >= (lower[1] & 0xFF) && (color[1] & 0xFF) <= (upper[1] & 0xFF) && (color[2] & 0xFF) >= (lower[2] & 0xFF) && (color[2] & 0xFF) <= (upper[2] & 0xFF)) {
                alpha = 0;
            }
            this.writePixel(index, alpha, color, false);
        }
    }
    
    /**
     * Builds a blank image of this writer's width, height and format; subclasses may override it.
     */
    protected BitmapImage createImage() {
        return ImageRenderingContext.createImageWithDepth(this.getWidth(), this.getHeight(), this.getFormat());
    }
    
    public void open() {
        // Locks the whole target image and, when given, the whole mask bitmap in its own pixel
        // format; these buffers stay held until flush, so each open needs a matching flush.
        this.lockedBuffer = this.getImage().lockPixels(new Rectangle3(0, 0, this.getImage().getWidth(), this.getImage().getHeight()), 2, this.getFormat());
        if (this.source != null) {
            this.maskBuffer = this.source.getImage().getBitmap().lockPixels(new Rectangle3(0, 0, this.source.getImage().getWidth(), this.source.getImage().getHeight()), 1, this.source.getImage().getBitmap().getPixelFormat());
        }
        else if (this.transformSource != null) {
            this.maskBuffer = this.transformSource.getImage().getBitmap().lockPixels(new Rectangle3(0, 0, this.transformSource.getImage().getWidth(), this.transformSource.getImage().getHeight()), 1, this.transformSource.getImage().getBitmap().getPixelFormat());
        }
    }
    
    public void beginRow(final int row) {
        this.row = row;
        // A fresh zeroed buffer each row means skipped pixels stay zero; its length is the locked
        // stride, so any row padding is included.
        this.data = new byte[this.lockedBuffer.getStride()];
        // Rows at or past the mask height get no mask, so their pixels are written unmasked.
        if (this.maskBuffer != null && row < this.sourceHeight) {
            if (this.mask == null) {
                this.mask = new byte[this.maskBuffer.getStride()];
            }
            // Rows map to mask rows the same way columns do, e.g. scaleY 2.0 turns row 3 into 6,
            // clamped to sourceHeight - 1.
            this.maskRow = ((Double.compare(this.scaleY, 1.0) == 0) ? row : Math.min((int)(row * this.scaleY), this.sourceHeight - 1));
            TransparencyGroupRenderer.readRow(this.maskBuffer, this.mask, this.maskRow);
        }
        else {
            this.mask = null;
        }
    }
    
    public void endRow() {
        // The row goes into the locked target and the mask row back into its own buffer; data is
        // then dropped, so writing pixels before the next beginRow throws NullPointerException.
        TransparencyGroupRenderer.writeRow(this.data, this.lockedBuffer, this.row);
        if (this.mask != null) {
            TransparencyGroupRenderer.writeRow(this.mask, this.maskBuffer, this.maskRow);
        }
        this.data = null;
    }
    
    public void flush() {
        // Unlocks the buffers that open locked, testing source before transformSource as open
        // does.
        this.getImage().unlockPixels(this.lockedBuffer);
        if (this.source != null) {
            this.source.getImage().getBitmap().unlockPixels(this.maskBuffer);
        }
        else if (this.transformSource != null) {
            this.transformSource.getImage().getBitmap().unlockPixels(this.maskBuffer);
        }
    }
}
