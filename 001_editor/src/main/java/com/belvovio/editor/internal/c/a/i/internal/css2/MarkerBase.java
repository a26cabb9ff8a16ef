/*
 * Renders SVG markers named by a node's marker attribute onto a path. renderMarkers finds the
 * referenced marker element and reads its size, orient and units along with the node's stroke
 * width. It creates one child segment whose transform is an identity matrix and lets the subclass
 * add more through prepareSegments. It then measures the path points and asks applyMarker to fill
 * the transforms. Last, it renders the marker element into every segment. The segment list and
 * transform list stay parallel, so transform i belongs to segment i.
 */
package com.belvovio.editor.internal.c.a.i.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Extent2D;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.render.internal.BoundsMeasurer;
import com.belvovio.editor.internal.svg.element.SvgNode;
import com.belvovio.editor.internal.shared.graphics.engine.internal.svgrender.NodeRenderer;
import com.belvovio.editor.internal.svg.style.StrokeStyles;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

abstract class MarkerBase {
    /**
     * Implementations change the matrices in pointTransforms in place; these are the objects
     * returned by each segment's getTransform, so the changes position the segments. refX and refY
     * arrive negated.
     */
    protected abstract void applyMarker(PointF2[] points, float refX, float refY,
                                        List<Matrix2> pointTransforms, float markerWidth, float markerHeight, float orient, boolean autoOrient
            , float scaleX, float scaleY);

    protected abstract String markerName();

    /**
     * The default adds nothing, leaving only the one segment made in renderMarkers. Overrides must
     * add to segments and pointTransforms in step.
     */
    protected void prepareSegments(CanvasShape shapeSegment, PointF2[] points, List<CanvasShape> segments,
                                   List<Matrix2> pointTransforms) {
    }

