/*
 * Captures seven attributes of a Graphics2D into public fields, either at construction or through
 * later capture calls, and writes them back with restore.
 */
package com.belvovio.editor.internal.shaded.graphics.engine.internal.state;

import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

/**
 * Incapsulates state of the Graphics2D instance
 */
public class GraphicsState {
    /**
     * Transformation matrix
     */
    public AffineTransform transform;

    /**
     * Current clipping area
     */
    public Shape clip;

    public Stroke stroke;

    public Paint paint;

    public Font font;

    public Composite composite;

    public RenderingHints renderingHints;

    public GraphicsState(Graphics2D g) {
        capture(g);
    }

    /**
     * Captures state of the given graphics
     */
    public void capture(Graphics2D g) {
        // Graphics2D.getTransform returns a copy, so later changes to the graphics do not alter
        // the saved transform.
        this.transform = g.getTransform();
        this.clip = g.getClip();
        this.stroke = g.getStroke();
        this.paint = g.getPaint();
        this.font = g.getFont();
        this.composite = g.getComposite();
        this.renderingHints = g.getRenderingHints();
    }

    /**
     * Restores state of the given graphics
     */
    public void restore(Graphics2D g) {
        // The transform is restored before the clip, so the clip is set in the same user space it
        // was read in.
        g.setTransform(this.transform);
        g.setClip(this.clip);
        g.setStroke(this.stroke);
        g.setPaint(this.paint);
        g.setFont(this.font);
        g.setComposite(this.composite);
        g.setRenderingHints(this.renderingHints);
    }
}
