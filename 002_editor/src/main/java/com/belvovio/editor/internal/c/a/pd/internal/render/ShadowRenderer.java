/*
 * Produces a box-shadow bitmap. getShadow paints the shadow box's alpha into a transparent 32-bit
 * ARGB surface, copies the pixels out, blurs the alpha channel and writes a colored result into a
 * new bitmap. The blur is three successive box blurs whose radii come from boxesForGauss, and each
 * box blur is a horizontal pass followed by a vertical pass over flat row-major int arrays of
 * width w and height h. The blur helpers hand work back and forth between two equally sized
 * buffers, so which array holds the result depends on the call order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Action3;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.Graphics;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.instances.ValueWrapper;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.ms.System.Runtime.InteropServices.Marshal;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Renders blurred box shadows into bitmaps, using three box blurs
 * to approximate a gaussian blur.
 */
@ApiType
@ApiStatic
@DocReference(reference = "T:Aspose.Html.src.render.aps.ShadowsRenderer")
public class ShadowRenderer {

    /**
     * Copies scl into tcl, blurs rows from tcl back into scl, then blurs columns from scl into
     * tcl. The result ends in tcl and scl is overwritten, so both arrays must hold at least w*h
     * values.
     */
    @ApiField
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.src.render.aps.ShadowsRenderer.BoxBlur(int[],int[],int,int,int)")
    private static void boxBlur(int[] scl, int[] tcl, int w, int h, int r) {
        for (int i = 0; i < scl.length; i++) tcl[i] = scl[i];
        boxBlurH(tcl, scl, w, h, r);
        boxBlurT(scl, tcl, w, h, r);
    }

    /**
     * Running-sum horizontal blur of radius r: each output is the rounded mean of 2r+1 neighbours,
     * and positions past either end of a row count as copies of the row's first (fv) or last (lv)
     * value. For r = 1 the divisor is 3, and the first output of a row 10, 20, 30 is (10 + 10 +
     * 20)/3, which rounds to 13.
     */
    @ApiField
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.src.render.aps.ShadowsRenderer.BoxBlurH(int[],int[],int,int,int)")
    private static void boxBlurH(int[] scl, int[] tcl, int w, int h, int r) {
        double iarr = 1.0 / (r + r + 1);
        for (int i = 0; i < h; i++) {
            // cti marks the row start; ti is the write index, li the sample leaving the window and
            // ri the sample entering it.
            int cti = i * w, ti = cti, li = ti, ri = ti + r;
            // val is primed with a window one position left of the first pixel: r+1 copies of fv
            // plus the first r pixels. This lets each loop step add the entering sample before it
            // writes.
            int fv = scl[cti], lv = scl[cti + w - 1], val = (r + 1) * fv;
            for (int j = 0; j < r; j++) val += scl[cti + j];
            // First r+1 outputs: the window's left edge is still in the padding, so fv leaves the
            // sum as each new pixel enters. Reads reach index 2r, which stays inside the row only
            // when w > 2r.
            for (int j = 0; j <= r; j++) {
                val += scl[ri++] - fv;
                tcl[ti++] = TypeHelper.toInt(MathHelper.round(val * iarr), 14);
            }
            for (int j = r + 1; j < w - r; j++) {
                val += scl[ri++] - tcl[li++];
                tcl[ti++] = TypeHelper.toInt(MathHelper.round(val * iarr), 14);
            }
            // Last r outputs: the right edge has passed the end of the row, so lv enters the sum
            // in place of real pixels.
            for (int j = w - r; j < w; j++) {
                val += lv - scl[li++];
                tcl[ti++] = TypeHelper.toInt(MathHelper.round(val * iarr), 14);
            }
        }
    }