    /**
     * Does nothing when the attribute is absent, is not a url reference, or names an id not in the
     * context.
     */
    void renderMarkers(SvgNode specifiedNode, Path2 path, CanvasShape shapeSegment, SizeF2 currentViewport, SvgRenderer render, LengthResolver lengthResolver,
                       NodeRenderer state) {
        float markerHeight, markerWidth, orient = 0;
        int markerUnits = 0;

        // The subclass decides which attribute is read: marker-start, marker-mid or marker-end.
        String strMarker = (String) specifiedNode.getAttributes().getValue(markerName());

        // If none includes the marker then do nothing
        if (strMarker == null) {
            return;
        }

        if (SvgRenderer.isUrlReference(strMarker)) {
            String markerID = SvgRenderer.getReferenceId(strMarker);
            if (render.getContext().getElementsById().containsKey(markerID)) {
                SvgNode markerNode = (SvgNode) render.getContext().getElementsById().get_Item(markerID);

                // Support for SVG viewport mechanism
                markerWidth = 3;
                markerHeight = 3;
                CultureInfo2 currentCulture = CultureInfo2.getCurrentCulture();
                // markerWidth and markerHeight default to 3 and are parsed with the current
                // culture's number format.
                if (markerNode.getAttributes().containsKey("markerWidth")) {
                    markerWidth = HexParser.parseFloat(((String) markerNode.getAttributes().getValue("markerWidth")),
                            currentCulture);
                }

                if (markerNode.getAttributes().containsKey("markerHeight")) {
                    markerHeight = HexParser.parseFloat(((String) markerNode.getAttributes().getValue("markerHeight")
                            ), currentCulture);
                }

                //Default for stroke-width property is 1.
                float strokeWidth = 1;
                // The stroke width defaults to 1 and, when present, is normalized and resolved on
                // the "xy" axis against the referencing node.
                if (specifiedNode.getAttributes().containsKey("stroke-width")) {
                    strokeWidth = lengthResolver.resolve(StringHelper.normalize(specifiedNode.getAttributes()
                                    .getValue("stroke-width").toString()),
                            "xy", specifiedNode);
                }

                boolean autoOrient = false;
                // A parseable angle is used directly. Otherwise "auto" turns on autoOrient, and
                // "auto-start-reverse" fixes orient at 90. Any other text keeps whatever tryParse
                // wrote.
                if (markerNode.getAttributes().containsKey("orient")) {
                    String orientText = ((String) markerNode.getAttributes().getValue("orient"));
                    float[] parsedOrient = {orient};
                    boolean isParsed = CssAngle.tryParse(orientText, parsedOrient);
                    orient = parsedOrient[0];
                    if (!isParsed) {
                        if ("auto".equals(StringHelper.normalize(orientText))) {
                            autoOrient = true;
                        }
                        if ("auto-start-reverse".equals(StringHelper.normalize(orientText))) {
                            orient = 90;
                        }
                    }
                }

                // markerUnits stays 0 when the attribute is absent.
                if (markerNode.getAttributes().containsKey("markerUnits")) {
                    int[] parsedUnits = {markerUnits};
                    StrokeStyles.tryParse(((String) markerNode.getAttributes().getValue("markerUnits")),
                            parsedUnits);
                    markerUnits = parsedUnits[0];
                }

                List<CanvasShape> markerSegments = new List<CanvasShape>();
                List<Matrix2> markerTransforms = new List<Matrix2>();
                // This segment is added before the path is measured. With no points or one point,
                // it is still rendered, with an untouched identity transform.
                CanvasShape segment = new CanvasShape();
                segment.setTransform(new Matrix2());
                markerSegments.addItem(segment);
                markerTransforms.addItem(segment.getTransform());
                shapeSegment.addChild(segment);

                if (path.getPointCount() > 0) {
                    BoundsMeasurer measurer = new BoundsMeasurer();
                    path.accept(measurer);
                    PointF2[] points = measurer.getPoints().toArray();
                    // A single point gives no direction, so no transform is applied.
                    if (points.length > 1) {
                        // prepareSegments runs before applyMarker, so the transform list is
                        // already at full size when the subclass indexes into it.
                        prepareSegments(shapeSegment, points, markerSegments, markerTransforms);

                        // refX and refY are resolved on the x and y axes against the marker
                        // element, through the renderer's own length resolver.
                        float refX = 0;
                        if (markerNode.getAttributes().containsKey("refX")) {
                            refX = render.getLengthResolver().resolve(markerNode.getAttributes().getValue("refX").toString(), "x",
                                    markerNode);
                        }

                        float refY = 0;
                        if (markerNode.getAttributes().containsKey("refY")) {
                            refY = render.getLengthResolver().resolve(markerNode.getAttributes().getValue("refY").toString(), "y",
                                    markerNode);
                        }

                        //Calculate coordinates for viewport
                        RectangleF2 viewBox = markerNode.getViewport().getViewBox();
                        float markerViewPortWidth = viewBox.getWidth();
                        float markerViewPortHeight = viewBox.getHeight();

                        // A viewBox dimension of zero or less leaves its scale at 1. Example:
                        // markerWidth 3 with viewBox width 10 gives scaleX 0.3, and with stroke
                        // width 2 under markerUnits 0 it becomes 0.6.
                        float scaleX = 1;
                        if (markerViewPortWidth > 0) {
                            scaleX = markerWidth / markerViewPortWidth;
                        }

                        float scaleY = 1;
                        if (markerViewPortHeight > 0) {
                            scaleY = markerHeight / markerViewPortHeight;
                        }

                        if (markerUnits == 0) {
                            // Marker units 0 scale the marker by the stroke width
                            scaleX *= strokeWidth;
                            scaleY *= strokeWidth;
                        }

                        // The ref values are negated so the final translate moves the marker's
                        // reference point onto the path point.
                        applyMarker(points, -refX, -refY, markerTransforms, markerWidth, markerHeight
                                , orient, autoOrient, scaleX, scaleY);
                    }
                }

                // Render the marker content into every marker segment
                if (state != null) {
                    // With a null state, segments are still attached to shapeSegment but nothing
                    // is rendered into them.
                    int segCount = markerSegments.size();
                    SizeF2[] viewPortHolder = new SizeF2[]{currentViewport};
                    for (int i = 0; i < segCount; i++) {
                        state.render(markerNode, markerSegments.get_Item(i), Extent2D.DEFAULT, viewPortHolder);
                        // After each render the holder's size is copied back into currentViewport,
                        // so later segments and the caller see any viewport the renderer stored.
                        viewPortHolder[0].copyTo(currentViewport);
                    }
                }
            }
        }
    }
}
