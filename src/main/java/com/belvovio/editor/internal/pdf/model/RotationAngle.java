/*
 * Holds one int angle; any value, including negatives, is stored unchanged.
 */
package com.belvovio.editor.internal.pdf.model;

public final class RotationAngle extends ObjectBase {
    private int angle;

    public int getAngle() {
        return angle;
    }

    public void setAngle(int value) {
        angle = value;
    }
}
