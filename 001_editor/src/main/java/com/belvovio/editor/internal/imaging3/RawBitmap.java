package com.belvovio.editor.internal.imaging3;

import com.belvovio.editor.internal.dotnet.System2.Guid2;
import com.belvovio.editor.internal.c.a.s.internal.arraysegment.Segment;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;

/**
 * Stores information about bitmap data.
 */
public final class RawBitmap {
    /**
     * Width, in pixels, of the bitmap.
     */
    private int width;
    
    /**
     * Height, in pixels, of the bitmap.
     */
    private int height;
    
    /**
     * Stride of the bitmap (length of each scan line in bytes).
     */
    private int stride;
    
    /**
     * Pixel format of the bitmap.
     */
    private int pixelFormat;
    
    /**
     * Buffer holding the bitmap data.
     */
    private Guid2 pixelData;
    
    /**
     * Size of the palette.
     */
    private int paletteSize;
    
    /**
     * Initializes a new instance of the {@link RawBitmap RawBitmap} structure
     * with the specified image parameters and bitmap data.
     * 
     * @param newWidth       Width, in pixels, of the bitmap.
     * @param newHeight      Height, in pixels, of the bitmap.
     * @param newPixelFormat Pixel format of the bitmap.
     * @param newStride      Stride of the bitmap.
     * @param paletteSize    Size of the palette.
     * @param newPixelData   The bitmap data.
     */
    public RawBitmap(int newWidth, int newHeight, int newPixelFormat, int newStride, int paletteSize, byte[] newPixelData) {
        this.height = newHeight;
        this.width = newWidth;
        this.stride = newStride;
        this.pixelFormat = newPixelFormat;
        this.paletteSize = paletteSize;
        // pixelData is set only here and through setPixelData; the empty constructor leaves it
        // null.
        this.pixelData = new Guid2(Segment.of(newPixelData));
    }
    
    /**
     * Creates empty raw bitmap.
     */
    public RawBitmap() {
    }
    
    // ======================================== RawBitmap: members ======================================
    
    /**
     * Gets the height, in pixels, of the bitmap.
     * 
     * @return Height, in pixels, of the bitmap.
     */
    public int getHeight() {
        return this.height;
    }
    
    
    /**
     * Gets the width, in pixels, of the bitmap.
     * 
     * @return Width, in pixels, of the bitmap.
     */
    public int getWidth() {
        return this.width;
    }
    
    
    /**
     * Gets the PixelFormat of the {@link RawBitmap RawBitmap}.
     * 
     * @return The pixel format.
     */
    public int getPixelFormat() {
        return this.pixelFormat;
    }

    
    /**
     * Gets the buffer holding the bitmap data.
     * 
     * @return The buffer holding the bitmap data.
     */
    public Guid2 getPixelData() {
        return this.pixelData;
    }
    
    /**
     * Gets the stride of the bitmap.
     * 
     * @return The stride of the bitmap.
     */
    public int getStride() {
        return this.stride;
    }
    
    /**
     * Sets the buffer where the bitmap is stored.
     * @param value The new buffer.
     */
    public void setPixelData(Guid2 value) {
        this.pixelData = value;
    }
    
    // ====================================== additional members ==========================
    
    /**
     * Computes stride value (aligned on 32-bits).
     * 
     * @param width The width of the bitmap.
     * @param bpp   The bits per pixel.
     * @return Stride value of a buffer with the specified width and bits per pixel.
     */
    public static int computeStride(int width, int bpp) {
        // Rounds each row up to whole 4-byte words. E.g. width 10 at 24 bpp is 240 bits: 240 / 32
        // * 4 = 28, and the 16 leftover bits add 4, giving 32. width * bpp is int arithmetic and
        // wraps past Integer.MAX_VALUE.
        return (width * bpp / 32 * 4) + (((width * bpp) % 32) > 0 ? 4 : 0);
    }
    
    /**
     * Computes array index of a single pixel.
     * 
     * @param i               X-position of the pixel.
     * @param bitsPerPixel    BitsPerPixels of the bitmap.
     * @param pixelBitsOffset Pixel offset (not scaled to 1 byte!).
     * @return The pixel row address.
     */
    public static int computeIndexOffset(int i, int bitsPerPixel, int pixelBitsOffset) {
        
        if (bitsPerPixel < 8)
        {
            // bitsPerPixel must be above zero, because 0 divides by zero here. step is pixels per
            // byte, e.g. 8 at 1 bpp, so i = 10 rounds up to 2 bytes.
            int step = 8 / bitsPerPixel;
            return pixelBitsOffset - ((i / step) + ((i % step == 0) ? 0 : 1));
        }
        else
        {
            // At 8 bpp and above each pixel takes bitsPerPixel / 8 whole bytes, e.g. i = 5 at 24
            // bpp subtracts 15.
            return pixelBitsOffset - (i * (bitsPerPixel >> 3));
        }
    }
    
    /**
     * Copies image properties to the specified {@link RawBitmap RawBitmap} object.
     * @param dest The {@link RawBitmap RawBitmap} destination object.
     */
    public void copyTo(RawBitmap dest) {
        dest.height = this.height;
        dest.width = this.width;
        dest.pixelFormat = this.pixelFormat;
        dest.paletteSize = this.paletteSize;
        dest.stride = this.stride;
        // Throws NullPointerException when this bitmap came from the empty constructor, since
        // pixelData is then null.
        dest.pixelData = new Guid2(this.getPixelData().getUuid());
    }
    
    /**
     * Reads pixel component values
     * @param x - pixel x coordinate; y - pixel y coordinate
     */
    public void readPixels(int x, int y, int[] components) {
        
        // Valid x is 0 to width - 1 and valid y is 0 to height - 1. An empty bitmap has width 0,
        // so every call on it throws.
        if ((x < 0 || x > this.width - 1) || (y < 0 || y > this.height - 1))
        {
            throw new ArrayIndexOutOfBoundsException("x or y out of locked area");
        }
        
        int bytesPerPixel = ImageBase.getBitsPerPixel(this.pixelFormat) >> 3;
        
        // Formats under 8 bits per pixel give 0 here, and components is then left unchanged.
        if (bytesPerPixel != 0)
        {
            int stride = this.stride;
            
            // Uses the stored stride, which may include row padding. E.g. x = 3, y = 2, 4 bytes
            // per pixel and stride 40 give offset 12 + 80 = 92. components needs at least
            // bytesPerPixel entries.
            byte[] bytes = (byte[])this.pixelData.getUuid().getData();
            
            // get array offset
            int offset = x * bytesPerPixel + y * stride;
            
            // read values directly from array
            for (int i = 0; i < bytesPerPixel; i++)
            {
                components[i] = bytes[offset++];
            }
        }
    }
}
