package com.belvovio.editor.internal.c.a.pd.internal.layout;

import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGGraphicsElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGTransform;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.GC;
import com.belvovio.editor.internal.drawing.DrawingMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.svgrendering.IRenderingContext;
import com.belvovio.editor.internal.c.a.pd.internal.svgrendering.SVGDrawingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/// <summary>
/// Represents a base class for all rendering glyphs. 
/// </summary>
@AbstractMarker
@DocReference(name = "T:Aspose.Html.Dom.Svg.Rendering.Layout.Glyph")
public abstract class Glyph2 implements Disposable {
    /// <summary>
    /// Gets the bounding box around the element tree in absolute coordinates. 
    /// </summary>
    @ApiOverride
    @ApiMember
    @ApiExposed
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.Layout.Glyph.AbsoluteBoundingBox")
    public RectangleF2 getAbsoluteBoundingBox() {
        // The box is copied before the transform is applied, so the subclass's own bounding box is
        // never modified or handed out.
        return applyTransform(getBoundingBox().copy());
    }

    /// <summary>
    /// Gets the bounding box around the element tree in user coordinates. 
    /// </summary>
    @ApiOverride
    @AbstractMarker
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.Layout.Glyph.BoundingBox")
    public abstract RectangleF2 getBoundingBox();

    private Node element;

    /// <summary>
    /// Gets origin element. 
    /// </summary>
    @ApiOverride
    @ApiMember
    @ApiExposed
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.Layout.Glyph.Element")
    public Node getElement() {
        return element;
    }

    /// <summary>
    /// Sets origin element. 
    /// </summary>
    @ApiOverride
    @ApiMember
    @ApiExposed
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.Layout.Glyph.Element")
    private void setElement(Node value__) {
        element = value__;
    }

    /// <summary>
    /// Gets applied matrix. 
    /// </summary>
    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.Layout.Glyph.Matrix")
    public final SVGMatrix getMatrix() {
        // Starts from identity, so a glyph whose element is not an SVGGraphicsElement gets no
        // transform, and transformRect then returns the box as is.
        SVGMatrix result = SVGDrawingFactory.createSVGMatrix(1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
        final SVGGraphicsElement objectG = TypeHelper.tryCast(getElement(), SVGGraphicsElement.class);
        if (objectG != null) {
            // Matrices are multiplied in list order from the animated value, so the first
            // transform in the list ends up outermost. Reordering the loop changes the result for
            // any non-commuting pair.
            for (SVGTransform transform : (Iterable<SVGTransform>) (Iterable) objectG.getTransform().getAnimVal()) {
                result = result.multiply(transform.getMatrix());
            }
        }
        return result;
    }

    /// <summary>
    /// Creates a new Glyph instance.
    /// </summary>
    /// <param name="element">The source element. </param>
    @ConstructorMarker
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.Layout.Glyph.#ctor(Node)")
    protected Glyph2(Node element) {
        // The element may be null; Document2 passes null because it has no source element.
        setElement(element);
    }

    /// <summary>
    /// Applies transform to specified bounding rect.
    /// </summary>
    /// <param name="bbox">The bounding rect.</param>
    /// <returns>Transformed bounding rect.</returns>
    @ConstructorMarker
    @ApiExposed
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.Layout.Glyph.ApplyTransform(RectangleF)")
    protected RectangleF2 applyTransform(RectangleF2 bbox) {
        // transformRect returns its argument unchanged for an identity matrix. The copy keeps the
        // caller's rectangle from being returned or mutated.
        return transformRect(bbox.copy(), SVGMatrix.converter.toDrawingMatrix(getMatrix()));
    }

    /// <summary>
    /// Creates a copy of this glyph instance. 
    /// </summary>
    @AbstractMarker
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.Layout.Glyph.Clone()")
    public abstract Glyph2 duplicate();

    /// <summary>
    /// Collects text information.
    /// </summary>
    /// <returns>The collected text information.</returns>
    @ApiMember
    @ApiExposed
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.Layout.Glyph.CollectTextInfo()")
    public List2<TextInfo> collectTextInfo() {
        // The default returns null rather than an empty list, so callers must handle null.
        return null;
    }

    /// <summary>
    /// Releases all resources used by the Glyph instance. 
    /// </summary>
    @Override
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.Layout.Glyph.Dispose()")
    public final void dispose() {
        // Subclass cleanup runs through dispose(true) first. Finalization is then suppressed,
        // since the resources are already released.
        dispose(true);
        GC.suppressFinalize(this);
    }

    /// <summary>
    /// Releases all resources used by the Glyph instance.
    /// </summary>
    /// <param name="disposing">Indicates whether is called from Dispose method.</param>
    @ConstructorMarker
    @ApiExposed
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.Layout.Glyph.Dispose(bool)")
    protected void dispose(boolean disposing) {
    }

    /// <summary>
    /// Draws the glyph.
    /// </summary>
    @AbstractMarker
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.Layout.Glyph.Draw(IRenderingContext)")
    public abstract void draw(IRenderingContext context);

    /// <summary>
    /// Gets stroke bounding box. 
    /// </summary>
    /// <param name="context">The rendering context.</param>
    /// <returns>The stroke bounding box.</returns>
    @ApiMember
    @ApiExposed
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.Layout.Glyph.GetStrokeBoundingBox(IRenderingContext)")
    public RectangleF2 getStrokeBoundingBox(IRenderingContext context) {
        // The default ignores the context and stroke width and returns the user-space box.
        return getBoundingBox();
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.Layout.Glyph.ToString()")
    public String toString() {
        // Output is ": " followed by the bounding box.
        return Strings.concat(new Object[]{": ", getBoundingBox()});
    }

    @ApiType
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.Layout.Glyph.TransformRect(RectangleF,IDrMatrix)")
    public static RectangleF2 transformRect(RectangleF2 rect, DrawingMatrix matrix) {
        // The same instance is returned for identity, so callers that need a separate rectangle
        // must copy first.
        if (matrix.isIdentity()) {
            return rect;
        }
        // Only the top-left and bottom-right corners are mapped. The result is exact only when the
        // matrix scales, flips or translates.
        final PointF2[] pts = {
                new PointF2(rect.getLeft(), rect.getTop()),
                new PointF2(rect.getRight(), rect.getBottom()),
        };
        matrix.transformPoints(pts);
        // min/max re-sorts the corners because a negative scale swaps them. For example, x scale
        // -1 on 10..30 gives -10 and -30, which becomes left -30 and right -10.
        return RectangleF2.fromLTRB(
                MathHelper.min(pts[0].getX(), pts[1].getX()),
                MathHelper.min(pts[0].getY(), pts[1].getY()),
                MathHelper.max(pts[0].getX(), pts[1].getX()),
                MathHelper.max(pts[0].getY(), pts[1].getY()));
    }
}
