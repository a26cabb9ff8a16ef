/*
 * Records a Graphics2D's transform, clip, stroke, paint, font, composite and rendering hints so
 * that restore can write them back later.
 */
package com.belvovio.editor.internal.c.a.i.internal.render3;

import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

class GraphicsSnapshot {
    private AffineTransform transform;
    private Shape clip;
    private Stroke stroke;
    private Paint paint;
    private Font font;
    private Composite composite;
    private RenderingHints renderingHints;

    /**
     * Switches to the given transform only while the other attributes are read, so the clip comes
     * back in that transform's user space. The finally block puts the original transform back even
     * if a getter throws.
     */
    public GraphicsSnapshot(Graphics2D g, AffineTransform transform) {
        this.transform = g.getTransform();
        try {
            g.setTransform(transform);
            this.clip = g.getClip();
            this.stroke = g.getStroke();
            this.paint = g.getPaint();
            this.font = g.getFont();
            this.composite = g.getComposite();
            this.renderingHints = g.getRenderingHints();
        } finally {
            g.setTransform(this.transform);
        }
    }

    public void restore(Graphics2D g) {
        // The saved transform is set before the clip, so the clip is applied in that space rather
        // than the one it was read under.
        g.setTransform(transform);
        g.setClip(clip);
        g.setStroke(stroke);
        g.setPaint(paint);
        g.setFont(font);
        g.setComposite(composite);
        g.setRenderingHints(renderingHints);
    }

    public AffineTransform getTransform() {
        return transform;
    }

    public Shape getClip() {
        return clip;
    }

    public Stroke getStroke() {
        return stroke;
    }

    public Paint getPaint() {
        return paint;
    }

    public Font getFont() {
        return font;
    }

    public Composite getComposite() {
        return composite;
    }

    public RenderingHints getRenderingHints() {
        return renderingHints;
    }
}
