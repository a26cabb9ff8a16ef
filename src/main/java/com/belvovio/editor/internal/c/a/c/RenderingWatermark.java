/*
 * Watermark settings built either from text with a font or from image bytes; whichever constructor
 * is used leaves the other source fields null. Rotation, opacity, scale, alignment and offsets are
 * kept as plain values, and the opacity and scale setters throw a CellsException for values
 * outside their ranges.
 */
package com.belvovio.editor.internal.c.a.c;

public class RenderingWatermark {
    private String text;
    private RenderingFont font;
    private byte[] image;
    private float rotation = 0.0f;
    private float opacity = 1.0f;
    private boolean background = false;
    /**
     * Starts at 0, a value its own setter would reject.
     */
    private int scaleToPagePercent;
    private int hAlignment = 257;
    private int vAlignment = 512;
    private float offsetX = 0.0f;
    private float offsetY = 0.0f;

    public RenderingWatermark(String text, RenderingFont font) {
        this.text = text;
        this.font = font;
    }

    public RenderingWatermark(byte[] image) {
        this.image = image;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float value) {
        rotation = value;
    }

    // Rotation reduced to the range (-180, 180]
    float getNormalizedRotation() {
        // Integer division truncates toward zero, so whole turns are removed and the sign is kept:
        // 750 gives 2 turns and 30, and -400 gives -1 turn and -40.
        int turnsCount = ((int) rotation) / 360;
        float normalized = rotation - turnsCount * 360;
        // Values past a half turn wrap around: 270 becomes -90, and -180 becomes 180.
        if (normalized > 180.0f)
            normalized -= 360.0f;
        else if (normalized <= -180.0f)
            normalized += 360.0f;
        return normalized;
    }

    public int getScaleToPagePercent() {
        return scaleToPagePercent;
    }

    public void setScaleToPagePercent(int value) {
        // Zero is rejected as well as negatives, so on failure the field keeps its previous value.
        if (value <= 0)
            throw new CellsException(6, "Scale must be positive: " + com.belvovio.editor.internal.util.DoubleFormatter.format(value));
        scaleToPagePercent = value;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float value) {
        if ((value < 0) || (value > 1))
            throw new CellsException(6, "Opacity must be in range [0, 1]: " + value);
        opacity = value;
    }

    public boolean isBackground() {
        return background;
    }

    public void setBackground(boolean value) {
        background = value;
    }

    public String getText() {
        return text;
    }

    public RenderingFont getFont() {
        return font;
    }

    public byte[] getImage() {
        return image;
    }

    public int getHAlignment() {
        return hAlignment;
    }

    public void setHAlignment(int value) {
        hAlignment = value;
    }

    public int getVAlignment() {
        return vAlignment;
    }

    public void setVAlignment(int value) {
        vAlignment = value;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(float value) {
        offsetX = value;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(float value) {
        offsetY = value;
    }
}
