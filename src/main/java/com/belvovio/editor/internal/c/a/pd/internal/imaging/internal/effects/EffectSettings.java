package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects;

/**
 * An effect wrapper that also exposes the resource's duration value.
 */
public interface EffectSettings extends Effect
{
    long getDuration();

    void setDuration(long value);
}
