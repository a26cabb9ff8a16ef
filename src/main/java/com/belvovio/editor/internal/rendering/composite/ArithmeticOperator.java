/*
 * Combines a source and a destination pixel channel by channel with the formula k1*s*d + k2*s +
 * k3*d + k4, using four coefficients fixed at construction. Each result is clamped to [0, 1].
 * Alpha is then raised to the largest clamped color channel, so the alpha written is never below
 * any color value written.
 */
package com.belvovio.editor.internal.rendering.composite;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * Defines arithmetic operator, that depends on coefficients.
 */
@ApiMember

@DocReference(name = "T:Aspose.Html.Rendering.Composite.ArithmeticOperator")
public class ArithmeticOperator extends CompositeOperator {

    /**
     * Weight of the product term s*d; together with k2, k3 and k4 it is read by apply for every
     * channel, alpha included, and none of the four changes after construction.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Composite.ArithmeticOperator._k1")
    private float k1;

    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Composite.ArithmeticOperator._k2")
    private float k2;

    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Composite.ArithmeticOperator._k3")
    private float k3;

    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Composite.ArithmeticOperator._k4")
    private float k4;

    /**
     * The constructor of arithmetic operator class.
     *
     * @param k1 the multiplication coefficient.
     * @param k2 the source coefficient.
     * @param k3 the dest coefficient.
     * @param k4 the constant term.
     */
    @ApiMember

    @DocReference(name = "M:Aspose.Html.Rendering.Composite.ArithmeticOperator.#ctor(float,float,float,float)")
    public ArithmeticOperator(float k1, float k2, float k3, float k4) {
        this.k1 = k1;
        this.k2 = k2;
        this.k3 = k3;
        this.k4 = k4;
    }

    @Override
    @ApiMethod
    @ApiMember

    @DocReference(name = "M:Aspose.Html.Rendering.Composite.ArithmeticOperator.Apply(float,float,float,float,float,float,float,float,float,float,float,float)")
    public void apply(float sr, float sg, float sb, float sa, float dr, float dg, float db, float da, float[] outR,
                      float[] outG, float[] outB, float[] outA) {
        // Alpha uses the same formula on sa and da and is clamped before any color channel; for
        // example k1=0, k2=0.5, k3=0.5, k4=0 with sa=1 and da=0 gives 0.5.
        outA[0] = k1 * sa * da + k2 * sa + k3 * da + k4;
        if (outA[0] < 0f)
            outA[0] = 0f;
        else if (outA[0] > 1.0f)
            outA[0] = 1.0f;
        outR[0] = k1 * sr * dr + k2 * sr + k3 * dr + k4;
        if (outR[0] < 0f)
            outR[0] = 0f;
        else if (outR[0] > 1.0f)
            outR[0] = 1.0f;
        // Raising alpha here keeps any color channel from exceeding the output alpha; red 0.8 with
        // a computed alpha of 0.5 ends with alpha 0.8.
        if (outR[0] > outA[0])
            outA[0] = outR[0];
        outG[0] = k1 * sg * dg + k2 * sg + k3 * dg + k4;
        if (outG[0] < 0f)
            outG[0] = 0f;
        else if (outG[0] > 1.0f)
            outG[0] = 1.0f;
        if (outG[0] > outA[0])
            outA[0] = outG[0];
        outB[0] = k1 * sb * db + k2 * sb + k3 * db + k4;
        if (outB[0] < 0f)
            outB[0] = 0f;
        else if (outB[0] > 1.0f)
            outB[0] = 1.0f;
        if (outB[0] > outA[0])
            outA[0] = outB[0];
    }

}
