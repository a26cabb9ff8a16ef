/*
 * Combines two named inputs pixel by pixel with a CompositeOperator, and also declares
 * CompositeOp, an abstract two-float operation that can be queued on the TaskScheduler.
 * applyFilter loads both inputs for the region with the processor's color-space setting and
 * premultiplies each pixel's color by its alpha. It hands both premultiplied pixels to the
 * operator, then divides the operator's color by its alpha before storing it in resMap.
 * CompositeOp callers must call schedule first and pass the returned AsyncResult to evaluate,
 * which waits for the queued compose call and returns its stored value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.rendering.composite.CompositeOperator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncResult;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncTask;
import com.belvovio.editor.internal.c.a.pd.internal.threading.ScheduledCall;
import com.belvovio.editor.internal.c.a.pd.internal.threading.TaskScheduler;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * SVGFECompositeProcessor
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFECompositeProcessor")
public class CompositeProcessor extends FilterProcessor {

    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFECompositeProcessor._in1")
    private String in1;

    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFECompositeProcessor._in2")
    private String in2;

    /**
     * The operator receives premultiplied colors and writes its premultiplied output through the
     * four one-element result arrays.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFECompositeProcessor._operator")
    private final CompositeOperator operator;

    /**
     * Creates a new instance of <c> SVGFECompositeProcessor</c> .
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFECompositeProcessor.#ctor(string,string,string,CompositeOperator,bool)")
    public CompositeProcessor(String in1, String in2, String result, CompositeOperator op, boolean colorSpaceLinearRgb) {
        super(result, colorSpaceLinearRgb);
        this.in1 = in1;
        this.in2 = in2;
        this.operator = op;
    }

    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFECompositeProcessor.ApplyFilter(FilterContext,FilterRect,PixelsMap)")
    protected void applyFilter(FilterContext context, IntRect region, PixelsMap resMap) {
        PixelsMap in1Map = context.getInputPixelsMap(region.copy(), in1);
        in1Map.setLinearRgb(isLinearRgb());
        PixelsMap in2Map = context.getInputPixelsMap(region.copy(), in2);
        in2Map.setLinearRgb(isLinearRgb());

        // These are declared outside the loops, so each pixel's out-parameter arrays start from
        // the previous pixel's values rather than from zero.
        float resR = 0;
        float resG = 0;
        float resB = 0;
        float resA = 0;

        float i1r = 0;
        float i1g = 0;
        float i1b = 0;
        float i1a = 0;

        float i2r = 0;
        float i2g = 0;
        float i2b = 0;
        float i2a = 0;

        for (int i = region.getLeft(); i < region.getRight(); i++) {
            for (int j = region.getTop(); j < region.getBottom(); j++) {
                float[] in1r = {i1r};
                float[] in1g = {i1g};
                float[] in1b = {i1b};
                float[] in1a = {i1a};

                in1Map.getPixel(i, j, in1r, in1g, in1b, in1a);

                i1r = in1r[0];
                i1g = in1g[0];
                i1b = in1b[0];
                i1a = in1a[0];

                // Premultiply by alpha before compositing: a pixel (1, 0, 0, 0.5) becomes (0.5, 0,
                // 0, 0.5). The order of the red, blue and green steps has no effect.
                i1r *= i1a;
                i1b *= i1a;
                i1g *= i1a;

                float[] in2r = {i2r};
                float[] in2g = {i2g};
                float[] in2b = {i2b};
                float[] in2a = {i2a};

                in2Map.getPixel(i, j, in2r, in2g, in2b, in2a);

                i2r = in2r[0];
                i2g = in2g[0];
                i2b = in2b[0];
                i2a = in2a[0];

                i2b *= i2a;
                i2g *= i2a;
                i2r *= i2a;

                float[] outR = {resR};
                float[] outG = {resG};
                float[] outB = {resB};
                float[] outA = {resA};

                this.operator.apply(i1r, i1g, i1b, i1a, i2r, i2g, i2b, i2a, outR, outG, outB, outA);

                resR = outR[0];
                resG = outG[0];
                resB = outB[0];
                resA = outA[0];

                // This undoes the premultiplication, so an output of (0.5, 0, 0, 0.5) becomes (1,
                // 0, 0, 0.5). A zero alpha skips the division, which avoids dividing by zero and
                // leaves the color as the operator wrote it.
                if (resA != 0) {
                    resR = resR / resA;
                    resB = resB / resA;
                    resG = resG / resA;
                }

                resMap.setPixel(i, j, resR, resG, resB, resA);
            }
        }
    }

    /**
     * Binary operation on two float values that can also be run asynchronously.
     */
    @DocType
    @DocReference(value = "D:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFECompositeProcessor.Op")
    public static abstract class CompositeOp extends AsyncTask {

        /**
         * Queues a call that runs compose(a, b) and stores its result with pushResult. The
         * returned AsyncResult is what evaluate needs in order to wait for that call.
         */
        public final AsyncResult schedule(final float a, final float b, AsyncCallback userCallback, Object stateObject) {
            return TaskScheduler.enqueue(new ScheduledCall(this, userCallback, stateObject) {
                @Override
                public void run() {
                    CompositeOp.this.pushResult(CompositeOp.this.compose(a, b));
                }
            });
        }

        /**
         * Blocks on the TaskScheduler until the scheduled call finishes, then casts the stored
         * result to float. It depends on schedule having been called first.
         */
        public final float evaluate(AsyncResult asyncResult) {
            TaskScheduler.awaitResult(this, asyncResult);
            return TypeHelper.cast(this.peekResult(), float.class).floatValue();
        }

        /**
         * Subclasses supply the two-value operation that schedule runs.
         */
        public abstract float compose(float a, float b);
    }
}
