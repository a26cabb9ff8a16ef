/*
 * Removes elements that would draw nothing, deciding on entry so a hidden element's whole subtree
 * goes with it without being visited. The test first reads opacity, visibility and display from
 * the computed style supplied by the document's window. It then checks the animated geometry of
 * circles, ellipses, rectangles, patterns, images, paths, polylines and polygons. Zero opacity
 * inside a clip path, hidden visibility with a visible descendant, and display none on a marker do
 * not count as hidden.
 */
package com.belvovio.editor.internal.c.a.pd.internal.modifying;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IViewCSS;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGCircleElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGClipPathElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGEllipseElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGPathElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGPatternElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGPolygonElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGPolylineElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGRectElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegList;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Removes hidden elements from the DOM tree.
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Modifying.RemoveHiddenElements")
public class RemoveHiddenElements extends TreeModifier {

    /**
     * Non-element nodes such as text and comments are never removed here.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Modifying.RemoveHiddenElements.Enter(Dom.Node)")
    public int enter(Node node) {
        Element element = (Element) TypeHelper.tryCast(node, Element.class);
        if (element == null) {
            return ModificationStatus.UNCHANGED;
        }

        if (isHidden(element)) {
            return ModificationStatus.REMOVED;
        }

        return ModificationStatus.UNCHANGED;
    }

    /**
     * Walks up the parent chain until it reaches null. It returns true if the element itself or
     * any ancestor is a clipPath; for example, a rect inside g inside clipPath returns true on the
     * third step.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Modifying.RemoveHiddenElements.IsClipPath(Element)")
    private boolean isClipPath(Element element) {
        if (element == null) {
            return false;
        }
        if (TypeHelper.isInstance(element, SVGClipPathElement.class)) {
            return true;
        }
        return isClipPath(element.getParentElement());
    }

    @ApiField
    @DocReference(value = "M:Aspose.Html.Modifying.RemoveHiddenElements.IsHidden(Element)")
    private boolean isHidden(Element element) {
        // The owner document's context must expose a window implementing the CSS view interface,
        // or the cast fails. Computed values include inherited ones, so a parent's opacity or
        // visibility counts here.
        ICSSStyleDeclaration computedStyle = ((IViewCSS) element.getOwnerDocument().getContext().getWindow())
                .getComputedStyle(element);

        //opacity==0 element is completely transparent.
        if (.0f == ((CSSPrimitiveValue) computedStyle.getPropertyCSSValue("opacity")).getFloatValue(1)
                && !isClipPath(element)) {
            // Opacity is read as a plain number (unit type 1 is CSS_NUMBER) and compared exactly
            // with zero, so 0.01 is kept. Shapes inside a clip path are kept because clipping uses
            // their geometry, not their opacity.
            return true;
        }

        if ("hidden".equals(computedStyle.getVisibility()) && element.querySelector("[visibility=visible]") == null) {
            // A descendant can set visibility back to visible, so an element whose subtree
            // contains a visibility=visible attribute is kept. The selector matches only that
            // attribute, not style declarations.
            return true;
        }

        if ("none".equals(computedStyle.getDisplay()) && !"marker".equals(element.getLocalName())) {
            // In SVG the display property does not apply to marker elements, so display none on a
            // marker does not make it hidden.
            return true;
        }

        SVGCircleElement circle = (SVGCircleElement) TypeHelper.tryCast(element, SVGCircleElement.class);
        // Circle element is hidden if it has no children and its radius is zero.
        if (circle != null && circle.getChildren().getLength() == 0 && circle.getR().getAnimVal().getValue() == .0f) {
            // Any element child keeps the circle, and the radius tested is the animated value
            // rather than the base attribute.
            return true;
        }

        SVGEllipseElement ellipse = (SVGEllipseElement) TypeHelper.tryCast(element, SVGEllipseElement.class);
        // Ellipse element is hidden if it has no children and radiusX or radiusY is zero.
        if (ellipse != null && element.getChildren().getLength() == 0 && (ellipse.getRx().getAnimVal().getValue() == .0f || ellipse.getRy().getAnimVal().getValue() == .0f)) {
            // A single zero radius is enough, e.g. rx=5 ry=0 is removed.
            return true;
        }

        SVGRectElement rect = (SVGRectElement) TypeHelper.tryCast(element, SVGRectElement.class);
        // Rect element is hidden if it has no children and width or height is zero.
        if (rect != null && rect.getChildren().getLength() == 0 && (rect.getWidth().getAnimVal().getValue() == .0f || rect.getHeight().getAnimVal().getValue() == .0f)) {
            return true;
        }

        SVGPatternElement pattern = (SVGPatternElement) TypeHelper.tryCast(element, SVGPatternElement.class);
        // Pattern is hidden if width or height is zero
        if (pattern != null && (pattern.getWidth().getAnimVal().getValue() == .0f || pattern.getHeight().getAnimVal().getValue() == .0f)) {
            // Unlike the shapes above, a pattern or image with a zero dimension is removed even
            // when it has children.
            return true;
        }

        SVGImageElement image = (SVGImageElement) TypeHelper.tryCast(element, SVGImageElement.class);
        // Image is hidden if width or height is zero
        if (image != null && (image.getWidth().getAnimVal().getValue() == .0f || image.getHeight().getAnimVal().getValue() == .0f)) {
            return true;
        }

        SVGPathElement path = (SVGPathElement) TypeHelper.tryCast(element, SVGPathElement.class);
        // Path is hidden if it doesn't have points to draw.
        if (path != null) {
            SVGPathSegList pathSegList = path.getPathSegList();
            if (pathSegList == null || pathSegList.getLength() == 0) {
                // A path with no parsed segments, such as one with an empty d, draws nothing.
                return true;
            }

            if (pathSegList.getLength() == 1
                    && "none".equals(computedStyle.getPropertyCSSValue("marker-start").getCSSText())
                    && "none".equals(computedStyle.getPropertyCSSValue("marker-end").getCSSText())) {
                // A single segment such as M 10 10 alone draws no stroke, but a start or end
                // marker would still be placed at that point, so the path is kept when either
                // marker is set.
                return true;
            }
        }

        SVGPolylineElement polyline = (SVGPolylineElement) TypeHelper.tryCast(element, SVGPolylineElement.class);
        // Polyline is hidden if it doesn't have any points to draw.
        if (polyline != null && polyline.getPoints().getLength() == 0)
            return true;

        SVGPolygonElement polygon = (SVGPolygonElement) TypeHelper.tryCast(element, SVGPolygonElement.class);
        // Polygon is hidden if it doesn't have any points to draw.
        if (polygon != null && polygon.getPoints().getLength() == 0)
            return true;

        // Any other element, including shapes with positive sizes, stays.
        return false;
    }

}
