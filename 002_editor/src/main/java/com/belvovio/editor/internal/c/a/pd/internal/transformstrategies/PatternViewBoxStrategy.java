/*
 * Computes a pattern's view-box matrix by mapping the pattern resource's viewport onto its
 * bounding box, both in points. compute looks the element up as a resource by its id and resolves
 * that resource against the parent context to get its bounds. It converts the bounds and viewport
 * from pixels to points and passes them, with the resource's preserveAspectRatio, to ViewBoxUtils.
 * The context's factory wraps the converted result in a Matrix2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.transformstrategies;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGRect;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.svgresources.StreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.svgservices.ResourceService;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.svg.util.TypeConversionUtils;
import com.belvovio.editor.internal.c.a.pd.internal.svg.util.ViewBoxUtils;
import com.belvovio.editor.internal.c.a.pd.internal.svgrendering.SVGDrawingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.svgstyles.IPropertyResolvingContext;
import com.belvovio.editor.internal.c.a.pd.internal.svgtransform.ITransformStrategy;

@DocReference("T:Aspose.Html.Dom.Svg.Rendering.TransformStrategies.Strategies.PatternViewBoxStrategy")
public class PatternViewBoxStrategy implements ITransformStrategy {
    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Svg.Rendering.TransformStrategies.Strategies.PatternViewBoxStrategy.Compute(IPropertyResolvingContext)")
    public final Matrix2 compute(IPropertyResolvingContext context) {
        // The resource service is taken from the owning document's context, so the element must
        // belong to a document with such a context.
        ResourceService resourceService = context.getElement().getOwnerDocument().getContext()
                .getService(ResourceService.class);
        // The lookup key is the element id prefixed with "#", so id "p1" becomes "#p1". The result
        // is cast to StreamProvider without a check.
        StreamProvider resource = (StreamProvider) resourceService.resolve(Strings.format("#{0}", new Object[]{context.getElement().getId()}),
                context.getElement().getOwnerDocument());
        // Bounds come from resolving the resource against the parent context, not against this
        // element's own context.
        RectangleF2 boundBox = resource.resolve(context.getParentContext()).getBounds();
        SVGRect bb = SVGDrawingFactory
                .createSVGRect(TypeConversionUtils.pxToPt(boundBox.getX()),
                        TypeConversionUtils.pxToPt(boundBox.getY()),
                        TypeConversionUtils.pxToPt(boundBox.getWidth()),
                        TypeConversionUtils.pxToPt(boundBox.getHeight()));
        // The viewport takes the view box role here. It is the first argument to getMatrix, the
        // rectangle that is fitted into the bounding box.
        SVGRect vp = SVGDrawingFactory.createSVGRect(TypeConversionUtils.pxToPt(resource.getViewport().getX()),
                TypeConversionUtils.pxToPt(resource.getViewport().getY()),
                TypeConversionUtils.pxToPt(resource.getViewport().getWidth()),
                TypeConversionUtils.pxToPt(resource.getViewport().getHeight()));

        return context.getDrFactory().create(Matrix2.class, SVGMatrix.Converter.toMatrix(
                ViewBoxUtils.getMatrix(vp, bb, resource.getPreserveAspectRatio())));
    }
}
