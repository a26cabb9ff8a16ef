/*
 * Holds the fill format and blend mode of a fill-overlay effect. Two instances are equal when
 * their fill formats are equal by Utils.areEqual and their blend values match; describe appends
 * the blend mode's FillBlendMode name to the base description. Pixel buffers pass through
 * applyEffect unchanged, and renderToSlide delegates drawing to the fill format.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.c.a.s.internal.casts.Casts;
import com.belvovio.editor.internal.c.a.s.internal.util.Utils;
import com.belvovio.editor.internal.c.a.s.ms.System.Enums;
import com.belvovio.editor.internal.c.a.s.ms.System.ObjectComparer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

public class FillOverlayEffectiveData extends EffectEffectiveData implements IFillOverlayEffectiveData {
    private FillFormatData fillFormat;
    /**
     * The constructor's argument replaces the initial 1.
     */
    private int blend = 1;

    FillOverlayEffectiveData(FillFormatData fillData, int blend) {
        fillFormat = fillData;
        this.blend = blend;
    }

    @Override
    public final int getBlend() {
        return blend;
    }

    @Override
    public final IFillFormatEffectiveData getFillFormat() {
        return fillFormat;
    }

    @Override
    public boolean equals(Object obj) {
        // A null result from Casts.as returns false before the reference check.
        FillOverlayEffectiveData other = Casts.as(obj, FillOverlayEffectiveData.class);
        if (other == null) {
            return false;
        }

        if (ObjectComparer.referenceEquals(this, obj)) {
            return true;
        }

        return Utils.areEqual(fillFormat, other.fillFormat) && blend == other.blend;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    PixelBuffer applyEffect(PixelBuffer source) {
        // Returns the same buffer instance, untouched.
        return source;
    }

    @Override
    String describe() {
        return Strings.concat(super.describe(), Enums.getName(FillBlendMode.class, blend));
    }

    @Override
    void renderToSlide(IBaseSlide slide, RenderContext context) {
        fillFormat.renderToSlide(slide, context);
    }
}
