/*
 * Holds one color stop: a DrawingColor paired with a float position, both readable and writable
 * through the DrawingInterpolationColor interface. Gradient brushes keep arrays of such stops
 * through GradientBrushBase.setInterpolationColors.
 */
package com.belvovio.editor.internal.c.a.pd.internal.brushes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.DrawingInterpolationColor;
import com.belvovio.editor.internal.drawing.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.utils.Colors;

@DocReference(url = "T:Aspose.Web.Drawing.Brushes.DrInterpolationColor")
public class InterpolationColor implements DrawingInterpolationColor {
    @ApiField
    @DocReference(url = "F:Aspose.Web.Drawing.Brushes.DrInterpolationColor.mColor")
    private DrawingColor color = Colors.DrColors.Empty;
    /**
     * No range is enforced on the position, so any float, including a negative value or NaN, is
     * stored as given.
     */
    @ApiField
    @DocReference(url = "F:Aspose.Web.Drawing.Brushes.DrInterpolationColor.mPosition")
    private float position;

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(url = "P:Aspose.Web.Drawing.Brushes.DrInterpolationColor.Color")
    public final DrawingColor getColor() {
        return this.color;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(url = "P:Aspose.Web.Drawing.Brushes.DrInterpolationColor.Color")
    public final void setColor(DrawingColor value) {
        this.color = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(url = "P:Aspose.Web.Drawing.Brushes.DrInterpolationColor.Position")
    public final float getPosition() {
        return this.position;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(url = "P:Aspose.Web.Drawing.Brushes.DrInterpolationColor.Position")
    public final void setPosition(float value) {
        this.position = value;
    }

    @ApiMember
    @DocReference(url = "M:Aspose.Web.Drawing.Brushes.DrInterpolationColor.#ctor(IDrColor,float)")
    public InterpolationColor(DrawingColor color, float position) {
        this.color = color;
        this.position = position;
    }
}
