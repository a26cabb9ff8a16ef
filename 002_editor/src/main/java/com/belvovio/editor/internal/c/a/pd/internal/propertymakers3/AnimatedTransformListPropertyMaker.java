package com.belvovio.editor.internal.c.a.pd.internal.propertymakers3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.NonPublicApi;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.collections.SVGListBase;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedTransformList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGTransform;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGTransformList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.propertymakers.AbstractAnimatedListPropertyMaker;
import com.belvovio.editor.internal.c.a.pd.internal.types.ElementTypes;
import com.belvovio.editor.internal.c.a.pd.internal.types.TypeDescriptors;

/**
 * Animated transform list property maker.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedTransformListPropertyMaker")
public class AnimatedTransformListPropertyMaker extends AbstractAnimatedListPropertyMaker {

    /**
     * Initializes a new instance of the {@link AnimatedTransformListPropertyMaker} class.
     *
     * @param element       The svg element.
     * @param attributeName Name of the attribute.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedTransformListPropertyMaker.#ctor(SVGElement,string)")
    public AnimatedTransformListPropertyMaker(SVGElement element, String attributeName) {
        // The shortest form uses an empty default and attribute type 0.
        this(element, attributeName, Strings.EMPTY, 0);
    }

    /**
     * Initializes a new instance of the {@link AnimatedTransformListPropertyMaker} class.
     *
     * @param element       The svg element.
     * @param attributeName Name of the attribute.
     * @param attributeType Type of the attribute.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedTransformListPropertyMaker.#ctor(SVGElement,string,AttributeType)")
    public AnimatedTransformListPropertyMaker(SVGElement element, String attributeName, int attributeType) {
        // Keeps the given attribute type but still uses an empty default.
        this(element, attributeName, Strings.EMPTY, attributeType);
    }

    /**
     * Initializes a new instance of the {@link AnimatedTransformListPropertyMaker} class.
     *
     * @param element       The svg element.
     * @param attributeName Name of the attribute.
     * @param defaultValue  The default value.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedTransformListPropertyMaker.#ctor(SVGElement,string,string)")
    public AnimatedTransformListPropertyMaker(SVGElement element, String attributeName, String defaultValue) {
        // Keeps the given default and uses attribute type 0.
        this(element, attributeName, defaultValue, 0);
    }

    /**
     * Initializes a new instance of the {@link AnimatedTransformListPropertyMaker} class.
     *
     * @param element       The svg element.
     * @param attributeName Name of the attribute.
     * @param defaultValue  The default value.
     * @param attributeType Type of the attribute.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedTransformListPropertyMaker.#ctor(SVGElement,string,string,AttributeType)")
    public AnimatedTransformListPropertyMaker(SVGElement element, String attributeName, String defaultValue, int attributeType) {
        // Items are SVGTransform and the wrapper is SVGAnimatedTransformList. All other
        // constructors end here.
        super(ElementTypes.of(SVGTransform.class),
                TypeDescriptors.of(SVGAnimatedTransformList.class),
                element,
                attributeName,
                defaultValue,
                attributeType
        );
    }

    /**
     * Creates the transform list.
     *
     * @return The new object.
     */
    @ApiMethod
    @NonPublicApi
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedTransformListPropertyMaker.CreateInstance()")
    protected SVGTransformList createTransformList() {
        // Returns a new, empty list on every call, so no list instance is shared between values.
        return new SVGTransformList();
    }

    /**
     * Creates the instance.
     *
     * @param value The value.
     * @param func  The function.
     * @return The new object.
     */
    @ApiMethod
    @NonPublicApi
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedTransformListPropertyMaker.CreateInstance(SVGTransformList,Func<SVGTransformList, SVGTransformList>)")
    protected SVGAnimatedTransformList createInstance(SVGTransformList value, AsyncFunc1<SVGTransformList, SVGTransformList> func) {
        // The list becomes the base value of a new wrapper, and func is passed through unchanged.
        return new SVGAnimatedTransformList(value, func);
    }

    /**
     * Untyped factory hook. The list must be an SVGTransformList, or the cast throws
     * ClassCastException.
     */
    @Override
    @ApiMethod
    @NonPublicApi
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedTransformListPropertyMaker.CreateInstance(SVGTransformList,Func<SVGTransformList, SVGTransformList>)")
    protected SVGAnimatedValue createInstance(SVGListBase value, AsyncFunc1 func) {
        return createInstance((SVGTransformList) value, func);
    }

    /**
     * Creates the list.
     *
     * @return The new object.
     */
    @Override
    @ApiMethod
    @NonPublicApi
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedTransformListPropertyMaker.CreateInstance()")
    protected SVGListBase createList() {
        // The base maker's list factory goes through createTransformList, so overriding that
        // method changes the list type used here too.
        return this.createTransformList();
    }

}
