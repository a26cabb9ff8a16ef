package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.GeometryUtils;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.IntVector;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Matrix4x4;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.MatrixBuilder;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

/**
 * 3D rotated shape renderer.
 */
class ShapeRenderer11  extends RotatedShapeRenderer {
    /**
     * Initializes a new instance of the {@link ShapeRenderer11} class.
     *
     * @param parent The parent.
     */
    public ShapeRenderer11(ShapeRenderer10 parent) {
        super(parent);
    }

    /**
     * Draws the shape.
     *
     * @param srcRect  Source rectangle
     * @param shFill   Fill format description
     * @param shLine   Line format description
     * @param path     Frame shape path
     * @param rotation Shape rotation
     * @param flip     Shape flip values
     * @param center   Centre of rotation
     */
    public final void drawShape(RectangleF2 srcRect, ShapeFill shFill, LineStyle2 shLine, GraphicsPath2 path,
                                float rotation, float flip, PointF2 center) {
        // the fill is drawn only when there is a fill of a non-empty kind
        if (shFill != null && shFill.getFillKind() != 0) {
            // Fill runs before stroke, so the border is drawn over the fill. Each call passes only
            // one of fill or line and leaves the other null.
            drawShapeWithState(getContext().getCanvas(), srcRect.copyRect(), shFill, null, path, rotation, flip, center);
        }

        // drawing stroke shape (if necessary)
        if (shLine != null && shLine.isVisible()) {

            // drawing shape border
            drawShapeWithState(getContext().getCanvas(), srcRect.copyRect(), null, shLine, path, rotation, flip, center);
        }
    }