    /**
     * Same running-sum scheme as boxBlurH, applied down each column. Indices step by w, fv and lv
     * are the column's top and bottom values, and reads stay within the column only when h > 2r.
     */
    @ApiField
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.src.render.aps.ShadowsRenderer.BoxBlurT(int[],int[],int,int,int)")
    private static void boxBlurT(int[] scl, int[] tcl, int w, int h, int r) {
        double iarr = 1.0 / (r + r + 1);
        for (int i = 0; i < w; i++) {
            int ti = i, li = ti, ri = ti + r * w;
            int fv = scl[ti], lv = scl[ti + w * (h - 1)], val = (r + 1) * fv;
            for (int j = 0; j < r; j++) val += scl[ti + j * w];
            for (int j = 0; j <= r; j++) {
                val += scl[ri] - fv;
                tcl[ti] = TypeHelper.toInt(MathHelper.round(val * iarr), 14);
                ri += w;
                ti += w;
            }
            for (int j = r + 1; j < h - r; j++) {
                val += scl[ri] - scl[li];
                tcl[ti] = TypeHelper.toInt(MathHelper.round(val * iarr), 14);
                li += w;
                ri += w;
                ti += w;
            }
            for (int j = h - r; j < h; j++) {
                val += lv - scl[li];
                tcl[ti] = TypeHelper.toInt(MathHelper.round(val * iarr), 14);
                li += w;
                ti += w;
            }
        }
    }

    /**
     * Returns n odd box widths whose repeated box blur approximates a gaussian of the given sigma.
     * The ideal width from sqrt(12*sigma^2/n + 1) is forced odd; the first mIdeal boxes take it
     * and the rest take the next odd width. The products use int arithmetic, so 12*sigma*sigma/n
     * is integer division.
     */
    @ApiField
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.src.render.aps.ShadowsRenderer.BoxesForGauss(int,int)")
    private static Integer[] boxesForGauss(int sigma, int n) {
        int wIdeal = TypeHelper.toInt(MathHelper.sqrt(MathHelper.floor(12 * sigma * sigma / n + 1)), 14);
        if (wIdeal % 2 == 0) wIdeal--;
        int wU = wIdeal + 2;
        // Worked numbers: for sigma 4 and n 6, 12*16/6+1 is 33. If wIdeal comes out as 5, dif =
        // 192 - 150 - 120 - 18 = -96 and mIdeal = -96 / -24 = 4, giving widths 5, 5, 5, 5, 7, 7.
        int dif = (12 * sigma * sigma - n * wIdeal * wIdeal - 4 * n * wIdeal - 3 * n);
        double mIdeal = MathHelper.round((double) dif / (-4 * wIdeal - 4));

        List2<Integer> sizes = new List2<>();
        for (int i = 0; i < n; i++) {
            sizes.addItem(i < mIdeal ? wIdeal : wU);
        }
        return sizes.toArray(new Integer[0]);
    }

