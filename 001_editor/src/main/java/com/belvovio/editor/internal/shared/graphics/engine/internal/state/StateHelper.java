package com.belvovio.editor.internal.shared.graphics.engine.internal.state;

import com.belvovio.editor.internal.c.a.e.internal.rendering.Graphics2;

import java.awt.AlphaComposite;

/**
 * The compositing settings of a render context over AWT. The compositing mode lives in the AWT
 * context's composite (0 source-over, 1 source-copy); the compositing quality has no AWT
 * counterpart that reads it back, so the last value set is kept here (the context sets the
 * matching alpha-interpolation hint itself).
 */
public class StateHelper {
    private final Graphics2 graphics;
    private int compositingQuality;

    public StateHelper(Graphics2 graphics) {
        this.graphics = graphics;
    }

    /**
     * The compositing mode: only the exact SrcOver composite reads as 0; any other reads as 1.
     */
    public int getSmoothingMode() {
        return graphics.getGraphics().getComposite() == AlphaComposite.SrcOver ? 0 : 1;
    }

    public void setSmoothingMode(int mode) {
        graphics.getGraphics().setComposite(mode == 0 ? AlphaComposite.SrcOver : AlphaComposite.Src);
    }

    /**
     * The compositing quality last set.
     */
    public int getCompositingMode() {
        return compositingQuality;
    }

    public void setCompositingMode(int quality) {
        this.compositingQuality = quality;
    }
}
