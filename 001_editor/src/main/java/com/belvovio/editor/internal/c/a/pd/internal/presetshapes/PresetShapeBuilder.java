/*
 * Turns an ordered list of CompositeShape steps into drawable output for one preset shape. Before
 * drawing, both build methods pass the context width and height to the shared settings object.
 * buildPath lets every step draw into one PathObject and returns null if no child was added.
 * buildShape has each step render its own PathObject, adds the non-null ones to a Canvas, then may
 * shift control points of a three-segment rect outline by half its stroke width. Steps come from
 * addStep, which ignores null, and run in the order they were added.
 */
package com.belvovio.editor.internal.c.a.pd.internal.presetshapes;

import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment2;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.path.CompositeShape;
import com.belvovio.editor.internal.c.a.pd.internal.path.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.shapebounds.PathBounds;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.ArrayList;
import java.util.List;

public class PresetShapeBuilder {
    /**
     * Steps run in the order added; getSteps hands out this same list, so steps can also be added
     * or removed through it.
     */
    private final List<CompositeShape> steps = new ArrayList<CompositeShape>();
    private PathBounds settings = new PathBounds();
    private String presetName;
    
    public PathObject buildPath(RenderContext2 ctx) {
        this.getSettings().include(ctx.getWidth(), ctx.getHeight());
        PathObject path = new PathObject();
        for (CompositeShape item : this.getSteps()) {
            item.draw(path, ctx);
        }
        // An empty result is reported as null rather than as an empty path, so callers must check
        // before use.
        if (path.getChildCount() == 0) {
            return null;
        }
        return path;
    }
    
    public void addStep(CompositeShape operation) {
        if (operation == null) {
            return;
        }
        this.steps.add(operation);
    }
    
    public Canvas buildShape(RenderContext2 ctx) {
        this.getSettings().include(ctx.getWidth(), ctx.getHeight());
        Canvas output = new Canvas();
        for (CompositeShape item : this.getSteps()) {
            PathObject path = item.render(ctx);
            if (path != null) {
                output.addChild((ApsNode)path);
            }
        }
        this.applyRectAdjustments(output, ctx);
        return output;
    }
    
    private void applyRectAdjustments(Canvas canvas, RenderContext2 ctx) {
        if (!ctx.isAdjustmentsEnabled()) {
            return;
        }
        // Only the "rect" preset is touched, and only when the canvas holds one path with one
        // figure of exactly three segments; any other layout is returned unchanged.
        if ("rect".equals(this.getPresetName()) && canvas.getChildCount() == 1) {
            PathObject path2 = (PathObject) canvas.getChild(0);
            if (path2.getChildCount() != 1) {
                return;
            }
            PathFigure path = (PathFigure) path2.getChild(0);
            if (path.getSegmentCount() != 3) {
                return;
            }
            // Offsets the control points of the three curve segments by half the stroke width.
            float r = path2.getStyle().getWidth() / 2.0f;
            // With a stroke width of 4, r is 2: segment 0 moves its first two points by (-2,-2)
            // and (2,-2), segment 1 by (2,-2) and (2,2), and segment 2 by (2,2) and (-2,2).
            adjustCurveCorner(path, 0, -r, -r, r, -r);
            adjustCurveCorner(path, 1, r, -r, r, r);
            adjustCurveCorner(path, 2, r, r, -r, r);
        }
    }
    
    private static void adjustCurveCorner(PathFigure path, int index, float x0, float y0, float x1, float y1) {
        // Segments that are not BezierSegment2 are skipped; the first and second points each get
        // their own offset.
        BezierSegment2 bezier = TypeHelper.<BezierSegment2>as(path.getSegment(index), BezierSegment2.class);
        if (bezier == null) {
            return;
        }
        offsetPoint(bezier.getPoints(), 0, x0, y0);
        offsetPoint(bezier.getPoints(), 1, x1, y1);
    }
    
    private static void offsetPoint(List< PointF2> list, int index, float dx, float dy) {
        PointF2 point = list.get(index).getPoint();
        // The entry is replaced by a new PointF2 rather than changed in place.
        list.set(index, new PointF2(point.getX() + dx, point.getY() + dy));
    }
    
    public PathBounds getSettings() {
        return this.settings;
    }
    
    public String getPresetName() {
        return this.presetName != null ? this.presetName : "";
    }
    
    public void setPresetName(String value) {
        this.presetName = value;
    }
    
    public List< CompositeShape> getSteps() {
        return this.steps;
    }
}
