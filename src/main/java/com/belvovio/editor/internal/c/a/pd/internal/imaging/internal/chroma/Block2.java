package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chroma;

class Block2 implements ByteImageResampler
{
    public Block2()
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
        int width = stride >> 1;
        byte[] res = new byte[stride * height];
        // Only the first height / 2 input rows are read; input row y fills output rows 2y and 2y +
        // 1, and an odd height leaves the last output row zero.
        height = height >> 1;

        for (int y = 0; y < height; y++)
        {
            for (int k = 0; k < 2; k++) //do for even and odd rows
            {
                int inPointer = y * stride;
                int inPrevious;

                if (k == 0)
                {
                    // Row 0 has no row above, so it is blended with itself.
                    inPrevious = y == 0 ? 0 : (y - 1) * stride;
                }
                else
                {
                    // For the odd output row the neighbour is the next input row, or the row
                    // itself at the bottom edge.
                    inPrevious = y == height - 1 ? y * stride : (y + 1) * stride;
                }

                int outPointer = (y * 2 + k) * stride;

                int v;
                // A 3:1 vertical blend times a 3:1 horizontal blend totals 16, removed by >> 4.
                // Example: 100 over 60 gives v0 = 360, and the first pixel is (1440 + 8) >> 4 =
                // 90.
                int v0 = (Byte.toUnsignedInt(data[inPointer++]) * 3) + Byte.toUnsignedInt(data[inPrevious++]);
                int v1 = Byte.toUnsignedInt(data[inPointer++]) * 3 + Byte.toUnsignedInt(data[inPrevious++]);

                //first pixel is 100%
                res[outPointer++] = (byte) (((v0 * 4) + 8) >> 4);

                //second pixel is 75/25
                res[outPointer++] = (byte) (((v0 * 3) + v1 + 7) >> 4);

                for (int x = 0; x < width - 2; x++)
                {
                    //middle pixels are 75/25 towards the nearer source value
                    v = Byte.toUnsignedInt(data[inPointer++]) * 3 + Byte.toUnsignedInt(data[inPrevious++]);
                    // The +8 and +7 alternate the rounding between the two outputs of each sample.
                    res[outPointer++] = (byte) (((v1 * 3) + v0 + 8) >> 4);
                    res[outPointer++] = (byte) (((v1 * 3) + v + 7) >> 4);
                    v0 = v1;
                    v1 = v;
                }

                //last two pixels are 75/25 and 100%
                res[outPointer++] = (byte) (((v1 * 3) + v0 + 8) >> 4);
                res[outPointer] = (byte) (((v1 * 4) + 7) >> 4);
            }
        }

        return res;
    }
}
