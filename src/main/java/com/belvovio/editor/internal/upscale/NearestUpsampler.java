/*
 * Enlarges a component's samples by nearest-neighbour repetition. Each input sample is copied side
 * by side high-nibble times, and if the vertical factor is above 1, each finished row is copied
 * into the rows below it.
 */
package com.belvovio.editor.internal.upscale;

import com.belvovio.editor.internal.c.a.s.internal.codec.ByteArrayUtil;
import com.belvovio.editor.internal.c.a.s.internal.codec.FrameHeader;

class NearestUpsampler implements OutputTransform
{
    private final FrameHeader component;
    private final int index;
    private final int maxWidth;
    private final int maxHeight;

    public NearestUpsampler(FrameHeader component, int index, int maxWidth, int maxHeight)
    {
        this.component = component;
        this.index = index;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    public final byte[] transform(byte[] data, int offset, int length)
    {
        // The factors are integer quotients, so a nibble of 0 throws ArithmeticException. For
        // example, maxWidth 2 with a nibble of 1 gives 2.
        int hvType = maxWidth / (this.component.getComponentHighNibble() & 0xFF);
        int vvType = maxHeight / (this.component.getComponentLowNibble() & 0xFF);

        int stride = (this.component.predictorMode << 3) * hvType;
        int width = (this.component.predictorMode << 3) * hvType;

        int rows = data.length / width;
        byte[] result = new byte[width * rows];

        int inp = 0;

        for (int cc = 0; cc < rows; cc++)
        {
            int p = 0;

            for (int pc = 0; pc < (this.component.predictorMode << 3); pc++)
            {
                // Input rows are read at the same stride as the output rows, so inp*stride selects
                // the start of the inp-th input row.
                byte value = data[inp * stride + pc];

                for (int hc = (this.component.getComponentHighNibble() & 0xFF); hc > 0; hc--)
                {
                    result[cc * stride + p++] = value;
                }
            }

            if (vvType > 1)
            {
                // data is not repeated downwards, so repeat the row
                for (int rc = 1; rc < this.maxHeight; rc++)
                {
                    // Only predictorMode*8*highNibble bytes are copied, which is the part of the
                    // row filled by the repetition loop above.
                    ByteArrayUtil.copyBytes(result, cc * stride, result, (cc + 1) * stride, (this.component.predictorMode << 3) * (this.component.getComponentHighNibble() & 0xFF));
                    cc++;
                }
            }

            inp++;
        }

        return result;
    }
}
