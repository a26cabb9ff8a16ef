package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.ColorStop;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Represents solid color gradient stop for gradient fill.
 */
public class GradientStop implements com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorStop {
    private final ColorStop stop;

    /**
     * Initializes a new instance of this object with default parameters.
     */
    public GradientStop() {
        // The median defaults to 50, halfway between two stops.
        this.stop = new ColorStop();
        this.stop.setMedianPoint(50);
    }

    /**
     * Initializes a new instance of this object.
     *
     * @param color       The gradient stop color.
     * @param location    The gradient stop location in range of 0..4096, where 0 is 0% and 4096 is 100%.
     * @param medianPoint The median point location.
     */
    public GradientStop(Color2 color, int location, int medianPoint) {
        // Chains to the default constructor, so the median starts at 50 before the checked setters
        // run. An out-of-range argument throws.
        this();
        setColor(color);
        setLocation(location);
        setMedianPoint(medianPoint);
    }

    /**
     * Creates a new color stop and initializes it with a specified parameters.
     *
     * @param color       The gradient stop color.
     * @param location    The gradient stop location in range of 0..4096, where 0 is 0% and 4096 is 100%.
     * @param medianPoint The median point location.
     * @return Returns a new color stop initialized with the specified parameters.
     */
    public static GradientStop create(Color2 color, int location, int medianPoint) {
        // Applies the same range checks as the three-argument constructor.
        GradientStop instance = new GradientStop();
        instance.setColor(color);
        instance.setLocation(location);
        instance.setMedianPoint(medianPoint);
        return instance;
    }

    /**
     * Wraps the given stop as is, with no range checks. Changes made through this wrapper alter
     * that ColorStop.
     */
    GradientStop(ColorStop stop) {
        this.stop = stop;
    }

    public static GradientStop wrap(ColorStop stop) {
        return new GradientStop(stop);
    }

    /**
     * Gets the gradient stop color.
     *
     * @return The stop color.
     */
    @Override
    public final Color2 getColor() {
        return this.stop.getColor();
    }

    /**
     * Sets the gradient stop color.
     *
     * @param value The gradient stop color.
     */
    @Override
    public final void setColor(Color2 value) {
        // The stop receives value.Clone(), not value itself.
        stop.setColor(value.Clone());
    }

    /**
     * Gets the gradient stop location. The location is an integer value within the range of 0..4096 that represents a tabulated
     * function arguments. Where 0 means 0% and 4096 means 100% position on gradient curve.
     *
     * @return The gradient stop location.
     */
    @Override
    public final int getLocation() {
        return stop.getLocation();
    }

    /**
     * Sets the gradient stop location. The location is an integer value within the range of 0..4096 that represents a tabulated
     * function arguments. Where 0 means 0% and 4096 means 100% position on gradient curve.
     *
     * @param value The gradient stop location.
     */
    @Override
    public final void setLocation(int value) {
        // Both ends of the range are allowed; 2048 is 50% and 1024 is 25%.
        if ((value < 0) || (value > 4096)) {
            throw new ArgumentOutOfRangeException("value",
                    "The location value must be in range 0-4096.");
        }

        stop.setLocation(value);
    }

    /**
     * Gets the median point location. The value is in percents within the range of 0..100. Where 0 means 0% and 100 means 100%
     * position between two stops on the gradient curve.
     *
     * @return The median point location.
     */
    @Override
    public final int getMedianPoint() {
        return stop.getMedianPoint();
    }

    /**
     * Sets the median point location. The value is in percents within the range of 0..100. Where 0 means 0% and 100 means 100%
     * position between two stops on the gradient curve.
     *
     * @param value The median point location.
     */
    @Override
    public final void setMedianPoint(int value) {
        // The range is inclusive, so both 0 and 100 are accepted.
        if ((value < 0) || (value > 100)) {
            throw new ArgumentOutOfRangeException("value",
                    "The median point location value must be in range 0-100.");
        }

        stop.setMedianPoint(value);
    }
}
