package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegList;
import com.belvovio.editor.internal.c.a.pd.internal.formatting.ObjectFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 Animated value holding an SVGPathSegList.
 */
@DocReference(member = "T:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedPathSegList")
public class SVGAnimatedPathSegList extends SVGAnimatedValue {
    /**
     Initializes a new instance of type.

     @param value       The path seg list.
     @param deepCloneFn The deep clone function.
     */
    @ApiType
    @DocReference(member = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedPathSegList.#ctor(SVGPathSegList,Func<SVGPathSegList, SVGPathSegList>)")
    public SVGAnimatedPathSegList(SVGPathSegList value, AsyncFunc1<SVGPathSegList, SVGPathSegList> deepCloneFn) {
        super(value, deepCloneFn);
    }

    /**
     Clones value.

     @param value       The path seg list.
     @param deepCloneFn The deep clone function.
     @return The cloned SVGAnimatedPathSegList.
     */
    @ApiType
    @ApiMethod
    @DocReference(member = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedPathSegList.Clone(SVGPathSegList,Func<SVGPathSegList, SVGPathSegList>)")
    public Object cloneValue(SVGPathSegList value, AsyncFunc1<SVGPathSegList, SVGPathSegList> deepCloneFn) {
        // Builds a new wrapper around the given list and clone function. deepCloneFn is handed on
        // to the new instance, not called here.
        return new SVGAnimatedPathSegList(value, deepCloneFn);
    }

    /**
     To the string.

     @return The encoded string.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(member = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedPathSegList.ToString()")
    public String toString() {
        // Labels the output with the fully qualified class name.
        return ObjectFormatter.format(SVGAnimatedPathSegList.class.getName(), this);
    }

    @Override
    @ApiType
    @ApiMethod
    @DocReference(member = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedPathSegList.Clone(SVGPathSegList,Func<SVGPathSegList, SVGPathSegList>)")
    public Object deepClone(Object value, AsyncFunc1 deepCloneFn) {
        // Entry point reached through the base type. A value that is not an SVGPathSegList throws
        // ClassCastException, and the raw clone function is passed on with no type check.
        return cloneValue((SVGPathSegList) value, deepCloneFn);
    }
}
