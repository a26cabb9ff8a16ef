/*
 * Keeps a snapshot of a shape's eight effective effects. copyFrom reads every effect from a
 * source, builds a fresh object for each one present and stores null for each one absent, so after
 * a copy this object mirrors exactly which effects the source had. The getters return the stored
 * objects themselves, and every field is null until copyFrom runs.
 */
package com.belvovio.editor.internal.c.a.s;

/**
 * Represents effect format of the shape as it is after considering parent format's effect format.
 */
public class EffectFormatEffectiveData implements IEffectFormatEffectiveData {
    /**
     * Gets Blur effect format.
     */
    BlurEffectiveData blur;

    /**
     * Gets Fill Overlay effect format.
     */
    FillOverlayEffectiveData fillOverlay;

    /**
     * Gets Glow effect format.
     */
    GlowEffectiveData glow;

    /**
     * Gets inner shadow effect format.
     */
    InnerShadowEffectiveData innerShadow;

    /**
     * Gets outer shadow effect format.
     */
    OuterShadowEffectiveData outerShadow;

    /**
     * Gets preset shadow effect format.
     */
    PresetShadowEffectiveData presetShadow;

    /**
     * Gets reflection effect format.
     */
    ReflectionEffectiveData reflection;

    /**
     * Gets soft edge effect format.
     */
    SoftEdgeEffectiveData softEdge;

    /**
     * All eight effects start null, so a getter called before copyFrom returns null.
     */
    EffectFormatEffectiveData() {
    }

    final void copyFrom(IEffectFormatEffectiveData source) {
        // Every effect is read once up front. Each read is then tested for null, and a null read
        // clears the matching field here instead of leaving an older value.
        IBlurEffectiveData sourceBlur = source.getBlurEffect();
        IFillOverlayEffectiveData sourceFillOverlay = source.getFillOverlayEffect();
        IGlowEffectiveData sourceGlow = source.getGlowEffect();
        IInnerShadowEffectiveData sourceInnerShadow = source.getInnerShadowEffect();
        IOuterShadowEffectiveData sourceOuterShadow = source.getOuterShadowEffect();
        IPresetShadowEffectiveData sourcePresetShadow = source.getPresetShadowEffect();
        IReflectionEffectiveData sourceReflection = source.getReflectionEffect();
        ISoftEdgeEffectiveData sourceSoftEdge = source.getSoftEdgeEffect();

        // Blur is rebuilt from its radius and grow values alone, through the interface, so any
        // IBlurEffectiveData implementation works.
        blur = sourceBlur != null ? new BlurEffectiveData(sourceBlur.getRadius(), sourceBlur.getGrow()) : null;
        // Fill overlay passes the source's fill format and blend on as the getters return them,
        // with no cast.
        fillOverlay = sourceFillOverlay != null ? new FillOverlayEffectiveData(sourceFillOverlay.getFillFormat(),
                sourceFillOverlay.getBlend()) : null;
        // Unlike blur, the last argument comes from if__3().ci() on the source cast to oy, so a
        // glow from another implementation throws ClassCastException.
        glow = sourceGlow != null ?
                new GlowEffectiveData(sourceGlow.getRadius(), ((oy) sourceGlow).if__3().ci()) : null;

        // The three shadow kinds follow the glow pattern: interface getters supply the geometry,
        // and the last argument comes through a cast to s0, yt or adc respectively.
        innerShadow = sourceInnerShadow != null ?
                new InnerShadowEffectiveData(sourceInnerShadow.getBlurRadius(),
                        sourceInnerShadow.getDirection(), sourceInnerShadow.getDistance(),
                        ((s0) sourceInnerShadow).if__3().ci()) : null;

        outerShadow = sourceOuterShadow != null ?
                new OuterShadowEffectiveData(sourceOuterShadow.getRectangleAlign(),
                        sourceOuterShadow.getBlurRadius(), sourceOuterShadow.getDirection(),
                        sourceOuterShadow.getDistance(), sourceOuterShadow.getSkewHorizontal(),
                        sourceOuterShadow.getSkewVertical(), sourceOuterShadow.getRotateShadowWithShape(),
                        sourceOuterShadow.getScaleHorizontal(), sourceOuterShadow.getScaleVertical(),
                        ((yt) sourceOuterShadow).if__3().ci()) : null;

        presetShadow = sourcePresetShadow != null ?
                new PresetShadowEffectiveData(sourcePresetShadow.getDirection(),
                        sourcePresetShadow.getDistance(), sourcePresetShadow.getPreset(),
                        ((adc) sourcePresetShadow).if__3().ci()) : null;

        // Reflection and, below, soft edge use only interface getters and need no cast; the
        // fourteen arguments follow the order of the ReflectionEffectiveData constructor.
        reflection = sourceReflection != null ?
                new ReflectionEffectiveData(sourceReflection.getRectangleAlign(),
                        sourceReflection.getBlurRadius(), sourceReflection.getDirection(),
                        sourceReflection.getDistance(), sourceReflection.getStartPosAlpha(),
                        sourceReflection.getEndPosAlpha(), sourceReflection.getFadeDirection(),
                        sourceReflection.getStartReflectionOpacity(), sourceReflection.getEndReflectionOpacity(),
                        sourceReflection.getSkewHorizontal(), sourceReflection.getSkewVertical(),
                        sourceReflection.getRotateShadowWithShape(), sourceReflection.getScaleHorizontal(),
                        sourceReflection.getScaleVertical()) : null;

        softEdge = sourceSoftEdge != null ? new SoftEdgeEffectiveData(sourceSoftEdge.getRadius()) : null;
    }

    /**
     * Gets Blur effect format.
     */
    @Override
    public IBlurEffectiveData getBlurEffect() {
        // Returns the stored object, so a caller sees whatever copyFrom last built, or null.
        return blur;
    }

    /**
     * Gets Fill Overlay effect format.
     */
    @Override
    public IFillOverlayEffectiveData getFillOverlayEffect() {
        return fillOverlay;
    }

    /**
     * Gets Glow effect format.
     */
    @Override
    public IGlowEffectiveData getGlowEffect() {
        return glow;
    }

    /**
     * Gets inner shadow effect format.
     */
    @Override
    public IInnerShadowEffectiveData getInnerShadowEffect() {
        return innerShadow;
    }

    /**
     * Gets outer shadow effect format.
     */
    @Override
    public IOuterShadowEffectiveData getOuterShadowEffect() {
        return outerShadow;
    }

    /**
     * Gets preset shadow effect format.
     */
    @Override
    public IPresetShadowEffectiveData getPresetShadowEffect() {
        return presetShadow;
    }

    /**
     * Gets reflection effect format.
     */
    @Override
    public IReflectionEffectiveData getReflectionEffect() {
        return reflection;
    }

    /**
     * Gets soft edge effect format.
     */
    @Override
    public ISoftEdgeEffectiveData getSoftEdgeEffect() {
        return softEdge;
    }

}
