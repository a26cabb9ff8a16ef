/*
 * Maps each channel of every pixel in a component-transfer filter region through its own
 * TransferFunction, so red, green, blue and alpha change independently of one another. applyFilter
 * loads the pixels named by in1 from the FilterContext and applies the processor's linear-RGB
 * setting to them. It then walks the region column by column, reading each pixel, transferring its
 * four values and writing them to the same position in resMap.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * SVGFEComponentTransferProcessor
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEComponentTransferProcessor")
public class ComponentTransferProcessor extends FilterProcessor {

    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEComponentTransferProcessor._in1")
    private String in1;

    /**
     * Each of the four functions is called once per pixel, so none of them may be null when
     * applyFilter runs.
     */
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEComponentTransferProcessor.{_aFunc,_bFunc,_gFunc,_rFunc}")
    private TransferFunction rFunc;

    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEComponentTransferProcessor.{_aFunc,_bFunc,_gFunc,_rFunc}")
    private TransferFunction gFunc;

    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEComponentTransferProcessor.{_aFunc,_bFunc,_gFunc,_rFunc}")
    private TransferFunction bFunc;

    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEComponentTransferProcessor.{_aFunc,_bFunc,_gFunc,_rFunc}")
    private TransferFunction aFunc;

    /**
     * Creates a new instance of <c> SVGFEComponentTransferProcessor</c> .
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEComponentTransferProcessor.#ctor(string,string,IFuncTransfer,IFuncTransfer,IFuncTransfer,IFuncTransfer,bool)")
    public ComponentTransferProcessor(String in1, String result, TransferFunction rFunc, TransferFunction gFunc, TransferFunction bFunc, TransferFunction aFunc, boolean colorSpaceLinearRgb) {
        super(result, colorSpaceLinearRgb);
        this.in1 = in1;
        this.rFunc = rFunc;
        this.gFunc = gFunc;
        this.bFunc = bFunc;
        this.aFunc = aFunc;
    }

    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEComponentTransferProcessor.ApplyFilter(FilterContext,FilterRect,PixelsMap)")
    protected void applyFilter(FilterContext context, IntRect region, PixelsMap resMap) {
        PixelsMap input = context.getInputPixelsMap(region.copy(), in1);
        input.setLinearRgb(isLinearRgb());

        for (int i = region.getLeft(); i < region.getRight(); i++) {
            // These are declared inside the column loop, so the seed values reset to zero at the
            // start of each column. Within a column they hold the previous pixel's transferred
            // values, not its raw input.
            float r = 0, g = 0, b = 0, a = 0;
            for (int j = region.getTop(); j < region.getBottom(); j++) {

                float[] r1 = {r};
                float[] g1 = {g};
                float[] b1 = {b};
                float[] a1 = {a};

                // getPixel fills the one-element arrays as out-parameters. The right and bottom
                // edges of the region are exclusive, as the loop bounds show.
                input.getPixel(i, j, r1, g1, b1, a1);

                r = rFunc.transfer(r1[0]);
                g = gFunc.transfer(g1[0]);
                b = bFunc.transfer(b1[0]);
                a = aFunc.transfer(a1[0]);

                resMap.setPixel(i, j, r, g, b, a);
            }
        }
    }
}
