/*
 * Holds a float sample array with a separate count. setSamples does not update count, so it may
 * differ from samples.length and callers must keep the two in step.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout3;

public class SampleBuffer extends LayoutElement {
    private float[] samples;
    private int count;

    public final float[] getSamples() {
        return samples;
    }

    public final void setSamples(float[] value) {
        samples = value;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int value) {
        count = value;
    }
}
