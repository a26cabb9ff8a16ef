/*
 * Samples one ARGB pixel with edge clamping. Out-of-range coordinates are moved to the nearest
 * edge pixel, then the packed value is split into alpha, red, green and blue and written to index
 * 0 of each output array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster;

public class NearestSampler implements EdgeMode
{
    @Override
    public void sampleFloat(int x, int y, int xmin, int ymin, int xmax, int ymax, int xstride, int[] pixels, float[] ao, float[] ro, float[] go, float[] bo)
    {
        if (x < xmin)
        {
            x = xmin;
        }
        else if (x >= xmax)
        {
            x = xmax - 1;
        }
        if (y < ymin)
        {
            y = ymin;
        }
        else if (y >= ymax)
        {
            y = ymax - 1;
        }
        // Row-major index with row length xmax - xmin; for example, with xmin 0, ymin 0 and xmax
        // 4, x 7 clamps to 3, so y 2 reads index 11.
        int pixel = pixels[x - xmin + (y - ymin) * (xmax - xmin)];
        // Masking after the shift drops sign extension, so 0x80FF0000 gives alpha 128/255, about
        // 0.502.
        ao[0] = ((pixel >> 24) & 0xFF) / 255f;
        ro[0] = ((pixel >> 16) & 0xFF) / 255f;
        go[0] = ((pixel >> 8) & 0xFF) / 255f;
        bo[0] = ((pixel) & 0xFF) / 255f;
    }
    
    @Override
    public void sampleInt(int x, int y, int xmin, int ymin, int xmax, int ymax, int xstride, int[] pixels, int[] ao, int[] ro, int[] go, int[] bo)
    {
        if (x < xmin)
        {
            x = xmin;
        }
        else if (x >= xmax)
        {
            x = xmax - 1;
        }
        if (y < ymin)
        {
            y = ymin;
        }
        else if (y >= ymax)
        {
            y = ymax - 1;
        }
        int pixel = pixels[x - xmin + (y - ymin) * (xmax - xmin)];
        ao[0] = ((pixel >> 24) & 0xFF);
        ro[0] = ((pixel >> 16) & 0xFF);
        go[0] = ((pixel >> 8) & 0xFF);
        bo[0] = ((pixel) & 0xFF);
    }
}
