package com.belvovio.editor.internal.color;

/**
 * Provides predefined quality level constants.
 */
public final class Quality {
    /**
     * Plain int levels, also wrapped by the shared instances below.
     */
    public final static int LOW_VALUE = 1;
    public final static int MEDIUM_VALUE = 2;
    public final static int HIGH_VALUE = 3;
    /**
     * Specifies a low quality level.
     */
    public final static Quality LOW = new Quality(LOW_VALUE);
    /**
     * Specifies a medium quality level.
     */
    public final static Quality MEDIUM = new Quality(MEDIUM_VALUE);
    /**
     * Specifies a high quality level.
     */
    public final static Quality HIGH = new Quality(HIGH_VALUE);

    private int value;

    public int getValue() {
        return value;
    }


    /**
     * Any int is accepted, not just the three levels. Instances with equal values are still
     * distinct objects.
     */
    public Quality(int value) {
        this.value = value;
    }
}
