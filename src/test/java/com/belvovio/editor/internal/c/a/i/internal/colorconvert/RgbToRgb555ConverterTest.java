/*
 * Drives RgbToRgb555Converter over a 2x1 rectangle of three-byte pixels and checks the packed
 * 16-bit output and the count that convert returns. It also checks that an output too short for
 * the rectangle is refused, both by convert and by the constructor.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.expectThrows;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import org.testng.annotations.Test;

/**
 * Packing 24-bit pixels into 5-5-5 through the base converter's rectangle and buffer checks: the
 * first byte lands in the low bits, a short output buffer is refused before anything is written.
 */
public class RgbToRgb555ConverterTest {
    private static RgbToRgb555Converter converter() {
        // The constructor is given a 2x1 rectangle and a last argument of 4; the second test shows
        // that 3 in that place is refused.
        return new RgbToRgb555Converter(2, 1, 6, PixelFormat2.rgb24Bpp(), new IntRectangle(0, 0, 2, 1),
                PixelFormat2.rgb16Bpp555(), 4);
    }

    @Test
    public void packsEachPixelIntoTwoBytesLowFirst() {
        byte[] source = {(byte) 255, 0, 0, 0, (byte) 128, (byte) 255};
        byte[] output = new byte[4];
        int written = converter().convert(new IntRectangle(0, 0, 2, 1), source, 0, output, 0);
        // Two pixels at two bytes each give 4 bytes written.
        assertEquals(written, 4);
        // 255,0,0 -> 0x001F; 0,128,255 -> (16 << 5) | (31 << 10) = 0x7E00.
        assertEquals(output, new byte[] {0x1F, 0x00, 0x00, 0x7E});
    }

    @Test
    public void refusesShortOutputAndLeavesItUntouched() {
        byte[] output = {9, 9, 9};
        // A 3-byte output cannot hold two 2-byte pixels, so convert throws. TestNG's assertEquals
        // then compares the arrays element by element.
        expectThrows(ArgumentOutOfRangeException.class,
                () -> converter().convert(new IntRectangle(0, 0, 2, 1), new byte[6], 0, output, 0));
        assertEquals(output, new byte[] {9, 9, 9});
        expectThrows(ArgumentOutOfRangeException.class, () -> new RgbToRgb555Converter(2, 1, 6,
                PixelFormat2.rgb24Bpp(), new IntRectangle(0, 0, 2, 1), PixelFormat2.rgb16Bpp555(), 3));
    }
}
