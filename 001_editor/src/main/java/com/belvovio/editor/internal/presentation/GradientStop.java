/*
 * Holds one gradient stop whose data lives in a lazily created GradientStopImpl, which is the
 * object's real object. A ColorFormat owned by this stop is passed into that impl, so the stop and
 * its impl edit the same colour. Reads such as getPosition return defaults while no real object
 * exists. Writes and copies call updateRealObject first, so the impl exists before it is changed.
 * The constructors that take a position build the colour and the impl at once instead of waiting.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public final class GradientStop extends PVIObject implements IGradientStop {
    /**
     * Created by onInitialize or by a constructor and handed to every GradientStopImpl this stop
     * creates, so colour edits made through getColor reach the impl.
     */
    private ColorFormat colorFormat;

    GradientStop(ParentProvider parent) {
        super(parent);
    }

    GradientStop(ParentProvider parent, float pos, Color2 color) {
        super(parent);
        // Initialization runs before the explicit colour format is assigned, so a default format
        // from onInitialize cannot replace the colour given to this constructor.
        initializeOnce();
        colorFormat = new ColorFormat(this, color.toArgb());
        setRealObject(new GradientStopImpl(parent, pos, colorFormat));
    }

    GradientStop(ParentProvider parent, float pos, int themeIndex) {
        super(parent);
        initializeOnce();
        colorFormat = new ColorFormat(this, themeIndex);
        setRealObject(new GradientStopImpl(parent, pos, colorFormat));
    }

    GradientStop(ParentProvider parent, float pos, int themeIndex, boolean autoMode) {
        super(parent);
        initializeOnce();
        colorFormat = new ColorFormat(this, themeIndex, autoMode);
        setRealObject(new GradientStopImpl(parent, pos, colorFormat));
    }

    @Override
    void onInitialize() {
        colorFormat = new ColorFormat(this);
    }

    @Override
    Object createRealObject() {
        // The impl is built from the immediate parent and the current colour format only; no
        // position is passed here.
        return new GradientStopImpl(getParent_Immediate(), colorFormat);
    }

    final GradientStopImpl getEffectiveData() {
        return (GradientStopImpl) getRealObject();
    }

    @Override
    public final float getPosition() {
        // Reading never creates the real object; a stop without data reports position 0.
        return hasRealObject() ? getEffectiveData().getPosition() : 0;
    }

    @Override
    public final void setPosition(float value) {
        updateIfChanged(Float.valueOf(0.0F), Float.valueOf(value));
        // The new position is stored only when the real object already exists, so setting a
        // position alone never materialises one.
        if (hasRealObject()) getEffectiveData().setPosition(value);
    }

    @Override
    public final IColorFormat getColor() {
        initializeOnce();
        return colorFormat;
    }

    final void applyEffectiveData( IGradientStopEffectiveData d) {
        // Ensures the impl exists before the effective data is applied to it.
        updateRealObject();
        getEffectiveData().applyEffective(d);
    }

    final void copyFrom( IGradientStop v) {
        // When neither this stop nor the source has data, there is nothing to copy, and no real
        // object is created.
        if ((!hasRealObject()) && (!((PVIObject) v).hasRealObject())) {
            return;
        }

        updateRealObject();
        GradientStop pp = TypeHelper.asType(v, GradientStop.class);

        if (pp != null) {
            // A source stop without data makes this stop drop its real object too, so both end up
            // empty rather than keeping stale values.
            if (pp.hasRealObject())
                getEffectiveData().copyFrom(pp.getEffectiveData());
            else
                setRealObject(null);
        } else if (TypeHelper.isInstance2(v, GradientStopImpl.class)) {
            // A bare impl passed as the source is copied directly into this stop's impl.
            getEffectiveData().copyFrom(v);
        }
    }
}
