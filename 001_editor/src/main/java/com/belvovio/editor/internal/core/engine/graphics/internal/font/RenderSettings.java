/*
 * Holds a mutable set of rendering and metric settings as plain fields, each given a default by
 * the constructor and read or replaced through its own getter and setter. No setter validates or
 * relates values, so bounds, limits and ranges may be set in any order, and inconsistent pairs
 * such as a lower bound above an upper bound are stored as given. Only getTransform does more than
 * return its field, substituting a shared default matrix when none is set.
 */
package com.belvovio.editor.internal.core.engine.graphics.internal.font;

class RenderSettings {
    /**
     * Stays false until setEnabled(true); isEnabled and setEnabled are package-private, so only
     * package code can change it.
     */
    private boolean enabled;
    /**
     * The six bounds all start at -1, which the class cannot tell apart from an explicitly set -1.
     */
    private int lowerBound;
    private int upperBound;
    private int leftBound;
    private int rightBound;
    private int topBound;
    private int bottomBound;
    private boolean locked;
    private long shift;
    private long minimum;
    private long maximum;
    private int level;
    private int depth;
    /**
     * Null means no own matrix: getTransform then returns FontDefaults.DEFAULT_TRANSFORM while
     * getRawTransform returns null.
     */
    private Matrix2 transform;
    private int flags;
    private BoundingBox bounds;
    private int steps;
    /**
     * The constructor stores the FontDefaults arrays themselves, not copies, so every new instance
     * starts out sharing the same values and indexes array objects.
     */
    private double[] values;
    private long stamp;
    private long counter;
    /**
     * rangeStart, rangeEnd, minBound and maxBound start at Long.MIN_VALUE, and lowerLimit and
     * upperLimit at Integer.MIN_VALUE, so each reads as its type's lowest value until set.
     */
    private long rangeStart;
    private long rangeEnd;
    private long minBound;
    private long maxBound;
    private int index;
    private int[] indexes;
    /**
     * x1, y1, x2 and y2 start at -1, like the bounds.
     */
    private int x1, x2;
    private int y1, y2;
    private int padding;
    private int borderWidth;
    private int gap;
    private int dpi;
    private int anchor;
    private int lowerLimit;
    private int upperLimit;
    private int tag;

    /**
     * Every field gets an explicit default here, even where it equals Java's zero default, so this
     * constructor is the single list of starting values.
     */
    public RenderSettings() {
        this.enabled = false;
        this.lowerBound = -1;
        this.upperBound = -1;
        this.leftBound = -1;
        this.rightBound = -1;
        this.topBound = -1;
        this.bottomBound = -1;
        this.locked = false;
        this.shift = 0;
        this.minimum = -100;
        this.maximum = 50;
        this.level = 0;
        this.depth = 2;
        this.transform = null;
        this.flags = -1;
        this.bounds = FontDefaults.DEFAULT_BOUNDS;
        this.steps = 0;
        this.values = FontDefaults.DEFAULT_VALUES;
        this.stamp = 0;
        this.counter = 0;
        this.rangeStart =  Long.MIN_VALUE;
        this.rangeEnd = Long.MIN_VALUE;
        this.minBound =Long.MIN_VALUE;
        this.maxBound = Long.MIN_VALUE;
        this.index = -1;
        this.indexes = FontDefaults.DEFAULT_INDEXES;
        this.x1 = -1;
        this.y1 = -1;
        this.x2 = -1;
        this.y2 = -1;
        this.padding = 0;
        this.borderWidth = 0;
        this.gap = 0;
        this.dpi = 8720;
        this.anchor = -1;
        this.lowerLimit = Integer.MIN_VALUE;
        this.upperLimit = Integer.MIN_VALUE;
        this.tag = -1;
    }

    boolean isEnabled() {
        return enabled;
    }

    void setEnabled(boolean value) {
        enabled = value;
    }

    public int getLowerBound() {
        return lowerBound;
    }

    public void setLowerBound(int value) {
        lowerBound = value;
    }

    public int getUpperBound() {
        return upperBound;
    }

    public void setUpperBound(int value) {
        upperBound = value;
    }

    public int getLeftBound() {
        return leftBound;
    }


    public void setLeftBound(int value) {
        leftBound = value;
    }


    public int getRightBound() {
        return rightBound;
    }


