/*
 * Collects the numeric value and unit of an angle and turns them into an SVGAngle bound to the
 * builder's context. setNumber writes the value, applyExponent rescales it, setUnit picks the
 * unit, and getResult delegates to getAngle. Because setNumber overwrites value outright, an
 * exponent only takes effect when applied after the number it belongs to.
 */
package com.belvovio.editor.internal.c.a.pd.internal.builders;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAngle;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.parsing2.Builder;

@DocReference(value = "T:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGAngleBuilder")
public class SVGAngleBuilder extends Builder {
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGAngleBuilder.unitType")
    private int unitType = 1;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGAngleBuilder.value")
    private float value;

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGAngleBuilder.#ctor(BrowsingContext)")
    public SVGAngleBuilder(BrowsingContext context) {
        super(context);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGAngleBuilder.ApplyExponent(long)")
    public final void applyExponent(long exponent) {
        // Multiplies by ten to the exponent: setNumber(2.5) then applyExponent(-1) leaves 0.25.
        value *= (float) MathHelper.pow(10.0, exponent);
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGAngleBuilder.GetResult()")
    public SVGAngle getAngle() {
        // Each call builds a new SVGAngle from the current fields, so later setter calls do not
        // alter an angle already returned.
        return new SVGAngle(getContext(), value, unitType);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGAngleBuilder.SetNumber(float)")
    public final void setNumber(float number) {
        value = number;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGAngleBuilder.SetUnit(ushort)")
    public final void setUnit(int unitType) {
        // No range check here; the code is handed unchanged to SVGAngle.
        this.unitType = unitType;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGAngleBuilder.GetResult()")
    public Object getResult() {
        return getAngle();
    }
}
