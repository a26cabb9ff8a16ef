/*
 * Draws a shape as a 3-D object. The camera preset supplies the rotation angles, each element's
 * fill and stroke decide what counts as visible, renderShapeEffect turns the elements into a
 * texture, and a mesh built on that texture goes to drawPaths. fillShape returns false before
 * drawing when there are no elements, no camera, no preset rotation or no counted element.
 * Otherwise it returns true after drawing. transformByFrame applies the frame's flips and rotation
 * to the shift point of line shapes.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.GeometryUtils;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Matrix4x4;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector3;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.presentation.internal.outline.PathWidener;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

/** 
 Renders shapes
*/
class ShapeFillRenderer extends ShapeRenderer12
{
    public ShapeFillRenderer(float scaleX)
    {
        super(scaleX, 100f);
    }
    
    /** 
     Fills shape using the specified shape and shape frame. 
     Renders all shape elements.
    
     @param context The render context.
     @param slideContext The slide render context.
     @param shape The shape.
     @param elements The shape elements.
     @param frame The frame.
     @param styleIndexSource The style index source.
     @return true if shape have or can have fill or stroke.
    */
    public final boolean fillShape(RenderContext3 context, SlideRenderContext slideContext, GeometryShape shape,
                                   ShapeElement[] elements, ShapeFrame frame, IFillParamSource styleIndexSource)
    {
        if (elements.length == 0)
        {
            return false;
        }
        Camera3D camera = ThreeDCameraPresets.getShapeCameraSettings(shape);

        if (camera == null)
        {
            return false;
        }

        // A null rotation array ends rendering with false.
        float[] rotation = ThreeDCameraPresets.getPreset(camera.getPresetType(), camera.getFieldOfView(), camera.getZoom());

        if (rotation == null)
        {
            return false;
        }

        ShapeThreeDSettings threeDSettings = ThreeDFormatConverter.getShapeThreeD(shape);
        float extrusionHeight = 0;
        if (threeDSettings != null)
        {
            // The extrusion height comes from the bevel height and stays 0 without 3-D settings.
            extrusionHeight = threeDSettings.getBevelHeight();
        }

        // The same count is used for the effect parameters and for drawPaths.
        int repeatCount = getShapeKind(threeDSettings, true);
        // Starts at 1 and grows to the widest visible stroke or widened arrowhead;
        // renderShapeEffect receives it.
        float delta = 1;

        Matrix4x4 modelMatrix = createEulerMatrix(rotation).copy();

        RectangleF shapeBounds = new RectangleF(0, 0, shape.getWidth(), shape.getHeight());
        slideContext.setBounds(shapeBounds);

        // One array is shared by the getFill calls of all elements.
        ShapeFill[] shapeFills = new ShapeFill[6];
        Vector2 fillOffset = new Vector2(0);

        int fillCount = 0;
        RectangleF fillBounds = RectangleF.EMPTY.copyRect();

        for (ShapeElement shapeElement : elements)
        {
            // Elements with an empty path add nothing to counts, bounds or delta.
            if (shapeElement.ky.getPointCount() == 0)
            {
                continue;
            }

            boolean filled = false;
            if (shapeElement.getFillSource() != 0)
            {
                ShapeFill fill = shape.ix()
                    .getFill(context, frame, shapeElement.ky, shapeFills,
                        shapeElement.getFillSource(), styleIndexSource, slideContext);

                // Fill kinds 0 and -1 count as no fill.
                if (fill != null && fill.getFillKind() != 0 && fill.getFillKind() != -1)
                {
                    filled = true;
                }
            }

            if (shapeElement.getStrokeSource() != 0)
            {
                LineStyle lineStyle = shape.ix()
                    .getLineStyle(frame, context.getScale(), shapeElement.ky, slideContext);

                if (lineStyle != null && lineStyle.isVisible())
                {
                    if (lineStyle.getFillData() != null &&
                        lineStyle.getFillData().getFillKind() != 0 && lineStyle.getFillData().getFillKind() != -1)
                    {
                        delta = MathHelper.max(delta, (float)lineStyle.getWidth());

                        // On an unfilled line with arrowheads, the path is widened with the line's
                        // pen. The smaller side of the widened bounds can raise delta. The
                        // difference between the two arrowhead offsets becomes fillOffset, which
                        // is used only when exactly one element is counted.
                        if (!filled && (lineStyle.getBeginArrowheadStyle() > 0 || lineStyle.getEndArrowheadStyle() > 0))
                        {
                            Pen2 pen = lineStyle.createShape();

                            GraphicsPath2 deepClonePath = (GraphicsPath2)shapeElement.ky.deepClone();

                            PathWidener.widen(deepClonePath, pen);

                            RectangleF bounds = deepClonePath.getBounds().copyRect();

                            float size = MathHelper.min(bounds.getWidth(), bounds.getHeight());

                            delta = MathHelper.max(delta, size);

                            Vector2 arrowOffset1 = new Vector2(frame.getWidth(), frame.getHeight());

                            Vector2 lineEnd = computeOffset(lineStyle.createBeginArrowheadPath(),
                                lineStyle.getBeginArrowheadStyle(), arrowOffset1.copy()).copy();
                            Vector2 lineStart = computeOffset(lineStyle.createEndArrowheadPath(),
                                lineStyle.getEndArrowheadStyle(), arrowOffset1.copy()).copy();

                            Vector2 diff = Vector2.subtract(lineStart.copy(), lineEnd).copy();
                            fillOffset = diff.copy();
                        }

                        // A thin stroke without transformation counts only when the element is filled.
                        if (!filled && lineStyle.getWidth() <= 1.0 &&
                            MathHelper.abs(modelMatrix.determinant() - 1) < 1e-4)
                        {
                            filled = false;
                        }
                        else
                        {
                            filled = true;
                        }
                    }
                }

                // The counter grows only inside the stroke branch, so an element with a fill but a
                // stroke source of 0 is never counted, though its bounds still join fillBounds.
                fillCount += filled ? 1 : 0;
            }

            // The first filled element copies its bounds; later filled elements are united with
            // them.
            if (RectangleF.areEqual(fillBounds, RectangleF.EMPTY) &&
                filled)
            {
                shapeElement.ky.getBounds().copyTo(fillBounds);
            }
            else if (filled)
            {
                RectangleF rectangleF = shapeElement.ky.getBounds().copyRect();
                RectangleF shapeBoundRec = RectangleF.union(fillBounds.copyRect(), rectangleF);
                shapeBoundRec.copyTo(fillBounds);
            }
        }

        if (fillCount == 0)
        {
            return false;
        }

        RectangleF[] out = new RectangleF[1];
        out[0] = new RectangleF();
        ShapeFrame pictureFrame = frame;
        // Inside a group the texture is rendered from the frame returned by w1().getFrame(true),
        // not from the shape's own frame.
        if (getInGroup())
        {
            pictureFrame = shape.w1().getFrame(true);
        }

        // renderShapeEffect writes the texture box into out[0], which is read right after.
        RasterBitmap texture = renderShapeEffect(
            context, slideContext, shape, elements, pictureFrame, delta, (byte)7, out);

        RectangleF box = out[0].copyRect();
        float centerX = frame.getCenterX();
        float centerY = frame.getCenterY();
        float radiusX = frame.w9().getWidth() / 2.0f;
        float radiusY = frame.w9().getHeight() / 2.0f;
        // Line shapes take their centre and radii from the united bounds of the filled elements,
        // not from the frame.
        if (isLineShape(shape))
        {
            centerX = fillBounds.getX() + fillBounds.getWidth() / 2.0f;
            centerY = fillBounds.getY() + fillBounds.getHeight() / 2.0f;
            radiusX = fillBounds.getWidth() / 2.0f;
            radiusY = fillBounds.getHeight() / 2.0f;
        }

        Vector3 center = new Vector3(radiusX, radiusY, 0);

        //Path calculation is different for different elements and repeated elements
        //for whole shape. That is why additional calculation with offset necessary.
        Vector2 shiftValue = new Vector2(centerX, centerY);

        // With one counted element, flips negate the offset for non-line shapes, and line shapes
        // use it times -2: (4, -2) becomes (-8, 4). With more than one, the offset is zeroed, so
        // shiftMatrix below has no translation.
        if (fillCount == 1)
        {
            if (frame.getFlipH() == 1 && !isLineShape(shape))
            {
                fillOffset.setX(-fillOffset.getX());
            }

            if (frame.getFlipV() == 1 && !isLineShape(shape))
            {
                fillOffset.setY(-fillOffset.getY());
            }

            Vector2 offset = fillOffset.copy();
            if (isLineShape(shape))
            {
                offset = Vector2.multiplyScalar(-2, fillOffset.copy());
            }

            Vector2.add(shiftValue.copy(), offset).copyTo(shiftValue);
        }
        else
        {
            fillOffset = new Vector2(0);
        }

        EffectParameters effectParameters = new EffectParameters();
        effectParameters.setRepeatCount(repeatCount);

        effectParameters.setFromValue(texture);
        effectParameters.setToValue(texture);
        // Flips mirror the axes and, for non-line shapes, translate by twice the offset: an x
        // offset of 5 with a horizontal flip moves x by -10, and a y offset of 5 with a vertical
        // flip moves y by +10.
        Matrix2 shiftMatrix = new Matrix2(frame.getFlipH() == 1 ? -1 : 1, 0, 0, frame.getFlipV() == 1 ? -1 : 1,
            !isLineShape(shape) && frame.getFlipH() == 1 ? -fillOffset.getX() * 2 : 0.0f,
            !isLineShape(shape) && frame.getFlipV() == 1 ? fillOffset.getY() * 2 : 0.0f);

        MeshEffectTiming meshEffectTiming = createMeshWithTransform(shiftValue.copy(), extrusionHeight, box.copyRect(), true, unit, shiftMatrix);
        effectParameters.setTiming(meshEffectTiming);

        Vector3 min = new Vector3();
        Vector3 max = new Vector3();

        Vector3[] out_min = new Vector3[1];
        out_min[0] = min;
        Vector3[] out_max = new Vector3[1];
        out_max[0] = max;

        // computeBounds fills the one-element arrays, whose results are copied back into min and
        // max.
        effectParameters.getTiming().computeBounds(modelMatrix.copy(), out_min, out_max);

        out_min[0].copyTo(min);
        out_max[0].copyTo(max);

        // The half-extents grow to cover the mesh: radiusX 50 with min x -70 and max x 40 becomes
        // 70.
        center.setX(GeometryUtils.maxOf(center.getX(),
            new float[] {MathHelper.abs(min.getX()), MathHelper.abs(max.getX())}));
        center.setY(GeometryUtils.maxOf(center.getY(),
            new float[] {MathHelper.abs(min.getY()), MathHelper.abs(max.getY())}));

        List<EffectParameters> effects = new List<EffectParameters>();
        effects.addItem(effectParameters);

        Vector2 et = shiftValue.copy();
        // Only line shapes have their shift point passed through the frame's flips and rotation.
        if (isLineShape(shape))
        {
            et = transformByFrame(shiftValue.copy(), frame);
        }

        drawPaths(context, shape, effects, modelMatrix.copy(), et.copy(), center.copy(), repeatCount, rotation,
            PathDrawingOptions.createDefault());

        return true;
    }
    
