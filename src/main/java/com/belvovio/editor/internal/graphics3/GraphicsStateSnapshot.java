package com.belvovio.editor.internal.graphics3;

import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

/**
 * Snapshot of the rendering state.
 */
class GraphicsStateSnapshot {
    private AffineTransform transform;
    private Shape clip;
    private Stroke stroke;
    private Paint paint;
    private Font font;
    private Composite composite;
    private RenderingHints renderingHints;

    /**
     * Create new graphics state snapshot from the provided graphics object.
     *
     * @param graphics        graphics object to capture the state from.
     * @param deviceTransform transform in whose space the clip region is captured.
     */
    public GraphicsStateSnapshot(Graphics2D graphics, AffineTransform deviceTransform) {
        // The caller's transform is kept so the finally block can put it back even if a getter
        // throws.
        this.transform = graphics.getTransform();
        try {
            // Graphics2D reports the clip in the current user space, so the clip is captured in
            // deviceTransform space.
            graphics.setTransform(deviceTransform);
            this.clip = graphics.getClip();
            this.stroke = graphics.getStroke();
            this.paint = graphics.getPaint();
            this.font = graphics.getFont();
            this.composite = graphics.getComposite();
            this.renderingHints = graphics.getRenderingHints();
        } finally {
            // The graphics object always leaves with the transform it came in with.
            graphics.setTransform(this.transform);
        }
    }

    /**
     * Restore original graphics state from this snapshot
     *
     * @param graphics graphics to restore the state to.
     */
    public void restore(Graphics2D graphics) {
        // The transform is set before the clip because setClip interprets its shape in the
        // transform that is current.
        graphics.setTransform(this.transform);
        graphics.setClip(this.clip);
        graphics.setStroke(this.stroke);
        graphics.setPaint(this.paint);
        graphics.setFont(this.font);
        graphics.setComposite(this.composite);
        graphics.setRenderingHints(this.renderingHints);
    }

    /**
     * Get the clip region that was present at the time the snapshot was taken.
     *
     * @return Clip region.
     */
    public Shape getClip() {
        // This clip is expressed in the deviceTransform space used when the snapshot was taken.
        return this.clip;
    }
}
