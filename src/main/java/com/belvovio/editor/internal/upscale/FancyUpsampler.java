/*
 * Doubles a component's sample grid in both directions with a 3:1 triangle filter. transform walks
 * the input rows and hands each row, together with the row above it, to upsampleRows, which writes
 * two output rows. Each input row holds predictorMode*8 samples, and each output row is twice that
 * length.
 */
package com.belvovio.editor.internal.upscale;

import com.belvovio.editor.internal.c.a.s.internal.codec.FrameHeader;

class FancyUpsampler implements OutputTransform
{
    private final FrameHeader component;
    private final int index;

    public FancyUpsampler(FrameHeader component, int index)
    {
        this.component = component;
        this.index = index;
    }

    @Override
    public final byte[] transform(byte[] data, int offset, int length)
    {
        // Each output row is twice as long as predictorMode*8 input samples. For example,
        // predictorMode 1 gives 8 samples and a stride of 16.
        int stride = (component.predictorMode << 3) << 1;
        int rows = data.length / stride;
        byte[] result = new byte[stride * rows];
        int columns = stride;

        int inp = 0;
        int outp = 0;
        // upsampleRows writes through this one-element holder, and result is read back from it
        // after every call.
        byte[][] refResult = new byte[][]{result};
        // The first row is paired with itself, so the vertical blend 3*a+a weights that single row
        // by 4.
        upsampleRows(data, inp, inp, columns, refResult, outp);
        result = refResult[0];
        inp++;

        outp += 2;
        while (outp < rows)
        {
            refResult[0] = result;
            upsampleRows(data, inp, inp - 1, columns, refResult, outp);
            result = refResult[0];
            
            outp += 2;
            inp++;
        }

        return result;
    }

    private void upsampleRows(byte[] input, int si1, int si0, int width, byte[][] output, int offset)
    {
        // Both passes read the same two input rows, so rows offset and offset+1 receive identical
        // values.
        for (int vc = 0; vc < 2; vc++)
        {
            int p = 0;
            int index = 0;
            // Each s value is a vertical blend of the current row and the previous row, weighted
            // 3:1, so it lies in 0..1020.
            int s0 = (3 * (input[si1 * width + index] & 0xFF)) + (input[si0 * width + index] & 0xFF);
            index += 1;
            int s1 = (3 * (input[si1 * width + index] & 0xFF)) + (input[si0 * width + index] & 0xFF);
            
            index += 1;
            
            // A horizontal 3:1 blend of s values gives a total weight of 16, so >>4 brings the
            // result back to a byte. For an even field of 100: s=400, and (400*4+8)>>4 = 100.
            output[0][(offset * width) + p] = (byte) (((s0 * 4) + 8) >> 4);
            
            p++;
            
            output[0][(offset * width) + p] = (byte) (((s0 * 3) + s1 + 7) >> 4);
            
            p++;
            
            int s2 = s0;
            int s3 = s1;
            
            for (int hc = 1; hc < (component.predictorMode << 3) - 1; hc++)
            {
                int s4 = (3 * (input[si1 * width + index] & 0xFF)) + (input[si0 * width + index] & 0xFF);

                index += 1;

                output[0][(offset * width) + p] = (byte) (((s3 * 3) + s2 + 8) >> 4);

                p++;

                output[0][(offset * width) + p] = (byte) (((s3 * 3) + s4 + 7) >> 4);

                p++;

                s2 = s3;
                s3 = s4;
            }

            // The last input sample has no right-hand neighbour, so the final output uses s3*4
            // alone.
            output[0][(offset * width) + p] = (byte) (((s3 * 3) + s2 + 8) >> 4);
            p++;

            output[0][(offset * width) + p] = (byte) (((s3 * 4) + 7) >> 4);

            offset += 1;
        }
    }
}
