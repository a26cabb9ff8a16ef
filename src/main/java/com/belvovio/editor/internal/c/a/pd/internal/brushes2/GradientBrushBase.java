/*
 * Extends DrawingBrush with the settings a gradient brush shares: blend factors, blend positions
 * and interpolation colors. Each is exposed as a getter and setter pair of arrays. Subtypes such
 * as a linear gradient brush add their own geometry on top of these.
 */
package com.belvovio.editor.internal.c.a.pd.internal.brushes2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@ApiMember
@DocReference(id = "T:Aspose.Html.Common.Contracts.Drawing.Brushes.IDrGradientBrushBase")
public interface GradientBrushBase extends DrawingBrush {
    /**
     * Blend factors and blend positions are separate float array properties, so a caller that
     * changes both makes two setter calls.
     */
    @ApiOverride
    @DocReference(id = "P:Aspose.Html.Common.Contracts.Drawing.Brushes.IDrGradientBrushBase.BlendFactors")
    float[] getBlendFactors();

    @ApiOverride
    @DocReference(id = "P:Aspose.Html.Common.Contracts.Drawing.Brushes.IDrGradientBrushBase.BlendFactors")
    void setBlendFactors(float[] value);

    @ApiOverride
    @DocReference(id = "P:Aspose.Html.Common.Contracts.Drawing.Brushes.IDrGradientBrushBase.BlendPositions")
    float[] getBlendPositions();

    @ApiOverride
    @DocReference(id = "P:Aspose.Html.Common.Contracts.Drawing.Brushes.IDrGradientBrushBase.BlendPositions")
    void setBlendPositions(float[] value);

    /**
     * Interpolation colors are stored as DrawingInterpolationColor elements rather than plain
     * floats.
     */
    @ApiOverride
    @DocReference(id = "P:Aspose.Html.Common.Contracts.Drawing.Brushes.IDrGradientBrushBase.InterpolationColors")
    DrawingInterpolationColor[] getInterpolationColors();

    @ApiOverride
    @DocReference(id = "P:Aspose.Html.Common.Contracts.Drawing.Brushes.IDrGradientBrushBase.InterpolationColors")
    void setInterpolationColors(DrawingInterpolationColor[] value);
}
