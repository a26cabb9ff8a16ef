package com.belvovio.editor.internal.c.a.s.internal.shapes;

public final class PathCopy2 extends Prototype {
    /**
     * The stops.
     */
    private final DashStopCollection stops;

    /**
     * Initializes a new instance of the class. 
     */
    public PathCopy2() {
        this.stops = new DashStopCollection();}

    /**
     * @return A new instance of PathCopy2.
     */
    @Override
    public Prototype copy() {
        // The stops collection is copied, so the new instance and this one never share it. cloneT
        // returns the same kind of copy.
        return new PathCopy2(this.stops.copy());
    }

    /**
     * Initializes a new instance of the class.
     *
     * @param stops    Список.
     */
    private PathCopy2(DashStopCollection stops) {
        this.stops = stops;
    }

    /**
     * Clones this instance.
     *
     * @return The Clone.
     */
    @Override
    public Object cloneT() {
        return this.copy();
    }
}
