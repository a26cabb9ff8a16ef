/*
 * Builds a single float from parser callbacks: addNumber stores the base value, applyExponent and
 * applyPercent rescale it, and getResult returns it through getFloat. The field number stays null
 * until the first addNumber, and that null is the test for both a repeated number and a missing
 * one, each reported through ExceptionHelper.throwSyntaxError. The scaling calls read number, so
 * they belong after addNumber.
 */
package com.belvovio.editor.internal.c.a.pd.internal.builders;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.ExceptionHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.parsing2.Builder;

@DocReference(value = "T:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.FloatBuilder")
public class FloatBuilder extends Builder {
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.FloatBuilder.number")
    private Float number;

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.FloatBuilder.#ctor(BrowsingContext)")
    public FloatBuilder(BrowsingContext context) {
        super(context);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.FloatBuilder.AddNumber(float)")
    public final void addNumber(float newNumber) {
        // Only the first number is accepted; a second number where one float is expected is a
        // syntax error.
        if (number == null)
            number = newNumber;
        else
            ExceptionHelper.throwSyntaxError();
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.FloatBuilder.ApplyExponent(long)")
    public final void applyExponent(long exponent) {
        // Scales by a power of ten: 1.2 with exponent 3 becomes 1.2 * 1000 = 1200, and exponent -2
        // turns 1.2 into 0.012.
        number *= (float) MathHelper.pow(10.0, exponent);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.FloatBuilder.ApplyPercent()")
    public final void applyPercent() {
        // Turns a percentage into a fraction, so 50 becomes 0.5.
        number /= 100;
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.FloatBuilder.GetResult()")
    public Float getFloat() {
        // Reading the result without any addNumber call is a syntax error rather than a null
        // result.
        if (number == null)
            ExceptionHelper.throwSyntaxError();

        return number.floatValue();
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.FloatBuilder.GetResult()")
    public Object getResult() {
        return getFloat();
    }
}
