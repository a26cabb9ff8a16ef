package com.belvovio.editor.internal.c.a.s.internal.properties;

/**
 * A property holding two integer components.
 */
public class Margins2 extends SizedProperty {

    /**
     * Creates a new instance of the {@link Margins2} class.
     *
     * @param record The data record.
     */
    public Margins2(PropertyRecord record) {
        // Takes code, flags, length and count from the given record; x and y start at zero and are
        // not derived from it.
        super(record);
    }

    /**
     * Neither component is range checked, so negative values are stored as given.
     */
    private int x;

    /**
     * Gets the first component of the margin.
     *
     * @return An integer value
     */
    public final int getX() {
        return this.x;
    }

    /**
     * Sets the first component of the margin.
     *
     * @param value An integer value
     */
    public final void setX(int value) {
        this.x = value;
    }

    private int y;

    /**
     * Gets the second component of the margin.
     *
     * @return An integer value
     */
    public final int getY() {
        return this.y;
    }

    /**
     * Sets the second component of the margin.
     *
     * @param value An integer value
     */
    public final void setY(int value) {
        this.y = value;
    }
}
