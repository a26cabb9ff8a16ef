/*
 * Stores three int colour channels as a BaseRecord through plain getters and setters.
 */
package com.belvovio.editor.internal.layout.model;

public class Color2 extends BaseRecord {

    /**
     * No range is enforced on any channel, so any int, including a negative one, is stored
     * unchanged.
     */
    private int red;

    private int green;

    private int blue;

    public final int getRed() {
        return this.red;
    }

    public final void setRed(int value) {
        this.red = value;
    }

    public final int getGreen() {
        return this.green;
    }

    public final void setGreen(int value) {
        this.green = value;
    }

    public final int getBlue() {
        return this.blue;
    }

    public final void setBlue(int value) {
        this.blue = value;
    }

}
