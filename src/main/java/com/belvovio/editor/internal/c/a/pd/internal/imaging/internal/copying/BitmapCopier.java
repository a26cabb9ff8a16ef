package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.copying;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Copies a source image into a target image of another size, scaling it to cover the whole
 * target (what a bitmap built from another image with a new size does).
 */
public final class BitmapCopier {
    private final BufferedImage source;
    private final BufferedImage target;

    public BitmapCopier(BufferedImage source, BufferedImage target) {
        this.source = source;
        this.target = target;
    }

    /**
     * Replaces the target pixels (alpha included) by the source scaled to the target size, with
     * bilinear interpolation.
     */
    public void copy() {
        Graphics2D g = this.target.createGraphics();
        try {
            g.setComposite(AlphaComposite.Src);
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(this.source, 0, 0, this.target.getWidth(), this.target.getHeight(), null);
        } finally {
            g.dispose();
        }
    }
}
