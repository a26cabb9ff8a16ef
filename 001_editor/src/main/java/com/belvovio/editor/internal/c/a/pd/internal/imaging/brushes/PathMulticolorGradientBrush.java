/*
 * Path gradient brush that adds a ColorBlend of interpolation colors to the base-class geometry.
 * Each constructor only forwards to the matching base constructor. The blend starts as whatever
 * BrushSupport.createColorBlend returns and stays that way until it is replaced through the
 * setter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.brushes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.ColorBlend;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.BrushSupport;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute()
public final class PathMulticolorGradientBrush extends PathGradientBrushBase {
    /**
     * Java runs this field initializer after the base constructor returns, so each instance gets
     * its own default blend.
     */
    private ColorBlend interpolationColors = BrushSupport.createColorBlend();


    public PathMulticolorGradientBrush(PointF[] points) {
        super(points);
    }

    public PathMulticolorGradientBrush(PointF[] points, int wrapMode) {
        super(points, wrapMode);
    }

    public PathMulticolorGradientBrush(Point[] points) {
        super(points);
    }

    public PathMulticolorGradientBrush(Point[] points, int wrapMode) {
        super(points, wrapMode);
    }

    @ApiMarker public PathMulticolorGradientBrush(GraphicsPath path) {
        super(path);
    }

    public ColorBlend getInterpolationColors() {
        return interpolationColors;
    }

    public void setInterpolationColors(ColorBlend value) {
        // The argument is checked before it is assigned, so a rejected value leaves the previous
        // blend in place. An accepted value is stored by reference, not copied.
        BrushSupport.validateArgument(value, "value");
        this.interpolationColors = value;
    }
}
