/*
 * Builds an SVGRect from up to four parsed numbers taken in the order x, y, width, height, as
 * getRect reads them by index. addNumber appends and refuses a fifth value, applyExponent rescales
 * the latest value, and getRect checks the sizes before constructing the rectangle. Errors are
 * reported through ExceptionHelper.throwSyntaxError.
 */
package com.belvovio.editor.internal.c.a.pd.internal.builders;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.ExceptionHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGRect;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.parsing2.Builder;

@DocReference(value = "T:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGRectBuilder")
public class SVGRectBuilder extends Builder {
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGRectBuilder.numberList")
    private final List2<Float> numberList = new List2<>();


    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGRectBuilder.#ctor(BrowsingContext)")
    public SVGRectBuilder(BrowsingContext context) {
        super(context);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGRectBuilder.AddNumber(float)")
    public final void addNumber(float number) {
        // A fifth number is a syntax error, so input such as 0 0 10 10 5 is rejected when the 5
        // arrives.
        if (numberList.size() == 4) {
            ExceptionHelper.throwSyntaxError();
        }

        numberList.addItem(number);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGRectBuilder.ApplyExponent(long)")
    public final void applyExponent(long exponent) {
        // Rescales the most recent number and needs at least one to exist: addNumber(1.5) then
        // applyExponent(2) stores 150.
        numberList.set_Item(
                numberList.size() - 1,
                numberList.get_Item(numberList.size() - 1) * (float) MathHelper.pow(10.0, exponent));
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGRectBuilder.GetResult()")
    public SVGRect getRect() {
        // width and height must not be negative
        if (numberList.get_Item(2) < 0 || numberList.get_Item(3) < 0) {
            ExceptionHelper.throwSyntaxError();
        }

        // Expects all four numbers to be present; for 10 20 30 40 the result has x 10, y 20, width
        // 30 and height 40. A zero width or height passes the check above.
        return new SVGRect(
                numberList.get_Item(0),
                numberList.get_Item(1),
                numberList.get_Item(2),
                numberList.get_Item(3));
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGRectBuilder.GetResult()")
    public Object getResult() {
        // Delegates to getRect, so the size check also runs when the result is read through the
        // Builder contract.
        return getRect();
    }
}
