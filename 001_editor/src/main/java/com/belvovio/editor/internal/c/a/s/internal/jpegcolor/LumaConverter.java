/*
 * Converts packed ARGB pixels into one grayscale byte per pixel. It uses a table of 16.16
 * fixed-point channel weights 0.299, 0.587 and 0.114, built once when the class loads.
 */
package com.belvovio.editor.internal.c.a.s.internal.jpegcolor;

import com.belvovio.editor.internal.c.a.s.internal.codec.ImageCodec2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.pixels3.PixelFormat2;
import com.belvovio.editor.internal.c.a.s.internal.processing.RawRowSink;

public class LumaConverter extends ImageCodec2 {
    private static final int[] lumaTable;

    static
    {
        double R_Y = 0.29900;
        double G_Y = 0.58700;
        double B_Y = 0.11400;

        double R_Cb = 0.16874;
        double G_Cb = 0.33126;
        double B_Cb = 0.50000;

        double G_Cr = 0.41869;
        double B_Cr = 0.08131;

        // The table has eight 256-entry blocks; convertPixels reads the red, green and blue weight
        // blocks at offsets 0, 256 and 512.
        int[] table = new int[256 * 8];

        for (int i = 0; i <= 0xFF; i++)
        {
            table[i + 0] = (i) * toFixedPoint(R_Y);
            table[i + 256] = (i) * toFixedPoint(G_Y);
            // The 1 << 15 added here is half of 65536 and enters the sum once through the blue
            // block, so the final >> 16 rounds to nearest instead of truncating.
            table[i + 512] = (i) * toFixedPoint(B_Y) + (1 << 15);
            table[i + 768] = -toFixedPoint(R_Cb) * i;
            table[i + 1024] = -toFixedPoint(G_Cb) * i;
            table[i + 1280] = toFixedPoint(B_Cb) * i + (128 << 16) + ((1 << (16 - 1)) - 1);
            table[i + 1536] = -toFixedPoint(G_Cr) * i;
            table[i + 1792] = -toFixedPoint(B_Cr) * i;
        }
        lumaTable = table;
    }

    public LumaConverter(RawRowSink decoder)
    {
        this.decoder = decoder;
        this.imageSource = PixelFormat2.getGrayscale();
    }

    @Override
    protected byte[] convertPixels(int[] argb) {
        byte[] res = new byte[argb.length];
        int idx = 0;
        int[] table = lumaTable;

        for (int i = 0; i < argb.length; i++) {
            int rgb = argb[i];
            int r = ((byte) ((rgb >> 16) & 0xFF) & 0xFF);
            int g = ((byte) ((rgb >> 8) & 0xFF) & 0xFF);
            int b = ((byte) ((rgb) & 0xFF) & 0xFF);

            // Example: white (255, 255, 255) sums to about 255 times 65536 plus 32768, which
            // shifts down to 255. Black sums to 32768, which shifts down to 0.
            int y = (table[256 * 0 + r] + table[256 * 1 + g] + table[256 * 2 + b]) >> 16;

            res[idx++] = (byte) y;
        }

        return res;
    }

    /**
     * Scales by 65536 and adds 0.5 before converting, so 0.299 becomes about 19595.
     */
    private static int toFixedPoint(double i) {
        double scale = 1 << 16;
        return TypeHelper.toInt((i * scale + 0.5), 14);
    }
}
