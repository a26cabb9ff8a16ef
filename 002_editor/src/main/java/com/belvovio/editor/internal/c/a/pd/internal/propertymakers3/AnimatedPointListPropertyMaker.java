package com.belvovio.editor.internal.c.a.pd.internal.propertymakers3;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.collections.SVGListBase;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedPointList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGPoint;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGPointList;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.types.ItemType;
import com.belvovio.editor.internal.c.a.pd.internal.types.TypeInfo;

/**
 * PropertyMaker for SVGPointList
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedPointListPropertyMaker")
public class AnimatedPointListPropertyMaker extends com.belvovio.editor.internal.c.a.pd.internal.propertymakers.AbstractAnimatedListPropertyMaker {

    /**
     * Creates AnimatedPointListPropertyMaker.
     *
     * @param ownerElement   SVGElement
     * @param attributeName  Name of the attribute that will be use to hold value
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedPointListPropertyMaker.#ctor(SVGElement,string)")
    public AnimatedPointListPropertyMaker(SVGElement ownerElement, String attributeName) {
        // The default is the empty string.
        this(ownerElement, attributeName, Strings.Empty);
    }

    /**
     * Creates AnimatedPointListPropertyMaker.
     *
     * @param ownerElement   SVGElement
     * @param attributeName Name of the attribute that will be use to hold value
     * @param defaultValue   Default value
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedPointListPropertyMaker.#ctor(SVGElement,string,string)")
    public AnimatedPointListPropertyMaker(SVGElement ownerElement, String attributeName, String defaultValue) {
        // List items are SVGPoint values. The list is exposed as SVGAnimatedPointList.
        super(ItemType.of(SVGPoint.class), TypeInfo.of(SVGAnimatedPointList.class), ownerElement, attributeName, defaultValue);
    }

    /**
     * Creates SVGPointList.
     *
     * @return a new empty SVGPointList
     */
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedPointListPropertyMaker.CreateInstance()")
    protected SVGPointList createInstance() {
        // Each call returns a new, empty SVGPointList. No points from any current value are
        // carried over.
        return new SVGPointList();
    }

    /**
     * Create SVGAnimatedPointList with create fn.
     *
     * @param value new value
     * @param setFn function to set the animated value
     * @return SVGAnimatedPointList
     */
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedPointListPropertyMaker.CreateInstance(SVGPointList,Func<SVGPointList, SVGPointList>)")
    protected SVGAnimatedPointList createInstance(SVGPointList value, AsyncFunc1<SVGPointList, SVGPointList> setFn) {
        // The point list and setFn are handed to the new animated wrapper. setFn handles later
        // assignments to the value.
        return new SVGAnimatedPointList(value, setFn);
    }

    // Untyped entry point used by the base class.
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedPointListPropertyMaker.CreateInstance(SVGPointList,Func<SVGPointList, SVGPointList>)")
    protected SVGAnimatedValue createAnimatedList(SVGListBase value, AsyncFunc1 setFn) {
        // The raw list must be an SVGPointList, or the cast throws. Other SVGListBase subtypes are
        // rejected here.
        return createInstance((SVGPointList) value, setFn);
    }

    // Untyped entry point used by the base class.
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedPointListPropertyMaker.CreateInstance()")
    protected SVGListBase onPropertyChanged() {
        // This delegates to createInstance(), so every call yields a fresh, empty list rather than
        // reusing or copying the current one.
        return createInstance();
    }
}
