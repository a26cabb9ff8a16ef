/*
 * Paints with a bitmap tiled from the current pattern origin. applyTo takes only the translation
 * of the context state's pattern transform and installs a TexturePaint whose anchor tile is one
 * image in size.
 */
package com.belvovio.editor.internal.bmp;

import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;

import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

/**
 * A pattern (bitmap) brush: the image tiled from the brush origin.
 */
public final class PatternBrush extends FillStyle {
    private final BufferedImage image;

    public PatternBrush(BufferedImage image) {
        this.image = image;
    }

    @Override
    public void applyTo(RenderContext2 context) {
        AffineTransform origin = context.getState().patternTransform;
        // A null transform anchors tiles at 0,0, and translations are truncated, e.g. (12.7, 3.2)
        // gives (12, 3).
        int x = origin != null ? (int) origin.getTranslateX() : 0;
        int y = origin != null ? (int) origin.getTranslateY() : 0;
        context.getGraphics().setPaint(new TexturePaint(this.image, new Rectangle(x, y, this.image.getWidth(), this.image.getHeight())));
    }

    @Override
    public Object deepClone() {
        // The clone shares the same image instance.
        return new PatternBrush(this.image);
    }
}
