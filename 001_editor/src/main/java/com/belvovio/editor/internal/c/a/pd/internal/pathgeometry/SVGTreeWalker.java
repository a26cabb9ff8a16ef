/*
 * Walks an SVG element tree depth first, calling an enter hook for each element kind before its
 * children and a matching leave hook after them. traverse picks the hook pair by testing the
 * node's tag name against a fixed chain of tag constants, and casts the node to the element class
 * for that tag. The boolean an enter hook returns decides whether the element's children are
 * walked: element children recurse through traverse, and text children go to visitText. Every hook
 * here is an empty default that descends, so a subclass overrides only the pairs it needs. Because
 * a leave hook runs after the element's whole subtree, anything an override opens in an enter hook
 * can be closed in the matching leave hook.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pathgeometry;

import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HtmlTagNames;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGAElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGAnimateElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGAnimateMotionElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGAnimateTransformElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGAnimationElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGCircleElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGClipPathElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGComponentTransferFunctionElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGCursorElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGDefsElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGDescElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGEllipseElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGFilterElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGForeignObjectElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGGeometryElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGGradientElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGGraphicsElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGLineElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGLinearGradientElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGMPathElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGMarkerElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGMaskElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGMetadataElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGPathElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGPatternElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGPolygonElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGPolylineElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGRadialGradientElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGRectElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGSVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGScriptElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGSetElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGStopElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGStyleElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGSwitchElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGSymbolElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGTSpanElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGTextContentElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGTextElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGTextPathElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGTextPositioningElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGTitleElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGUseElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGViewElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEBlendElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEColorMatrixElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEComponentTransferElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFECompositeElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEConvolveMatrixElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEDiffuseLightingElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEDisplacementMapElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEDistantLightElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEDropShadowElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEFloodElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEFuncAElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEFuncBElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEFuncGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEFuncRElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEGaussianBlurElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEMergeElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEMergeNodeElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEMorphologyElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEOffsetElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEPointLightElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFESpecularLightingElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFESpotLightElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFETileElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFETurbulenceElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Abstract base class for SVG tree walkers.
 */
public abstract class SVGTreeWalker extends PathSegmentVisitor {

