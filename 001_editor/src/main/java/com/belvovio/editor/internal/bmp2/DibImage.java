/*
 * Holds a device-independent bitmap as a header object plus raw palette and pixel byte arrays, and
 * turns it into a whole BMP file image or a raster. toBytes fills in a palette when one is
 * missing, then writes the 14-byte file header, the bitmap header, the palette and the pixels in
 * that order. toBitmap loads those bytes back through ImageBase, and toPixelArray reads the pixels
 * of the result. Width and height come from whichever header type is set, so header must be set
 * before any of these calls, and pixels before toBytes.
 */
package com.belvovio.editor.internal.bmp2;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.internal.color2.EntryArray;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.raster.RasterConverter;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class DibImage extends CopyableObject {
    /**
     * Read by getWidth, getHeight and toBytes, so it must be set first.
     */
    private BitmapHeader header;
    /**
     * Raw color table of 4 bytes per entry in blue, green, red, zero order, as built in toBytes;
     * null or empty means none.
     */
    private byte[] palette;
    /**
     * Raw pixel data placed after the palette; toBytes reads its length, so it must not be null
     * there.
     */
    private byte[] pixels;

    public final BitmapHeader getHeader() {
        return header;
    }

    public final void setHeader(BitmapHeader value) {
        header = value;
    }

    /**
     * For an IntSize header the width is read as unsigned 16 bits, so a stored -1 gives 65535; a
     * BitmapInfoHeader2 width is returned as is; any other header type throws ArgumentException.
     */
    public final int getWidth() {
        if (TypeHelper.isInstance2(getHeader(), IntSize.class))
            return TypeHelper.asType(getHeader(), IntSize.class).getWidth() & 0xFFFF;
        if (TypeHelper.isInstance2(getHeader(), BitmapInfoHeader2.class))
            return TypeHelper.asType(getHeader(), BitmapInfoHeader2.class).getWidth();
        throw new ArgumentException("Unknown Header type.");
    }

    /**
     * Same dispatch as getWidth; a BitmapInfoHeader2 height may be negative, which is why toBitmap
     * takes its absolute value.
     */
    public final int getHeight() {
        if (TypeHelper.isInstance2(getHeader(), IntSize.class))
            return TypeHelper.asType(getHeader(), IntSize.class).getHeight() & 0xFFFF;
        if (TypeHelper.isInstance2(getHeader(), BitmapInfoHeader2.class))
            return TypeHelper.asType(getHeader(), BitmapInfoHeader2.class).getHeight();
        throw new ArgumentException("Unknown Header type.");
    }

    public final byte[] getPalette() {
        return palette;
    }

    public final void setPalette(byte[] value) {
        palette = value;
    }

    public final byte[] getPixels() {
        return pixels;
    }

    public final void setPixels(byte[] value) {
        pixels = value;
    }

    /**
     * A palette created here is stored through setPalette, so it stays on the object for later
     * calls; an 8-bit image with no palette and null colors is written without one.
     */
    public final byte[] toBytes(EntryArray colors) {
        // Monochrome images without a palette get a black/white one
        if (getHeader().getBitCount() == 1 && (getPalette() == null || getPalette().length == 0) && getHeader().getBitCount() == 1) {
            setPalette(new byte[] {0, 0, 0, 0, (byte)255, (byte)255, (byte)255, 0});
        }

        // 8-bit images without a palette get one built from the given colors, 4 bytes per entry
        if (getHeader().getBitCount() == 8 && (getPalette() == null || getPalette().length == 0) && colors != null) {
            // Example: 2 colors give an 8-byte palette, with entry j filling bytes 4j to 4j+3.
            setPalette(new byte[colors.getCount() * 4]);

            int j = 0;
            for (int i = 0; i < colors.getCount() * 4; i += 4, j++) {
                Color2 color = colors.getItems()[j].copy();
                getPalette()[i] = color.getB();
                getPalette()[i + 1] = color.getG();
                getPalette()[i + 2] = color.getR();
                getPalette()[i + 3] = 0;
            }
        }
        byte[] result;
        int paletteSize = (getPalette() != null ? getPalette().length : 0);
        // file header (14 bytes) + bitmap header + palette + pixel data
        result = new byte[(int) (((14L + (getHeader().getHeaderSize() & 0xFFFFFFFFL) & 0xFFFFFFFFL) + paletteSize & 0xFFFFFFFFL) + getPixels().length)];
        MemoryStream2 ms = new MemoryStream2(result);
        try {
            BinaryWriter writer = new BinaryWriter(ms);
            try {

                BitmapFileHeader bfHeader = new BitmapFileHeader();
                bfHeader.setFileSize(result.length);
                // Pixels start after the file header, the bitmap header and the palette: 14+40+8 =
                // 62 in the example above. The header's write must emit exactly getHeaderSize
                // bytes for this offset and the array length to agree.
                bfHeader.setPixelOffset(14 + (int)getHeader().getHeaderSize() + paletteSize);

                bfHeader.write(writer);
                getHeader().write(writer);

                // An empty palette writes nothing, which matches the zero paletteSize used in the
                // offset.
                if (paletteSize > 0)
                    writer.writeBytes(palette);
                writer.writeBytes(pixels);
            } finally {
                // The writer and then the stream are disposed even if a write throws.
                writer.dispose();
            }
        } finally {
            ms.dispose();
        }
        return result;
    }

    protected final boolean equalsDib(DibImage image) {
        // The header is compared through ObjectHelper.areEqual and both arrays through
        // DrawingUtils.arraysEqual; all three must match.
        return ObjectHelper.areEqual(this.header, image.header) && DrawingUtils.arraysEqual(this.palette, image.palette) && DrawingUtils.arraysEqual(this.pixels, image.pixels);
    }

    @Override
    public boolean equals(Object tempVar) {
        // A null or non-DibImage argument becomes null and gives false; the runtime types must be
        // identical, so a subclass instance never equals a plain DibImage.
        DibImage right = (DibImage) ((tempVar instanceof DibImage) ? tempVar : null);
        if (ObjectHelper.areSame(null, right)) {
            return false;
        }
        if (ObjectHelper.areSame(this, right)) {
            return true;
        }
        if (ObjectHelper.getType(right) != ObjectHelper.getType(this)) {
            return false;
        }
        return this.equalsDib(right);
    }

    @Override
    public int hashCode() {
        // Combines header, palette and pixels by multiplying by 397 and XOR-ing; a null member
        // adds nothing at its XOR step, so all three null gives 0.
        int num = ((header != null ? header.hashCode() : 0) * 397);
        if (this.palette != null) {
            num = num ^ ArrayHelper2.wrap(palette).hashCode();
        }
        num = num * 397;
        if (this.pixels != null) {
            num = num ^ ArrayHelper2.wrap(pixels).hashCode();
        }
        return num;
    }

    public final RasterBitmap toBitmap(EntryArray colors) {
        RasterBitmap bmp;
        try {
            // Decodes the BMP bytes from toBytes; a failed cast to RasterBitmap is also a
            // RuntimeException and lands in the catch.
            bmp = (RasterBitmap) ImageBase.loadStream(new MemoryStream2(toBytes(colors)));
        } catch (RuntimeException tempVar) {
            Debug2.write("Error:Unable to convert DIB to Bitmap");
            // Falls back to a blank bitmap of the stated width and absolute height; this call
            // itself throws ArgumentException if the header is neither type getWidth handles.
            bmp = new RasterBitmap(getWidth(), MathHelper.abs(getHeight()));

        }

        return bmp;
    }

    public final int[] toPixelArray(EntryArray colors) {
        // When decoding fails, this yields the pixels of the blank fallback bitmap instead of
        // throwing.
        return RasterConverter.getPixels(toBitmap(colors).getBufferedImage());
    }

}
