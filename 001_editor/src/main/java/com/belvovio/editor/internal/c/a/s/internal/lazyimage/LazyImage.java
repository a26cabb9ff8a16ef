/*
 * Extends BufferedImage with a blank raster of the final size and defers filling it. Each pixel,
 * raster, tile, subimage and graphics accessor first calls ensureLoaded, which uses double-checked
 * locking to draw the subclass's createImage result into the raster once, and then defers to the
 * BufferedImage implementation. Subclasses supply the rendering and a way to get the same content
 * in another pixel format.
 */
package com.belvovio.editor.internal.c.a.s.internal.lazyimage;

import com.belvovio.editor.internal.c.a.i.internal.pixelformat.BufferedImageFactory2;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * An image whose pixels are rendered on first access: createImage() runs once, when pixel data,
 * a graphics context or a tile is first asked for, and its pixels are copied into this image.
 * The third constructor argument is the pixel format code of the image to create.
 */
public abstract class LazyImage extends BufferedImage {
    protected final int width;
    protected final int height;
    /**
     * Volatile because the fast path in ensureLoaded reads it without holding the lock.
     */
    private volatile boolean loaded;

    protected LazyImage(int width, int height, int pixelFormat) {
        // A 1x1 image of the requested format is made only to obtain its colour model; the
        // full-size raster is then created compatible with it.
        this(width, height, BufferedImageFactory2.createImage(1, 1, pixelFormat).getColorModel());
    }

    private LazyImage(int width, int height, ColorModel colorModel) {
        super(colorModel, colorModel.createCompatibleWritableRaster(width, height), colorModel.isAlphaPremultiplied(), null);
        this.width = width;
        this.height = height;
    }

    /**
     * Renders the image content.
     */
    protected abstract BufferedImage createImage();

    /**
     * The same lazy image with another pixel format code.
     */
    public abstract LazyImage withImageType(int imageType);

    private void ensureLoaded() {
        if (loaded) {
            return;
        }
        synchronized (this) {
            // Checked again under the lock, so two threads racing on first access run createImage
            // only once.
            if (loaded) {
                return;
            }
            // Set first, so the graphics context below does not load again.
            loaded = true;
            // If createImage throws, loaded is already true, so later accesses return the blank
            // raster without retrying.
            BufferedImage image = createImage();
            // A null result leaves the raster as allocated, with all samples zero.
            if (image != null) {
                Graphics2D g = super.createGraphics();
                try {
                    // Src replaces the blank pixels, alpha included, instead of blending; content
                    // larger than width by height is clipped at the raster edge.
                    g.setComposite(AlphaComposite.Src);
                    g.drawImage(image, 0, 0, null);
                } finally {
                    g.dispose();
                }
            }
        }
    }

    @Override
    public WritableRaster getRaster() {
        ensureLoaded();
        return super.getRaster();
    }

    @Override
    public WritableRaster getAlphaRaster() {
        ensureLoaded();
        return super.getAlphaRaster();
    }

    @Override
    public Raster getData() {
        ensureLoaded();
        return super.getData();
    }

    @Override
    public Raster getData(Rectangle rect) {
        ensureLoaded();
        return super.getData(rect);
    }

    @Override
    public WritableRaster copyData(WritableRaster outRaster) {
        ensureLoaded();
        return super.copyData(outRaster);
    }

    @Override
    public Raster getTile(int tileX, int tileY) {
        ensureLoaded();
        return super.getTile(tileX, tileY);
    }

    @Override
    public WritableRaster getWritableTile(int tileX, int tileY) {
        ensureLoaded();
        return super.getWritableTile(tileX, tileY);
    }

    @Override
    public int getRGB(int x, int y) {
        ensureLoaded();
        return super.getRGB(x, y);
    }

    @Override
    public int[] getRGB(int startX, int startY, int w, int h, int[] rgbArray, int offset, int scansize) {
        ensureLoaded();
        return super.getRGB(startX, startY, w, h, rgbArray, offset, scansize);
    }

    @Override
    public synchronized void setRGB(int x, int y, int rgb) {
        ensureLoaded();
        super.setRGB(x, y, rgb);
    }

    @Override
    public void setRGB(int startX, int startY, int w, int h, int[] rgbArray, int offset, int scansize) {
        ensureLoaded();
        super.setRGB(startX, startY, w, h, rgbArray, offset, scansize);
    }

    /**
     * The subimage shares this raster but is a plain BufferedImage, so its accessors would never
     * trigger loading; the pixels must be in place before it is handed out.
     */
    @Override
    public BufferedImage getSubimage(int x, int y, int w, int h) {
        ensureLoaded();
        return super.getSubimage(x, y, w, h);
    }

    @Override
    public Graphics getGraphics() {
        ensureLoaded();
        return super.getGraphics();
    }

    @Override
    public Graphics2D createGraphics() {
        ensureLoaded();
        return super.createGraphics();
    }
}
