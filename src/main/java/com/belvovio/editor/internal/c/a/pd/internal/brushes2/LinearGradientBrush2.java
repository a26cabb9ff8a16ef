package com.belvovio.editor.internal.c.a.pd.internal.brushes2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.drawing.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

/// <summary>
/// Defines a linear gradient brush.
/// </summary>
@ApiMember
@DocReference(id = "T:Aspose.Html.Common.Contracts.Drawing.Brushes.IDrLinearGradientBrush")
public interface LinearGradientBrush2 extends GradientBrushBase {

    /// <summary>
    /// Gets or sets the angle of the linear gradient brush.
    /// </summary>
    @ApiOverride
    @DocReference(id = "P:Aspose.Html.Common.Contracts.Drawing.Brushes.IDrLinearGradientBrush.Angle")
    double getAngle();

    /**
     * This is the setter half of the Angle property. The interface leaves the angle's unit and
     * range to implementations.
     */
    @ApiOverride
    @DocReference(id = "P:Aspose.Html.Common.Contracts.Drawing.Brushes.IDrLinearGradientBrush.Angle")
    void setAngle(double value);

    /// <summary>
    /// Gets or sets the ending color of the linear gradient.
    /// </summary>
    @ApiOverride
    @DocReference(id = "P:Aspose.Html.Common.Contracts.Drawing.Brushes.IDrLinearGradientBrush.EndColor")
    DrawingColor getEndColor();

    /**
     * Colors and the rectangle can be set, but the start and end points have getters only and
     * cannot be changed through this interface.
     */
    @ApiOverride
    @DocReference(id = "P:Aspose.Html.Common.Contracts.Drawing.Brushes.IDrLinearGradientBrush.EndColor")
    void setEndColor(DrawingColor value);

    /// <summary>
    /// Gets the ending point of the linear gradient.
    /// </summary>
    @ApiOverride
    @DocReference(id = "P:Aspose.Html.Common.Contracts.Drawing.Brushes.IDrLinearGradientBrush.EndPoint")
    PointF2 getEndPoint();

    /**
     * This is the read side of IsScaled, named by the Java boolean-getter convention, with
     * setScaled as its writer.
     */
    @ApiOverride
    @DocReference(id = "P:Aspose.Html.Common.Contracts.Drawing.Brushes.IDrLinearGradientBrush.IsScaled")
    boolean isScaled();

    /**
     * This writes the IsScaled flag that isScaled() returns.
     */
    @ApiOverride
    @DocReference(id = "P:Aspose.Html.Common.Contracts.Drawing.Brushes.IDrLinearGradientBrush.IsScaled")
    void setScaled(boolean value);

    /// <summary>
    /// Gets or sets the rectangle of the linear gradient.
    /// </summary>
    @ApiOverride
    @DocReference(id = "P:Aspose.Html.Common.Contracts.Drawing.Brushes.IDrLinearGradientBrush.Rectangle")
    RectangleF2 getRectangle();

    /**
     * This is the setter half of the Rectangle property that getRectangle() returns.
     */
    @ApiOverride
    @DocReference(id = "P:Aspose.Html.Common.Contracts.Drawing.Brushes.IDrLinearGradientBrush.Rectangle")
    void setRectangle(RectangleF2 value);

    /// <summary>
    /// Gets or sets the starting color of the linear gradient.
    /// </summary>
    @ApiOverride
    @DocReference(id = "P:Aspose.Html.Common.Contracts.Drawing.Brushes.IDrLinearGradientBrush.StartColor")
    DrawingColor getStartColor();

    /**
     * This is the setter half of StartColor, paired with setEndColor for the other end of the
     * gradient.
     */
    @ApiOverride
    @DocReference(id = "P:Aspose.Html.Common.Contracts.Drawing.Brushes.IDrLinearGradientBrush.StartColor")
    void setStartColor(DrawingColor value);

    /// <summary>
    /// Gets the starting point of the linear gradient.
    /// </summary>
    @ApiOverride
    @DocReference(id = "P:Aspose.Html.Common.Contracts.Drawing.Brushes.IDrLinearGradientBrush.StartPoint")
    PointF2 getStartPoint();
}
