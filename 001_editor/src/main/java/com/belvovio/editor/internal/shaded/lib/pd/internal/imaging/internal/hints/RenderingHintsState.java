package com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.internal.hints;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;

import java.awt.AlphaComposite;

/**
 * The compositing settings of a graphics over AWT. The mode lives in the AWT context's composite
 * (0 source-over, 1 source-copy); the quality has no AWT counterpart that reads it back, so the
 * last value set is kept here (the owner sets the matching alpha-interpolation hint itself).
 */
public class RenderingHintsState {
    private final GraphicsContext2 graphics;
    private int compositingQuality;

    public RenderingHintsState(GraphicsContext2 graphics) {
        this.graphics = graphics;
    }

    /**
     * Only the exact SrcOver composite reads as 0; any other composite reads as 1.
     */
    public int getCompositingMode() {
        return graphics.getGraphics2D().getComposite() == AlphaComposite.SrcOver ? 0 : 1;
    }

    public void setCompositingMode(int mode) {
        graphics.getGraphics2D().setComposite(mode == 0 ? AlphaComposite.SrcOver : AlphaComposite.Src);
    }

    public int getCompositingQuality() {
        return compositingQuality;
    }

    public void setCompositingQuality(int quality) {
        this.compositingQuality = quality;
    }
}
