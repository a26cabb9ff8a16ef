/*
 * Blurs a grid of four-channel integer pixels in place with two separable passes, each convolving
 * with a kernel from createKernel and dividing by the weights actually used.
 */
package com.belvovio.editor.internal.raster;

/**
 * Gaussian blur implementation.
 */
public class GaussianBlur
{
    
    /**
     * Length is twice the radius rounded up and forced odd, with weight 1 at the centre. Example
     * radius 1.2: length 3, sigma = 4/2/3 ≈ 0.667, weights ≈ 0.325, 1, 0.325. Radius 0 yields the
     * single weight 1, which leaves pixels unchanged.
     */
    private static float[] createKernel(float radius)
    {
        int r = (int)Math.ceil(radius * 2);
        if (r % 2 == 0)
            r++;
        float sigma = (r+1) / 2 / 3.0f;
        float[] kernel = new float[r];
        int j = -((kernel.length + 1) / 2) + 1;
        for (int i = 0; i < kernel.length; i++, j++)
            if (j == 0)
                kernel[i] = 1;
            else
                kernel[i] = (float)Math.pow(Math.E, -((j*j) / (2 * sigma * sigma)));
        
        return kernel;
    }
    
    
    /**
     * Blurs a bitmap.
     * @param pixels Pixels to be blurred, four channels per pixel.
     * @param hr Horizontal blur radius.
     * @param vr Vertical blur radius.
     */
    public static void blur( int[][][] pixels, float hr, float vr )
    {        
        float[] kernelH = createKernel(hr);
        float[] kernelV = createKernel(vr);
        
        //
        // Horizontal.
        //
        for (int x=0, center = (1 + kernelH.length) / 2 - 1; x < pixels[0].length; x++)
        {
            // center is the kernel's middle index, 1 for length 3. Sums go into a fresh array and
            // are copied back only after the whole column is done, so no tap reads an
            // already-blurred value.
            int[][] line = new int[pixels.length][4];
            for (int i=0; i < pixels.length; i++) {
                float divisor = 0;
                for (int j=0; j < kernelH.length; j++) {
                    int k = i + j - center;
                    // Taps outside the grid are skipped and divisor sums only the weights used, so
                    // edge pixels average over fewer neighbours without darkening.
                    if (k < 0 || k >= pixels.length)
                        continue;

                    line[i][0] += pixels[k][x][0] * kernelH[j];
                    line[i][1] += pixels[k][x][1] * kernelH[j];
                    line[i][2] += pixels[k][x][2] * kernelH[j];
                    line[i][3] += pixels[k][x][3] * kernelH[j];
                    divisor += kernelH[j];
                }
                line[i][0] /= divisor;
                line[i][1] /= divisor;
                line[i][2] /= divisor;
                line[i][3] /= divisor;
            }
            // Each slot takes the new channel array itself rather than copying values into the old
            // one.
            for (int i=0; i < pixels.length; i++)
                pixels[i][x] = line[i];
        }
        
        //
        // Vertical.
        //
        for (int y=0, center = (1 + kernelV.length) / 2 - 1; y < pixels.length; y++)
        {
            // Second pass runs along the second index, reading the output of the first.
            int[][] line = new int[pixels[0].length][4];
            for (int i=0; i < pixels[0].length; i++) {
                float divisor = 0;
                for (int j=0; j < kernelV.length; j++) {
                    int k = i + j - center;
                    if (k < 0 || k >= pixels[0].length)
                        continue;

                    line[i][0] += pixels[y][k][0] * kernelV[j];
                    line[i][1] += pixels[y][k][1] * kernelV[j];
                    line[i][2] += pixels[y][k][2] * kernelV[j];
                    line[i][3] += pixels[y][k][3] * kernelV[j];
                    divisor += kernelV[j];
                }
                line[i][0] /= divisor;
                line[i][1] /= divisor;
                line[i][2] /= divisor;
                line[i][3] /= divisor;
            }
            for (int i=0; i < pixels[0].length; i++)
                pixels[y][i] = line[i];
        }
    }
    
}
