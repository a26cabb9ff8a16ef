package com.belvovio.editor.internal.formatting;

/**
 *  Timing properties.
 */
public class TimingProperties extends AbstractProperties {
    /**
     * Stored unchecked; negative values are accepted.
     */
    private int delay;

    public TimingProperties(BaseRecord anchor) {
        super(anchor);
    }

    /**
     * Gets value that determines if active.
     *
     * @return Value that determines if active
     */
    public final boolean isActive() {
        // Checks flag 0x0f.
        return hasBit(0x0f);
    }

    /**
     * Gets delay.
     *
     * @return Delay
     */
    public final int getDelay() {
        return delay;
    }

    /**
     * Sets delay.
     *
     * @param value Delay
     */
    public final void setDelay(int value) {
        delay = value;
    }
}
