/*
 * Presents a stroke resource as an Effect wrapper. Every getter and setter reads or writes the
 * wrapped StrokeEffect directly, so changes land in whatever style holds that resource.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.CachedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.StrokeEffect;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.GradientBase;

public class FrameEffect implements Effect {
    private final StrokeEffect resource;

    /**
     * The kind check runs before the cast, so a resource whose kind is not 8 fails with this
     * exception rather than with a cast error.
     */
    FrameEffect(CachedResource element) {
        if (element.getKind() != 8)
            throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception("Resource you have specified for effect creation is incorrect");
        resource = (StrokeEffect) element;
    }

    /**
     * Visibility is stored as the resource's overprint flag.
     */
    public final boolean isVisible() {
        return resource.isOverprint();
    }

    public final void setVisible(boolean value) {
        resource.setOverprint(value);
    }

    /**
     * The position is the resource's style value, passed through unchanged in both directions.
     */
    public final short getPosition() {
        return resource.getStyle();
    }

    public final void setPosition(short value) {
        resource.setStyle(value);
    }

    public final int getSize() {
        return resource.getSize();
    }

    public final void setSize(int value) {
        resource.setSize(value);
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

    /**
     * The fill is the stroke's surface; EffectStack casts it to PatternFill for pattern frames.
     */
    public final GradientBase getFill() {
        return resource.getSurface();
    }

    public final void setFill(GradientBase value) {
        resource.setSurface(value);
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
