/*
 * Doubles a chroma block in both directions. Each output row pair comes from a source row blended
 * 3:1 with the row above it, and each horizontal sample becomes two, weighted 3:1 toward the
 * nearer neighbour. resample walks the source rows and calls interpolateRows, which writes two
 * output rows per call into the shared buffer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chroma;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ComponentSpec;

class Upsampler implements ByteImageResampler
{
    private final ComponentSpec params;

    public Upsampler(ComponentSpec spec)
    {
        params = spec;
    }

    /**
     * Upsample the image doubling the spatial dimensions.
     *
     * @param data   Input data.
     * @param stride Source stride (not used).
     * @param height Source height (not used).
     * @return Upsampled data.
     */
    @Override
    public byte[] resample(byte[] data, int stride, int height)
    {
        // Rows are 16 bytes per horizontal sampling factor, read as unsigned; source and output
        // rows are both indexed with this stride.
        int targetStride = (params.getHorizontalSampling() & 0xFF) * 8 * 2; // 16 * Hf
        int targetHeight = data.length / targetStride;

        byte[] buffer = new byte[targetHeight * targetStride];

        int y0 = 0;
        int y1 = 0;
        int yo = 0;

        byte[][] bufferMatrix = new byte[][]
        {
                buffer
        };

        // The top source row is blended with itself because it has no row above.
        interpolateRows(data, y0, y1, targetStride, bufferMatrix, yo);
        buffer = bufferMatrix[0];

        y0++;
        yo += 2;

        // Each pass advances one source row and two output rows. With a factor of 1 and 128 input
        // bytes, targetHeight is 8, and the calls fill output rows 0–7 from source rows 0–3.
        while (yo < targetHeight)
        {
            interpolateRows(data, y0, y0 - 1, targetStride, bufferMatrix, yo);
            buffer = bufferMatrix[0];
            yo += 2;
            y0++;
        }

        return buffer;
    }

    private void interpolateRows(byte[] data, int row0, int rowM1, int stride, byte[][] buffer, int yo)
    {
        int b0;
        int b1;
        int b;

        for (int y = 0; y < 2; y++) //do for even and odd rows
        {
            int x = 0;
            int i = 0;
            int v0, v1;

            {
                v0 = (3 * Byte.toUnsignedInt(data[row0 * stride + i]) + Byte.toUnsignedInt(data[rowM1 * stride + i]));
                v1 = (3 * Byte.toUnsignedInt(data[row0 * stride + i]) + Byte.toUnsignedInt(data[rowM1 * stride + i]));
                i++;
            }

            {
                // Shift binds looser than the sums, so this is (4*v0+8)>>4. With samples 100 and
                // 20, v0 is 320 and the pixel is 80; the rounding offsets then alternate between 8
                // and 7.
                b0 = 4 * v0 + 8 >> 4;
                buffer[0][stride * yo + x] = (byte) b0;
                x++;
            }

            {
                b1 = 3 * v0 + v1 + 7 >> 4;
                buffer[0][stride * yo + x] = (byte) b1;
                x++;
            }
            int v;
            for (int x1 = 1; x1 < (params.getHorizontalSampling() & 0xFF) * 8 - 1; x1++)
            {
                v = 3 * Byte.toUnsignedInt(data[row0 * stride + i]) + Byte.toUnsignedInt(data[rowM1 * stride + i]);
                i++;
                {
                    b = 3 * v1 + v0 + 8 >> 4;
                    buffer[0][stride * yo + x] = (byte) b;
                    x++;
                }

                {
                    b = 3 * v1 + v + 7 >> 4;
                    buffer[0][stride * yo + x] = (byte) b;
                    x++;
                }

                v0 = v1;
                v1 = v;
            }
            {
                b = 3 * v1 + v0 + 8 >> 4;
                buffer[0][stride * yo + x] = (byte) b;
                x++;
            }

            {
                b = 4 * v1 + 7 >> 4;
                buffer[0][stride * yo + x] = (byte) b;
            }

            yo++;
        }
    }
}