    /**
     * Walks the specified tree.
     *
     * @param node
     *            The start node.
     */
    public void traverse(SVGElement node) {
        // The tag is computed once and reused by both dispatch chains, so the enter call and the
        // leave call for one element test the same value in the same order.
        TagName tag = TagName.of(node);

        // Stays false unless an enter hook returns true. A tag that matches none of the branches
        // below therefore has its whole subtree left unvisited, and no leave hook is called for it
        // either.
        boolean hasChildren = false;
        // If a hook or a cast throws, the catch below swallows the exception before hasChildren is
        // assigned. The element's children are then skipped, but its leave hook is still
        // attempted.
        try {
            // The first matching branch wins. The order here mirrors the leave chain below, so
            // adding a tag needs a branch in both chains plus a new enter and leave hook pair.
            if (HtmlTagNames.A.matches(tag)) {
                // The cast relies on the node for this tag being of the matching DOM class. A
                // mismatch throws ClassCastException, which is handled like any other hook error
                // and leaves the children unwalked.
                hasChildren = this.enterAnchor((SVGAElement) node);
            } else if (HtmlTagNames.ANIMATE.matches(tag)) {
                hasChildren = this.enterAnimate((SVGAnimateElement) node);
            } else if (HtmlTagNames.ANIMATE_MOTION.matches(tag)) {
                hasChildren = this.enterAnimateMotion((SVGAnimateMotionElement) node);
            } else if (HtmlTagNames.ANIMATE_TRANSFORM.matches(tag)) {
                hasChildren = this.enterAnimateTransform((SVGAnimateTransformElement) node);
            } else if (HtmlTagNames.CIRCLE.matches(tag)) {
                hasChildren = this.enterCircle((SVGCircleElement) node);
            } else if (HtmlTagNames.CLIP_PATH.matches(tag)) {
                hasChildren = this.enterClipPath((SVGClipPathElement) node);
            } else if (HtmlTagNames.CURSOR.matches(tag)) {
                hasChildren = this.enterCursor((SVGCursorElement) node);
            } else if (HtmlTagNames.DEFS.matches(tag)) {
                hasChildren = this.enterDefs((SVGDefsElement) node);
            } else if (HtmlTagNames.DESC.matches(tag)) {
                hasChildren = this.enterDesc((SVGDescElement) node);
            } else if (HtmlTagNames.ELLIPSE.matches(tag)) {
                hasChildren = this.enterEllipse((SVGEllipseElement) node);
            } else if (HtmlTagNames.FE_BLEND.matches(tag)) {
                hasChildren = this.enterFEBlend((SVGFEBlendElement) node);
            } else if (HtmlTagNames.FE_COLOR_MATRIX.matches(tag)) {
                hasChildren = this.enterFEColorMatrix((SVGFEColorMatrixElement) node);
            } else if (HtmlTagNames.FE_COMPONENT_TRANSFER.matches(tag)) {
                hasChildren = this.enterFEComponentTransfer((SVGFEComponentTransferElement) node);
            } else if (HtmlTagNames.FE_COMPOSITE.matches(tag)) {
                hasChildren = this.enterFEComposite((SVGFECompositeElement) node);
            } else if (HtmlTagNames.FE_CONVOLVE_MATRIX.matches(tag)) {
                hasChildren = this.enterFEConvolveMatrix((SVGFEConvolveMatrixElement) node);
            } else if (HtmlTagNames.FE_DIFFUSE_LIGHTING.matches(tag)) {
                hasChildren = this.enterFEDiffuseLighting((SVGFEDiffuseLightingElement) node);
            } else if (HtmlTagNames.FE_DISPLACEMENT_MAP.matches(tag)) {
                hasChildren = this.enterFEDisplacementMap((SVGFEDisplacementMapElement) node);
            } else if (HtmlTagNames.FE_DISTANT_LIGHT.matches(tag)) {
                hasChildren = this.enterFEDistantLight((SVGFEDistantLightElement) node);
            } else if (HtmlTagNames.FE_DROP_SHADOW.matches(tag)) {
                hasChildren = this.enterFEDropShadow((SVGFEDropShadowElement) node);
            } else if (HtmlTagNames.FE_FLOOD.matches(tag)) {
                hasChildren = this.enterFEFlood((SVGFEFloodElement) node);
            } else if (HtmlTagNames.FE_FUNC_A.matches(tag)) {
                hasChildren = this.enterFEFuncA((SVGFEFuncAElement) node);
            } else if (HtmlTagNames.FE_FUNC_B.matches(tag)) {
                hasChildren = this.enterFEFuncB((SVGFEFuncBElement) node);
            } else if (HtmlTagNames.FE_FUNC_G.matches(tag)) {
                hasChildren = this.enterFEFuncG((SVGFEFuncGElement) node);
            } else if (HtmlTagNames.FE_FUNC_R.matches(tag)) {
                hasChildren = this.enterFEFuncR((SVGFEFuncRElement) node);
            } else if (HtmlTagNames.FE_GAUSSIAN_BLUR.matches(tag)) {
                hasChildren = this.enterFEGaussianBlur((SVGFEGaussianBlurElement) node);
            } else if (HtmlTagNames.FE_IMAGE.matches(tag)) {
                hasChildren = this.enterFEImage((SVGFEImageElement) node);
            } else if (HtmlTagNames.FE_MERGE.matches(tag)) {
                hasChildren = this.enterFEMerge((SVGFEMergeElement) node);
            } else if (HtmlTagNames.FE_MERGE_NODE.matches(tag)) {
                hasChildren = this.enterFEMergeNode((SVGFEMergeNodeElement) node);
            } else if (HtmlTagNames.FE_MORPHOLOGY.matches(tag)) {
                hasChildren = this.enterFEMorphology((SVGFEMorphologyElement) node);
            } else if (HtmlTagNames.FE_OFFSET.matches(tag)) {
                hasChildren = this.enterFEOffset((SVGFEOffsetElement) node);
            } else if (HtmlTagNames.FE_POINT_LIGHT.matches(tag)) {
                hasChildren = this.enterFEPointLight((SVGFEPointLightElement) node);
            } else if (HtmlTagNames.FE_SPECULAR_LIGHTING.matches(tag)) {
                hasChildren = this.enterFESpecularLighting((SVGFESpecularLightingElement) node);
            } else if (HtmlTagNames.FE_SPOT_LIGHT.matches(tag)) {
                hasChildren = this.enterFESpotLight((SVGFESpotLightElement) node);
            } else if (HtmlTagNames.FE_TILE.matches(tag)) {
                hasChildren = this.enterFETile((SVGFETileElement) node);
            } else if (HtmlTagNames.FE_TURBULENCE.matches(tag)) {
                hasChildren = this.enterFETurbulence((SVGFETurbulenceElement) node);
            } else if (HtmlTagNames.FILTER.matches(tag)) {
                // The filter container is handled here, apart from the primitive branches above.
                // Its primitives are reached only through the child loop, and only when
                // enterFilter returns true.
                hasChildren = this.enterFilter((SVGFilterElement) node);
            } else if (HtmlTagNames.FOREIGN_OBJECT.matches(tag)) {
                hasChildren = this.enterForeignObject((SVGForeignObjectElement) node);
            } else if (HtmlTagNames.G.matches(tag)) {
                hasChildren = this.enterG((SVGGElement) node);
            } else if (HtmlTagNames.IMAGE.matches(tag)) {
                hasChildren = this.enterImage((SVGImageElement) node);
            } else if (HtmlTagNames.LINE.matches(tag)) {
                hasChildren = this.enterLine((SVGLineElement) node);
            } else if (HtmlTagNames.LINEAR_GRADIENT.matches(tag)) {
                hasChildren = this.enterLinearGradient((SVGLinearGradientElement) node);
            } else if (HtmlTagNames.MARKER.matches(tag)) {
                hasChildren = this.enterMarker((SVGMarkerElement) node);
            } else if (HtmlTagNames.MASK.matches(tag)) {
                hasChildren = this.enterMask((SVGMaskElement) node);
            } else if (HtmlTagNames.METADATA.matches(tag)) {
                hasChildren = this.enterMetadata((SVGMetadataElement) node);
            } else if (HtmlTagNames.MPATH.matches(tag)) {
                hasChildren = this.enterMPath((SVGMPathElement) node);
            } else if (HtmlTagNames.PATH.matches(tag)) {
                hasChildren = this.enterPath((SVGPathElement) node);
            } else if (HtmlTagNames.PATTERN.matches(tag)) {
                hasChildren = this.enterPattern((SVGPatternElement) node);
            } else if (HtmlTagNames.POLYGON.matches(tag)) {
                hasChildren = this.enterPolygon((SVGPolygonElement) node);
            } else if (HtmlTagNames.POLYLINE.matches(tag)) {
                hasChildren = this.enterPolyline((SVGPolylineElement) node);
            } else if (HtmlTagNames.RADIAL_GRADIENT.matches(tag)) {
                hasChildren = this.enterRadialGradient((SVGRadialGradientElement) node);
            } else if (HtmlTagNames.RECT.matches(tag)) {
                hasChildren = this.enterRect((SVGRectElement) node);
            } else if (HtmlTagNames.SCRIPT.matches(tag)) {
                hasChildren = this.enterScript((SVGScriptElement) node);
            } else if (HtmlTagNames.SET.matches(tag)) {
                hasChildren = this.enterSet((SVGSetElement) node);
            } else if (HtmlTagNames.STOP.matches(tag)) {
                hasChildren = this.enterStop((SVGStopElement) node);
            } else if (HtmlTagNames.STYLE.matches(tag)) {
                hasChildren = this.enterStyle((SVGStyleElement) node);
            } else if (HtmlTagNames.SVG.matches(tag)) {
                // The root svg element and any nested svg element both land here, because dispatch
                // goes by tag alone and not by depth.
                hasChildren = this.enterSVG((SVGSVGElement) node);
            } else if (HtmlTagNames.SWITCH.matches(tag)) {
                hasChildren = this.enterSwitch((SVGSwitchElement) node);
            } else if (HtmlTagNames.SYMBOL.matches(tag)) {
                hasChildren = this.enterSymbol((SVGSymbolElement) node);
            } else if (HtmlTagNames.TEXT.matches(tag)) {
                hasChildren = this.enterText((SVGTextElement) node);
            } else if (HtmlTagNames.TEXT_PATH.matches(tag)) {
                hasChildren = this.enterTextPath((SVGTextPathElement) node);
            } else if (HtmlTagNames.TITLE.matches(tag)) {
                hasChildren = this.enterTitle((SVGTitleElement) node);
            } else if (HtmlTagNames.TSPAN.matches(tag)) {
                hasChildren = this.enterTSpan((SVGTSpanElement) node);
            } else if (HtmlTagNames.USE.matches(tag)) {
                hasChildren = this.enterUse((SVGUseElement) node);
            } else if (HtmlTagNames.VIEW.matches(tag)) {
                hasChildren = this.enterView((SVGViewElement) node);
            }
        } catch (Exception e) {
            // errors raised by the handlers are skipped
        }

        // Children are walked only for a matched element whose enter hook returned true without
        // throwing.
        if (hasChildren) {
            // Each next sibling is read from the child just processed, after that child's whole
            // subtree has been walked, so a hook that moves or removes that child changes which
            // siblings come next. For example, svg > g > (rect, text) yields enterSVG, enterG,
            // enterRect, leaveRect, visitText, leaveG, leaveSVG.
            for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
                // Node types other than element and text, such as comments, fail both tests and
                // are ignored.
                int childType = child.getNodeType();
                if (childType == Node.ELEMENT_NODE) {
                    // When tryCast yields null for an element child, that child and its entire
                    // subtree are skipped, so non-SVG element content is not walked.
                    SVGElement svgElem = TypeHelper.tryCast(child, SVGElement.class);
                    // Recursion depth equals the element nesting depth, since each level adds one
                    // traverse frame.
                    if (svgElem != null)
                        this.traverse(svgElem);
                } else if (childType == Node.TEXT_NODE) {
                    // Text nodes reach visitText in document order, interleaved with the enter and
                    // leave calls of their sibling elements.
                    this.visitText((Text) child);
                }
            }
        }

