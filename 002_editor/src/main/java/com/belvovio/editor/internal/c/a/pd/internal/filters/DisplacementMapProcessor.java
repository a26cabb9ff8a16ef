/*
 * Shifts the pixels of one input by amounts read from a second input. The constructor stores the
 * map input under in2, along with the two channel selectors and the integer scale. applyFilter
 * loads both inputs and multiplies the scale by the context's resolution ratio for each axis. It
 * then runs one task per column through a Parallel stream; each task reads the map at every pixel,
 * turns two chosen channels into x and y offsets, and copies the displaced input pixel into
 * resMap.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * SVGFEDisplaycementMapProcessor
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEDisplaycementMapProcessor")
public class DisplacementMapProcessor extends FilterProcessor {

    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEDisplaycementMapProcessor._in1")
    private String in1;

    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEDisplaycementMapProcessor._in2")
    private String in2;

    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEDisplaycementMapProcessor._scale")
    private int scale;

    /**
     * A selector indexes the four-element channel array built for each pixel, so only 0 to 3 are
     * valid. Any other value throws ArrayIndexOutOfBoundsException.
     */
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEDisplaycementMapProcessor._xChannelSelector")
    private int xChannelSelector;

    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEDisplaycementMapProcessor._yChannelSelector")
    private int yChannelSelector;

    /**
     * Creates a new instance of <c> SVGFEDisplaycementMapProcessor</c> .
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEDisplaycementMapProcessor.#ctor(string,string,string,int,int,int,bool)")
    public DisplacementMapProcessor(String in1, String forMap, String result, int xChannelSelector, int yChannelSelector, int scale, boolean colorSpaceLinearRgb) {
        super(result, colorSpaceLinearRgb);
        this.in1 = in1;
        this.in2 = forMap;
        this.xChannelSelector = xChannelSelector;
        this.yChannelSelector = yChannelSelector;
        this.scale = scale;
    }

    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEDisplaycementMapProcessor.ApplyFilter(FilterContext,FilterRect,PixelsMap)")
    protected void applyFilter(FilterContext context, IntRect region, final PixelsMap resMap) {

        final PixelsMap[] input = {context.getInputPixelsMap(region.copy(), in1)};
        final PixelsMap[] forMap = {context.getInputPixelsMap(region.copy(), in2)};
        input[0].setLinearRgb(isLinearRgb());

        Stream s = Parallel.createStream(region.getWidth() * region.getHeight() * 2);

        // The integer scale is multiplied by the context's resolution ratio for each axis, so a
        // ratio of 2 and a scale of 10 give a factor of 20.
        final float[] scalex = {context.getResolutionRatioX() * scale};
        final float[] scaley = {context.getResolutionRatioY() * scale};

        s.forEach(region.getLeft(), region.getRight(), new Action<Integer>() {
            @Override
            public void invoke(Integer xInt) {
                // Each invocation handles one full column with its own locals. The tasks share the
                // two input maps and write to distinct pixels of resMap.
                float[] c = new float[4];
                int x = xInt;
                float rr = 0, gg = 0, bb = 0, aa = 0;

                for (int y = region.getTop(); y < region.getBottom(); y++) {
                    float[] rr1 = {c[0]};
                    float[] gg1 = {c[1]};
                    float[] bb1 = {c[2]};
                    float[] aa1 = {c[3]};

                    forMap[0].getPixel(x, y, rr1, gg1, bb1, aa1);

                    c[0] = rr1[0];
                    c[1] = gg1[0];
                    c[2] = bb1[0];
                    c[3] = aa1[0];

                    // Subtracting 0.5 centers the displacement, so a channel value of 0.5 means no
                    // shift. With a value of 0.75 and a factor of 20, dx is 0.25 * 20 = 5, and the
                    // input is sampled five pixels to the right.
                    float dx = c[xChannelSelector] - 0.5f;
                    float dy = c[yChannelSelector] - 0.5f;

                    dx = dx * scalex[0];
                    dy = dy * scaley[0];

                    float[] rr2 = {rr};
                    float[] gg2 = {gg};
                    float[] bb2 = {bb};
                    float[] aa2 = {aa};

                    input[0].getPixel(TypeHelper.toInt(Float.valueOf(x + dx), 13),
                            TypeHelper.toInt(Float.valueOf(y + dy), 13), rr2, gg2, bb2, aa2);

                    rr = rr2[0];
                    gg = gg2[0];
                    bb = bb2[0];
                    aa = aa2[0];

                    resMap.setPixel(x, y, rr, gg, bb, aa);
                }
            }
        });
    }
}
