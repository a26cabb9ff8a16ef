package com.belvovio.editor.internal.support.internal;

/**
 * A brush that paints an image (kind 2): the encoded image, how it fills the shape (the mode;
 * 4 stretches it), how tiles are flipped, and the transform from image to shape space (identity
 * until set).
 */
public class ImageFill extends FillResult {

    private byte[] imageBytes;
    private int mode;
    private int flip;
    private Matrix3 transform = new Matrix3();

    public ImageFill(byte[] imageBytes, int mode) {
        this.imageBytes = imageBytes;
        this.mode = mode;
    }

    @Override
    public int getKind() {
        return 2;
    }

    public byte[] getImageBytes() {
        return imageBytes;
    }

    public void setImageBytes(byte[] value) {
        imageBytes = value;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int value) {
        mode = value;
    }

    /** How tiles are mirrored: 0 none, 1 and 2 by axis, as the tile fill sets it. */
    public void setFlip(int value) {
        flip = value;
    }

    public Matrix3 getTransform() {
        return transform;
    }

    public void setTransform(Matrix3 value) {
        transform = value;
    }
}
