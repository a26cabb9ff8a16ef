/*
 * Keeps encoded image bytes plus adjustment settings, and turns them into a texture brush sized to
 * a path's bounds. The setters pin each numeric setting into a fixed range. renderImage decodes
 * the image at the bounds size and, unless bypass is on, redraws it into a fresh bitmap when it is
 * not a detected bitmap format or when any of brightness, saturation, contrast or hue is non-zero.
 * Either way the image is then wrapped in a TextureFill together with the bounds and scale
 * factors.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.Color;

class ImageAdjustments {

    private byte[] rawData;
    /**
     * When non-null, renderImage uses this image instead of decoding rawData.
     */
    private com.belvovio.editor.internal.cells.model.core.platform.system.graphics.Image2 cachedImage = null;
    private int colorMode = 0;
    private boolean bypass = false;
    private double shadowX;
    private double shadowY;
    private double scaleX;
    private double scaleY;
    private int interpolation = 7;
    private int flipMode = 0;
    private int alphaMode = 0;
    private double brightness;
    private double contrast;
    private double saturation;
    private double hue;
    private double gamma = 1.0;

    public ImageAdjustments() {
    }

    public byte[] getRawData() {
        return rawData;
    }

    public void setRawData(byte[] value) {
        rawData = value;
    }

    public void setBypass(boolean value) {
        bypass = value;
    }

    public void setShadowX(double value) {
        shadowX = clamp(value, -2112, 2112);
    }

    public void setShadowY(double value) {
        shadowY = clamp(value, -2112, 2112);
    }

    public void setScaleX(double value) {
        scaleX = clamp(value, 0, 100);
    }

    public void setScaleY(double value) {
        scaleY = clamp(value, 0, 100);
    }

    public void setInterpolation(int value) {
        interpolation = value;
    }

    public void setFlipMode(int value) {
        flipMode = value;
    }

    public void setAlphaMode(int value) {
        alphaMode = value;
    }

    public double getBrightness() {
        return brightness;
    }

    public void setBrightness(double value) {
        brightness = clamp(value, -100, 100);
    }

    public double getContrast() {
        return contrast;
    }

    public void setContrast(double value) {
        contrast = clamp(value, -100, 100);
    }

    public double getSaturation() {
        return saturation;
    }

    public void setSaturation(double value) {
        saturation = clamp(value, -100, 100);
    }

    public double getHue() {
        return hue;
    }

    public void setHue(double value) {
        hue = clamp(value, -100, 100);
    }

    /**
     * Pins value into [min, max], so 150 with bounds -100 and 100 gives 100; NaN passes through
     * unchanged because both comparisons are false.
     */
    private double clamp(double value, double min, double max) {
        {
            if (value < min)
                return min;

            if (value > max)
                return max;

            return value;
        }

    }

    /**
     * Gamma is kept in [0, 1e9]; negative input becomes 0.
     */
    public void setGamma(double value) {
        if (value < 0.0)
            gamma = 0.0;
        else if (value > 1e9)
            gamma = 1e9;
        else
            gamma = value;
    }

    com.belvovio.editor.internal.cells.model.core.platform.system.graphics.Brush2 renderImage(com.belvovio.editor.internal.cells.model.core.platform.system.graphics.geometry.GeometryPath path,
            float area) throws Exception {
        com.belvovio.editor.internal.graphics.RectF rect = com.belvovio.editor.internal.bytestreams.util.PathBounds.getBounds(path);

        // for empty width or height return an empty solid fill
        if (rect.getWidth() <= 0 || rect.getHeight() <= 0) {
            return new com.belvovio.editor.internal.graphics.SolidBrush2(Color.getEmpty());
        }

        // Widths between 0 and 1 are raised to 1 so that the bitmap built below gets at least one
        // pixel after the int cast.
        if (rect.getWidth() < 1) {
            rect.setWidth(1);
        }

        if (rect.getHeight() < 1) {
            rect.setHeight(1);
        }

        com.belvovio.editor.internal.cells.model.core.platform.system.graphics.Image2 normalizedImage = null;

        // Without a cached image, rawData is decoded using the size of the path bounds.
        if (cachedImage == null) {
            normalizedImage = MathUtils.decode(getRawData(), rect.getSize());
        } else {
            normalizedImage = cachedImage;
        }

        // bypass mode
        if (bypass) {
            // Bypass skips format detection and all adjustments, and passes the image through with
            // mode 0 instead of the 4 used below.
            return new com.belvovio.editor.internal.pdf.content.TextureFill(normalizedImage,
                    0, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(),
                    (float) scaleX, (float) scaleY);
        }

        boolean bitmap = false;
        int format = ImageLoader.detectFormat(getRawData());

        // Only formats 2 and 3 reported by ImageLoader.detectFormat count as bitmaps that can be
        // used without redrawing.
        if (format == 2 || format == 3) {
            bitmap = true;
        }

        // Non-bitmap images, and bitmaps with any non-zero adjustment, are redrawn into a new bitmap
        if (!bitmap || getBrightness() != 0 || getSaturation() != 0 || getContrast() != 0 || getHue() != 0) {
            com.belvovio.editor.internal.cells.model.core.platform.system.graphics.Bitmap2 adjustedImage =
                    new com.belvovio.editor.internal.cells.model.core.platform.system.graphics.Bitmap2((int) rect.getWidth(), (int) rect.getHeight());
            com.belvovio.editor.internal.graphics.GraphicsContext2 context = com.belvovio.editor.internal.graphics.GraphicsContext2.fromImage(adjustedImage);

            com.belvovio.editor.internal.bytestreams.util.PathBounds.initialize(context);

            // The four adjustments move the edges of the destination rectangle by percentages of
            // the bitmap size: brightness moves the left edge, saturation the top, contrast the
            // right and hue the bottom. For a 200x100 bitmap with brightness 10 and contrast 20,
            // the left edge is 20 and the right edge is 160, so the image is drawn 140 wide
            // starting at x 20.
            float bv = (float) (adjustedImage.getWidth() * getBrightness() / 100.0);
            float bvv = (float) (adjustedImage.getHeight() * getSaturation() / 100.0);
            float cv = (float) adjustedImage.getWidth() - (float) (adjustedImage.getWidth() * getContrast() / 100.0);
            float cvv = (float) adjustedImage.getHeight() - (float) (adjustedImage.getHeight() * getHue() / 100.0);
            context.drawImage(normalizedImage,
                    new com.belvovio.editor.internal.graphics.RectF(bv, bvv, cv - bv, cvv - bvv),
                    new com.belvovio.editor.internal.graphics.RectF(0, 0, normalizedImage.getWidth(), normalizedImage.getHeight()),
                    2);

            normalizedImage = adjustedImage;
        }

        // Whether adjusted or not, the image is wrapped with mode 4, the shape bounds and both
        // scale factors.
        return new com.belvovio.editor.internal.pdf.content.TextureFill(normalizedImage,
                4, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(),
                (float) scaleX, (float) scaleY);
    }
}
