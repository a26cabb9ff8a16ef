/*
 * Describes a linear gradient fill as plain state: two colours, start and end points, a bounding
 * rectangle, an angle and a scaled flag, all exposed through LinearGradientBrush2 getters and
 * setters. The three constructors fill different subsets. The point constructor sets colours and
 * points and leaves the rectangle at RectangleF2.getEmpty(). The rectangle constructors set the
 * rectangle and colours and leave both points at PointF2.getEmpty(). Only the angle constructor
 * sets the angle and scaled flag; elsewhere they keep the Java defaults 0.0 and false. Colour
 * setters reject null, while points and the rectangle are written into field objects the brush
 * keeps for its whole life.
 */
package com.belvovio.editor.internal.c.a.pd.internal.brushes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.utils.Colors.DrColors;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.drawing.DrawingColor;

@DocReference("T:Aspose.Web.Drawing.Brushes.DrLinearGradientBrush")
public class DrLinearGradientBrush extends GradientBrushBase implements LinearGradientBrush2 {
    /**
     * _endPoint and _startPoint have no setters; only the point constructor writes them, as copyTo
     * targets, so these field objects themselves are never replaced and their getters return the
     * brush's own instances.
     */
    @ApiField
    @DocReference("F:Aspose.Web.Drawing.Brushes.DrLinearGradientBrush._endPoint")
    private PointF2 _endPoint = PointF2.getEmpty();

    @ApiField
    @DocReference("F:Aspose.Web.Drawing.Brushes.DrLinearGradientBrush._startPoint")
    private PointF2 _startPoint = PointF2.getEmpty();

    @ApiField
    @DocReference("F:Aspose.Web.Drawing.Brushes.DrLinearGradientBrush.mAngle")
    private double mAngle;

    /**
     * Every constructor routes both colours through the null-checking setters, so a brush that
     * finishes construction never holds a null colour here or in mStartColor.
     */
    @ApiField
    @DocReference("F:Aspose.Web.Drawing.Brushes.DrLinearGradientBrush.mEndColor")
    private DrawingColor mEndColor;

    @ApiField
    @DocReference("F:Aspose.Web.Drawing.Brushes.DrLinearGradientBrush.mIsScaled")
    private boolean mIsScaled;

    /**
     * Never reassigned after initialisation: setRectangle passes this instance to CloneTo as the
     * target, so getRectangle hands callers the very object the brush holds.
     */
    @ApiField
    @DocReference("F:Aspose.Web.Drawing.Brushes.DrLinearGradientBrush.mRect")
    private RectangleF2 mRect = RectangleF2.getEmpty();

    @ApiField
    @DocReference("F:Aspose.Web.Drawing.Brushes.DrLinearGradientBrush.mStartColor")
    private DrawingColor mStartColor;

    @Override
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Drawing.Brushes.DrLinearGradientBrush.Angle")
    public final double getAngle() {
        return mAngle;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Drawing.Brushes.DrLinearGradientBrush.Angle")
    public final void setAngle(double value) {
        mAngle = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Drawing.Brushes.DrLinearGradientBrush.EndColor")
    public final DrawingColor getEndColor() {
        return mEndColor;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Drawing.Brushes.DrLinearGradientBrush.EndColor")
    public final void setEndColor(DrawingColor value) {
        // Null is rejected here rather than stored, unlike setRectangle, where a null argument
        // fails with a NullPointerException on the CloneTo call.
        if (value == null) {
            throw new ArgumentNullException2("value");
        }
        mEndColor = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Drawing.Brushes.DrLinearGradientBrush.EndPoint")
    public final PointF2 getEndPoint() {
        return _endPoint;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Drawing.Brushes.DrLinearGradientBrush.IsScaled")
    public final boolean isScaled() {
        return mIsScaled;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Drawing.Brushes.DrLinearGradientBrush.IsScaled")
    public final void setScaled(boolean value) {
        mIsScaled = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Drawing.Brushes.DrLinearGradientBrush.Rectangle")
    public final RectangleF2 getRectangle() {
        return mRect;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Drawing.Brushes.DrLinearGradientBrush.Rectangle")
    public final void setRectangle(RectangleF2 value) {
        value.CloneTo(mRect);
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Drawing.Brushes.DrLinearGradientBrush.StartColor")
    public final DrawingColor getStartColor() {
        return mStartColor;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Drawing.Brushes.DrLinearGradientBrush.StartColor")
    public final void setStartColor(DrawingColor value) {
        if (value == null) {
            throw new ArgumentNullException2("value");
        }
        mStartColor = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Drawing.Brushes.DrLinearGradientBrush.StartPoint")
    public final PointF2 getStartPoint() {
        return _startPoint;
    }

    @ApiMember
    @DocReference("M:Aspose.Web.Drawing.Brushes.DrLinearGradientBrush.#ctor(PointF,PointF,IDrColor,IDrColor)")
    public DrLinearGradientBrush(PointF2 startPoint, PointF2 endPoint, DrawingColor startColor, DrawingColor endColor) {
        // Passes 3 to GradientBrushBase; the colour setters then run before the points are copied,
        // so a null colour throws before either point field is written.
        super(3);
        setStartColor(startColor);
        setEndColor(endColor);
        // copyTo writes into the pre-built point fields; a null startPoint or endPoint fails here
        // with a NullPointerException.
        startPoint.copyTo(_startPoint);
        endPoint.copyTo(_endPoint);
    }

    @ApiMember
    @DocReference("M:Aspose.Web.Drawing.Brushes.DrLinearGradientBrush.#ctor(RectangleF,IDrColor,IDrColor)")
    public DrLinearGradientBrush(RectangleF2 rect, DrawingColor color1, DrawingColor color2) {
        super(3);
        // rect.copy() yields a fresh object, which setRectangle then hands to CloneTo with mRect
        // as the target.
        setRectangle(rect.copy());
        setStartColor(color1);
        setEndColor(color2);
    }

    @ApiMember
    @DocReference("M:Aspose.Web.Drawing.Brushes.DrLinearGradientBrush.#ctor(RectangleF,double,bool)")
    public DrLinearGradientBrush(RectangleF2 rect, double angle, boolean isScaleable) {
        // Chains to the colour constructor with DrColors.Empty for both colours and another
        // rect.copy(), so the rectangle goes through copy() twice before reaching CloneTo; angle
        // and scaled flag are then assigned directly, which matches what setAngle and setScaled
        // do.
        this(rect.copy(), DrColors.Empty, DrColors.Empty);
        mAngle = angle;
        mIsScaled = isScaleable;
    }
}
