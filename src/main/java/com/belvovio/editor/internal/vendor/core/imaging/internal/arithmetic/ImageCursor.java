/*
 * Holds two 16-bit coordinates and an int index for a placed image item. copy() produces an
 * independent instance with the same stored fields.
 */
package com.belvovio.editor.internal.vendor.core.imaging.internal.arithmetic;

public class ImageCursor {
    private int first;
    private int second;
    private int third;

    // First and second are stored as 16-bit values and read back unsigned.
    public int getFirst() {
        return 65535 & first;
    }

    public void setFirst(int value) {
        // The comparison uses the unsigned getter, so once -1 is stored, setFirst(65535) changes
        // nothing.
        if (this.getFirst() != value) {
            this.first = (short) value;
        }

    }

    public int getSecond() {
        return 65535 & second;
    }

    public void setSecond(int value) {
        if (this.getSecond() != value) {
            this.second = (short) value;
        }

    }

    public int getThird() {
        return this.third;
    }

    public void setThird(int value) {
        if (this.third != value) {
            this.third = value;
        }

    }

    public ImageCursor copy() {
        return (ImageCursor) this.copyState();
    }

    /**
     * Copies the raw stored fields, so the copy reads back the same unsigned values.
     */
    protected Object copyState() {
        ImageCursor result;
        (result = new ImageCursor()).first = this.first;
        result.second = this.second;
        result.third = this.third;
        return result;
    }
}
