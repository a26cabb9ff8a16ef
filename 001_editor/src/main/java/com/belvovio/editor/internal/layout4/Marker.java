/*
 * Reads a marker element's units, reference point, size and orientation, and renders its children
 * once into a group shape. Later calls stamp a deep copy of that group at a path vertex. parse
 * fills the fields and renders the group inside a pushed shading frame, then applyViewBoxScale
 * derives the size and scale from the view box or from the rendered bounds. buildStartMarker and
 * buildEndMarker both delegate to buildMarker, which builds a fresh transform of rotation, uniform
 * scale and translation around the cloned group.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 * Renders SVG marker elements.
 */
final class Marker
{
    /**
     * Only the exact value "strokeWidth" makes buildMarker multiply the scale by the stroke width;
     * any other value read from the attribute leaves the scale as it is.
     */
    private String markerUnits = "strokeWidth";
    private double refX;
    private double refY;
    /**
     * 3.0 also serves as the "not given" value: applyViewBoxScale replaces a size still equal to
     * 3, including an explicit 3, with the view-box or rendered size.
     */
    private double markerWidth = 3.0;
    private double markerHeight = 3.0;
    private double orientAngle = 0.0;
    private ShapeResult transform;
    private boolean orientAuto;
    private boolean orientAutoStartReverse;
    /**
     * These stay 1 unless a view box is present and the marker size differs from it.
     */
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;

    private static final KeywordTable ORIENT_KEYWORDS
            = new KeywordTable("auto", "auto-start-reverse");

    /**
     * Parses a marker element.
     *
     * @param renderContext the render context.
     * @param element the svg element.
     * @return Marker object
     * @throws Exception is thrown if error occurred.
     */
    static Marker parse(SvgRenderContext renderContext, SvgElement element) throws Exception
    {
        Marker marker = new Marker();
        String units;
        if (StringUtils.isNotEmpty(units = element.getAttribute("markerUnits")))
            marker.markerUnits = units;

        // Each length falls back to the current field value, so an absent attribute keeps the
        // defaults above.
        marker.refX = SvgAttributes.readFloatLength(
                renderContext, element, "refX", (float) marker.refX);
        marker.refY = SvgAttributes.readFloatLength(
                renderContext, element, "refY", (float) marker.refY);
        marker.markerWidth = SvgAttributes.readFloatLength(
                renderContext, element, "markerWidth", (float) marker.markerWidth);
        marker.markerHeight = SvgAttributes.readFloatLength(
                renderContext, element, "markerHeight", (float) marker.markerHeight);

        element.setWidth(marker.markerWidth);
        element.setComputedWidth(marker.markerWidth);
        element.setHeight(marker.markerHeight);
        element.setComputedHeight(marker.markerHeight);

        if (element.hasAttribute("orient"))
        {
            String orient = element.getAttribute("orient");
            // Index 0 is "auto" and 1 is "auto-start-reverse"; any other text is parsed as a fixed
            // angle, which buildMarker uses in degrees.
            switch (ORIENT_KEYWORDS.indexOf(orient))
            {
                case 0:
                    marker.orientAuto = true;
                    break;
                case 1:
                    marker.orientAutoStartReverse = true;
                    break;
                default:
                    marker.orientAngle = NumberFormatter.parseDouble(orient);
                    break;
            }
        }

        // The group is rendered between a push and a pop of a shading frame created with false, so
        // the frame stack is balanced again for later elements.
        renderContext.pushShadingFrame(false);
        marker.transform = SvgElementRenderer.renderGroup(renderContext, element);
        renderContext.popShadingFrame();

        // This runs after rendering because the branch without a view box measures the rendered
        // group.
        applyViewBoxScale(element, marker);

        return marker;
    }

