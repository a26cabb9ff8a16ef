/*
 * Keeps a drawing mode and an alpha setting and pushes a matching AWT Composite onto the graphics
 * of the given RenderContext2 on construction and after every setter call, so the graphics always
 * reflects the latest pair. Mode 1 selects source replacement and any other mode source-over
 * blending, while alpha 2 or 3 additionally wraps that composite in a GammaComposite.
 */
package com.belvovio.editor.internal.c.a.s.internal.compositing;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;

import java.awt.AlphaComposite;
import java.awt.Composite;

public class CompositeState {
    private final RenderContext2 graphics;
    private int mode;
    private int alpha;

    public CompositeState(RenderContext2 graphics, int mode, int alpha) {
        this.graphics = graphics;
        this.mode = mode;
        this.alpha = alpha;
        updateComposite(this.mode, this.alpha);
    }

    public int getMode() {
        return this.mode;
    }

    public void setMode(int value) {
        this.mode = value;
        updateComposite(this.mode, this.alpha);
    }

    public int getAlpha() {
        return this.alpha;
    }

    public void setAlpha(int value) {
        this.alpha = value;
        updateComposite(this.mode, this.alpha);
    }

    /**
     * The composite is rebuilt from both values each time, so changing only the alpha still
     * re-derives the mode part.
     */
    private void updateComposite(int amode, int aalpha) {
        Composite composite;
        if (this.isGammaCorrected(aalpha)) {
            composite = new GammaComposite(this.createComposite(amode));
        } else {
            composite = this.createComposite(amode);
        }

        this.graphics.getGraphics5().setComposite(composite);
    }

    private Composite createComposite(int amode) {
        return amode == 1 ? AlphaComposite.Src : AlphaComposite.SrcOver;
    }

    // Values 2 and 3 select the gamma-correcting composite.
    private boolean isGammaCorrected(int aalpha) {
        return aalpha == 3 || aalpha == 2;
    }
}
