/*
 * A specification that holds when an integer read from the property-resolving context equals a
 * fixed value given at construction. The getter runs on every isSatisfiedBy call, so each check
 * reads the context as it is at that moment.
 */
package com.belvovio.editor.internal.c.a.pd.internal.specifications;

import com.belvovio.editor.internal.c.a.pd.internal.common.Specification;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.svgstyles.IPropertyResolvingContext;

/**
 * Compares one integer value obtained from the context with a constant.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Svg.Rendering.TransformStrategies.Specifications.EnumEquals")
public class EnumEquals extends Specification<IPropertyResolvingContext> {

    /**
     * Called once per check to read the value from the context.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.TransformStrategies.Specifications.EnumEquals.enumGetter")
    private final AsyncFunc1<IPropertyResolvingContext, Integer> enumGetter;
    /**
     * The value that the getter result must equal for the specification to hold.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.TransformStrategies.Specifications.EnumEquals.goldValue")
    private final int goldValue;

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.TransformStrategies.Specifications.EnumEquals.#ctor(Func<IPropertyResolvingContext, ushort>,ushort)")
    public EnumEquals(AsyncFunc1<IPropertyResolvingContext, Integer> enumGetter, int goldValue) {
        this.goldValue = goldValue;
        this.enumGetter = enumGetter;
    }

    /**
     * Determines whether the specification is satisfied by the specified context.
     *
     * @param context The context.
     * @return
     * A value indicating whether the specification is satisfied.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.TransformStrategies.Specifications.EnumEquals.IsSatisfiedBy(IPropertyResolvingContext)")
    public boolean isSatisfiedBy(IPropertyResolvingContext context) {
        // invoke returns an Integer, which == with an int unboxes, so the comparison is numeric
        // rather than by reference. A null result throws NullPointerException while unboxing. For
        // example, a getter returning 3 with goldValue 3 gives true.
        return enumGetter.invoke(context) == goldValue;
    }

}
