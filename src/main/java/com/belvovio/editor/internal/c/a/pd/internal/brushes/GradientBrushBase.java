/*
 * Adds gradient settings (blend factors, blend positions and interpolation colors) on top of the
 * transform and wrap mode that TransformableBrush provides. The three arrays are independent
 * fields with plain getters and setters. No setter checks, copies or compares them. Subclasses
 * supply the brush type through the protected constructor, which passes it unchanged to
 * TransformableBrush.
 */
package com.belvovio.editor.internal.c.a.pd.internal.brushes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.DrawingInterpolationColor;

@AbstractMarker
@DocReference(url = "T:Aspose.Web.Drawing.Brushes.DrGradientBrushBase")
public abstract class GradientBrushBase extends TransformableBrush implements com.belvovio.editor.internal.c.a.pd.internal.brushes2.GradientBrushBase {
    /**
     * All three arrays start as null and stay null until their setter runs, so a getter called
     * before that returns null.
     */
    @ApiField
    @DocReference(url = "F:Aspose.Web.Drawing.Brushes.DrGradientBrushBase.mBlendFactors")
    private float[] blendFactors;
    @ApiField
    @DocReference(url = "F:Aspose.Web.Drawing.Brushes.DrGradientBrushBase.mBlendPositions")
    private float[] blendPositions;
    @ApiField
    @DocReference(url = "F:Aspose.Web.Drawing.Brushes.DrGradientBrushBase.mInterpolationColors")
    private DrawingInterpolationColor[] interpolationColors;

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(url = "P:Aspose.Web.Drawing.Brushes.DrGradientBrushBase.BlendFactors")
    public final float[] getBlendFactors() {
        // Returns the stored array itself, so a caller writing into it changes this brush's
        // factors; the other two getters behave the same way.
        return this.blendFactors;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(url = "P:Aspose.Web.Drawing.Brushes.DrGradientBrushBase.BlendFactors")
    public final void setBlendFactors(float[] value) {
        // The caller's array is kept by reference, so later edits the caller makes to it are seen
        // by the brush. Null and empty arrays are accepted.
        this.blendFactors = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(url = "P:Aspose.Web.Drawing.Brushes.DrGradientBrushBase.BlendPositions")
    public final float[] getBlendPositions() {
        return this.blendPositions;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(url = "P:Aspose.Web.Drawing.Brushes.DrGradientBrushBase.BlendPositions")
    public final void setBlendPositions(float[] value) {
        this.blendPositions = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(url = "P:Aspose.Web.Drawing.Brushes.DrGradientBrushBase.InterpolationColors")
    public final DrawingInterpolationColor[] getInterpolationColors() {
        return this.interpolationColors;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(url = "P:Aspose.Web.Drawing.Brushes.DrGradientBrushBase.InterpolationColors")
    public final void setInterpolationColors(DrawingInterpolationColor[] value) {
        // Elements may be any DrawingInterpolationColor, such as InterpolationColor, and null
        // entries are not filtered out.
        this.interpolationColors = value;
    }

    @ConstructorMarker
    @DocReference(url = "M:Aspose.Web.Drawing.Brushes.DrGradientBrushBase.#ctor(DrBrushType)")
    protected GradientBrushBase(int brushType) {
        super(brushType);
    }
}
