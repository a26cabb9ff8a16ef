package com.belvovio.editor.internal.c.a.ms.System.Drawing;

import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * A drawing surface over the pixels of an image, painted through a java.awt Graphics2D. The
 * smoothing, interpolation and text rendering modes take the .NET codes and are set as the
 * matching rendering hints.
 */
public final class Graphics implements IDisposable {

    private final Graphics2D nativeObject;
    private final float dpiX;
    private final float dpiY;
    private int smoothingMode = 1;          // SmoothingMode.HighSpeed is the .NET default
    private int interpolationMode = 3;      // InterpolationMode.Bilinear
    private int textRenderingHint = 0;      // TextRenderingHint.SystemDefault

    private Graphics(Graphics2D nativeObject, float dpiX, float dpiY) {
        this.nativeObject = nativeObject;
        this.dpiX = dpiX;
        this.dpiY = dpiY;
    }

    /**
     * A Graphics that paints on the current frame of the image; the resolution is the image's.
     */
    public static Graphics fromImage(Image image) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }
        java.awt.Image nativeImage = image.getCurrentImage().getNativeImage();
        if (!(nativeImage instanceof BufferedImage)) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException("Parameter is not valid.");
        }
        return new Graphics(((BufferedImage) nativeImage).createGraphics(),
                image.getHorizontalResolution(), image.getVerticalResolution());
    }

    public Graphics2D getNativeObject() {
        return nativeObject;
    }

    public float getDpiX() {
        return dpiX;
    }

    public float getDpiY() {
        return dpiY;
    }

    public int getSmoothingMode() {
        return smoothingMode;
    }

    /**
     * HighQuality (2) and AntiAlias (4) turn antialiasing on, HighSpeed (1) and None (3) turn it
     * off, Default (0) leaves the choice to the renderer.
     */
    public void setSmoothingMode(int value) {
        smoothingMode = value;
        Object hint;
        switch (value) {
            case 2:
            case 4:
                hint = RenderingHints.VALUE_ANTIALIAS_ON;
                break;
            case 1:
            case 3:
                hint = RenderingHints.VALUE_ANTIALIAS_OFF;
                break;
            default:
                hint = RenderingHints.VALUE_ANTIALIAS_DEFAULT;
                break;
        }
        nativeObject.setRenderingHint(RenderingHints.KEY_ANTIALIASING, hint);
    }

    public int getInterpolationMode() {
        return interpolationMode;
    }

    /**
     * NearestNeighbor (5) samples the nearest pixel, Bicubic (4), High (2) and HighQualityBicubic
     * (7) are bicubic, the other modes bilinear.
     */
    public void setInterpolationMode(int value) {
        interpolationMode = value;
        Object hint;
        switch (value) {
            case 5:
                hint = RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR;
                break;
            case 2:
            case 4:
            case 7:
                hint = RenderingHints.VALUE_INTERPOLATION_BICUBIC;
                break;
            default:
                hint = RenderingHints.VALUE_INTERPOLATION_BILINEAR;
                break;
        }
        nativeObject.setRenderingHint(RenderingHints.KEY_INTERPOLATION, hint);
        nativeObject.setRenderingHint(RenderingHints.KEY_RENDERING,
                value == 2 || value == 6 || value == 7 ? RenderingHints.VALUE_RENDER_QUALITY : RenderingHints.VALUE_RENDER_DEFAULT);
    }

    public int getTextRenderingHint() {
        return textRenderingHint;
    }

    /**
     * SingleBitPerPixel(GridFit) (1, 2) draw text without antialiasing, AntiAlias(GridFit) (3, 4)
     * and ClearTypeGridFit (5) with it, SystemDefault (0) as the renderer chooses.
     */
    public void setTextRenderingHint(int value) {
        textRenderingHint = value;
        Object hint;
        switch (value) {
            case 1:
            case 2:
                hint = RenderingHints.VALUE_TEXT_ANTIALIAS_OFF;
                break;
            case 3:
            case 4:
                hint = RenderingHints.VALUE_TEXT_ANTIALIAS_ON;
                break;
            case 5:
                hint = RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB;
                break;
            default:
                hint = RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT;
                break;
        }
        nativeObject.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, hint);
    }

    /**
     * Draws the current frame of the image scaled into the given rectangle.
     */
    public void drawImage(Image image, int x, int y, int width, int height) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }
        nativeObject.drawImage(image.getCurrentImage().getNativeImage(), x, y, width, height, null);
    }

    /**
     * Draws the current frame of the image at its own size, its upper-left corner at the point.
     */
    public void drawImage(Image image, Point point) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }
        nativeObject.drawImage(image.getCurrentImage().getNativeImage(), point.getX(), point.getY(), null);
    }

    @Override
    public void dispose() {
        nativeObject.dispose();
    }
}
