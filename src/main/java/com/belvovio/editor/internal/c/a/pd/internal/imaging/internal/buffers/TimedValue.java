package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

/**
 * A value taken at a point in time (DoublePoint adds its coordinates); time is 0 until set.
 */
public class TimedValue {
    protected double time;
}
