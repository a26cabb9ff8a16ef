/*
 * Accumulates parsed numbers as SVGNumber objects in input order and returns the list from
 * getResult through getNumberList. addNumber appends a new entry and applyExponent rescales
 * whichever entry was appended last, so a number's exponent must be applied before the next number
 * is added. The list is the builder's own field and is returned directly, not copied.
 */
package com.belvovio.editor.internal.c.a.pd.internal.builders;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGNumber;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.parsing2.Builder;

@DocReference(value = "T:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGNumberListBuilder")
public class SVGNumberListBuilder extends Builder {
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGNumberListBuilder.numberList")
    private final List2<SVGNumber> numberList = new List2<>();

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGNumberListBuilder.#ctor(BrowsingContext)")
    public SVGNumberListBuilder(BrowsingContext context) {
        super(context);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGNumberListBuilder.AddNumber(float)")
    public final void addNumber(float number) {
        numberList.addItem(new SVGNumber(number));
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGNumberListBuilder.ApplyExponent(long)")
    public final void applyExponent(long exponent) {
        // Requires at least one prior addNumber, since it works on index size() - 1. For 3e2 4 the
        // calls addNumber(3), applyExponent(2), addNumber(4) yield 300 and 4.
        numberList.get_Item(numberList.size() - 1).setValue(numberList.get_Item(numberList.size() - 1).getValue() * (float) MathHelper.pow(10.0, exponent));
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGNumberListBuilder.GetResult()")
    public List2<SVGNumber> getNumberList() {
        // Returns the live list, so numbers added later through this builder show up in it.
        return numberList;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGNumberListBuilder.GetResult()")
    public Object getResult() {
        return getNumberList();
    }
}
