package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.header;

/**
 * The image descriptor byte of the TGA image specification: bits 0-3 the number of alpha
 * (attribute) bits per pixel, bits 4-5 the image origin (0 bottom-left, 1 bottom-right,
 * 2 top-left, 3 top-right); bits 6-7 are kept as read.
 */
public class ImageDescriptor {
    private byte value;

    public ImageDescriptor() {
    }

    public ImageDescriptor(byte value) {
        this.value = value;
    }

    /** Alpha channel bits per pixel (0..15). */
    public byte getAlphaChannelBits() {
        return (byte) (this.value & 0x0F);
    }

    /** Image origin (0..3): bit 0 right-to-left, bit 1 top-to-bottom. */
    public byte getImageOrigin() {
        return (byte) ((this.value >> 4) & 0x03);
    }

    public void setImageOrigin(byte origin) {
        this.value = (byte) ((this.value & 0xCF) | ((origin & 0x03) << 4));
    }

    public ImageDescriptor deepClone() {
        return new ImageDescriptor(this.value);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ImageDescriptor && ((ImageDescriptor) obj).value == this.value;
    }

    @Override
    public int hashCode() {
        return this.value;
    }
}
