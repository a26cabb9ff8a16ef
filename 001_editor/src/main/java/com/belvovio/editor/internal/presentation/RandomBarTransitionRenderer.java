/*
 * Renders one frame of a random-bars transition between two bitmaps at a given progress. The
 * constructor builds a SmoothedNoiseTable with one entry per bar, where a bar is a pixel row when
 * horizontal and a pixel column otherwise. Each accept call first sets the table's progress and
 * then blends source and target over the full source size through getPixel. getPixel reads the
 * entry for the current row or column and passes it to Pen3.blend. Finally, accept draws source
 * into the context at the origin.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.TernaryDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.pixels2.PixelOps;
import com.belvovio.editor.internal.dotnet.System2.RandomGenerator;

class RandomBarTransitionRenderer implements ValueCallback {
    private final RasterBitmap source;
    private final RasterBitmap target;
    private final boolean horizontal;
    private final SmoothedNoiseTable barLayout;

    public RandomBarTransitionRenderer(
        RasterBitmap source,
        RasterBitmap target,
        boolean horizontal,
        RandomGenerator random
    ) {
        this.source = source;
        this.target = target;
        this.horizontal = horizontal;

        // The table is sized to source's height or width, matching the row or column index
        // getPixel uses across the blended source area.
        int barCount = horizontal ? source.getHeight() : source.getWidth();
        barLayout = new SmoothedNoiseTable(barCount, random);
    }

    @Override
    public final void accept(float progress, RenderContext2 context) {
        // This must come before the blend, because getPixel reads the table values for every pixel
        // while blending.
        barLayout.setProgress(progress);

        PixelOps.blendPixelsWithCoords(
            source,
            target,
            PointF2.ZERO.copy(),
            PointF2.ZERO.copy(),
            new PointF2(source.getWidth(), source.getHeight()),
            new TernaryDelegate<PointF2, Integer, Integer, Integer>() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.Export.FramesStream.TransitionEffects.RandomBarTransition.GetPixel(Aspose.Foundation.Drawing.Vector2dInt32,int,int)";
                }

                @Override
                public Integer invoke(PointF2 grad, Integer x, Integer y) {
                    return getPixel(grad, x.intValue(), y.intValue());
                }
            }
        );

        context.drawImage(source, 0, 0);
    }

    private int getPixel(PointF2 grad, int x, int y) {
        // The values are fetched again for each pixel, so they reflect the progress set at the
        // start of the current accept call.
        float[] barAlpha = barLayout.getValues();

        return Pen3.blend(
            x,
            y,
            horizontal ? barAlpha[grad.posY] : barAlpha[grad.posX]
        );
    }
}
