package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.BlackAndWhiteResource;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorConverter3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Represents Black & White adjustment layer
 */
public class BlackWhiteLayer extends ImageAdjustmentLayer {
    /**
     * Set by findResource. After construction it is never null.
     */
    private BlackAndWhiteResource resource;

    public BlackWhiteLayer(PsdHeader header, ResourceBlock[] tags) {
        // findResource runs last and throws ImageException2 when no BlackAndWhiteResource tag is
        // present.
        super(header, null, tags);
        setResources(tags);
        findResource(tags);
    }

    /**
     * Gets or sets the Red property.
     * One of the six colors used to adjust the grayscale conversion.
     */
    public final int getReds() {
        return resource.getRed();
    }

    public final void setReds(int value) {
        resource.setRed(value);
    }

    /**
     * Gets or sets the Yellow property.
     * One of the six colors used to adjust the grayscale conversion.
     */
    public final int getYellows() {
        return resource.getYellow();
    }

    public final void setYellows(int value) {
        resource.setYellow(value);
    }

    /**
     * Gets or sets the Green property.
     * One of the six colors used to adjust the grayscale conversion.
     */
    public final int getGreens() {
        return resource.getGreen();
    }

    public final void setGreens(int value) {
        resource.setGreen(value);
    }

    /**
     * Gets or sets the Cyan property.
     * One of the six colors used to adjust the grayscale conversion.
     */
    public final int getCyans() {
        return resource.getCyan();
    }

    public final void setCyans(int value) {
        resource.setCyan(value);
    }

    /**
     * Gets or sets the Blue property.
     * One of the six colors used to adjust the grayscale conversion.
     */
    public final int getBlues() {
        return resource.getBlue();
    }

    public final void setBlues(int value) {
        resource.setBlue(value);
    }

    /**
     * Gets or sets the Magenta property.
     * One of the six colors used to adjust the grayscale conversion.
     */
    public final int getMagentas() {
        return resource.getMagenta();
    }

    public final void setMagentas(int value) {
        resource.setMagenta(value);
    }

    /**
     * Gets or sets a value indicating whether the grayscale image will be tinted
     */
    public final boolean isTinted() {
        return resource.getUseTint();
    }

    public final void setTinted(boolean value) {
        resource.setUseTint(value);
    }

    /**
     * Gets or sets color of the tint in RGB
     */
    public final int getTintColor() {
        return resource.getTintColor();
    }

    public final void setTintColor(int value) {
        resource.setTintColor(value);
    }

    /**
     * Gets or sets a preset kind.
     */
    public final int getPresetKind() {
        return resource.getBwPresetKind();
    }

    public final void setPresetKind(int value) {
        resource.setBwPresetKind(value);
    }

    /**
     * Gets or sets a name of a preset.
     */
    public final String getPresetFileName() {
        return resource.getBlackAndWhitePresetFileName();
    }

    public final void setPresetFileName(String value) {
        resource.setBlackAndWhitePresetFileName(value);
    }

    /**
     * Gets or sets Hue property of the tint.
     */
    public final double getHue() {
        // Hue, saturation and lightness are stored in the resource's red, green and blue tint
        // fields respectively.
        return resource.getRedTint();
    }

    public final void setHue(double value) {
        resource.setRedTint(value);
    }

    /**
     * Gets or sets Saturation property of the tint.
     */
    public final double getSaturation() {
        return resource.getGreenTint();
    }

    public final void setSaturation(double value) {
        resource.setGreenTint(value);
    }

    /**
     * Gets or sets Lightness property of the tint.
     */
    public final double getLightness() {
        return resource.getBlueTint();
    }

    public final void setLightness(double value) {
        resource.setBlueTint(value);
    }

    /**
     * Converts the ARGB pixels to grayscale in place, keeping their alpha.
     */
    public static void toGrayscale(final int[] pixels) {
        // Works in place. An empty array is left untouched.
        for (int i = 0; i < pixels.length; i++) {
            byte[] red = new byte[1], green = new byte[1], blue = new byte[1], alpha = new byte[1];
            ColorConverter3.splitArgb(pixels[i], red, green, blue, alpha);
            byte r = red[0];
            byte g = green[0];
            byte b = blue[0];
            byte a = alpha[0];
            // The weights sum to 1.0, so gray stays within 0..255. For example, pure red (255, 0,
            // 0) gives 0.2126 * 255, about 54.
            byte gray = TypeHelper.toByte(0.2126 * (r & 0xff)
                    + 0.7152 * (g & 0xff)
                    + 0.0722 * (b & 0xff));
            pixels[i] = ColorConverter3.packArgb(gray, gray, gray, a);
        }
    }

    /**
     * @see ImageAdjustmentLayer#computePixels(Rectangle2, int[], Point2, Point2)
     */
    @Override
    public PixelResult<int[], Rectangle2> computePixels(Rectangle2 rectangle, int[] pixels, Point2 upLeft, Point2 rightDown) {
        setRight(rightDown.getX());
        setLeft(upLeft.getX());
        setTop(upLeft.getY());
        setBottom(rightDown.getY());

        // The pixels are saved with a rectangle at the origin that has the tile's width and
        // height, not the tile's own position.
        saveArgb32Pixels(new Rectangle2(0, 0, rectangle.getWidth(), rectangle.getHeight()), pixels);
        toGrayscale(pixels);
        return new PixelResult<int[], Rectangle2>(pixels, rectangle.Clone());
    }

    /**
     * When several tags match, the last one wins. Without a match the layer is disposed before the
     * exception is thrown.
     */
    private void findResource(ResourceBlock[] tags) {
        for (ResourceBlock tag : tags) {
            if (TypeHelper.isInstance(tag, BlackAndWhiteResource.class)) {
                resource = (BlackAndWhiteResource) tag;
            }
        }

        if (resource == null) {
            dispose();
            throw new ImageException2("Cannot create Black & White Adjustment Layer without BlwhResource");
        }
    }
}
