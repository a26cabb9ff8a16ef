/*
 * Adapts a gradient settings target to the ChangeNotifyingProperties API by forwarding each getter
 * and setter to a target property of the same or a different name. Setters pass values through
 * unchanged except angle and scale, which are range-checked first and throw InvalidValueException
 * before the target is touched.
 */
package com.belvovio.editor.internal.c.a.i.internal.properties;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.i.internal.curves2.GradientSettings;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PenStyle;
import com.belvovio.editor.internal.c.a.i.internal.colors.OpacityStopInfo;

/**
 * Properties implementation for delegation to the target.
 */
public class DelegatingProperties extends ChangeNotifyingProperties {
    /**
     * Target object.
     */
    private final GradientSettings target;

    /**
     * Initializes a new instance of the <see cref="DelegatingProperties"/> class.
     *
     * @param target The target.
     */
    public DelegatingProperties(final GradientSettings target) {
        // The target is fixed for the lifetime of this object; every property read or write goes
        // straight to it, so no property state is held here.
        this.target = target;
    }

    @Override
    public Color getColor() {
        return target.getFillColor();
    }

    @Override
    public void setColor(final Color value) {
        target.setFillColor(value);
    }

    @Override
    public boolean isDithered() {
        return target.isAlignment();
    }

    @Override
    public void setDithered(final boolean value) {
        this.target.setAlignment(value);
    }

    @Override
    public boolean isAligned() {
        return target.isDither();
    }

    @Override
    public void setAligned(final boolean value) {
        this.target.setDither(value);
    }

    @Override
    public boolean isReversed() {
        return target.isReverse();
    }

    @Override
    public void setReversed(final boolean value) {
        this.target.setReverse(value);
    }

    @Override
    public double getAngle() {
        return target.getAngle();
    }

    @Override
    public void setAngle(final double value) {
        // Both ends are inclusive: -180 and 180 are accepted, while 180.5 throws and leaves the
        // target's angle unchanged.
        if (value < -180 || value > 180) {
            throw new InvalidValueException("Angle must be in range from -180.0 to 180.0");
        }

        this.target.setAngle(value);
    }

    @Override
    public int getScale() {
        return target.getScale();
    }

    @Override
    public void setScale(final int value) {
        // Inclusive range 1 to 1000: 1000 is stored, while 0 or 1001 throws before the target is
        // called.
        if (value < 1 || value > 1000) {
            throw new InvalidValueException("Scale must be in range from 1 to 1000.");
        }

        this.target.setScale(value);
    }

    @Override
    public int getGradientType() {
        return target.getGradientType();
    }

    @Override
    public void setGradientType(final int value) {
        this.target.setGradientType(value);
    }

    @Override
    public String getName() {
        return target.getName();
    }

    @Override
    public void setName(final String value) {
        target.setName(value);
    }

    /**
     * Does nothing: a delegating instance takes all its values from the target, and the context is
     * ignored.
     */
    @Override
    public void attach(ResourceItem context) { }

    @Override
    public double getOffsetX() {
        return target.getRoughness();
    }

    @Override
    public void setOffsetX(final double value) {
        target.setRoughness(value);
    }

    @Override
    public double getOffsetY() {
        return target.getMaximum();
    }

    @Override
    public void setOffsetY(final double value) {
        this.target.setMaximum(value);
    }

    /**
     * Fixed at 1, the same value the base class returns; declaring it final stops subclasses from
     * changing it.
     */
    @Override
    public final int getKind() {
        return 1;
    }

    /**
     * The target's array is returned as it is; no copy is made here.
     */
    @Override
    public PenStyle[] getColorStops() {
        return target.getColorStops();
    }

    @Override
    public void setColorStops(PenStyle[] value) {
        target.setColorStops(value);
    }

    @Override
    public OpacityStopInfo[] getOpacityStops() {
        return target.getOpacityStops();
    }

    @Override
    public void setOpacityStops(OpacityStopInfo[] value) {
        target.setOpacityStops(value);
    }
}
