/*
 * Holds numeric render settings with fixed defaults, some fixed for the life of the object and
 * some changeable, plus a scaled size derived from two of them. create returns a fresh instance
 * with the constructor's defaults.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiff3;

public class RenderSettings {
    private static final boolean DEBUG = false;
    private static final int DEFAULT_SIZE = 1000;
    private static final int DEFAULT_PERCENT = 100;
    private static final int DEFAULT_ORDER = 3;
    private static final double DEFAULT_SCALE = 1.0;
    private static final int DEFAULT_LIMIT = 60;

    /**
     * maxValue, limit and step are set only in the constructor, to 255, 60 and 1, and have no
     * setters.
     */
    private final int maxValue;
    private final int limit;
    private final int step;
    private int size;
    private double scale;
    private int percent;
    private int level = DEFAULT_ORDER;
    private int depth;
    private boolean enabled;

    public RenderSettings() {
        maxValue = 255;
        size = DEFAULT_SIZE;
        percent = DEFAULT_PERCENT;
        step = 1;
        enabled = DEBUG;
        limit = DEFAULT_LIMIT;
        scale = DEFAULT_SCALE;
        depth = 0xC;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int value) {
        size = value;
    }

    public double getScale() {
        return scale;
    }

    public void setScale(double value) {
        scale = value;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int value) {
        percent = value;
    }

    public int getStep() {
        return step;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getLimit() {
        return limit;
    }

    public int getScaledSize() {
        // Multiplies, then truncates toward zero. For example, 1000 times 1.0 gives 1000, and 333
        // times 0.5 gives 166. A product outside the int range is clamped by the cast to
        // Integer.MAX_VALUE or Integer.MIN_VALUE.
        return (int) (size * scale);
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

    /**
     * Depth and the enabled flag can be changed only from this package; enabled starts as false,
     * taken from DEBUG.
     */
    void setDepth(int value) {
        depth = value;
    }

    boolean isEnabled() {
        return enabled;
    }

    void setEnabled(boolean value) {
        enabled = value;
    }

    public static RenderSettings create() {
        return new RenderSettings();
    }
}
