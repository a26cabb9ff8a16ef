/*
 * Adapts the shared animated-property logic of AbstractAnimatedPropertyMaker to SVG rectangles.
 * Both constructors give the base class SVGRect as the value type and SVGAnimatedRect as the
 * animated type. The Object-typed overrides of the base hooks cast their argument and forward to
 * SVGRect-typed overloads. Those overloads either wrap a rectangle in a new SVGAnimatedRect or
 * copy its four components into the base rectangle of the current value. An update therefore
 * changes the existing animated object in place instead of replacing it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.propertymakers3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.NonPublicApi;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedRect;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGRect;
import com.belvovio.editor.internal.c.a.pd.internal.propertymakers.AbstractAnimatedPropertyMaker;
import com.belvovio.editor.internal.c.a.pd.internal.types.TypeDescriptors;

@DocReference(
        value = "T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedRectPropertyMaker")
public class AnimatedRectPropertyMaker extends AbstractAnimatedPropertyMaker {
    @ApiMember
    @DocReference(
            value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedRectPropertyMaker.#ctor(SVGElement,string)")
    public AnimatedRectPropertyMaker(SVGElement element, String attributeName) {
        // When no default is given, the attribute default is the text of four zeros, one per
        // rectangle component.
        this(element, attributeName, "0 0 0 0");
    }

    @ApiMember
    @DocReference(
            value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedRectPropertyMaker.#ctor(SVGElement,string,string)")
    public AnimatedRectPropertyMaker(SVGElement element, String attributeName, String defaultValue) {
        // Element, attribute name and default text go to the base class unchanged; this class
        // fixes only the two type descriptors.
        super(TypeDescriptors.of(SVGRect.class), TypeDescriptors.of(SVGAnimatedRect.class), element, attributeName, defaultValue);
    }

    @ApiMethod
    @NonPublicApi
    @DocReference(
            value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedRectPropertyMaker.CreateInstance(SVGRect,Func<SVGRect, SVGRect>)")
    protected SVGAnimatedRect createInstance(SVGRect rect, AsyncFunc1<SVGRect,SVGRect> func) {
        // The rectangle and the function are passed as they are to the new wrapper.
        return new SVGAnimatedRect(rect, func);
    }

    /**
     * Sets x, y, width and height one at a time on the base rectangle of getValue(), so code
     * already holding that SVGAnimatedRect sees the new numbers. getValue() must hold an
     * SVGAnimatedRect, and rect must not be null.
     */
    @ApiMethod
    @NonPublicApi
    @DocReference(
            value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedRectPropertyMaker.OnUpdateValue(SVGRect)")
    protected void onUpdateValue(SVGRect rect) {
        ((SVGAnimatedRect)this.getValue()).getBaseVal().setX(rect.getX());
        ((SVGAnimatedRect)this.getValue()).getBaseVal().setY(rect.getY());
        ((SVGAnimatedRect)this.getValue()).getBaseVal().setWidth(rect.getWidth());
        ((SVGAnimatedRect)this.getValue()).getBaseVal().setHeight(rect.getHeight());
    }

    @Override
    @ApiMethod
    @NonPublicApi
    @DocReference(
            value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedRectPropertyMaker.OnUpdateValue(SVGRect)")
    protected void onUpdateValue(Object value) {
        // A value that is not an SVGRect fails here with ClassCastException, before the typed
        // overload runs.
        onUpdateValue((SVGRect) value);
    }

    @Override
    @ApiMethod
    @NonPublicApi
    @DocReference(
            value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedRectPropertyMaker.CreateInstance(SVGRect,Func<SVGRect, SVGRect>)")
    protected SVGAnimatedValue createInstance(Object value, AsyncFunc1 func) {
        return createInstance((SVGRect) value, func);
    }
}
