package com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Image;
import com.belvovio.editor.internal.c.a.ms.System.IntPtr;
import com.belvovio.editor.internal.c.a.ms.core.memory.Pointer;

/// 
/// Specifies the attributes of a bitmap image. The <see cref="Bitmap.LockBits"/> method returns a <see cref="BitmapData"/> object,
/// which describes in detail the attributes of a <see cref="Bitmap"/> object.
/// 
public final class BitmapData {

    /**
     * Only width, height, stride, pixel_format, reserved and scan0 are set by the constructor and
     * copied by CloneTo. The remaining fields keep their defaults.
     */
    private int width;
    private int height;
    private int stride;
    private int pixel_format;
    private IntPtr scan0;
    private int reserved;

    private ColorPalette palette;
    private int property_count;
    private IntPtr property;
    private float dpi_horz;
    private float dpi_vert;
    private int image_flags;
    private int left;
    private int top;

    private int x;
    private int y;
    private int transparent;

    public BitmapData() {
    }

    public BitmapData(int width, int height, int pixelFormat, int stride, int reserved, byte[] buffer) {
        this.height = height;
        this.width = width;
        this.stride = stride;
        this.pixel_format = pixelFormat;
        this.reserved = reserved;
        // getPixel casts the pointer data back to byte[], so the buffer passed here must be a byte
        // array.
        this.scan0 = new IntPtr(Pointer.create(buffer));
    }

    /// 
    /// Gets or sets the pixel height of the <see cref="BitmapData"/> object.
    /// 
    public int getHeight() {
        return height;
    }

    /// 
    /// Gets or sets the pixel height of the <see cref="BitmapData"/> object.
    /// 
    public void setHeight(int value) {
        height = value;
    }

    /// 
    /// Gets or sets the pixel width of the <see cref="BitmapData"/> object.
    /// 
    public int getWidth() {
        return width;
    }

    /// 
    /// Gets or sets the pixel width of the <see cref="BitmapData"/> object.
    /// 
    public void setWidth(int value) {
        width = value;
    }

    /// 
    /// Gets or sets the <see cref="PixelFormat"/>  for the data of the <see cref="BitmapData"/> object.
    /// 
    public int getPixelFormat() {
        return pixel_format;
    }

    /// 
    /// Gets or sets the <see cref="PixelFormat"/>  for the data of the <see cref="BitmapData"/> object.
    /// 
    public void setPixelFormat(int value) {
        pixel_format = value;
    }

    /// 
    /// Reserved. Do not use.
    /// 
    public int getReserved() {
        return reserved;
    }

    /// 
    /// Reserved. Do not use.
    /// 
    public void setReserved(int value) {
        reserved = value;
    }

    /// 
    /// Gets the bitmap data memory address.
    /// 
    public IntPtr getScan0() {
        return scan0;
    }

    /// 
    /// Sets the bitmap data memory address.
    /// 
    public void setScan0(IntPtr value) {
        scan0 = value;
    }

    /**
     * Rounds the row's bit count up to a whole number of 4-byte words. Width 3 at 24 bpp is 72
     * bits, giving 2 * 4 + 4 = 12 bytes; width 10 at 1 bpp gives 4.
     */
    public static int calcBufferStride(int Width, int bpp) {
        return (Width * bpp / 32) * 4 + (((Width * bpp) % 32 > 0) ? 4 : 0);
    }

    /**
     * Bytes left in a row of bitmapData_Length after the pixel bytes. Below 8 bpp pixels are
     * packed and a partial byte counts whole: width 10 at 4 bpp uses 5 bytes, so a length of 8
     * leaves 3. bpp 0 divides by zero.
     */
    public static int calcBufferTail(int Width, int bpp, int bitmapData_Length) {
        if (bpp < 8) {
            int pixelsperbyte = (8 / bpp);
            return bitmapData_Length - (Width / pixelsperbyte + (((Width % pixelsperbyte) == 0) ? 0 : 1));
        } else {
            return bitmapData_Length - (Width * (bpp >> 3));
        }
    }

    /// 
    /// Gets the <see cref="BitmapData.getScan0"/> stride (scan line width) of the <see cref="BitmapData"/> object in <see langword="bytes" />.
    /// 
    public int getStride() {
        return stride;
    }

    /// 
    /// Gets the <see cref="BitmapData.getScan0"/> stride (scan line width) of the <see cref="BitmapData"/> object in <see langword="bytes" />.
    /// 
    public void setStride(int value) {
        stride = value;
    }

    /// 
    /// Creates a copy of the <see cref="BitmapData"/> object.
    /// 
    public BitmapData Clone() {
        BitmapData result = new BitmapData();
        CloneTo(result);
        return result;
    }

    /// 
    /// Copies data of the <see cref="BitmapData"/> object to the target <see cref="BitmapData"/>  object.
    /// 
    public void CloneTo(BitmapData result) {
        result.height = height;
        result.width = width;

        result.pixel_format = pixel_format;
        result.reserved = reserved;

        result.stride = stride;
        // With the default constructor scan0 is null, so CloneTo throws NullPointerException.
        result.scan0 = new IntPtr(getScan0().toPointer());
    }

    public void getPixel(int x, int y, int[] argbColor) {
        // Coordinates must lie in 0..width-1 and 0..height-1, otherwise
        // ArrayIndexOutOfBoundsException.
        if ((x < 0) || (x > (width - 1)) || (y < 0) || (y > (height - 1))) {
            throw new ArrayIndexOutOfBoundsException("x or y out of locked area");
        }
        // Formats under 8 bits per pixel give 0 here, and argbColor is then left untouched.
        int bPP = Image.getPixelFormatSize(pixel_format) >> 3;
        if (bPP != 0) {
            int stride = this.stride;

            byte[] data = (byte[]) scan0.toPointer().getData();
            // Byte offset is x * bytesPerPixel + y * stride. At x=2, y=1 with 4 bytes per pixel
            // and stride 16 that is 24.
            int pixel = (x * bPP) + (y * stride);
            for (int i = 0; i < bPP; i++) {
                // Raw bytes are copied in memory order and sign-extended to int, so values above
                // 127 come out negative. argbColor needs at least bytesPerPixel slots.
                argbColor[i] = data[pixel++];
            }
        }
    }
}
