/*
 * Immutable set of seven integers describing a pixel encoding; TiffTagBuilder writes each one into
 * a separate tag, and DicomFrameSource derives bytes per pixel from pixelStep.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dicom2;

public class PixelLayout {
    private final int startX;
    private final int startY;
    private final int reserved;
    private final int pixelStep;
    private final int bitWidth;
    private final int bitHeight;
    private final int shift;

    /**
     * Arguments are stored as given, with no range checks. The factory's gray layouts pass 0, 0,
     * 0, then 1 sample with 8 or 16 bits, and a last value one less than the bit count.
     */
    public PixelLayout(int startX, int startY, int reserved, int pixelStep, int bitWidth, int bitHeight, int shift) {
        this.startX = startX;
        this.startY = startY;
        this.reserved = reserved;
        this.pixelStep = pixelStep;
        this.bitWidth = bitWidth;
        this.bitHeight = bitHeight;
        this.shift = shift;
    }

    public final int getStartX() {
        return this.startX;
    }

    public final int getStartY() {
        return this.startY;
    }

    public final int getReserved() {
        return this.reserved;
    }

    public final int getPixelStep() {
        return this.pixelStep;
    }

    public final int getBitWidth() {
        return this.bitWidth;
    }

    public final int getBitHeight() {
        return this.bitHeight;
    }

    public final int getShift() {
        return this.shift;
    }
}
