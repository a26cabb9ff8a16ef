/*
 * Expands a one-bit-per-pixel image into 32-bit ARGB ints through a precomputed table that maps
 * every byte value to the eight colors its bits select. The constructor fixes the two colors once,
 * from white and black with the given alpha or from a palette. readRegion then copies table rows
 * byte by byte. Pixels form one continuous bit stream, least significant bit first, with the
 * unscaled width as the row length.
 */
package com.belvovio.editor.internal.c.a.i.internal.rasterCache;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArgbColorUtils;

/**
 Reads 1bpp indexed image data, expanding each bit to a 32-bit ARGB value.
 Bit 0 maps to the white color, bit 1 to the black color (or their nearest palette entries).
 */
public class Indexed1BppReader {
    
    /**
     * Bit n selects pixel n within a byte, so the lowest bit is the leftmost pixel.
     */
    private static final byte[] BIT_MASKS = new byte[]{(byte) 0x01, (byte) 0x02, (byte) 0x04, (byte) 0x08, (byte) 0x10, (byte) 0x20, (byte) 0x40, (byte) 0x80};
    
    private final byte[] pixels;
    private final int stride;
    /**
     * 256 entries of 8 colors each, indexed by byte value and then bit position.
     */
    private final int[][] lookup;
    
    public Indexed1BppReader(byte transparency, byte[] rowBW, Rectangle unscaledRect, IColorPalette palette) {
        if (rowBW == null || rowBW.length == 0) {
            throw new ArgumentNullException("bw1BppIndexedImage");
        }
        
        this.lookup = buildLookup(buildColorPair(transparency, palette));
        this.pixels = rowBW;
        // The stride counts pixels, which are bits here, so rows are not padded to whole bytes.
        this.stride = unscaledRect.getWidth();
    }
    
    private static int[] buildColorPair(byte transparency, IColorPalette palette) {
        int white = ((transparency & 0xff) << 24) | (ArgbColorUtils.getWhite() & 0xffffff);
        int black = ((transparency & 0xff) << 24) | (ArgbColorUtils.getBlack() & 0xffffff);
        if ((palette != null) && (palette.getEntriesCount() != 0)) {
            white = palette.getArgb32Color(palette.getNearestColorIndex(white));
            black = palette.getArgb32Color(palette.getNearestColorIndex(black));
            // If both fixed colors map to the same palette entry, the first and last entries are
            // used instead.
            if (black == white) {
                white = palette.getArgb32Color(0);
                black = palette.getArgb32Color(palette.getEntriesCount() - 1);
            }
        }
        
        // Throws when the two colors are still equal, for example with a one-entry palette,
        // because bits 0 and 1 would be indistinguishable.
        if (white == black) {
            throw new ArgumentException("Palette does not have enough color entries", "palette");
        }
        
        return new int[]{white, black};
    }
    
    private static int[][] buildLookup(int[] colors) {
        int[][] result = new int[256][];
        for (int b = 0; b < 256; ++b) {
            result[b] = new int[8];
            for (int n = 0; n < 8; ++n) {
                // Example: byte 0x05 gives black, white, black, then white five times, for bits 0
                // to 7.
                result[b][n] = colors[(b & (BIT_MASKS[n] & 0xff)) >> n];
            }
        }
        
        return result;
    }
    
    public int getPixel(int x, int y) {
        // Each call builds a one-pixel region array.
        int[] pixel = this.readRegion(new Rectangle(x, y, 1, 1));
        return pixel[0];
    }
    
    /**
     @param rect An unscaled rect
     @return an array of pixels coded by int value
     */
    public int[] readRegion(Rectangle rect) {
        int rectWidth = rect.getWidth();
        int rectHeight = rect.getHeight();
        int[] result = new int[rect.getWidth() * rectHeight];
        // A bit index into the stream, not a byte index.
        int src = rect.getLeft() + rect.getTop() * this.stride;
        int dst = 0;
        for (int y = 0; y < rectHeight; ++y) {
            int dest = dst;
            int srcOffset = src % 8;
            int remain = rectWidth;
            // Counts pixels. Example: left 5 and width 6 on row 0 copy 3 pixels from bits 5 to 7
            // of byte 0, then 3 from bits 0 to 2 of byte 1.
            int bytesToCopy = MathUtils.min((8 - srcOffset), remain);
            int srcByte = src / 8;
            while (bytesToCopy > 0) {
                System.arraycopy(this.lookup[(this.pixels[srcByte] & 0xff)], srcOffset, result, dest, bytesToCopy);
                dest += bytesToCopy;
                remain -= bytesToCopy;
                srcOffset = 0;
                srcByte++;
                bytesToCopy = MathUtils.min(8, remain);
            }
            dst += rectWidth;
            src += this.stride;
        }
        
        return result;
    }
}
