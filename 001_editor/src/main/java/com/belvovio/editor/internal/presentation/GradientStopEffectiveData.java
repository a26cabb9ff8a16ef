/*
 * Holds the resolved form of one gradient stop: its position and a ColorResolver for its colour.
 * applyTo asks the resolver to work out the colour for a given slide and style key. getColor then
 * turns the resolved Color2 into an AWT Color. The copy constructor gives the new instance its own
 * resolver, so two instances do not share colour state.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

import java.awt.Color;

public class GradientStopEffectiveData implements IGradientStopEffectiveData, ILayoutMarker {
    private float position;
    /**
     * Each constructor wraps its argument in a new ColorResolver.
     */
    ColorResolver colorData;

    GradientStopEffectiveData(float position, ColorFormat colorData) {
        this.position = position;
        this.colorData = new ColorResolver(colorData);
    }

    GradientStopEffectiveData(GradientStopEffectiveData other) {
        this.position = other.position;
        this.colorData = new ColorResolver(other.colorData);
    }


    /**
     * Resolution depends on both the slide and the style key, so the same stop can yield different
     * colours on different slides.
     */
    final void applyTo(IBaseSlide slide, StyleKey styleKey) {
        colorData.resolve(slide, styleKey);
    }

    @Override
    public final float getPosition() {
        return position;
    }

    @Override
    public final Color getColor() {
        return Color2.toJavaColor(getColorValue());
    }

    Color2 getColorValue() {
        return colorData.getResolvedColor();
    }

    
    @Override
    public boolean equals(Object obj) {
        // asType yields null for any object that is not a GradientStopEffectiveData, including
        // null, so such objects are never equal.
        GradientStopEffectiveData tmp = TypeHelper.asType(obj, GradientStopEffectiveData.class);
        if (tmp == null)
            return false;

        if (ObjectHelper.areSame(this, obj))
            return true;

        // Equal instances need the same position, compared with the float helper, and resolvers
        // that are equal by the object helper.
        return MiscUtils.equalsFloat(position, tmp.position)
            && MiscUtils.equalsObject(colorData, tmp.colorData);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }


}
