package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.editor.internal.c.a.pd.internal.formatting.ObjectFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 Animated value holding an SVGPointList.
 */
@DocReference(member = "T:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedPointList")
public class SVGAnimatedPointList extends SVGAnimatedValue {
    /**
     Initializes a new instance of type.

     @param value       The point list.
     @param deepCloneFn The deep clone function.
     */
    @ApiType
    @DocReference(member = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedPointList.#ctor(SVGPointList,Func<SVGPointList, SVGPointList>)")
    public SVGAnimatedPointList(SVGPointList value, AsyncFunc1<SVGPointList, SVGPointList> deepCloneFn) {
        super(value, deepCloneFn);
    }

    /**
     Clones SVGAnimatedPointList.

     @param value       The point list.
     @param deepCloneFn The deep clone function.
     @return The cloned SVGAnimatedPointList.
     */
    @ApiType
    @ApiMethod
    @DocReference(member = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedPointList.Clone(SVGPointList,Func<SVGPointList, SVGPointList>)")
    public Object cloneValue(SVGPointList value, AsyncFunc1<SVGPointList, SVGPointList> deepCloneFn) {
        // Builds a new wrapper around the given point list and clone function. deepCloneFn is
        // passed on, not invoked here.
        return new SVGAnimatedPointList(value, deepCloneFn);
    }

    /**
     To the string.

     @return The encoded to string.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(member = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedPointList.ToString()")
    public String toString() {
        // Labels the output with the fully qualified class name.
        return ObjectFormatter.format(SVGAnimatedPointList.class.getName(), this);
    }

    @Override
    @ApiType
    @ApiMethod
    @DocReference(member = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedPointList.Clone(SVGPointList,Func<SVGPointList, SVGPointList>)")
    public Object deepClone(Object value, AsyncFunc1 deepCloneFn) {
        // Called through the base type. A value that is not an SVGPointList throws
        // ClassCastException, and the raw clone function is forwarded unchecked.
        return cloneValue((SVGPointList) value, deepCloneFn);
    }
}
