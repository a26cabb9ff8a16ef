/*
 * Holds start, end and step ints under ParameterizedObject. Nothing orders start before end or
 * rejects a zero or negative step.
 */
package com.belvovio.editor.internal.pdf.model;

public final class IntervalSettings extends ParameterizedObject {
    private int start;
    private int end;
    private int step;

    public int getStart() {
        return start;
    }

    public void setStart(int value) {
        start = value;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int value) {
        end = value;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int value) {
        step = value;
    }
}
