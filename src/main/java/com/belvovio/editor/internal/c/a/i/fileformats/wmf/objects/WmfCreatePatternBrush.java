package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

/**
 * The WmfCreatePatternBrush record defines a logical brush that has the specified bitmap as its pattern.
 * When the brush is selected and used to draw a filled area, no conversion between device-dependent and device-independent bitmap formats is performed.
 * The logical brush created by this function differs from the logical brush created via the WmfCreateDibPatternBrush function
 * because the WmfDibPatternBrush object contains a DIB, and the WmfCreatePatternBrush object contains a device-dependent bitmap.
 */
public class WmfCreatePatternBrush extends WmfGraphicObject {
    private WmfBitmap16 bitmap;
    private byte[] reserved;
    private byte[] pattern;

    /**
     * Only the bitmap header is created here. reserved and pattern stay null until set.
     */
    public WmfCreatePatternBrush() {
        bitmap = new WmfBitmap16();
    }


    public WmfBitmap16 getBitmap() {
        return this.bitmap;
    }


    public void setBitmap(WmfBitmap16 value) {
        this.bitmap = value;
    }


    public byte[] getReserved() {
        return this.reserved;
    }


    public void setReserved(byte[] value) {
        this.reserved = value;
    }


    public byte[] getPattern() {
        return this.pattern;
    }


    /**
     * Arrays are kept by reference, not copied. null is accepted.
     */
    public void setPattern(byte[] value) {
        this.pattern = value;
    }
}
