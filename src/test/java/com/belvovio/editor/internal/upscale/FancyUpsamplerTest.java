package com.belvovio.editor.internal.upscale;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import com.belvovio.editor.internal.c.a.s.internal.codec.FrameHeader;
import java.util.Arrays;
import org.testng.annotations.Test;

/**
 * A 2x2-subsampled component gets the "fancy" (triangle) upsampler: each output sample is 3/4 of
 * the nearer input sample plus 1/4 of the next one (the edge samples take their own value), with
 * rounding +8 on the even and +7 on the odd output column.
 */
public class FancyUpsamplerTest {
    @Test
    public void rampUpsampledTwiceHorizontallyKeepsItsColumns() {
        FrameHeader chroma = new FrameHeader();
        chroma.setComponentId((byte) 2);
        chroma.componentNibbles = 0x11;
        chroma.predictorMode = 1; // one block: 8 samples in, 16 out
        OutputTransform filter = new FilterRegistry(new FrameHeader[] {chroma}, 2, 2).getFilter(chroma);
        assertTrue(filter instanceof FancyUpsampler);

        int stride = 16;
        byte[] plane = new byte[2 * stride]; // one input row in a plane of two output rows
        for (int x = 0; x < 8; x++) {
            plane[x] = (byte) (100 + 20 * x); // 100, 120, ..., 240
        }
        byte[] out = filter.transform(plane, stride, 2);

        // even column 2x: (3*a[x] + a[x-1]) / 4, odd column 2x+1: (3*a[x] + a[x+1]) / 4
        int[] expected = {100, 105, 115, 125, 135, 145, 155, 165, 175, 185, 195, 205, 215, 225, 235, 240};
        for (int row = 0; row < 2; row++) {
            int[] got = new int[stride];
            for (int x = 0; x < stride; x++) {
                got[x] = out[row * stride + x] & 0xFF;
            }
            assertEquals(got, expected, "output row " + row + ": " + Arrays.toString(got));
        }
    }
}
