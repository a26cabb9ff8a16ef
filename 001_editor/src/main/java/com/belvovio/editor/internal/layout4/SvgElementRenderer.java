/*
 * Turns a parsed SVG element tree into shape results by dispatching each element on its name's
 * index in the keyword table and recursing through groups. All methods share the render context's
 * stack of shading frames: each transform, clip or view-box step edits the matrix or clip of the
 * current frame. For that reason pushShadingFrame/popShadingFrame and
 * pushSizeElement/popSizeElement calls must stay paired and in reverse order. use elements resolve
 * their href target, fold its view box and size into the current frame, and render the resulting
 * element; links render as groups and then gain a hyperlink over the group's bounds.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BoundsCalculator;
import com.belvovio.editor.internal.support.internal.ColumnCollection;
import com.belvovio.editor.internal.support.internal.FillResult;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.layout4.internal.GraphicsNode;
import com.belvovio.editor.internal.support.internal.HyperlinkItem;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

final class SvgElementRenderer
{
    // Indices 0-20 are element names, 21-30 are preserveAspectRatio alignment keywords.
    private static final KeywordTable ELEMENT_NAMES = new KeywordTable(
            "pattern", "linearGradient", "radialGradient", "symbol", "defs", "g", "svg", "a", "path", "rect", "circle", "ellipse", "line", "polyline", "polygon", "clipPath", "text", "use", "image", "marker", "mask", "xMinYMin", "xMidYMin", "xMaxYMin", "xMinYMid", "xMidYMid", "xMaxYMid", "xMinYMax", "xMidYMax", "xMaxYMax", "none");

    SvgElementRenderer()
    {
    }

    /**
     * Only a clip-path style with text sets a clip; the name is resolved through the context and
     * attached to the current frame.
     */
    private static void applyClipPath(SvgElement element, SvgRenderContext result) throws Exception
    {
        String name = element.getStyle().getProperty("clip-path");
        if (StringUtils.hasText(name))
            result.currentShapeResult().setClip(result.getColumnCollection(name));
    }

    private static void applyDimensionOverride(SvgElement element, SvgRenderContext result, float width, float height)
    {
        if (element.isSvgRoot() || "symbol".equals(element.getPrefix()))
        {
            width = (float) result.getViewport().getHeight();
            height = (float) result.getViewport().getWidth();
        }

        if (NumberUtil.isNaN(width) && NumberUtil.isNaN(height))
            return;

        if (!NumberUtil.isFinite(element.getWidth()))
        {
            ensureTransform(result);
            result.currentShapeResult().getMatrix().scale((float) (height / element.getWidth()), 0);

        }
        else if (!NumberUtil.isFinite(element.getHeight()))
        {
            ensureTransform(result);
            result.currentShapeResult().getMatrix().scale((float) (width / element.getHeight()), 0);

        }
    }

    /**
     * Picks a sizing path by which of the two lengths read from the referencing element are NaN:
     * both, only the first, only the second, or neither.
     */
    private static void applyReferenceSize(SvgElement source, SvgElement target, SvgRenderContext result)
    {
        float expandedWidth = SvgAttributes.readFloatLength(result, source, "height", 0);
        float expandedHeight = SvgAttributes.readFloatLength(result, source, "width", 0);

        if (NumberUtil.isNaN(expandedWidth) && NumberUtil.isNaN(expandedHeight))
        {
            SvgElementRenderer.applyDimensionOverride(target, result, expandedWidth, expandedHeight);
            return;
        }

        if (NumberUtil.isNaN(expandedWidth))
        {
            SvgElementRenderer.applyWidthScale(target, result, expandedHeight);
            return;
        }

        if (NumberUtil.isNaN(expandedHeight))
        {
            SvgElementRenderer.applyHeightScale(target, result, expandedWidth);
            return;
        }

        applyExplicitSize(target, result, expandedHeight, expandedWidth);
    }

    private static void applyExplicitSize(SvgElement target, SvgRenderContext result, float expandedHeight, float expandedWidth)
    {
        if (!NumberUtil.isFinite(target.getHeight()) && !NumberUtil.isFinite(target.getWidth()))
        {
            ensureTransform(result);
            result.currentShapeResult().getMatrix().scale((float) (expandedHeight / target.getWidth()), (float) (expandedWidth / target.getHeight()), 0);

        }
    }

    /**
     * Centres horizontally by translating half the viewport width minus half the length: a
     * viewport 300 wide and a length of 100 give an offset of 100.
     */
    private static void applyWidthScale(SvgElement target, SvgRenderContext result, float expandedHeight)
    {
        float scaleMatrix = (float) result.getViewport().getWidth() / 2 - expandedHeight / 2;
        ensureTransform(result);
        result.currentShapeResult().getMatrix().translate(scaleMatrix, 0, 0);
        if (!NumberUtil.isFinite(target.getWidth()))
        {
            result.currentShapeResult().getMatrix().scale((float) (expandedHeight / target.getWidth()), 0);

        }
    }

    /**
     * Vertical counterpart of applyWidthScale, centring along the viewport height.
     */
    private static void applyHeightScale(SvgElement target, SvgRenderContext result, float expandedWidth)
    {
        float scaleMatrix = (float) result.getViewport().getHeight() / 2 - expandedWidth / 2;
        ensureTransform(result);
        result.currentShapeResult().getMatrix().translate(0, scaleMatrix, 0);
        if (!NumberUtil.isFinite(target.getHeight()))
        {
            result.currentShapeResult().getMatrix().scale((float) (expandedWidth / target.getHeight()), 0);

        }
    }

    /**
     * Frames start without a matrix; this creates one on demand so the following translate or
     * scale calls have something to act on.
     */
    private static void ensureTransform(SvgRenderContext result)
    {
        if (result.currentShapeResult().getMatrix() == null)
        {
            result.currentShapeResult().setMatrix(new Matrix3());
        }
    }

    /**
     * Only svg root elements have their size read into the context; other elements leave it as is.
     */
    private static void applyNestedViewport(SvgRenderContext result, SvgElement element)
    {
        if (!element.isSvgRoot())
            return;
        SvgAttributes.readSize(result, element);
    }

    /**
     * An identity or missing transform attribute leaves the frame's current matrix in place
     * instead of replacing it.
     */
    private static void applyTransform(SvgElement element, SvgRenderContext result)
    {
        result.currentShapeResult().getMatrix();
        Matrix3 matrix = null;
        if ((matrix = SvgAttributes.readTransform(result, element, matrix)) != null && !matrix.isIdentity())
        {
            result.currentShapeResult().setMatrix(matrix);
        }
    }

    /**
     * The step is skipped only when both x and y read as NaN.
     */
    private static void applyTranslation(SvgElement element, SvgRenderContext result)
    {
        float translateX = SvgAttributes.readFloatLength(result, element, "x", 0);
        float translateY = SvgAttributes.readFloatLength(result, element, "y", 0);
        if (NumberUtil.isNaN(translateX) && NumberUtil.isNaN(translateY))
            return;

        ensureTransform(result);
        result.currentShapeResult().getMatrix().translate(translateX, translateY, 0);
    }

    /**
     * The view box is read as top for the x origin, left for the y origin, bottom for width and
     * right for height. Its origin is always translated away, and the frame's matrix is set only
     * when the result is not identity.
     */
    private static void applyViewBoxTransform(SvgElement element, SvgRenderContext result)
    {
        if (element.getViewBox() == null)
            return;

        element.getViewBox();
        Margins2 sizeVector = element.getViewBox();
        // Reusing the frame's existing matrix lets view-box scaling compose after transforms
        // already applied to the frame.
        Matrix3 individualMatrix = result.currentShapeResult().getMatrix() != null ? result.currentShapeResult().getMatrix() : new Matrix3();

        double originalWidth = element.getWidth();
        double originalHeight = element.getHeight();
        if (!element.isAutoSized() && element.isSvgRoot() && NumberUtil.isFinite(originalWidth) && NumberUtil.isFinite(originalHeight))
        {
            originalWidth = result.getViewport().getWidth();
            originalHeight = result.getViewport().getHeight();
        }

        if (NumberUtil.isFinite(originalWidth) && NumberUtil.isFinite(originalHeight))
        {
            element.setWidth(sizeVector.getBottom());
            element.setHeight(sizeVector.getRight());
        }
        else if (!NumberUtil.isNaN(sizeVector.getBottom()) && !NumberUtil.isNaN(sizeVector.getRight())
                && (!NumberUtil.areClose(sizeVector.getBottom(), originalWidth) || !NumberUtil.areClose(sizeVector.getRight(), originalHeight)))
        {
            applyAspectRatio(element, originalWidth, originalHeight, result, individualMatrix);
        }

        individualMatrix.translate(-sizeVector.getTop(), -sizeVector.getLeft(), 0);
        if (!individualMatrix.isIdentity())
        {
            result.currentShapeResult().setMatrix(individualMatrix);
        }
    }

    /**
     * Applies preserveAspectRatio. The first token picks the alignment when it is one of the ten
     * keywords, defaulting to xMidYMid, and a second token of slice switches from fitting inside
     * the viewport to covering it. The scale and offset are added to the transform, and the
     * viewport, expressed in view-box units, becomes the frame's clip.
     */
    private static void applyAspectRatio(SvgElement element, double originalWidth, double originalHeight, SvgRenderContext result, Matrix3 transform)
    {
        String alignment = "xMidYMid";
        boolean retainSize = false;
        String alignValue;
        String[] parts;
        // Values with zero or more than two tokens are ignored and keep the defaults; an
        // unrecognized first token also keeps xMidYMid.
        if ((alignValue = element.getAttribute("preserveAspectRatio")) != null && (parts = CssMapper.splitValues(alignValue)).length > 0 && parts.length < 3)
        {
            String tagName = parts[0];
            switch (ELEMENT_NAMES.indexOf(tagName))
            {
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                    alignment = tagName;
                    break;
            }

            if (parts.length > 1)
            {
                retainSize = "slice".equals(parts[1]);
            }
        }

        Margins2 vector = element.getViewBox();
        double scale = 1;
        // Slice takes the larger of the two axis ratios so the view box covers the viewport;
        // otherwise the smaller keeps it fully inside.
        if (retainSize)
        {
            scale = Math.max(originalWidth / vector.getBottom(), originalHeight / vector.getRight());
        }
        else
        {
            scale = Math.min(originalWidth / vector.getBottom(), originalHeight / vector.getRight());
        }
        // With none the axes scale independently, stretching the view box to the viewport exactly.
        double scaleX = "none".equals(alignment) ? originalWidth / vector.getBottom() : scale;
        double scaleY = "none".equals(alignment) ? originalHeight / vector.getRight() : scale;
        transform.scale((float) scaleX, (float) scaleY, 0);
        double translateX = 0;
        double translateY = 0;
        // xMinYMin and none match no case and keep both offsets at zero; Mid centres the leftover
        // space and Max pushes it to the far edge.
        switch (ELEMENT_NAMES.indexOf(alignment))
        {
            case 22:
                translateX = originalWidth / 2 - vector.getBottom() * scaleX / 2;
                break;

            case 23:
                translateX = originalWidth - vector.getBottom() * scaleX;
                break;

            case 24:
                translateY = originalHeight / 2 - vector.getRight() * scaleY / 2;
                break;

            case 25:
                translateX = originalWidth / 2 - vector.getBottom() * scaleX / 2;
                translateY = originalHeight / 2 - vector.getRight() * scaleY / 2;
                break;

            case 26:
                translateX = originalWidth - vector.getBottom() * scaleX;
                translateY = originalHeight / 2 - vector.getRight() * scaleY / 2;
                break;

            case 27:
                translateY = originalHeight - vector.getRight() * scaleY;
                break;

            case 28:
                translateX = originalWidth / 2 - vector.getBottom() * scaleX / 2;
                translateY = originalHeight - vector.getRight() * scaleY;
                break;

            case 29:
                translateX = originalWidth - vector.getBottom() * scaleX;
                translateY = originalHeight - vector.getRight() * scaleY;
                break;
        }

        transform.translate((float) translateX, (float) translateY, 1);
        // Example: a 200 by 100 viewport, view box 0 0 50 50 and xMidYMid meet give scale 2,
        // offsets 50 and 0, and a clip rectangle at -25, 0 sized 100 by 50 in view-box units.
        float clipWidth = (float) (originalWidth / scaleX);
        float clipHeight = (float) (originalHeight / scaleY);
        float clipLeft = (float) (translateX / scaleX) - vector.getTop();
        float clipRight = (float) (translateY / scaleY) - vector.getLeft();
        result.currentShapeResult().setClip(ColumnCollection.fromRect(new RectF(-clipLeft, -clipRight, clipWidth, clipHeight)));
    }

    /**
     * Renders a use element inside its own frame. The element's transform and x/y offset come
     * first, so the target's view box and size adjustments compose after them.
     */
    private static void renderUse(SvgRenderContext result, SvgElement element) throws Exception
    {
        result.pushShadingFrame(true);
        applyTransform(element, result);
        applyTranslation(element, result);
        SvgElement target = null;
        if ((target = resolveUseTarget(element, result)) != null)
        {
            result.pushSizeElement(target);
            // Symbols go straight to renderGroup because renderNode skips symbol elements when it
            // meets them in the tree.
            if ("symbol".equals(target.getPrefix()))
            {
                renderGroup(result, target);
            }
            else
            {
                renderNode(result, target);
            }

            result.popSizeElement(target);
        }

        result.popShadingFrame();
    }

    /**
     * Returns null when href is empty or names no known element. Otherwise the referenced
     * element's view box and, if required, the referencing size are applied to the current frame.
     * A combined element is then built and given the referencing element's style.
     */
    private static SvgElement resolveUseTarget(SvgElement element, SvgRenderContext result)
    {
        String rootName;
        if (!StringUtils.hasText(rootName = element.getAttribute("href")))
            return null;

        SvgElement sourceRoot = null;
        if ((sourceRoot = result.findElement(rootName)) == null)
            return null;

        applyViewBoxTransform(sourceRoot, result);
        if (sourceRoot.needsReferenceSize())
        {
            applyReferenceSize(element, sourceRoot, result);
        }

        SvgElement clonedElement = sourceRoot.cloneWith(element);
        result.processStyleProperties(element.getStyle(), clonedElement);
        return clonedElement;
    }

    /**
     * The group renders whether or not a link attribute exists; the hyperlink is added only when
     * href or target is present.
     */
    private static void renderLink(SvgRenderContext result, SvgElement element) throws Exception
    {
        String href = element.getAttribute("href");
        String target = element.getAttribute("target");
        ShapeResult nestedShape = renderGroup(result, element);
        if (href == null && target == null)
            return;

        // An empty or masked link produces no group to attach the hyperlink to.
        if (nestedShape == null)
            return;

        BoundsCalculator bounds = new BoundsCalculator();
        RectF rect = bounds.computeBounds((GraphicsNode) nestedShape);
        nestedShape.setHyperlink(new HyperlinkItem(rect, href, target, null));
    }

    /**
     * Returns the frame pushed for this group, or null without rendering anything when the element
     * has no children or carries a mask attribute. Definition elements are offset by x and y,
     * others by their transform attribute. Children render only when the element is visible, but
     * frames are pushed and popped either way.
     */
    static ShapeResult renderGroup(SvgRenderContext result, SvgElement parentElement) throws Exception
    {
        if (parentElement.getChildList().size() == 0 || parentElement.hasAttribute("mask"))
            return null;

        ShapeResult context = result.pushShadingFrame(true);
        applyClipPath(parentElement, result);
        applyNestedViewport(result, parentElement);
        result.pushSizeElement(parentElement);
        if (parentElement.isDefinitionElement())
        {
            applyTranslation(parentElement, result);
        }
        else
        {
            applyTransform(parentElement, result);
        }

        // A non-root definition element with a view box gets a second frame for the view-box
        // transform, popped by the matching check after the children.
        if (parentElement.isDefinitionElement() && !parentElement.isRootSvg() && parentElement.hasViewBox())
        {
            result.pushShadingFrame(true);
            applyViewBoxTransform(parentElement, result);
        }

        if (parentElement.getVisible())
        {
            renderChildren(result, parentElement);
        }

        if (parentElement.isDefinitionElement() && !parentElement.isRootSvg() && parentElement.hasViewBox())
        {
            result.popShadingFrame();
        }

        result.popSizeElement(parentElement);
        result.popShadingFrame();
        return context;
    }

    /**
     * Builds a paint fill for pattern and gradient elements; any other name yields null.
     */
    static FillResult createShapeNode(SvgRenderContext result, SvgElement element, RectF viewportBounds) throws Exception
    {
        FillResult fill = null;
        switch (ELEMENT_NAMES.indexOf(element.getPrefix()))
        {
            case 0:
                fill = NodeTypeChecker.createFill(result, element);
                break;

            case 1:
            case 2:
                fill = SvgGradientParser.parseGradient(result, element, viewportBounds);
                break;
        }

        return fill;
    }

    /**
     * Invisible elements are skipped with their whole subtree.
     */
    static void renderNode(SvgRenderContext result, SvgElement element) throws Exception
    {
        if (!element.getVisible())
            return;

        switch (ELEMENT_NAMES.indexOf(element.getPrefix()))
        {
            // Paint servers, symbol, defs, clipPath, marker and mask produce no output when met
            // here in the tree.
            case 0:
            case 1:
            case 2:
                break;

            case 3:
            case 4:
                break;

            case 5:
            case 6:
                renderGroup(result, element);
                break;

            case 17:
                renderUse(result, element);
                break;

            case 18:
                NodeTypeChecker.applyFill(result, element);
                break;

            case 7:
                renderLink(result, element);
                break;

            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                ShapeConverter2.convertShapes(result, element);
                break;

            case 15:
                break;

            case 16:
                result.layoutElement(element);
                break;

            case 19:
            case 20:
                break;

            // Any other name, including unknown elements and alignment keywords, is reported as a
            // warning and skipped.
            default:
                result.warn(16777216, StringFormatter.format("Element '{0}' is unexpected at this location and will be ignored", element.getPrefix()));
        }
    }

    /**
     * Renders element children in list order through renderNode, so nesting depth follows the
     * tree.
     */
    private static void renderChildren(SvgRenderContext result, SvgElement parent) throws Exception
    {
        ArrayList children = parent.getElementChildren();
        for (Iterator iterator = children.iterator(); iterator.hasNext();)
        {
            SvgElement element = (SvgElement) iterator.next();
            renderNode(result, element);
        }
    }
}
