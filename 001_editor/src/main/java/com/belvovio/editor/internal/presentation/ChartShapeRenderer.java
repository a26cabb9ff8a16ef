/*
 * Draws a 2D shape path as a rotated, extruded 3D object on a chart canvas. renderShape makes
 * separate passes for fill and line, each with its own copy of the bounds. Each pass builds
 * rotation and offset matrices from the chart's 3D rotation, chooses front and back paints in an
 * EffectParameters, and turns the path into a mesh collection. It then measures the rotated mesh
 * to size the projection and view. Fill goes on to frame rendering, while line goes to
 * fillTriangles, which projects every mesh triangle into an offscreen bitmap and draws that bitmap
 * onto the context.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.GeometryUtils;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.IntVector;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Matrix4x4;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Mesh;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.MeshCollection;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.MeshGeometry;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector3;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector4;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.MatrixBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

import java.util.Iterator;

class ChartShapeRenderer extends RotatedShapeRenderer {
    public ChartShapeRenderer(ShapeRenderer10 parent) {
        super(parent);
    }

    public final void renderShape(RectangleF2 shapeRect, ShapeFill fillData, LineStyle2 lineStyle, GraphicsPath2 path, float depth, float scale) {
        // The fill pass runs for any non-null fill whose kind is not 0, and the line pass only for
        // a visible line. Both can run for one shape, and each rebuilds the mesh from scratch.
        if (fillData != null && fillData.getFillKind() != 0) {
            this.renderRotatedShape(getContext().getCanvas(), shapeRect.copyRect(), fillData, null, path, depth, scale);
        }
        if (lineStyle != null && lineStyle.isVisible()) {
            this.renderRotatedShape(getContext().getCanvas(), shapeRect.copyRect(), null, lineStyle, path, depth, scale);
        }
    }

    private void renderRotatedShape(ChartLayout shapeRenderer, RectangleF2 bounds, ShapeFill fillValue, LineStyle2 lineValue, GraphicsPath2 path, float depth, float scale) {
        // A path with no points draws nothing.
        if (path.getPointCount() == 0) {
            return;
        }

        IRotation3D r = shapeRenderer.getChart().getRotation3D();
        // A null angle array built from the chart's rotation ends the pass with nothing drawn.
        float[] rotationFloat = buildRotationAngles(buildRotationParams(r));
        if (rotationFloat == null) {
            return;
        }

        Matrix4x4 offset = buildOffsetMatrix(r).copy();
        Matrix4x4 rotationMatrix = buildRotationMatrix(rotationFloat).copy();

        EffectParameters effectParams = new EffectParameters();
        boolean hasFill = false;
        // Fill kinds 0 and -1 give no front paint. Kind 1 becomes a solid canvas in the fore
        // colour, and any other kind is rendered from the path and fill by ShapeRenderer12.
        if (fillValue != null && fillValue.getFillKind() != 0 && fillValue.getFillKind() != -1) {
            effectParams.setFromValue(fillValue.getFillKind() != 1 ? ShapeRenderer12.renderShape(shapeRenderer.getRenderParams(), path, fillValue) : ShapeRenderer12.createSolidCanvas(fillValue.getForeColor().toDrawingColor()));
            hasFill = true;
        }
        Nullable backDiffuseColor = resolveFrameSource(fillValue, lineValue).copy();
        // The back paint uses the resolved frame colour when one exists. Otherwise it reuses the
        // front paint, which is still null when there is no fill.
        effectParams.setToValue(Nullable.areNotEqual(backDiffuseColor, null) ? ShapeRenderer12.createSolidCanvas(((Color2) backDiffuseColor.getValue()).toDrawingColor()) : effectParams.getFromValue());
        boolean hasLine = false;
        if (lineValue != null && lineValue.isVisible() &&
                lineValue.getFillData() != null &&
                lineValue.getFillData().getFillKind() != 0 &&
                lineValue.getFillData().getFillKind() != -1) {
            // With a frame colour, the line colour only fills an empty front paint. Without one,
            // the line colour becomes the back paint when isArgbEqual against Color2.ArgbConstants
            // holds, and an empty front paint then copies the back.
            if (Nullable.areNotEqual(backDiffuseColor, null)) {
                if (effectParams.getFromValue() == null) {
                    effectParams.setFromValue(ShapeRenderer12.createSolidCanvas(lineValue.getFill().toDrawingColor()));
                }
            } else {
                if (Color2.isArgbEqual(lineValue.getFill(), Color2.ArgbConstants)) {
                    effectParams.setToValue(ShapeRenderer12.createSolidCanvas(lineValue.getFill().toDrawingColor()));
                }
                if (effectParams.getFromValue() == null) {
                    effectParams.setFromValue(effectParams.getToValue());
                }
            }
            hasLine = true;
        }

        // With neither a front nor a back paint there is nothing to draw, so the pass ends before
        // any mesh is built.
        if (effectParams.getFromValue() == null && effectParams.getToValue() == null) {
            return;
        }

        // The path is deep-cloned so that building the outline below works on the copy and not on
        // the caller's path.
        GraphicsPath2 effectPath = (GraphicsPath2) path.deepClone();
        effectParams.setKeyframes(new List<GraphicsPath2>());
        effectParams.getKeyframes().addItem(effectPath);
        // Position is a bit set: 4 always, plus 2 when there is a fill, and length starts at 0.
        // For example, a fill gives 6, while a line-only shape gives 4 until the outline step adds
        // bit 2.
        effectParams.setPosition((hasFill ? 2 : 0) | 4);
        effectParams.setLength(0);
        Vector2 copyTo = new Vector2(0.0F, 0.0F);
        // With no fill, the cloned path and the line's pen go to buildOutline, and the enabled
        // flag, bit 2 and a length of 1 are set. For a nonzero depth the pen's dash style is reset
        // to 0 first.
        if (!hasFill && lineValue != null) {
            Pen2 pt = lineValue.createShape();
            if (depth != 0.0F) {
                pt.setDashStyle(0);
            }
            MatrixBuilder.buildOutline(effectPath, pt);
            effectParams.setEnabled(true);
            effectParams.setPosition(effectParams.getPosition() | 2);
            effectParams.setLength(1);
        }

        // The half extents of the bounds plus the depth form the object size, and the point is the
        // bounds' centre. copyTo is zero, so adding it leaves the centre unchanged.
        Vector3 object = new Vector3(bounds.getWidth() / 2.0F, bounds.getHeight() / 2.0F, depth);
        Vector2 point = new Vector2(bounds.getX() + bounds.getWidth() / 2.0F, bounds.getY() + bounds.getHeight() / 2.0F);
        Vector2.add(point, copyTo).copyTo(point);

        // The first keyframe creates the mesh collection and later ones are added to it. Only one
        // keyframe is added above, so the loop and the texture mapping do not run in this method.
        effectParams.setTiming(new MeshCollection((GraphicsPath2) effectParams.getKeyframes().get_Item(0), scale, depth, effectParams.getPosition(), effectParams.getLength(), null, false, effectParams.isEnabled(), new Nullable<Vector2>(point.copy())));
        for (int i = 1; i < effectParams.getKeyframes().size(); i++) {
            effectParams.getTiming().addPath((GraphicsPath2) effectParams.getKeyframes().get_Item(i), scale, depth, effectParams.getPosition(), effectParams.getLength(), null, false, effectParams.isEnabled(), new Nullable<Vector2>(point.copy()));
        }
        if (effectParams.getKeyframes().size() > 1) {
            effectParams.getTiming().mapTextureCoordinates(new Vector2(0.0F, 0.0F), new Vector2(1.0F, 1.0F));
        }

        Vector3 min = new Vector3();
        Vector3 max = new Vector3();
        Vector3[] min_outParam = new Vector3[]{min};
        Vector3[] max_outParam = new Vector3[]{max};
        // Java has no out parameters, so the minimum and maximum corners come back through
        // one-element arrays and are copied into min and max.
        effectParams.getTiming().computeBounds(rotationMatrix.copy(), min_outParam, max_outParam);
        min_outParam[0].copyTo(min);
        max_outParam[0].copyTo(max);

        // On each axis, the object size becomes GeometryUtils.minOf of its current value and the
        // normalized minimum and maximum of the rotated mesh.
        object.setX(GeometryUtils.minOf(object.getX(), new float[]{MathHelper.normalizeValue(min.getX()), MathHelper.normalizeValue(max.getX())}));
        object.setY(GeometryUtils.minOf(object.getY(), new float[]{MathHelper.normalizeValue(min.getY()), MathHelper.normalizeValue(max.getY())}));
        object.setZ(GeometryUtils.minOf(object.getZ(), new float[]{MathHelper.normalizeValue(min.getZ()), MathHelper.normalizeValue(max.getZ())}));

        IntVector outsideAxes = new IntVector(shapeRenderer.getRenderParams().getX(), shapeRenderer.getRenderParams().getY());
        IntVector offsetVector = new IntVector();
        float[] zRef = new float[]{0.0F};
        IntVector[] offsetVectorRef = new IntVector[]{offsetVector};
        // buildProjection returns the camera distance through zRef and the bitmap extent through
        // offsetVectorRef, and both are read right after the call.
        Matrix4x4 projection = buildProjection(rotationFloat, offset.copy(), object.copy(), outsideAxes.copy(), zRef, offsetVectorRef).copy();
        float z = zRef[0];
        offsetVectorRef[0].copyTo(offsetVector);
        Vector3 eye = new Vector3(0f, 0f, z);
        Vector3 destFootprint = new Vector3(0f, 0f, 0f);
        Vector3 lookfrom = new Vector3(0f, 1f, 0f);
        // The camera sits at (0, 0, z) on the Z axis and looks at the origin with Y as up.
        Matrix4x4 view = Matrix4x4.lookAt(eye.copy(), destFootprint.copy(), lookfrom.copy()).copy();

        Vector3 outsideRectangle = computeAxisVector(r, hasFill, hasLine, depth).copy();

        // Fill and line each get fresh copies of the matrices and vectors, so one pass cannot
        // change the other's inputs.
        if (hasFill) {
            renderRotatedFrame(effectParams, rotationMatrix.copy(), offset.copy(), view.copy(), projection.copy(), outsideRectangle.copy(), point.copy(), offsetVector.copy());
        }
        if (hasLine) {
            this.fillTriangles(effectParams, rotationMatrix.copy(), offset.copy(), view.copy(), projection.copy(), point.copy(), offsetVector.copy(), lineValue);
        }

    }

    private void fillTriangles(EffectParameters effectParams, Matrix4x4 rotation, Matrix4x4 offset, Matrix4x4 view, Matrix4x4 projection, Vector2 point, IntVector offsetVector, LineStyle2 lineValue) {
        // The product is rotation times (offset times view) times projection, so each vertex goes
        // through all four in one transform.
        Matrix4x4 matrix = Matrix4x4.multiply(Matrix4x4.multiply(rotation, Matrix4x4.multiply(offset, view)), projection).copy();

        // The bitmap size is the projected extent times the context scale and base scale. For
        // example, an extent of 100×50 with scale 2 and base scale 1 gives 200×100 pixels.
        float scale = this.getContext().getScale() * this.getContext().getBaseScale();
        int width = TypeHelper.toInt(Float.valueOf(offsetVector.getX() * scale), 13);
        int height = TypeHelper.toInt(Float.valueOf(offsetVector.getY() * scale), 13);

        TransformablePaint paint = null;
        // When the line yields no brush, the method returns before any bitmap is allocated.
        if (lineValue != null && lineValue.isVisible()) {
            paint = lineValue.createShape().getBrush();
        }
        if (paint == null) {
            return;
        }

        RasterBitmap image = new RasterBitmap(width, height);
        try {
            RenderContext2 context = RenderContext2.forImage(image);
            try {
                context.setCount(4);
                // The bitmap context starts from ARGB 0, fully transparent, so only the drawn
                // triangles show when the bitmap is composited.
                context.setState(Color2.fromArgb(0).toDrawingColor());

                Iterator meshIterator = effectParams.getTiming().iterator();
                try {
                    while (meshIterator.hasNext()) {
                        Iterator triangleIterator = ((Mesh) meshIterator.next()).iterator();
                        try {
                            while (triangleIterator.hasNext()) {
                                MeshGeometry.FaceVertex triangle = (MeshGeometry.FaceVertex) triangleIterator.next();
                                Vector4 p1 = matrix.transformHomogeneous(triangle.first.vertex.copy()).normalize();
                                Vector4 p2 = matrix.transformHomogeneous(triangle.second.vertex.copy()).normalize();
                                Vector4 p3 = matrix.transformHomogeneous(triangle.third.vertex.copy()).normalize();
                                // skip triangles with any vertex behind the camera
                                if (p1.getZ() < 0.0f || p2.getZ() < 0.0f || p3.getZ() < 0.0f) {
                                    continue;
                                }

                                // Each vertex is divided by its w component and then mapped to
                                // pixel coordinates inside the bitmap's width and height.
                                IntVector isoPixel1 = GeometryUtils.toPixel(Vector4.perspectiveDivide(p1, p1.getW()).normalize(), width, height).copy();
                                IntVector isoPixel2 = GeometryUtils.toPixel(Vector4.perspectiveDivide(p2, p2.getW()).normalize(), width, height).copy();
                                IntVector isoPixel3 = GeometryUtils.toPixel(Vector4.perspectiveDivide(p3, p3.getW()).normalize(), width, height).copy();

                                // Each triangle is drawn as its own three-segment path, which is
                                // disposed right after drawing.
                                GraphicsPath2 tp = new GraphicsPath2();
                                try {
                                    tp.addLine(isoPixel1.getX(), isoPixel1.getY(), isoPixel2.getX(), isoPixel2.getY());
                                    tp.addLine(isoPixel2.getX(), isoPixel2.getY(), isoPixel3.getX(), isoPixel3.getY());
                                    tp.addLine(isoPixel3.getX(), isoPixel3.getY(), isoPixel1.getX(), isoPixel1.getY());
                                    context.drawPathWithMode(paint, tp);
                                } finally {
                                    if (tp != null) {
                                        tp.dispose();
                                    }
                                }
                            }
                        } finally {
                            if (TypeHelper.isInstance(triangleIterator, IDisposable.class)) {
                                ((IDisposable) triangleIterator).dispose();
                            }
                        }
                    }
                } finally {
                    if (TypeHelper.isInstance(meshIterator, IDisposable.class)) {
                        ((IDisposable) meshIterator).dispose();
                    }
                }
                // The finished bitmap is drawn once at the shape's centre, sized by the projected
                // extent and scale. The context is disposed before the image.
                this.getContext().drawBitmap(image, point.copy(), offsetVector.copy(), scale);
            } finally {
                if (context != null) {
                    context.dispose();
                }

            }
        } finally {
            if (image != null) {
                image.dispose();
            }
        }
    }
}
