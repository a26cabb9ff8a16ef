/*
 * A specification that holds when the context's element has at least one of a list of attribute
 * names given at construction. isSatisfiedBy checks the names in list order and stops at the first
 * one present.
 */
package com.belvovio.editor.internal.c.a.pd.internal.specifications;

import com.belvovio.editor.internal.c.a.pd.internal.common.Specification;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.svgstyles.IPropertyResolvingContext;

import java.util.Iterator;

/**
 * The has any attribute specification.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Svg.Rendering.TransformStrategies.Specifications.HasAnyAttribute")
public class HasAnyAttribute extends Specification<IPropertyResolvingContext> {

    /**
     * The list is kept as passed in, with no copy, so later changes to it show up in later checks.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.TransformStrategies.Specifications.HasAnyAttribute.attributeNames")
    private final List2<String> attributeNames;

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.TransformStrategies.Specifications.HasAnyAttribute.#ctor(List<string>)")
    public HasAnyAttribute(List2<String> attributeNames) {
        this.attributeNames = attributeNames;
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
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.TransformStrategies.Specifications.HasAnyAttribute.IsSatisfiedBy(IPropertyResolvingContext)")
    public boolean isSatisfiedBy(IPropertyResolvingContext context){

        // The raw Iterator is cast per element, so the list must hold only strings.
        Iterator iterator = this.attributeNames.iterator();
        try {
            while (iterator.hasNext()) {
                String attributeName = (String) iterator.next();
                // The first name that is present returns true at once, and the finally block still
                // disposes the iterator.
                if (context.getElement().hasAttribute(attributeName)) {
                    return true;
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Reached only when no name matched, including when the list is empty. For example, names
        // [x, y] on an element with only y give true at the second check, while an element with
        // neither gives false here.
        return false;
    }
}