    /** 
     Determines whether the shape has no 3-D bevel settings.
    
     @param shape The shape.
     @return true if the shape has no 3-D bevel settings; otherwise, false.
    */
    public static boolean hasNoFill(GeometryShape shape)
    {
        // True with no 3-D settings, or with no top or bottom bevel and a bevel width whose
        // magnitude is below Float.MIN_VALUE, which only exactly zero meets.
        ShapeThreeDSettings threeDSettings = ThreeDFormatConverter.getShapeThreeD(shape);
        if (threeDSettings == null)
        {
            return true;
        }

        return threeDSettings.getTopBevel() == null && threeDSettings.getBottomBevel() == null &&
            MathHelper.abs(threeDSettings.getBevelWidth()) < Float.MIN_VALUE;
    }
    
    /** 
     Rotates and flips the specified point using the specified shape frame.
    
     @param point The point.
     @param frame The shape frame.
     @return Returns rotated point.
    */
    private Vector2 transformByFrame(Vector2 point, IShapeFrame frame)
    {
        float centerX = frame.getCenterX();

        float centerY = frame.getCenterY();

        // A flip maps x to 2 * centerX - x: with centerX 100, x 30 becomes 170.
        Matrix2 matrix = new Matrix2((frame.getFlipH() == 1) ? -1 : 1f, 0f, 0f, (frame.getFlipV() == 1) ? -1 : 1f,
            (frame.getFlipH() == 1) ? centerX * 2 : 0f, (frame.getFlipV() == 1) ? centerY * 2 : 0f);

        // A NaN rotation skips the rotation step. With exactly one axis flipped, the angle is
        // negated to match the mirrored axes.
        if (!SingleUtils.isNaN(frame.getRotation()))
        {
            matrix.rotateAt((float)((frame.getFlipH() == 1) ^ (frame.getFlipV() == 1)
                ? -frame.getRotation()
                : frame.getRotation()), new PointF2(centerX, centerY), 0);
        }

        PointF2 translatedPoint = matrix.transformPoint(
            new PointF2(point.getX(), point.getY())).copy();

        Vector2 result = new Vector2(translatedPoint.getX(), translatedPoint.getY());

        return result;
    }
}
