package com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.internal.rendering;

import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

/// <summary>
/// Graphic state wrapper.
/// </summary>
public class GraphicsSnapshot {
    /// <summary>
    /// Graphic transform.
    /// </summary>
    public AffineTransform transform;
    /// <summary>
    /// Clipping region.
    /// </summary>
    public Shape clip;
    /// <summary>
    /// Drawing pen.
    /// </summary>
    public Stroke stroke;
    /// <summary>
    /// Drawing brush.
    /// </summary>
    public Paint paint;
    /// <summary>
    /// Font.
    /// </summary>
    public Font font;
    /// <summary>
    /// Draw composition.
    /// </summary>
    public Composite composite;
    /// <summary>
    /// Rendering hints.
    /// </summary>
    public RenderingHints renderingHints;

    /**
     * Constructor.
     *
     * @param g - graphics context
     */
    public GraphicsSnapshot(Graphics2D g) {
        // Captures at once. capture can be called again later to overwrite the stored state.
        this.capture(g);
    }

    /**
     * Capture graphic state elements.
     *
     * @param g Graphic.
     */
    public void capture(Graphics2D g) {
        // getClip returns the clip in the user space of the current transform, so the transform is
        // stored with it.
        this.transform = g.getTransform();
        this.clip = g.getClip();
        this.stroke = g.getStroke();
        this.paint = g.getPaint();
        this.font = g.getFont();
        this.composite = g.getComposite();
        this.renderingHints = g.getRenderingHints();
    }

    /**
     * Restore graphic state.
     *
     * @param g Graphic.
     */
    public void restore(Graphics2D g) {
        // The transform goes first so that setClip reads the clip in the same space it was
        // captured in.
        g.setTransform(this.transform);
        g.setClip(this.clip);
        g.setStroke(this.stroke);
        g.setPaint(this.paint);
        g.setFont(this.font);
        g.setComposite(this.composite);
        g.setRenderingHints(this.renderingHints);
    }
}
