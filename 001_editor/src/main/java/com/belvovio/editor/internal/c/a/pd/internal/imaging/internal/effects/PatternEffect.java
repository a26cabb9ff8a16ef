/*
 * Wraps a cached effect resource of kind 6, held as a LayerEffect, and exposes a Gradient value
 * along with the blend mode, enabled flag and opacity. Each accessor forwards directly to the
 * resource. No state is kept apart from that reference.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.CachedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.LayerEffect;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.Gradient;

/**
 * Implements pattern effect.
 */
public class PatternEffect implements Effect {
    /**
     * The only delegate for every accessor; set once by the constructor.
     */
    private LayerEffect resource;

    PatternEffect(CachedResource cachedResource) {
        // Any kind other than 6 throws before the cast, so a resource of a different kind is never
        // stored.
        if (cachedResource.getKind() != 6) {
            throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception("Resource you have specified for effect creation is incorrect");
        }
        this.resource = LayerEffect.class.cast(cachedResource);
    }

    /**
     * Gets the pattern.
     *
     * @return The pattern.
     */
    public final Gradient getPattern() {
        // The pattern value is read through the resource's getObservers accessor.
        return this.resource.getObservers();
    }

    /**
     * Sets the pattern.
     *
     * @param value The pattern.
     */
    public final void setPattern(Gradient value) {
        // The Gradient is handed to setObservers on the shared resource, so other holders of that
        // resource see the change.
        this.resource.setObservers(value);
    }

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