    @ApiMember
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.src.render.aps.ShadowsRenderer.GetShadow(Rectangle,int,int,Color,int,int,bool)")
    public static Bitmap getShadow(Rectangle rect, int shadowWidth, int spread, Color color, int xOffset, int yOffset, boolean inset) {
        // Grows rect by spread on each side to get the shadow box, then by shadowWidth more so the
        // blur has room to fade. The bitmap is sized to that outer rectangle.
        Rectangle actual = Rectangle.inflate(rect.getRectangle(), spread, spread).getRectangle();
        Rectangle shadowRect = Rectangle.inflate(actual.getRectangle(), shadowWidth, shadowWidth).getRectangle();
        // tx and ty map a bitmap pixel back to outer coordinates, including the offset, for the
        // inside test further down.
        int tx = shadowRect.getX() + xOffset;
        int ty = shadowRect.getY() + yOffset;
        // One-element arrays keep the sizes reachable from the anonymous Action3 below.
        int[] bw = {shadowRect.getWidth()};
        int[] bh = {shadowRect.getHeight()};
        int[] pixels = new int[bw[0] * bh[0]];
        // 2498570 is the 32 bpp ARGB pixel format
        Bitmap surface = new Bitmap(bw[0], bh[0], 2498570);
        try {
            Graphics g = Graphics.fromImage(surface);
            try {
                // Clears the surface to fully transparent so only the shadow box carries alpha.
                ValueWrapper surfaceBrush = new ValueWrapper(Color.fromArgb(0, 0, 0, 0).toNative());
                try {
                    g.fillRectangle(surfaceBrush, new Rectangle(0, 0, bw[0], bh[0]));
                } finally {
                    if (surfaceBrush != null) {
                        surfaceBrush.dispose();
                    }
                }
                // The box is painted black with the requested color's alpha. Only this alpha feeds
                // the blur; the color channels are applied afterwards.
                ValueWrapper brush = new ValueWrapper(Color.fromArgb(((color.getAlpha() & 0xFF)), 0, 0, 0).toNative());

                try {
                    g.fillRectangle(brush, new Rectangle(actual.getX() + shadowWidth,
                            actual.getY() + shadowWidth, actual.getWidth(), actual.getHeight()));
                } finally {
                    if (brush != null) {
                        brush.dispose();
                    }
                }
            } finally {
                if (g != null) {
                    g.dispose();
                }
            }

            // lock mode 3 is read/write
            BitmapData data = surface.lockBits(new Rectangle(0, 0, bw[0], bh[0]), 3, 2498570);
            // Copies the locked pixels out as ARGB ints before the surface is disposed in the
            // finally block.
            Marshal.copy(data.getScan0(), pixels, 0, pixels.length);
            surface.unlockBits(data);
        } finally {
            if (surface != null) {
                surface.dispose();
            }
        }

        // Get the alpha.
        int[] alpha = new int[bw[0] * bh[0]];
        for (int i = 0; i < pixels.length; i++) {
            // Masks in long before shifting, so a pixel with the top bit set yields an alpha of 0
            // to 255 instead of a negative value from sign extension.
            alpha[i] = (int) (((pixels[i] & 0xFF000000L) & 0xFFFFFFFFL) >> 24);
        }

        // Blur
        int[] blur = new int[bw[0] * bh[0]];
        int[] orig = new int[bw[0] * bh[0]];

        // Runs three box blurs with sigma = shadowWidth / 2 (integer division). boxesForGauss is
        // asked for six widths, but only the first three are used, each turned into radius
        // (width-1)/2. The buffers alternate, so the final result lands in blur and alpha is left
        // as scratch.
        new Action3<int[], int[], Integer>() {
            @Override
            public void invoke(int[] int1, int[] int2, Integer integer) {
                Integer[] sizes = boxesForGauss(integer, 6);
                boxBlur(int1, int2, bw[0], bh[0], (sizes[0] - 1) / 2);
                boxBlur(int2, int1, bw[0], bh[0], (sizes[1] - 1) / 2);
                boxBlur(int1, int2, bw[0], bh[0], (sizes[2] - 1) / 2);
            }
        }.invoke(alpha, blur, shadowWidth / 2);

        // Draw the blur.
        for (int i = 0; i < orig.length; i++) {
            // Recovers the column and row from the flat index; for example, with bw 10, i 23 gives
            // x 3 and y 2.
            int y = (i / bw[0]), x = i - (y * bw[0]);

            // Clamps to a valid 8-bit alpha before it is shifted into the top byte.
            if (blur[i] > 255) {
                blur[i] = 255;
            } else if (blur[i] < 0) {
                blur[i] = 0;
            }

            // Pixels that fall inside the original rect, before spread, stay fully transparent, so
            // the shadow appears only around the box. All other pixels take the blurred alpha with
            // the color's red, green and blue.
            orig[i] = (rect.contains(new Point(x + tx, y + ty))) ? 0 : (int) ((((blur[i] << 24) & 0xFFFFFFFFL) | ((color.getRed() & 0xFF) << 16) & 0xFFFFFFFFL | ((color.getGreen() & 0xFF) << 8) & 0xFFFFFFFFL) & 0xFFFFFFFFL | (color.getBlue() & 0xFF));
        }

        Bitmap output = new Bitmap(bw[0], bh[0], 2498570);
        BitmapData data = output.lockBits(new Rectangle(0, 0, bw[0], bh[0]), 3, 2498570);

        // Writes the composed pixels straight into the new bitmap's buffer. The bitmap is returned
        // without being disposed, so the caller owns it.
        Marshal.copy(orig, 0, data.getScan0(), orig.length);

        output.unlockBits(data);

        return output;
    }
}