    private static void applyViewBoxScale(SvgElement element, Marker marker) throws Exception
    {
        if (element.hasViewBox())
        {
            Margins2 viewBox = element.getViewBox();
            // With a view box, the group's own transform is reset to a fresh Matrix3 before the
            // scale is derived.
            marker.transform.setTransform(new Matrix3());

            // Example: a view box with bottom 10 and right 20 and no size attributes gives a 10x20
            // marker, equal to the view box, so the scale stays 1; markerWidth 5 instead gives
            // scaleX 5/10 = 0.5.
            if (NumberUtil.areEqual(marker.markerWidth, 3.0))
                marker.markerWidth = viewBox.getBottom();
            if (NumberUtil.areEqual(marker.markerHeight, 3.0))
                marker.markerHeight = viewBox.getRight();

            if (!NumberUtil.areEqual(marker.markerWidth, viewBox.getBottom()) ||
                    !NumberUtil.areEqual(marker.markerHeight, viewBox.getRight()))
            {
                marker.scaleX = (float) (marker.markerWidth / viewBox.getBottom());
                marker.scaleY = (float) (marker.markerHeight / viewBox.getRight());
            }
        }
        else
        {
            // Without a view box, an unset size takes the width and height of the rendered group's
            // bounds.
            RectF transformBounds = SvgAttributes.cloneAndConvert(marker.transform);
            if (NumberUtil.areEqual(marker.markerWidth, 3.0))
                marker.markerWidth = transformBounds.getWidth();
            if (NumberUtil.areEqual(marker.markerHeight, 3.0))
                marker.markerHeight = transformBounds.getHeight();
        }
    }

    final ShapeResult buildStartMarker(long startPoint, long endPoint, float strokeWidth)
    {
        return buildMarker(startPoint, endPoint, strokeWidth, false);
    }

    final ShapeResult buildEndMarker(long startPoint, long endPoint, float strokeWidth)
    {
        return buildMarker(startPoint, endPoint, strokeWidth, true);
    }

    // Points are packed into a long; the x coordinate is the float stored in the low 32 bits.
    private ShapeResult buildMarker(
            long startPoint,
            long endPoint,
            float strokeWidth,
            boolean isEndPoint)
    {
        // A numeric orient is used as it is; the auto modes replace it with the direction of the
        // segment.
        double angle = orientAngle;
        if (orientAuto || orientAutoStartReverse)
        {
            if (isEndPoint)
            {
                // Example: start (0,0) and end (10,0) give atan2(0, -10) = 180 degrees here, and
                // orientAuto then adds 180 to reach 360; the start branch gives atan2(0, 10) = 0.
                angle = Math.atan2(
                        PointFactory.getY(startPoint) - PointFactory.getY(endPoint),
                        Float.intBitsToFloat((int) startPoint) - Float.intBitsToFloat((int) endPoint));
            }
            else
            {
                angle = Math.atan2(
                        PointFactory.getY(endPoint) - PointFactory.getY(startPoint),
                        Float.intBitsToFloat((int) endPoint) - Float.intBitsToFloat((int) startPoint));
            }

            angle = NumberUtil.toDegrees(angle);
        }

        // Only plain auto flips the angle at the end; auto-start-reverse keeps the raw atan2 value
        // at both ends.
        if (orientAuto && isEndPoint)
            angle += 180.0;

        ShapeResult result = new ShapeResult();
        result.setTransform(new Matrix3());

        float scaleX = this.scaleX;
        float scaleY = this.scaleY;
        // Example: a view-box scale of 0.5 and a stroke width that converts to 4 pixels give a
        // scale of 2 on that axis.
        if ("strokeWidth".equals(markerUnits))
        {
            float strokeWidthPx = (float) ConvertUtil.pointToPixel(strokeWidth);
            scaleX *= strokeWidthPx;
            scaleY *= strokeWidthPx;
        }

        // The reference point is scaled into the marker's space so that the rotation pivots around
        // it.
        long pathPoint = PointFactory.pack((float) refX * scaleX, (float) refY * scaleY);
        result.getTransform().rotateAt((float) angle, pathPoint, 0);
        // The smaller of the two axis scales is applied, so the marker keeps its aspect ratio.
        result.getTransform().scale(Math.min(scaleX, scaleY), 0);

        // place the marker reference point on the line vertex
        if (isEndPoint)
            result.getTransform().translate(Float.intBitsToFloat((int) startPoint) - Float.intBitsToFloat((int) pathPoint), PointFactory.getY(startPoint) - PointFactory.getY(pathPoint), 1);
        else
            result.getTransform().translate(Float.intBitsToFloat((int) endPoint) - Float.intBitsToFloat((int) pathPoint), PointFactory.getY(endPoint) - PointFactory.getY(pathPoint), 1);

        // A deep clone is added, so each placed marker wraps its own copy of the parsed group.
        result.addChild(transform.deepClone());
        return result;
    }
}
