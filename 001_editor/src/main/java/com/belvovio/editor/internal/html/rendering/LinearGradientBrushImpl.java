/*
 * Presents a wrapped GradientBrush through ILinearGradientBrush, each getter reading the brush
 * held by BrushBase. Points, blend arrays and wrap mode pass straight through. Colours and the
 * matrix go through the imaging2 converters, and gradient stops are each wrapped in an
 * InterpolationColor.
 */
package com.belvovio.editor.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.drawing2.GradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.IInterpolationColor;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.ILinearGradientBrush;

public class LinearGradientBrushImpl<T extends GradientBrush> extends BrushBase<T> implements ILinearGradientBrush {
    public LinearGradientBrushImpl(T brush) {
        super(brush);
    }

    public float[] getBlendFactors() {
        return getBrush().getBlendFactors();
    }

    public float[] getBlendPositions() {
        return getBrush().getBlendPositions();
    }

    public Color2 getEndColor() {
        // The brush's end colour is converted into a Color2 rather than returned as stored.
        return com.belvovio.editor.internal.c.a.pd.internal.imaging2.ColorConverter2.toColor(getBrush().getEndColor());
    }

    public PointF2 getEndPoint() {
        return getBrush().getEndPoint();
    }

    public IInterpolationColor[] getInterpolationColors() {
        // The result has one InterpolationColor per stop at the same index, so a brush with no
        // stops yields an empty array.
        InterpolationColor[] colors = new InterpolationColor[getBrush().getStops().length];
        for (int i = 0; i < getBrush().getStops().length; i++)
        {
            colors[i] = new InterpolationColor<>(getBrush().getStops()[i]);
        }
        return colors;
    }

    public Rectangle2 getRect() {
        return getBrush().getTransform();
    }

    public Color2 getStartColor() {
        return com.belvovio.editor.internal.c.a.pd.internal.imaging2.ColorConverter2.toColor(getBrush().getStartColor());
    }

    public PointF2 getStartPoint() {
        return getBrush().getStartPoint();
    }

    public int getType() {
        // The fixed code 2 marks a linear gradient; TextureBrushImpl returns 1, so callers can
        // tell the brush kinds apart by getType.
        return 2;
    }

    public int getWrapMode() {
        return getBrush().getWrapMode();
    }

    public float getAngle() {
        // The brush's angle is narrowed to float, so a double with more precision is rounded.
        return (float)getBrush().getAngle();
    }

    public Matrix2 getTransformationMatrix() {
        return com.belvovio.editor.internal.c.a.pd.internal.imaging2.MatrixConverter.toMatrixData(getBrush().getMatrixData());
    }
}
