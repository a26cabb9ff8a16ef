/*
 * A specification that resolves a reference built from the context element's own id and checks the
 * resolved element. It holds when that element has no viewBox attribute and its node type is 2.
 * The lookup uses the ResourceResolver service from the owner document's context.
 */
package com.belvovio.editor.internal.c.a.pd.internal.specifications;

import com.belvovio.editor.internal.c.a.pd.internal.common.Specification;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.elements.ElementInfo;
import com.belvovio.editor.internal.c.a.pd.internal.resolvers.ResourceResolver;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.svgstyles.IPropertyResolvingContext;

/**
 * The is pattern object bounding box specification.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Svg.Rendering.TransformStrategies.Specifications.IsPatternObjectBBox")
public class IsPatternObjectBBox extends Specification<IPropertyResolvingContext> {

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
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.TransformStrategies.Specifications.IsPatternObjectBBox.IsSatisfiedBy(IPropertyResolvingContext)")
    public boolean isSatisfiedBy(IPropertyResolvingContext context) {
        // The id is formatted into a fragment reference, so id "p1" becomes "#p1", and it is
        // resolved against the same owner document. The result is cast to ElementInfo, and the
        // next line dereferences it, so resolve must return an element.
        ElementInfo element = (ElementInfo) context.getElement().getOwnerDocument().getContext().getService(ResourceResolver.class).resolve(Strings.format("#{0}", new Object[]{context.getElement().getId()}), context.getElement().getOwnerDocument());
        // Both conditions must hold. A resolved element that has any viewBox attribute fails,
        // whatever its node type.
        return element.getAttribute("viewBox") == null && element.getNodeType() == 2;
    }

}