    /**
     * Draws one pass for the 3D chart rotation. It returns without drawing if the path has no
     * points, if the rotation angles cannot be computed, or if neither a source nor a target value
     * resolves.
     */
    private void drawShapeWithState(ChartLayout chart, RectangleF2 renderRect, ShapeFill shFill, LineStyle2 shLine,
                                    GraphicsPath2 path, float rotation, float flip, PointF2 textRotation) {
        // abort drawing a shape if a frame path contains no points
        if (path.getPointCount() == 0) {
            return;
        }
        IRotation3D data = chart.getChart().getRotation3D();
        float[] c = computeRotationAngles(buildRotationParams(data));
        // Without rotation angles there is no rotation matrix to build, so nothing is drawn.
        if (c == null) {
            return;
        }
        Matrix4x4 t = buildOffsetMatrix(data).copy();
        Matrix4x4 m = buildRotationMatrix(c).copy();
        // create an animated frame element instance
        EffectParameters animation = new EffectParameters();
        // flags telling whether the source is a fill and whether a stroke is applied
        boolean isFilled = false;
        boolean isFrameEmpty = false;
        // source value from the fill format
        if (shFill != null && shFill.getFillKind() != 0 && shFill.getFillKind() != -1) {
            // solid fill
            if (shFill.getFillKind() == 1) {
                // setup fill from solid fill format
                animation.setFromValue(ShapeRenderer12.createSolidCanvas(shFill.getForeColor().toColor()));
                // frame is filled
                isFilled = true;
            } else {
                // setup fill from fill format
                animation
                        .setFromValue(ShapeRenderer12.renderShape(chart.getRenderParams(), path, shFill));
                isFilled = true;
            }
        }
        // target value from the frame source color, otherwise the source value
        Nullable<Color2> fillColor = resolveFrameSource(shFill, shLine).copy();
        // With no frame source color, the target equals the source, so a plain fill animates to
        // itself.
        animation.setToValue(Nullable.areNotEqual(fillColor, null)
                ? ShapeRenderer12.createSolidCanvas(fillColor.getValue().toColor())
                : animation.getFromValue());
        // visible stroke with a non-empty fill
        if (shLine != null && shLine.isVisible() && shLine.getFillData() != null && shLine.getFillData().getFillKind() != 0
                && shLine.getFillData().getFillKind() != -1) {
            // use the stroke color as the target value
            if (Color2.isDefaultColor(shLine.getFill(), Color2.DEFAULT)) {
                animation.setToValue(ShapeRenderer12.createSolidCanvas(shLine.getFill().toColor()));
            }
            // and initialize empty source with the stroke (if source is null)
            if (animation.getFromValue() == null) {
                // If only the stroke supplies a value, both ends get it, which keeps the render
                // check below from aborting.
                animation.setFromValue(animation.getToValue());
            }
            isFrameEmpty = true;
        }
        // check for a render condition
        if (animation.getFromValue() == null && animation.getToValue() == null) {
            return;
        }
        // as we possibly will deal with 3d - it's better use a separate instance of key frame shape
        GraphicsPath2 framePath = (GraphicsPath2) path.deepClone();
        // initialize a key frames collection
        animation.setKeyframes(new List<GraphicsPath2>());
        animation.getKeyframes().addItem(framePath);
        // position flags depend on whether the shape is filled
        animation.setPosition((isFilled ? 2 : 0) | 4);
        animation.setLength(0);
        float rot = rotation;
        float flip_ = flip;
        Vector2 center = new Vector2(0.0f, 0.0f);
        if (!isFilled && shLine != null) {
            // create stroke pen
            Pen2 strokePen = shLine.createShape();
            // A rotated stroke is drawn with dash style 0 instead of the line's own dashes.
            if (rot != 0) {
                strokePen.setDashStyle(0);
            }
            // and apply it to the key frame path
            MatrixBuilder.applyPen(framePath, strokePen);
            // initialize initial animation parameters
            animation.setEnabled(true);
            animation.setPosition(animation.getPosition() | 2);
            animation.setLength(1);

        }
        // Z starts at the rotation value and is clamped below, together with X and Y, against the
        // transformed extents.
        Vector3 normal = new Vector3(renderRect.getWidth() / 2.0f, renderRect.getHeight() / 2.0f, rot);
        // calculate center point for shape transformations - center of shape rect ..
        Vector2 shapeCenter = new Vector2(renderRect.getX() + renderRect.getWidth() / 2.0f,
                renderRect.getY() + renderRect.getHeight() / 2.0f);
        // .. shifted by center define coordinates if any
        Vector2.add(shapeCenter, center).copyTo(shapeCenter);
        // build the timing from the first key frame
        animation
                .setTiming(
                        ShapeFactory.create(animation.getKeyframes().get_Item(0), flip_, rot, new Nullable<Vector2>(shapeCenter.copy()),
                                chart.getChart().getType(), textRotation)
                                .getShape());
        // apply orientation to all key frames
        for (int i = 1; i < animation.getKeyframes().size(); i++) {
            animation.getTiming().applyEffect(animation.getKeyframes().get_Item(i), flip_, rot, animation.getPosition(), animation.getLength(), null, false, animation.isEnabled(),
                    new Nullable<Vector2>(shapeCenter.copy()));
        }
        // a working region of animation is limited with [0;1] range
        if (animation.getKeyframes().size() > 1) {
            animation.getTiming().setBounds(new Vector2(0, 0), new Vector2(1, 1));
        }

        // animation of shape is ready
        final Vector3 min = new Vector3();
        final Vector3 max = new Vector3();
        Vector3[] minVec = new Vector3[]{min};
        Vector3[] maxVec = new Vector3[]{max};
        // The one-element arrays act as out parameters, and the results are copied back into min
        // and max.
        animation.getTiming().transformPoints(m.copy(), minVec, maxVec);
        minVec[0].copyTo(min);
        maxVec[0].copyTo(max);

        // Each half-size component drops to the smallest of itself and the rounded extents on that
        // axis. For example, X = 50 with extents -40.4 and 60.6 gives min(50, -40, 61) = -40.
        normal.setX(GeometryUtils.minOf(normal.getX(), new float[]{MathHelper.round(min.getX()), MathHelper.round(max.getX())}));
        normal.setY(GeometryUtils.minOf(normal.getY(), new float[]{MathHelper.round(min.getY()), MathHelper.round(max.getY())}));
        normal.setZ(GeometryUtils.minOf(normal.getZ(), new float[]{MathHelper.round(min.getZ()), MathHelper.round(max.getZ())}));

        // canvas size from the chart render parameters
        IntVector canvasSize = new IntVector(chart.getRenderParams().getWidth(), chart.getRenderParams().getHeight());
        float worldCenter = 0.0f;
        IntVector tileSize = new IntVector();
        // These are out parameters for computeProjection, read back right after the call.
        float[] worldCenterRef = new float[]{worldCenter};
        IntVector[] tileSizeRef = new IntVector[]{tileSize};
        Matrix4x4 p = computeProjection(c, t.copy(), normal.copy(), canvasSize.copy(), worldCenterRef, tileSizeRef).copy();
        worldCenter = worldCenterRef[0];
        tileSizeRef[0].copyTo(tileSize);

        // The camera sits on the Z axis at worldCenter, looks at the origin, and has Y as up.
        Vector3 target = new Vector3(0, 0, worldCenter);
        Vector3 center3d = new Vector3(0, 0, 0);
        Vector3 rotAxis = new Vector3(0, 1, 0);
        Matrix4x4 mvp = Matrix4x4.lookAt(target.copy(), center3d.copy(), rotAxis.copy()).copy();
        Vector3 angle = computeAxisVector(data, isFilled, isFrameEmpty, rotation).copy();
        renderRotatedFrame(animation, m.copy(), t.copy(), mvp.copy(), p.copy(), angle.copy(), shapeCenter.copy(), tileSize.copy());
    }


}
