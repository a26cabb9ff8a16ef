package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chroma;

class Image2 implements ByteImageResampler
{
    public Image2()
    {
    }

    /**
     * Replicate the columns.
     *
     * @param data   Input data. Length must be <c>Stride * Height</c>.
     * @param stride Source stride.
     * @param height Source height.
     * @return Replicated data. Length will be <c>Stride * Height</c>.
     */
    @Override
    public byte[] resample(byte[] data, int stride, int height)
    {
        byte[] res = new byte[stride * height];
        int rowOffset = 0;

        for (int y = 0; y < height; y++)
        {
            // Input is read from the left half of each full-stride row.
            int i = 0;
            int o = 0;
            rowOffset = stride * y;

            for (int x = 0; x < stride >> 1; x++)
            {
                // Each input value fills two adjacent outputs; an odd stride leaves the last
                // output byte zero.
                res[rowOffset + i] = res[rowOffset + i + 1] = data[rowOffset + o];
                i += 2;
                o++;
            }
        }

        return res;
    }
}
