package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.CachedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.DropShadowEffect;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;

/**
 * Implements noise effect.
 */
public class NoiseEffect implements EffectControl {

    private final DropShadowEffect resource;

    /**
     * Only a resource whose kind is 0 is accepted; any other kind throws ImageException2 before
     * the cast is tried.
     */
    NoiseEffect(CachedResource cachedResource) {
        if (cachedResource.getKind() != 0)
            throw new ImageException2("Resource you have specified for effect creation is incorrect");
        this.resource = DropShadowEffect.class.cast(cachedResource);
    }

    /**
     * Gets the color of the shadow.
     *
     * @return The color of the shadow.
     */
    @Override
    public final Color2 getColor() {
        return this.resource.getShadowColor();
    }

    /**
     * Sets the color of the shadow.
     *
     * @param value The color value.
     */
    @Override
    public final void setColor(Color2 value) {
        // Stores value.Clone() rather than the caller's object; a null value throws
        // NullPointerException here.
        this.resource.setShadowColor(value.Clone());
    }

    @Override
    public final long getBlendMode() {
        return this.resource.getBlendMode();
    }

    @Override
    public final void setBlendMode(long value) {
        this.resource.setBlendMode(value);
    }

    @Override
    public final boolean isEnabled() {
        return this.resource.isEnabled();
    }

    @Override
    public final void setEnabled(boolean value) {
        this.resource.setEnabled(value);
    }

    @Override
    public final byte getOpacity() {
        return this.resource.getOpacity();
    }

    @Override
    public final void setOpacity(byte value) {
        this.resource.setOpacity(value);
    }

    /**
     * Gets the noise strength expressed in degrees.
     *
     * @return Noise strength expressed in degrees.
     */
    @Override
    public final int getNoise() {
        // getNoise and setStrength share the resource's angle field: a value set with setStrength
        // is the one read back here.
        return this.resource.getAngle();
    }

    /**
     * Sets the noise strength expressed in degrees.
     *
     * @param value Noise strength expressed in degrees.
     */
    @Override
    public final void setStrength(int value) {
        this.resource.setAngle(value);
    }

    /**
     * Gets the boolean value which determines whether to smooth colors of noise effect.
     *
     * @return True if colors of noise effect should be smoothed; otherwise false.
     */
    @Override
    public final boolean isSmooth() {
        // Smooth is stored as the resource's use-global-light flag.
        return this.resource.getUseGlobalLight();
    }

    /**
     * Sets the boolean value which determines whether to smooth colors of noise effect.
     *
     * @param value True if colors of noise effect should be smoothed; otherwise false.
     */
    @Override
    public final void setSmooth(boolean value) {
        this.resource.setUseGlobalLight(value);
    }

    /**
     * Gets the radius.
     *
     * @return The radius.
     */
    @Override
    public final int getRadius() {
        // Radius is stored in the resource's distance field.
        return this.resource.getDistance();
    }

    /**
     * Sets the radius.
     *
     * @param value The radius.
     */
    @Override
    public final void setRadius(int value) {
        this.resource.setDistance(value);
    }

    /**
     * Gets the angle; expressed in degrees.
     *
     * @return The angle; expressed in degrees.
     */
    @Override
    public final int getAngle() {
        // The angle pair uses the resource's spread field, while the spread pair uses its size
        // field.
        return this.resource.getSpread();
    }

    /**
     * Sets the angle; expressed in degrees.
     *
     * @param value The angle; expressed in degrees.
     */
    @Override
    public final void setAngle(int value) {
        this.resource.setSpread(value);
    }

    /**
     * Gets the spread expressed in percentage.
     *
     * @return The spread expressed in percentage.
     */
    @Override
    public final int getSpread() {
        return this.resource.getSize();
    }

    /**
     * Sets the spread expressed in percentage.
     *
     * @param value  The spread expressed in percentage.
     */
    @Override
    public final void setSpread(int value) {
        this.resource.setSize(value);
    }

    /**
     * Gets the sharpness.
     *
     * @return The sharpness.
     */
    @Override
    public final int getSharpness() {
        // Reads the resource's noise field, the same one setNoise writes.
        return this.resource.getNoise();
    }

    /**
     * Sets the sharpness.
     *
     * @param value The sharpness.
     */
    @Override
    public final void setNoise(int value) {
        // Accepts 0 to 100 inclusive; -1 or 101 throws before the write, leaving the stored value
        // unchanged.
        if (value<0 || value>100) throw new ImageException2("Noise must be specified as percentage in range from 0 to 100");
        this.resource.setNoise(value);
    }

    /**
     * Gets a value indicating whether this <see cref="NoiseEffect" /> is inverted.
     *
     * @return  <c>true</c> if inverted otherwise, <c>false</c>.
     */
    public final boolean isInverted() {
        // Inverted state is the resource's layer-conceals flag.
        return this.resource.getLayerConceals();
    }

    /**
     * Sets a value indicating whether this <see cref="NoiseEffect" /> is inverted.
     *
     * @param value <c>true</c> if inverted otherwise, <c>false</c>
     */
    public final void setInverted(boolean value) {
        this.resource.setLayerConceals(value);
    }
}
