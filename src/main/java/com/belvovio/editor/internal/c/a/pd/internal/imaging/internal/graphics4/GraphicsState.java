/*
 * Captures a Graphics2D's transform, clip, stroke, paint, font, composite and rendering hints so
 * restore can put them back later. The constructor records the current transform, then reads
 * everything else while the given transform is in effect, and always puts the original transform
 * back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4;

import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

class GraphicsState {
    private AffineTransform transform;
    private Shape clip;
    private Stroke stroke;
    private Paint paint;
    private Font font;
    private Composite composite;
    private RenderingHints renderingHints;

    public GraphicsState(Graphics2D graphics, AffineTransform transform) {
        // remember the current transform
        this.transform = graphics.getTransform();
        // The finally block reinstates the original transform even if setTransform or one of the
        // getters throws.
        try {
            // getClip reports the clip in the current user space, so the saved clip is in the
            // coordinates of the given transform.
            graphics.setTransform(transform);

            // capture the state under the given transform
            this.clip = graphics.getClip();
            this.stroke = graphics.getStroke();
            this.paint = graphics.getPaint();
            this.font = graphics.getFont();
            this.composite = graphics.getComposite();
            this.renderingHints = graphics.getRenderingHints();
        } finally {
            // restore the original transform
            graphics.setTransform(this.transform);
        }
    }

    public void restore(Graphics2D graphics) {
        // restore all the captured state
        graphics.setTransform(this.transform);
        graphics.setClip(this.clip);
        graphics.setStroke(this.stroke);
        graphics.setPaint(this.paint);
        graphics.setFont(this.font);
        graphics.setComposite(this.composite);
        graphics.setRenderingHints(this.renderingHints);
    }

    /**
     * Returns the transform that was active before construction, not the one passed to the
     * constructor.
     */
    public AffineTransform getTransform() {
        return this.transform;
    }

    public Shape getClip() {
        return this.clip;
    }

    public Stroke getStroke() {
        return this.stroke;
    }

    public Paint getPaint() {
        return this.paint;
    }

    public Font getFont() {
        return this.font;
    }

    public Composite getComposite() {
        return this.composite;
    }

    public RenderingHints getRenderingHints() {
        return this.renderingHints;
    }
}
