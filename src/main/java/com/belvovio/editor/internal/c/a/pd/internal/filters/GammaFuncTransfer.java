/*
 * A transfer function for filters that maps a channel value to amplitude * MathHelper.pow(value,
 * exponent) + offset. The three parameters are fixed when the object is built.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.globalization.MathHelper;

@ApiType
@DocReference(id = "T:Aspose.Html.Dom.Svg.Rendering.Filters.GammaFuncTransfer")
public class GammaFuncTransfer implements TransferFunction {

    @DocReference(id = "F:Aspose.Html.Dom.Svg.Rendering.Filters.GammaFuncTransfer._amplitude")
    private float amplitude;
    @DocReference(id = "F:Aspose.Html.Dom.Svg.Rendering.Filters.GammaFuncTransfer._exponent")
    private float exponent;
    @DocReference(id = "F:Aspose.Html.Dom.Svg.Rendering.Filters.GammaFuncTransfer._offset")
    private float offset;

    @ApiType
    @DocReference(id = "M:Aspose.Html.Dom.Svg.Rendering.Filters.GammaFuncTransfer.#ctor(float,float,float)")
    public GammaFuncTransfer(float amplitude, float exponent, float offset) {
        this.amplitude = amplitude;
        this.exponent = exponent;
        this.offset = offset;
    }

    @ApiMember
    @DocReference(id = "M:Aspose.Html.Dom.Svg.Rendering.Filters.GammaFuncTransfer.Transer(float)")
    @Override
    public final float transfer(float value) {
        // The result is not clamped. With amplitude 2, offset 0.1 and a pow result of 0.5, the
        // output is 1.1, so a caller that needs a bounded value must clamp it.
        return (float) (this.amplitude * MathHelper.pow(value, this.exponent) + this.offset);
    }
}
