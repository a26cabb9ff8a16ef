package com.belvovio.editor.internal.c.a.s.internal.properties;

/**
 * Takes code, flags, length and count from the given record; angle starts at zero and is not
 * derived from them.
 */
public class Rotation extends ValueProperty {

    /**
     * Creates a new instance of the {@link Rotation} class.
     *
     * @param record The raw data.
     */
    public Rotation(PropertyRecord record) {
        super(record);
    }

    private int angle;

    /**
     * Gets the angle for this property.
     *
     * @return The angle.
     */
    public final int getAngle() {
        return this.angle;
    }

    /**
     * Sets the angle for this property.
     *
     * @param value The angle.
     */
    public final void setAngle(int value) {
        this.angle = value;
    }
}