    public void setRightBound(int value) {
        rightBound = value;
    }


    public int getTopBound() {
        return topBound;
    }


    public void setTopBound(int value) {
        topBound = value;
    }

    public int getBottomBound() {
        return bottomBound;
    }

    public void setBottomBound(int value) {
        bottomBound = value;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean value) {
        locked = value;
    }

    public long getShift() {
        return shift;
    }

    public void setShift(long value) {
        shift = value;
    }


    public long getMinimum() {
        return minimum;
    }

    public void setMinimum(long value) {
        minimum = value;
    }

    public long getMaximum() {
        return maximum;
    }

    public void setMaximum(long value) {
        maximum = value;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int value) {
        level = value;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int value) {
        depth = value;
    }

    /**
     * Never returns null: an unset matrix falls back to the shared default, so callers cannot tell
     * from this getter whether a transform was set.
     */
    public Matrix2 getTransform() {
        return (transform == null) ? FontDefaults.DEFAULT_TRANSFORM : transform;
    }

    public void setTransform(Matrix2 value) {
        transform = value;
    }

    /**
     * Returns the field as stored, null included; use it to check whether a transform was set
     * before combining matrices.
     */
    Matrix2 getRawTransform() {
        return transform;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int value) {
        flags = value;
    }

    public BoundingBox getBounds() {
        return bounds;
    }

    public void setBounds(BoundingBox value) {
        bounds = value;
    }


    public int getSteps() {
        return steps;
    }


    public void setSteps(int value) {
        steps = value;
    }

    /**
     * Returns the stored array itself, so writing into it changes this instance and, while the
     * default is held, every instance sharing it.
     */
    public double[] getValues() {
        return values;
    }

    /**
     * Stores the reference as passed, with no copy and no null check, so getValues may then return
     * null.
     */
    public void setValues(double[] values) {
        this.values = values;
    }


    /**
     * stamp and counter start at 0 and, like the range fields after them, are reachable only
     * within the package.
     */
    long getStamp() {
        return stamp;
    }

    void setStamp(long stamp) {
        this.stamp = stamp;
    }

    long getCounter() {
        return counter;
    }

    void setCounter(long counter) {
        this.counter = counter;
    }

    long getRangeStart() {
        return rangeStart;
    }

    void setRangeStart(long rangeStart) {
        this.rangeStart = rangeStart;
    }

    long getRangeEnd() {
        return rangeEnd;
    }

    void setRangeEnd(long rangeEnd) {
        this.rangeEnd = rangeEnd;
    }

    long getMinBound() {
        return minBound;
    }

    void setMinBound(long minBound) {
        this.minBound = minBound;
    }

    long getMaxBound() {
        return maxBound;
    }

    void setMaxBound(long maxBound) {
        this.maxBound = maxBound;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        index = value;
    }

    /**
     * Same sharing as getValues: the default indexes array is one object across instances until
     * setIndexes replaces it.
     */
    public int[] getIndexes() {
        return indexes;
    }

    public void setIndexes(int[] value) {
        indexes = value;
    }

    public int getX1() {
        return x1;
    }

    public void setX1(int value) {
        x1 = value;
    }

    public int getY1() {
        return y1;
    }

    public void setY1(int value) {
        y1 = value;
    }

    public int getX2() {
        return x2;
    }

    public void setX2(int value) {
        x2 = value;
    }

    public int getY2() {
        return y2;
    }

    public void setY2(int value) {
        y2 = value;
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int value) {
        padding = value;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int value) {
        borderWidth = value;
    }

    public int getGap() {
        return gap;
    }

    public void setGap(int value) {
        gap = value;
    }

    public int getDpi() {
        return dpi;
    }

    public void setDpi(int value) {
        dpi = value;
    }

    public int getAnchor() {
        return anchor;
    }

    public void setAnchor(int value) {
        anchor = value;
    }

    /**
     * getLowerLimit and getUpperLimit are package-private, so only code in this package reads or
     * sets the limits.
     */
    int getLowerLimit() {
        return lowerLimit;
    }

    void setLowerLimit(int value) {
        lowerLimit = value;
    }

    int getUpperLimit() {
        return upperLimit;
    }

    void setUpperLimit(int value) {
        upperLimit = value;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int value) {
        tag = value;
    }
}
