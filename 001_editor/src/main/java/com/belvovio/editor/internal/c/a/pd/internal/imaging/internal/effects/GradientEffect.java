/*
 * Wraps a cached effect resource of kind 7, held as a PatternOverlay, and exposes its fill
 * settings, blend mode, enabled flag and opacity by forwarding each getter and setter straight to
 * it. The class keeps no state of its own beyond that reference, so every change is written
 * directly into the wrapped resource.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.CachedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.PatternOverlay;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.PatternFill;

/**
 * Implements gradient effect.
 */
public class GradientEffect implements Effect {
    /**
     * The single delegate for all accessors; assigned once in the constructor and never replaced.
     */
    private PatternOverlay resource;

    GradientEffect(CachedResource cachedResource) {
        // Only resources of kind 7 are accepted; any other kind throws before the cast is
        // attempted, so the field is never left pointing at a resource of a different kind.
        if (cachedResource.getKind() != 7)
            throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception("Resource you have specified for effect creation is incorrect");
        this.resource = PatternOverlay.class.cast(cachedResource);
    }

    /**
     * Gets the gradient fill.
     *
     * @return The  {@link PatternFill}.
     */
    public final PatternFill getGradient() { return this.resource.getFillSettings();

    }

    /**
     * Sets the gradient fill.
     *
     * @param value The  {@link PatternFill}.
     */
    public final void setGradient(PatternFill value) {
        // Replaces the fill on the shared resource itself, so the change is seen by every other
        // holder of that resource.
        this.resource.setFillSettings(value);
    }

    /**
     * The blend mode is passed through as a raw long, with no range check at this level.
     */
    @Override
    public final long getBlendMode() {
        return this.resource.getBlendMode();
    }

    @Override
    public final void setBlendMode(long value) {
        this.resource.setBlendMode(value);
    }

    @Override
    public final boolean isEnabled() {
        return this.resource.isEnabled();
    }

    @Override
    public final void setEnabled(boolean value) {
        this.resource.setEnabled(value);
    }

    @Override
    public final byte getOpacity() {
        return this.resource.getOpacity();
    }

    @Override
    public final void setOpacity(byte value) {
        this.resource.setOpacity(value);
    }
}
