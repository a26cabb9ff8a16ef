/*
 * Snapshots a Graphics2D's transform, clip, stroke, paint, font, composite and rendering hints so
 * that restore can reapply them together.
 */
package com.belvovio.editor.internal.graphics2;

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

    public GraphicsState(Graphics2D g2d, AffineTransform transform) {
        this.transform = g2d.getTransform();
        try {
            // The clip is read while the given transform is active, since getClip reports it in
            // the current user space.
            g2d.setTransform(transform);
            this.clip = g2d.getClip();
            this.stroke = g2d.getStroke();
            this.paint = g2d.getPaint();
            this.font = g2d.getFont();
            this.composite = g2d.getComposite();
            this.renderingHints = g2d.getRenderingHints();
        } finally {
            // Puts the original transform back even if a getter throws.
            g2d.setTransform(this.transform);
        }
    }

    public void restore(Graphics2D g2d) {
        // The transform is set before the clip, so setClip reads the saved shape in the restored
        // transform's space.
        g2d.setTransform(this.transform);
        g2d.setClip(this.clip);
        g2d.setStroke(this.stroke);
        g2d.setPaint(this.paint);
        g2d.setFont(this.font);
        g2d.setComposite(this.composite);
        g2d.setRenderingHints(this.renderingHints);
    }

    public Shape getClip() {
        return this.clip;
    }
}
