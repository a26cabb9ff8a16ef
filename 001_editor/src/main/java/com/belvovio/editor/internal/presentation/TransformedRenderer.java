/*
 * Draws a time-driven blend onto a render context. accept resets the context state and draws the
 * owner at the origin when there is one. It then blends transform and baseTransform by the time
 * argument, pushes the result into a BitmapSurface and fills that surface with the stored
 * rectangle. The surface is created once in the constructor and released in dispose. Getters and
 * setters pass Color2 values through copy().
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.pixels2.PixelOps;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/**
 * Performs rendering of the transition.
 */
class TransformedRenderer extends ExportElement implements IDisposable, ValueCallback {

    /**
     * Owned by this renderer, built from the initial transform and released in dispose.
     */
    private final BitmapSurface resourceHandle;
    private Color2 transform = new Color2();
    private Color2 baseTransform = new Color2();
    private Rectangle2 paint = new Rectangle2();

    public TransformedRenderer(Size2 size) {
        super(size.getDimensions());
        // The rectangle starts at an empty vector with the default color.
        this.paint = new Rectangle2(Vector2.EMPTY.copy(), ColorUtils.getDefaultColor());
        // Transform starts as identity and baseTransform as identity multiplied by 0; both must be
        // set before the surface is built, because it reads the transform.
        this.setTransform(Color2.identity().copy());
        this.setBaseTransform(Color2.multiply(0, Color2.identity().copy()).copy());

        this.resourceHandle = new BitmapSurface(this.getTransform().copy());
    }

    /**
     * Disposes the surface.
     */
    @Override
    public final void dispose() {
        resourceHandle.dispose();
    }

    public final Color2 getTransform() {
        return this.transform.copy();
    }

    public final void setTransform(Color2 value) {
        this.transform = value.copy();
    }

    public final Color2 getBaseTransform() {
        return this.baseTransform.copy();
    }

    public final void setBaseTransform(Color2 value) {
        this.baseTransform = value.copy();
    }

    @Override
    public final void accept(float time, RenderContext2 context) {
        // The state is reset to identity on each call, so state set earlier does not carry into
        // this frame.
        context.setState(Color2.identity().copy());

        // draw the owner first
        if (this.getOwner() != null) {
            // The owner is drawn at offset 0, 0 before the blended surface, which is then painted
            // over it.
            context.fillImageOffset(this.getOwner(), 0, 0);
        }

        // blend between both transforms by time
        resourceHandle.update(PixelOps.blendColors(this.getTransform().copy(), this.getBaseTransform().copy(), time).copy());
        // The fill follows the update, so each frame shows the blend for its own time value.
        context.fillImage(resourceHandle, this.paint.copy());
    }
}
