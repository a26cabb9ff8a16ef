package com.belvovio.editor.internal.c.a.pd.internal.propertymakers3;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedInteger;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.types.TypeInfo;

/**
 * PropertyMaker for Animated Integer value
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedIntegerPropertyMaker")
public class AnimatedIntegerPropertyMaker extends com.belvovio.editor.internal.c.a.pd.internal.propertymakers.AbstractAnimatedPropertyMaker<SVGAnimatedInteger, Long> {
    /**
     * Creates AnimatedIntegerPropertyMaker.
     *
     * @param ownerElement   SVGElement
     * @param attributeName  Name of the attribute that will be use to hold value
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedIntegerPropertyMaker.#ctor(SVGElement,string)")
    public AnimatedIntegerPropertyMaker(SVGElement ownerElement, String attributeName) {
        // Without an explicit default, the value starts from "0".
        this(ownerElement, attributeName, "0");
    }

    /**
     * Creates AnimatedIntegerPropertyMaker.
     *
     * @param ownerElement   SVGElement
     * @param attributeName Name of the attribute that will be use to hold value
     * @param defaultValue   Default value
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedIntegerPropertyMaker.#ctor(SVGElement,string,string)")
    public AnimatedIntegerPropertyMaker(SVGElement ownerElement, String attributeName, String defaultValue) {
        // The base value type is Long, so values are 64-bit integers held in SVGAnimatedInteger.
        super(TypeInfo.of(Long.class), TypeInfo.of(SVGAnimatedInteger.class), ownerElement, attributeName, defaultValue);
    }

    /**
     * Create a SVGAnimatedInteger with setFn.
     *
     * @param value new animated value
     * @param setFn function to set the animated value
     * @return SVGAnimatedInteger
     */
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedIntegerPropertyMaker.CreateInstance(long,Func<long, long>)")
    protected SVGAnimatedInteger createInstance(Long value, AsyncFunc1<Long, Long> setFn) {
        // setFn is passed into the animated integer so that setting its value runs through this
        // function.
        return new SVGAnimatedInteger(value, setFn);
    }

    /**
     * Updates the base value of this animated value.
     *
     * @param newValue new values
     */
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedIntegerPropertyMaker.OnUpdateValue(long)")
    protected void onUpdateValue(long newValue) {
        ((SVGAnimatedInteger) this.getValue()).setBaseVal(newValue);
    }
}
