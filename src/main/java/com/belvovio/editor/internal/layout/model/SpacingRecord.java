/*
 * Element2 holding float spacing before and after, plus an int weight; ParagraphRecord refers to
 * it. Values start at zero, and setters store any number, including negative ones.
 */
package com.belvovio.editor.internal.layout.model;

public final class SpacingRecord extends Element2 {

    public SpacingRecord() {

    }

    private float before;

    public final float getBefore() {
        return before;
    }

    public final void setBefore(float value) {
        before = value;
    }

    private float after;

    public final float getAfter() {
        return after;
    }

    public final void setAfter(float value) {
        after = value;
    }

    private int weight;

    public final int getWeight() {
        return weight;
    }

    public final void setWeight(int value) {
        weight = value;
    }
}
