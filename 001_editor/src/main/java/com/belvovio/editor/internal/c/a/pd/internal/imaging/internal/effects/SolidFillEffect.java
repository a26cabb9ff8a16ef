/*
 * Presents a color overlay resource as an Effect, forwarding color, blend mode, enabled state and
 * opacity to the wrapped ColorOverlay.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.CachedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.ColorOverlay;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public class SolidFillEffect implements Effect {
    private ColorOverlay resource;

    /**
     * A resource whose kind is not 5 is rejected with ImageException2 before the cast is
     * attempted.
     */
    SolidFillEffect(CachedResource element) {
        if (element.getKind() != 5)
            throw new ImageException2("Resource you have specified for effect creation is incorrect");
        resource = (ColorOverlay ) element;
    }

    public final Color2 getColor() {
        return resource.getColor();
    }

    /**
     * A null value throws here because Clone is called on it; getColor, by contrast, returns the
     * resource's value with no clone.
     */
    public final void setColor(Color2 value) {
        resource.setColor(value.Clone());
    }

    @Override
    public final long getBlendMode() {
        return resource.getBlendMode();
    }

    @Override
    public final void setBlendMode(long value) {
        resource.setBlendMode(value);
    }

    @Override
    public final boolean isEnabled() {
        return resource.isEnabled();
    }

    @Override
    public final void setEnabled(boolean value) {
        resource.setEnabled(value);
    }

    @Override
    public final byte getOpacity() {
        return resource.getOpacity();
    }

    @Override
    public final void setOpacity(byte value) {
        resource.setOpacity(value);
    }
}
