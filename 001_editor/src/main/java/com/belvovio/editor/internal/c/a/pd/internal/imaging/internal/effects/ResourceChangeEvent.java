package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.PatternResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ChangeEvent;

/**
 * Raised by EffectStack when it creates the shared pattern resource itself, so that listeners can
 * keep it.
 */
public class ResourceChangeEvent extends ChangeEvent
{
    private final PatternResource resource;

    public ResourceChangeEvent(PatternResource resource)
    {
        this.resource = resource;
    }

    public final PatternResource getResource()
    {
        return this.resource;
    }
}