        // Leave hooks run for every matched tag, even when the enter hook returned false or threw.
        // An override pairing enter with leave therefore must not assume its enter hook completed.
        try {

            // Uses the same test order as the enter chain, so a tag reaches the leave hook of the
            // same kind as its enter hook.
            if (HtmlTagNames.A.matches(tag)) {
                this.leaveAnchor((SVGAElement) node);
            } else if (HtmlTagNames.ANIMATE.matches(tag)) {
                this.leaveAnimate((SVGAnimateElement) node);
            } else if (HtmlTagNames.ANIMATE_MOTION.matches(tag)) {
                this.leaveAnimateMotion((SVGAnimateMotionElement) node);
            } else if (HtmlTagNames.ANIMATE_TRANSFORM.matches(tag)) {
                this.leaveAnimateTransform((SVGAnimateTransformElement) node);
            } else if (HtmlTagNames.CIRCLE.matches(tag)) {
                this.leaveCircle((SVGCircleElement) node);
            } else if (HtmlTagNames.CLIP_PATH.matches(tag)) {
                this.leaveClipPath((SVGClipPathElement) node);
            } else if (HtmlTagNames.CURSOR.matches(tag)) {
                this.leaveCursor((SVGCursorElement) node);
            } else if (HtmlTagNames.DEFS.matches(tag)) {
                this.leaveDefs((SVGDefsElement) node);
            } else if (HtmlTagNames.DESC.matches(tag)) {
                this.leaveDesc((SVGDescElement) node);
            } else if (HtmlTagNames.ELLIPSE.matches(tag)) {
                this.leaveEllipse((SVGEllipseElement) node);
            } else if (HtmlTagNames.FE_BLEND.matches(tag)) {
                this.leaveFEBlend((SVGFEBlendElement) node);
            } else if (HtmlTagNames.FE_COLOR_MATRIX.matches(tag)) {
                this.leaveFEColorMatrix((SVGFEColorMatrixElement) node);
            } else if (HtmlTagNames.FE_COMPONENT_TRANSFER.matches(tag)) {
                this.leaveFEComponentTransfer((SVGFEComponentTransferElement) node);
            } else if (HtmlTagNames.FE_COMPOSITE.matches(tag)) {
                this.leaveFEComposite((SVGFECompositeElement) node);
            } else if (HtmlTagNames.FE_CONVOLVE_MATRIX.matches(tag)) {
                this.leaveFEConvolveMatrix((SVGFEConvolveMatrixElement) node);
            } else if (HtmlTagNames.FE_DIFFUSE_LIGHTING.matches(tag)) {
                this.leaveFEDiffuseLighting((SVGFEDiffuseLightingElement) node);
            } else if (HtmlTagNames.FE_DISPLACEMENT_MAP.matches(tag)) {
                this.leaveFEDisplacementMap((SVGFEDisplacementMapElement) node);
            } else if (HtmlTagNames.FE_DISTANT_LIGHT.matches(tag)) {
                this.leaveFEDistantLight((SVGFEDistantLightElement) node);
            } else if (HtmlTagNames.FE_DROP_SHADOW.matches(tag)) {
                this.leaveFEDropShadow((SVGFEDropShadowElement) node);
            } else if (HtmlTagNames.FE_FLOOD.matches(tag)) {
                this.leaveFEFlood((SVGFEFloodElement) node);
            } else if (HtmlTagNames.FE_FUNC_A.matches(tag)) {
                this.leaveFEFuncA((SVGFEFuncAElement) node);
            } else if (HtmlTagNames.FE_FUNC_B.matches(tag)) {
                this.leaveFEFuncB((SVGFEFuncBElement) node);
            } else if (HtmlTagNames.FE_FUNC_G.matches(tag)) {
                this.leaveFEFuncG((SVGFEFuncGElement) node);
            } else if (HtmlTagNames.FE_FUNC_R.matches(tag)) {
                this.leaveFEFuncR((SVGFEFuncRElement) node);
            } else if (HtmlTagNames.FE_GAUSSIAN_BLUR.matches(tag)) {
                this.leaveFEGaussianBlur((SVGFEGaussianBlurElement) node);
            } else if (HtmlTagNames.FE_IMAGE.matches(tag)) {
                this.leaveFEImage((SVGFEImageElement) node);
            } else if (HtmlTagNames.FE_MERGE.matches(tag)) {
                this.leaveFEMerge((SVGFEMergeElement) node);
            } else if (HtmlTagNames.FE_MERGE_NODE.matches(tag)) {
                this.leaveFEMergeNode((SVGFEMergeNodeElement) node);
            } else if (HtmlTagNames.FE_MORPHOLOGY.matches(tag)) {
                this.leaveFEMorphology((SVGFEMorphologyElement) node);
            } else if (HtmlTagNames.FE_OFFSET.matches(tag)) {
                this.leaveFEOffset((SVGFEOffsetElement) node);
            } else if (HtmlTagNames.FE_POINT_LIGHT.matches(tag)) {
                this.leaveFEPointLight((SVGFEPointLightElement) node);
            } else if (HtmlTagNames.FE_SPECULAR_LIGHTING.matches(tag)) {
                this.leaveFESpecularLighting((SVGFESpecularLightingElement) node);
            } else if (HtmlTagNames.FE_SPOT_LIGHT.matches(tag)) {
                this.leaveFESpotLight((SVGFESpotLightElement) node);
            } else if (HtmlTagNames.FE_TILE.matches(tag)) {
                this.leaveFETile((SVGFETileElement) node);
            } else if (HtmlTagNames.FE_TURBULENCE.matches(tag)) {
                this.leaveFETurbulence((SVGFETurbulenceElement) node);
            } else if (HtmlTagNames.FILTER.matches(tag)) {
                this.leaveFilter((SVGFilterElement) node);
            } else if (HtmlTagNames.FOREIGN_OBJECT.matches(tag)) {
                this.leaveForeignObject((SVGForeignObjectElement) node);
            } else if (HtmlTagNames.G.matches(tag)) {
                this.leaveG((SVGGElement) node);
            } else if (HtmlTagNames.IMAGE.matches(tag)) {
                this.leaveImage((SVGImageElement) node);
            } else if (HtmlTagNames.LINE.matches(tag)) {
                this.leaveLine((SVGLineElement) node);
            } else if (HtmlTagNames.LINEAR_GRADIENT.matches(tag)) {
                this.leaveLinearGradient((SVGLinearGradientElement) node);
            } else if (HtmlTagNames.MARKER.matches(tag)) {
                this.leaveMarker((SVGMarkerElement) node);
            } else if (HtmlTagNames.MASK.matches(tag)) {
                this.leaveMask((SVGMaskElement) node);
            } else if (HtmlTagNames.METADATA.matches(tag)) {
                this.leaveMetadata((SVGMetadataElement) node);
            } else if (HtmlTagNames.MPATH.matches(tag)) {
                this.leaveMPath((SVGMPathElement) node);
            } else if (HtmlTagNames.PATH.matches(tag)) {
                this.leavePath((SVGPathElement) node);
            } else if (HtmlTagNames.PATTERN.matches(tag)) {
                this.leavePattern((SVGPatternElement) node);
            } else if (HtmlTagNames.POLYGON.matches(tag)) {
                this.leavePolygon((SVGPolygonElement) node);
            } else if (HtmlTagNames.POLYLINE.matches(tag)) {
                this.leavePolyline((SVGPolylineElement) node);
            } else if (HtmlTagNames.RADIAL_GRADIENT.matches(tag)) {
                this.leaveRadialGradient((SVGRadialGradientElement) node);
            } else if (HtmlTagNames.RECT.matches(tag)) {
                this.leaveRect((SVGRectElement) node);
            } else if (HtmlTagNames.SCRIPT.matches(tag)) {
                this.leaveScript((SVGScriptElement) node);
            } else if (HtmlTagNames.SET.matches(tag)) {
                this.leaveSet((SVGSetElement) node);
            } else if (HtmlTagNames.STOP.matches(tag)) {
                this.leaveStop((SVGStopElement) node);
            } else if (HtmlTagNames.STYLE.matches(tag)) {
                this.leaveStyle((SVGStyleElement) node);
            } else if (HtmlTagNames.SVG.matches(tag)) {
                // Runs only after every descendant of this svg element has had its hooks called.
                this.leaveSVG((SVGSVGElement) node);
            } else if (HtmlTagNames.SWITCH.matches(tag)) {
                this.leaveSwitch((SVGSwitchElement) node);
            } else if (HtmlTagNames.SYMBOL.matches(tag)) {
                this.leaveSymbol((SVGSymbolElement) node);
            } else if (HtmlTagNames.TEXT.matches(tag)) {
                this.leaveText((SVGTextElement) node);
            } else if (HtmlTagNames.TEXT_PATH.matches(tag)) {
                this.leaveTextPath((SVGTextPathElement) node);
            } else if (HtmlTagNames.TITLE.matches(tag)) {
                this.leaveTitle((SVGTitleElement) node);
            } else if (HtmlTagNames.TSPAN.matches(tag)) {
                this.leaveTSpan((SVGTSpanElement) node);
            } else if (HtmlTagNames.USE.matches(tag)) {
                this.leaveUse((SVGUseElement) node);
            } else if (HtmlTagNames.VIEW.matches(tag)) {
                this.leaveView((SVGViewElement) node);
            }

        } catch (Exception e) {
            // errors raised by the handlers are skipped
        }
    }

    /**
     * Called for each text child of an element whose enter hook returned true; the default does
     * nothing. It runs outside the try blocks in traverse, so an exception thrown here propagates
     * out of the walk instead of being swallowed.
     */
    public void visitText(Text text) {

    }


    /**
     * The default of true lets the walk descend into the blend primitive's children. Override it
     * and return false to skip them while still receiving leaveFEBlend.
     */
    protected boolean enterFEBlend(SVGFEBlendElement fe) {
        return true;
    }

    /**
     * Runs after the primitive's subtree, or right after enterFEBlend when that returned false.
     * Exceptions raised here are swallowed by traverse.
     */
    protected void leaveFEBlend(SVGFEBlendElement fe) {
    }


    /**
     * The default of true walks the color matrix primitive's children. The decision is made per
     * element, so an override can treat each feColorMatrix differently.
     */
    protected boolean enterFEColorMatrix(SVGFEColorMatrixElement fe) {
        return true;
    }

    /**
     * Called once for each feColorMatrix element whose tag matched, after its children when those
     * were walked.
     */
    protected void leaveFEColorMatrix(SVGFEColorMatrixElement fe) {
    }


    /**
     * Returning false here also keeps the feFuncR, feFuncG, feFuncB and feFuncA children of this
     * primitive away from their own enter and leave hooks.
     */
    protected boolean enterFEComponentTransfer(SVGFEComponentTransferElement fe) {
        return true;
    }

    /**
     * Runs after the hooks of every walked feFunc child of this primitive, which makes it the
     * place for an override to act on all of them together.
     */
    protected void leaveFEComponentTransfer(SVGFEComponentTransferElement fe) {
    }


    /**
     * Defaults to true. Returning false skips the composite primitive's children but keeps its
     * leave call.
     */
    protected boolean enterFEComposite(SVGFECompositeElement fe) {
        return true;
    }

    /**
     * Called after the composite primitive's children, within the same traverse call as its enter
     * hook.
     */
    protected void leaveFEComposite(SVGFECompositeElement fe) {
    }


    /**
     * The default of true lets traverse walk the children of feConvolveMatrix. An exception thrown
     * here leaves them unwalked.
     */
    protected boolean enterFEConvolveMatrix(SVGFEConvolveMatrixElement fe) {
        return true;
    }

    /**
     * Errors raised here are caught and ignored in traverse, and the walk continues with the next
     * sibling.
     */
    protected void leaveFEConvolveMatrix(SVGFEConvolveMatrixElement fe) {
    }


    /**
     * Light source elements nested here, such as feDistantLight, fePointLight or feSpotLight, are
     * reached only when this returns true.
     */
    protected boolean enterFEDiffuseLighting(SVGFEDiffuseLightingElement fe) {
        return true;
    }

    /**
     * Runs after any nested light source hooks, so those hooks are called between the two lighting
     * hooks of this primitive.
     */
    protected void leaveFEDiffuseLighting(SVGFEDiffuseLightingElement fe) {
    }


    /**
     * Defaults to true, so the displacement map primitive's children are walked in document order.
     */
    protected boolean enterFEDisplacementMap(SVGFEDisplacementMapElement fe) {
        return true;
    }

    /**
     * Reached even when enterFEDisplacementMap returned false, provided the tag matched.
     */
    protected void leaveFEDisplacementMap(SVGFEDisplacementMapElement fe) {
    }


    /**
     * When reached as a child, its parent's enter hook has already returned true. Its own return
     * value governs only the distant light's children.
     */
    protected boolean enterFEDistantLight(SVGFEDistantLightElement fe) {
        return true;
    }

    /**
     * Called right after the distant light's children, before the next sibling of the light
     * element is visited.
     */
    protected void leaveFEDistantLight(SVGFEDistantLightElement fe) {
    }


    /**
     * Defaults to true. Returning false skips the children of feDropShadow, which makes
     * leaveFEDropShadow the next call for this element.
     */
    protected boolean enterFEDropShadow(SVGFEDropShadowElement fe) {
        return true;
    }

    /**
     * Runs once for each feDropShadow element whose tag matched.
     */
    protected void leaveFEDropShadow(SVGFEDropShadowElement fe) {
    }


    /**
     * The default of true walks the flood primitive's children, and any text among them goes to
     * visitText.
     */
    protected boolean enterFEFlood(SVGFEFloodElement fe) {
        return true;
    }

    /**
     * Wrapped in the same swallowing catch as every other leave call.
     */
    protected void leaveFEFlood(SVGFEFloodElement fe) {
    }


    /**
     * Alpha transfer function hook, reached as a child only under a parent whose enter hook
     * descended.
     */
    protected boolean enterFEFuncA(SVGFEFuncAElement fe) {
        return true;
    }

    /**
     * Called after the feFuncA element's children. Under feComponentTransfer it comes before the
     * next feFunc sibling's enter hook.
     */
    protected void leaveFEFuncA(SVGFEFuncAElement fe) {
    }


    /**
     * Blue channel hook. The four feFunc kinds have separate branches in traverse, so an override
     * handling all channels must override each one.
     */
    protected boolean enterFEFuncB(SVGFEFuncBElement fe) {
        return true;
    }

    /**
     * Reached through its own tag branch, not through a hook shared by all transfer functions.
     */
    protected void leaveFEFuncB(SVGFEFuncBElement fe) {
    }


    /**
     * Green channel hook; the default of true keeps the walk descending into its children.
     */
    protected boolean enterFEFuncG(SVGFEFuncGElement fe) {
        return true;
    }

    /**
     * Runs after feGuncG's children and before the next sibling of the feFuncG element.
     */
    protected void leaveFEFuncG(SVGFEFuncGElement fe) {
    }


    /**
     * Red channel hook. Returning false stops descent only below this feFuncR, not for its
     * siblings.
     */
    protected boolean enterFEFuncR(SVGFEFuncRElement fe) {
        return true;
    }

    /**
     * Paired with enterFEFuncR because both are chosen from the same tag value in traverse.
     */
    protected void leaveFEFuncR(SVGFEFuncRElement fe) {
    }


    /**
     * Defaults to true. Returning false skips the blur primitive's children, but
     * leaveFEGaussianBlur is still reached.
     */
    protected boolean enterFEGaussianBlur(SVGFEGaussianBlurElement fe) {
        return true;
    }

    /**
     * Called after the blur primitive's subtree, or right after its enter hook when that declined.
     */
    protected void leaveFEGaussianBlur(SVGFEGaussianBlurElement fe) {
    }


    /**
     * Defaults to true, so the children of feImage are walked like those of any other matched
     * element.
     */
    protected boolean enterFEImage(SVGFEImageElement fe) {
        return true;
    }

    /**
     * Exceptions raised here do not stop the rest of the walk.
     */
    protected void leaveFEImage(SVGFEImageElement fe) {
    }


    /**
     * The feMergeNode children of this primitive are visited only when this returns true.
     */
    protected boolean enterFEMerge(SVGFEMergeElement fe) {
        return true;
    }

    /**
     * Runs after all walked feMergeNode children, so every merge input has passed through its
     * hooks by this point.
     */
    protected void leaveFEMerge(SVGFEMergeElement fe) {
    }


    /**
     * Called once for each merge node in document order, between the enter and leave hooks of the
     * enclosing feMerge when that hook descended.
     */
    protected boolean enterFEMergeNode(SVGFEMergeNodeElement fe) {
        return true;
    }

    /**
     * Runs before the next merge node sibling is entered.
     */
    protected void leaveFEMergeNode(SVGFEMergeNodeElement fe) {
    }


    /**
     * The default of true walks the morphology primitive's children. An override returning false
     * skips them for this element only.
     */
    protected boolean enterFEMorphology(SVGFEMorphologyElement fe) {
        return true;
    }

    /**
     * Called after the morphology primitive's children, or directly after its enter hook when it
     * declined.
     */
    protected void leaveFEMorphology(SVGFEMorphologyElement fe) {
    }


    /**
     * Defaults to true. Like every enter hook here, it may throw without aborting the walk; the
     * element's children are then skipped.
     */
    protected boolean enterFEOffset(SVGFEOffsetElement fe) {
        return true;
    }

    /**
     * Called after the offset primitive's subtree.
     */
    protected void leaveFEOffset(SVGFEOffsetElement fe) {
    }


    /**
     * Point light hook, reached under a lighting primitive only if that primitive's enter hook
     * returned true.
     */
    protected boolean enterFEPointLight(SVGFEPointLightElement fe) {
        return true;
    }

    /**
     * Runs after the point light's children and before its parent's leave hook.
     */
    protected void leaveFEPointLight(SVGFEPointLightElement fe) {
    }


    /**
     * The default of true lets any nested light source reach its hooks before
     * leaveFESpecularLighting runs.
     */
    protected boolean enterFESpecularLighting(SVGFESpecularLightingElement fe) {
        return true;
    }

    /**
     * Runs after the nested light source hooks, in the same way as leaveFEDiffuseLighting.
     */
    protected void leaveFESpecularLighting(SVGFESpecularLightingElement fe) {
    }


    /**
     * Spot light hook. Its return value decides only whether the spot light's own children are
     * walked.
     */
    protected boolean enterFESpotLight(SVGFESpotLightElement fe) {
        return true;
    }

    /**
     * Called after the spot light's children and before the next sibling light or primitive.
     */
    protected void leaveFESpotLight(SVGFESpotLightElement fe) {
    }


    /**
     * The default of true walks the tile primitive's children.
     */
    protected boolean enterFETile(SVGFETileElement fe) {
        return true;
    }

    /**
     * Reached even after enterFETile returned false.
     */
    protected void leaveFETile(SVGFETileElement fe) {
    }


    /**
     * Defaults to true. Returning false skips the turbulence primitive's children.
     */
    protected boolean enterFETurbulence(SVGFETurbulenceElement fe) {
        return true;
    }

    /**
     * The turbulence primitive is the last fe branch in traverse before the filter container test.
     */
    protected void leaveFETurbulence(SVGFETurbulenceElement fe) {
    }


    // region SVGElements

    protected boolean enterAnchor(SVGAElement element) {
        // Anchor hook. Returning false hides all graphics inside the link from their hooks,
        // because descent below this element is decided only here.
        return true;
    }

    /**
     * Runs after every walked descendant of the anchor.
     */
    protected void leaveAnchor(SVGAElement svgAElement) {
    }


    protected boolean enterAnimate(SVGAnimateElement element) {
        // Animation elements are dispatched by tag to this hook and the next ones, and the default
        // of true still walks their children.
        return true;
    }

    /**
     * Called after the animate element's children.
     */
    protected void leaveAnimate(SVGAnimateElement svgAElement) {
    }


    protected boolean enterAnimateMotion(SVGAnimateMotionElement element) {
        // An mpath child of animateMotion reaches enterMPath only when this returns true.
        return true;
    }

    /**
     * Runs after any mpath child, so the motion path reference has passed through its hooks by
     * then.
     */
    protected void leaveAnimateMotion(SVGAnimateMotionElement svgAElement) {
    }


    protected boolean enterAnimateTransform(SVGAnimateTransformElement element) {
        // The default of true walks the children of animateTransform, which is found by its own
        // tag branch.
        return true;
    }

    /**
     * Called after the children of animateTransform.
     */
    protected void leaveAnimateTransform(SVGAnimateTransformElement svgAElement) {
    }


    protected boolean enterAnimation(SVGAnimationElement element) {
        return true;
    }

    protected void leaveAnimation(SVGAnimationElement svgAElement) {
    }


    protected boolean enterCircle(SVGCircleElement element) {
        // Circle hook. Returning false skips only its children, such as animation elements, and
        // not the circle's own leave call.
        return true;
    }

    /**
     * Called after any animation children of the circle.
     */
    protected void leaveCircle(SVGCircleElement svgAElement) {
    }


    protected boolean enterClipPath(SVGClipPathElement element) {
        // The default of true walks the clip path's content. Returning false keeps that content
        // out of its enter and leave hooks.
        return true;
    }

    /**
     * Runs after the clip path's content has passed through its hooks.
     */
    protected void leaveClipPath(SVGClipPathElement svgAElement) {
    }


    protected boolean enterComponentTransferFunction(SVGComponentTransferFunctionElement element) {
        return true;
    }

    protected void leaveComponentTransferFunction(SVGComponentTransferFunctionElement svgAElement) {
    }


    protected boolean enterCursor(SVGCursorElement element) {
        // Cursor hook; the default of true walks its children.
        return true;
    }

    /**
     * Called after the cursor's children.
     */
    protected void leaveCursor(SVGCursorElement svgAElement) {
    }


    protected boolean enterDefs(SVGDefsElement element) {
        // The default of true walks the definitions held in defs, such as gradients, patterns and
        // symbols. Return false to skip all of them at once.
        return true;
    }

    /**
     * Runs after every walked definition inside defs.
     */
    protected void leaveDefs(SVGDefsElement svgAElement) {
    }


    protected boolean enterDesc(SVGDescElement element) {
        // The description's text children reach visitText only when this returns true.
        return true;
    }

    /**
     * Called after the description's text has been passed to visitText.
     */
    protected void leaveDesc(SVGDescElement svgAElement) {
    }


    protected boolean enterEllipse(SVGEllipseElement element) {
        // Ellipse hook; the default of true walks its children.
        return true;
    }

    /**
     * Called after the ellipse's children.
     */
    protected void leaveEllipse(SVGEllipseElement svgAElement) {
    }


    protected boolean enterFilter(SVGFilterElement element) {
        // Filter container hook. Its primitive children reach their fe hooks only when this
        // returns true.
        return true;
    }

    /**
     * Runs after all walked primitives of the filter.
     */
    protected void leaveFilter(SVGFilterElement svgAElement) {
    }


    protected boolean enterForeignObject(SVGForeignObjectElement element) {
        // Element children of foreignObject are walked only when tryCast yields an SVGElement for
        // them; any others are skipped along with their subtrees.
        return true;
    }

    /**
     * Called after the walked children of foreignObject.
     */
    protected void leaveForeignObject(SVGForeignObjectElement svgAElement) {
    }


    protected boolean enterG(SVGGElement element) {
        // Group hook. Returning false skips the whole content of the group.
        return true;
    }

    /**
     * Runs after the group's content, which makes it the place to close anything an override
     * opened in enterG.
     */
    protected void leaveG(SVGGElement svgAElement) {
    }


    protected boolean enterGeometry(SVGGeometryElement element) {
        return true;
    }

    protected void leaveGeometry(SVGGeometryElement svgAElement) {
    }


    protected boolean enterGradient(SVGGradientElement element) {
        return true;
    }

    protected void leaveGradient(SVGGradientElement svgAElement) {
    }


    protected boolean enterGraphics(SVGGraphicsElement element) {
        return true;
    }

    protected void leaveGraphics(SVGGraphicsElement svgAElement) {
    }


    protected boolean enterImage(SVGImageElement element) {
        // Image hook; the default of true walks its children.
        return true;
    }

    /**
     * Called after the image's children.
     */
    protected void leaveImage(SVGImageElement svgAElement) {
    }


    protected boolean enterLinearGradient(SVGLinearGradientElement element) {
        // The stop children of the linear gradient reach enterStop only when this returns true.
        return true;
    }

    /**
     * Runs after all walked stop children of the gradient.
     */
    protected void leaveLinearGradient(SVGLinearGradientElement svgAElement) {
    }


    protected boolean enterLine(SVGLineElement element) {
        // Line hook; the default of true walks its children.
        return true;
    }

    /**
     * Called after the line's children.
     */
    protected void leaveLine(SVGLineElement svgAElement) {
    }


    protected boolean enterMarker(SVGMarkerElement element) {
        // The marker's content is walked where the marker is declared, and only when this returns
        // true.
        return true;
    }

    /**
     * Runs after the marker's content.
     */
    protected void leaveMarker(SVGMarkerElement svgAElement) {
    }


    protected boolean enterMask(SVGMaskElement element) {
        // The default of true walks the mask's content.
        return true;
    }

    /**
     * Called after the mask's content.
     */
    protected void leaveMask(SVGMaskElement svgAElement) {
    }


    protected boolean enterMetadata(SVGMetadataElement element) {
        // Metadata hook. Text children go to visitText, and SVG element children recurse through
        // traverse.
        return true;
    }

    /**
     * Called after the metadata's children.
     */
    protected void leaveMetadata(SVGMetadataElement svgAElement) {
    }


    protected boolean enterMPath(SVGMPathElement element) {
        // mpath hook, reached as a child only under a parent whose enter hook descended.
        return true;
    }

    /**
     * Called after the mpath's children.
     */
    protected void leaveMPath(SVGMPathElement svgAElement) {
    }


    protected boolean enterPath(SVGPathElement element) {
        // Path hook; the default of true walks children such as animation elements.
        return true;
    }

    /**
     * Called after the path's children.
     */
    protected void leavePath(SVGPathElement svgAElement) {
    }


    protected boolean enterPattern(SVGPatternElement element) {
        // The default of true walks the pattern's tile content.
        return true;
    }

    /**
     * Runs after the pattern's content.
     */
    protected void leavePattern(SVGPatternElement svgAElement) {
    }


    protected boolean enterPolygon(SVGPolygonElement element) {
        // Polygon hook; the default of true walks its children.
        return true;
    }

    /**
     * Called after the polygon's children.
     */
    protected void leavePolygon(SVGPolygonElement svgAElement) {
    }


    protected boolean enterPolyline(SVGPolylineElement element) {
        // Polyline hook; the default of true walks its children.
        return true;
    }

    /**
     * Called after the polyline's children.
     */
    protected void leavePolyline(SVGPolylineElement svgAElement) {
    }


    protected boolean enterRadialGradient(SVGRadialGradientElement element) {
        // The stop children of the radial gradient are reached only when this returns true.
        return true;
    }

    /**
     * Runs after the radial gradient's stop children.
     */
    protected void leaveRadialGradient(SVGRadialGradientElement svgAElement) {
    }


    protected boolean enterRect(SVGRectElement element) {
        // Rect hook; the default of true walks its children.
        return true;
    }

    /**
     * Called after the rect's children.
     */
    protected void leaveRect(SVGRectElement svgAElement) {
    }


    protected boolean enterScript(SVGScriptElement element) {
        // The script's text children go to visitText unless this returns false, which keeps script
        // source out of text handling.
        return true;
    }

    /**
     * Called after the script's text.
     */
    protected void leaveScript(SVGScriptElement svgAElement) {
    }


    protected boolean enterSet(SVGSetElement element) {
        // Hook for the set animation element; the default of true walks its children.
        return true;
    }

    /**
     * Called after the children of set.
     */
    protected void leaveSet(SVGSetElement svgAElement) {
    }


    protected boolean enterStop(SVGStopElement element) {
        // Reached for each walked gradient stop, in document order.
        return true;
    }

    /**
     * Runs before the next stop is entered.
     */
    protected void leaveStop(SVGStopElement svgAElement) {
    }


    protected boolean enterStyle(SVGStyleElement element) {
        // Style sheet text children go to visitText unless this returns false.
        return true;
    }

    /**
     * Called after the style element's text.
     */
    protected void leaveStyle(SVGStyleElement svgAElement) {
    }


    protected boolean enterSVG(SVGSVGElement element) {
        // Called for the root element and for every nested svg element, because dispatch goes by
        // tag alone.
        return true;
    }

    /**
     * For a walk started at an svg element, this is the last hook that traverse calls.
     */
    protected void leaveSVG(SVGSVGElement svgAElement) {
    }


    protected boolean enterSwitch(SVGSwitchElement element) {
        // Hook for switch. The default of true walks every child, because traverse itself makes no
        // choice among them.
        return true;
    }

    /**
     * Runs after all walked children of switch.
     */
    protected void leaveSwitch(SVGSwitchElement svgAElement) {
    }


    protected boolean enterSymbol(SVGSymbolElement element) {
        // When this returns true, the symbol's content is walked where the symbol is declared.
        // traverse does not follow use references to it.
        return true;
    }

    /**
     * Runs after the symbol's content.
     */
    protected void leaveSymbol(SVGSymbolElement svgAElement) {
    }


    protected boolean enterTextContent(SVGTextContentElement element) {
        return true;
    }

    protected void leaveTextContent(SVGTextContentElement svgAElement) {
    }


    protected boolean enterText(SVGTextElement element) {
        // Text hook. Returning false skips its text nodes together with any tspan or textPath
        // children.
        return true;
    }

    /**
     * Runs after all walked content of the text element, so the visitText calls for it fall
     * between the two text hooks.
     */
    protected void leaveText(SVGTextElement svgAElement) {
    }


    protected boolean enterTextPath(SVGTextPathElement element) {
        // Hook for textPath. Its text children go to visitText between this call and
        // leaveTextPath.
        return true;
    }

    /**
     * Called after the children of textPath.
     */
    protected void leaveTextPath(SVGTextPathElement svgAElement) {
    }


    protected boolean enterTextPositioning(SVGTextPositioningElement element) {
        return true;
    }

    protected void leaveTextPositioning(SVGTextPositioningElement svgAElement) {
    }


    protected boolean enterTitle(SVGTitleElement element) {
        // The title's text children go to visitText unless this returns false.
        return true;
    }

    /**
     * Called after the title's text.
     */
    protected void leaveTitle(SVGTitleElement svgAElement) {
    }


    protected boolean enterTSpan(SVGTSpanElement element) {
        // Hook for tspan. A nested tspan gets its own enter and leave pair inside those of its
        // parent.
        return true;
    }

    /**
     * Called after the children of tspan, before its next sibling.
     */
    protected void leaveTSpan(SVGTSpanElement svgAElement) {
    }


    protected boolean enterUse(SVGUseElement element) {
        // Hook for use. The use element's own children are walked, but traverse does not follow
        // its reference.
        return true;
    }

    /**
     * Called after the children of use.
     */
    protected void leaveUse(SVGUseElement svgAElement) {
    }


    protected boolean enterView(SVGViewElement element) {
        // View hook; the default of true walks its children.
        return true;
    }

    /**
     * The view element is the last tag branch in both dispatch chains of traverse.
     */
    protected void leaveView(SVGViewElement svgAElement) {
    }


    // endregion
}
