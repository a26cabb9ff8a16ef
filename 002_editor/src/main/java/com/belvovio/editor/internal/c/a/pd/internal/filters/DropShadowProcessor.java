/*
 * Builds a drop shadow by chaining other filter processors in process, leaving applyFilter empty.
 * It copies the in1 input with every channel except channel 3 zeroed and registers that copy under
 * a new name. It then blurs the copy, offsets the blur, floods a color, composites the flood with
 * the offset blur, and merges the result with the original input under this processor's name. The
 * stages pass results to one another through result names in the FilterContext, between a
 * pushNewResultMap call and a matching mergeResultMap call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.rendering.composite.SourceInOperator;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * SVGFEDropShadow
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEDropShadowProcessor")
public class DropShadowProcessor extends FilterProcessor {

    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEDropShadowProcessor._devX")
    private float devX;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEDropShadowProcessor._devY")
    private float devY;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEDropShadowProcessor._dx")
    private float dx;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEDropShadowProcessor._dy")
    private float dy;

    /**
     * Holds its own Color2 instance, which the constructor fills from its argument with copyTo, so
     * col must be non-null.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEDropShadowProcessor._floodColor")
    private Color2 floodColor = new Color2();

    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEDropShadowProcessor._floodOpacity")
    private float floodOpacity;

    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEDropShadowProcessor._in1")
    private String in1;

    /**
     * Creates a new instance of <c> SVGFEDropShadowProcessor</c>.
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEDropShadowProcessor.#ctor(string,string,float,float,float,float,Color,float,bool)")
    public DropShadowProcessor(String in1, String result, float stdDeviationX, float stdDeviationY, float dx, float dy, Color2 col, float opacity, boolean colorSpaceLinearRgb) {
        super(result, colorSpaceLinearRgb);
        this.in1 = in1;
        this.devX = stdDeviationX;
        this.devY = stdDeviationY;
        this.dx = dx;
        this.dy = dy;
        col.copyTo(this.floodColor);
        this.floodOpacity = opacity;
    }

    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEDropShadowProcessor.ApplyFilter(FilterContext,FilterRect,PixelsMap)")
    protected void applyFilter(FilterContext context, IntRect subRegion, PixelsMap result) {
        // Unused: process is overridden and builds the shadow from other primitives.
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEDropShadowProcessor.Process(FilterContext,FilterRect,FilterRect)")
    public void process(FilterContext context, IntRect originalRegion, IntRect subRegion) {

        String imgSource = in1;
        // Paired with the mergeResultMap call at the end of this method, with every stage run in
        // between.
        context.pushNewResultMap();
        PixelsMap px = context.getInputPixelsMap(originalRegion.copy(), imgSource);
        // Keeps only channel 3 of each pixel and sets the other channels to zero, so the blur
        // works on that channel alone.
        px.applyFunction(originalRegion.copy(), new AsyncFunc2<Integer, Float, Float>() {
            @Override
            public Float invoke(Integer channel, Float val) {
                return channel == 3 ? val : 0;
            }
        });

        // Registers the stripped copy under in1 with "a" appended, so an in1 of "blur1" gives
        // "blur1a". The Gaussian blur stage reads it from there.
        String alphaImgSource = Strings.concat(new String[]{imgSource, "a"});
        context.addResultPixelsMap(alphaImgSource, px);

        GaussianBlurProcessor gauss = new GaussianBlurProcessor(alphaImgSource, "", devX, devY, isLinearRgb());
        gauss.process(context, originalRegion.copy(), subRegion.copy());

        // The offset stage writes under "offsetblur", which the composite stage reads as its
        // second input.
        OffsetProcessor offset = new OffsetProcessor("", "offsetblur", dx, dy, isLinearRgb());
        offset.process(context, originalRegion.copy(), subRegion.copy());

        FloodProcessor flood = new FloodProcessor("", this.floodColor.toHexString(), floodOpacity, isLinearRgb());
        flood.process(context, originalRegion.copy(), subRegion.copy());

        // SourceInOperator combines the flood result, given as the first input, with the offset
        // blur, given as the second.
        CompositeProcessor compositeIn = new CompositeProcessor("", "offsetblur", "", new SourceInOperator(), isLinearRgb());
        compositeIn.process(context, originalRegion.copy(), subRegion.copy());

        List2 inSources = new List2<>();
        inSources.addItem("");
        // The merge sources are the composite's result name followed by the original input. An
        // empty in1 is replaced here by "sourcegraphic".
        inSources.addItem(imgSource.length() == 0 ? "sourcegraphic" : imgSource);

        SVGFEMergeProcessor merge = new SVGFEMergeProcessor(this.getName(), inSources, isLinearRgb());
        merge.process(context, originalRegion.copy(), subRegion.copy());

        context.mergeResultMap();
    }
}
