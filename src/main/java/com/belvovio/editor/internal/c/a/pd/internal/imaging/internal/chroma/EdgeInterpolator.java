package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chroma;

import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;

class EdgeInterpolator implements ByteImageResampler
{
    public EdgeInterpolator()
    {
    }

    /**
     * Interpolate the image using halfsampled chroma part.
     *
     * @param data   Input data. Length must be <c>Stride * Height</c>.
     * @param stride Source stride.
     * @param height Source height.
     * @return Interpolated data. Length will be <c>Stride * Height</c>.
     */
    @Override
    public byte[] resample(byte[] data, int stride, int height)
    {
        Trace.assertTrue(stride * height == data.length);
        // Only the first stride / 2 values of each row are read, and each becomes two outputs, so
        // width must be at least 2.
        int width = stride >> 1;
        byte[] res = new byte[stride * height];

        for (int y = 0; y < height; y++)
        {
            for (int k = 0; k < 2; k++)
            {
                // Pass 1 fills row y + 1, which pass 0 of the next y rewrites with the same
                // values; the last row reuses itself.
                int inputIndex = k == 0 ? y * stride : (y == height - 1 ? y * stride : (y + 1) * stride);
                // Output is written at the same position the input is read from
                int i = inputIndex;
                int o = inputIndex;

                int v0 = Byte.toUnsignedInt(data[i++]);
                res[o++] = (byte) v0;
                int v1 = Byte.toUnsignedInt(data[i]);
                // Leans 3/4 toward v0: v0 = 100 and v1 = 200 give (300 + 200 + 2) >> 2 = 125.
                res[o++] = (byte) ((3 * v0 + v1 + 2) >> 2);

                for (int x1 = 0; x1 < width - 2; x1++)
                {
                    v0 = v1 * 3;
                    v1 = Byte.toUnsignedInt(data[++i]);
                    // Each sample gives a pair leaning 1/4 toward its left and then its right
                    // neighbour; the +1 and +2 alternate the rounding.
                    res[o++] = (byte) ((v0 + Byte.toUnsignedInt(data[i - 2]) + 1) >> 2);
                    res[o++] = (byte) ((v0 + v1 + 2) >> 2);
                }

                res[o++] = (byte) ((v1 * 3 + Byte.toUnsignedInt(data[i - 1]) + 1) >> 2);
                res[o] = (byte) v1;
            }
        }

        return res;
    }
}
