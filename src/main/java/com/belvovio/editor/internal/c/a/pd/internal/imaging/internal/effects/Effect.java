package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects;

/**
 * A layer effect as EffectStack hands it out: a wrapper over one effect resource of a
 * LayerEffects block, whose accessors read and write that resource.
 */
public interface Effect
{
    boolean isEnabled();

    void setEnabled(boolean value);

    long getBlendMode();

    void setBlendMode(long value);

    /**
     * Opacity in 0...0xFF range.
     */
    byte getOpacity();

    void setOpacity(byte value);
}
