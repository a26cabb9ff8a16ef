/*
 * Holds the left, centered and right parts of a page legend, each with text and an image, plus a
 * width and an int legendOn value. Images are stored as ImageHolder. The public java.awt.Image
 * accessors convert through ImageHolder on every call, while the package-private ImageData
 * accessors read and write the stored holder directly.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.shaded.project.model.private_.drawing.ImageHolder;

public class PageLegend {

    /**
     * All fields start at Java defaults: null texts and images, and zero width and legendOn.
     */
    private double width;
    private String leftText;
    private ImageHolder leftImageData;
    private String centeredText;
    private ImageHolder centeredImageData;
    private String rightText;
    private ImageHolder rightImageData;
    private int legendOn;

    public final String getCenteredText() {
        return centeredText;
    }

    public final void setCenteredText(String value) {
        centeredText = value;
    }

    public final java.awt.Image getCenteredImage() {
        // Converts the stored holder each time the image is read; the Image is not cached.
        return ImageHolder.toImage(getCenteredImageData());
    }

    public final void setCenteredImage(java.awt.Image value) {
        // The image is wrapped in an ImageHolder and stored through the package-private setter,
        // the same path the left and right images use.
        setCenteredImageData(ImageHolder.fromImage(value));
    }

    ImageHolder getCenteredImageData() {
        return centeredImageData;
    }

    void setCenteredImageData(ImageHolder value) {
        centeredImageData = value;
    }

    public final String getLeftText() {
        return leftText;
    }

    public final void setLeftText(String value) {
        leftText = value;
    }

    public final java.awt.Image getLeftImage() {
        return ImageHolder.toImage(getLeftImageData());
    }

    public final void setLeftImage(java.awt.Image value) {
        setLeftImageData(ImageHolder.fromImage(value));
    }

    ImageHolder getLeftImageData() {
        return leftImageData;
    }

    void setLeftImageData(ImageHolder value) {
        leftImageData = value;
    }

    public final String getRightText() {
        return rightText;
    }

    public final void setRightText(String value) {
        rightText = value;
    }

    public final java.awt.Image getRightImage() {
        return ImageHolder.toImage(getRightImageData());
    }

    public final void setRightImage(java.awt.Image value) {
        setRightImageData(ImageHolder.fromImage(value));
    }

    ImageHolder getRightImageData() {
        return rightImageData;
    }

    void setRightImageData(ImageHolder value) {
        rightImageData = value;
    }

    public final double getWidth() {
        return width;
    }

    public final void setWidth(double value) {
        width = value;
    }

    public final int getLegendOn() {
        return legendOn;
    }

    public final void setLegendOn(int value) {
        legendOn = value;
    }
}
