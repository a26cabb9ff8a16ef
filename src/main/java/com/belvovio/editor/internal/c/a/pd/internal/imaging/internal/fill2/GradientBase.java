package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.events.ChangeEventSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ChangeEvent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DeferredAction;

/**
 * Base of the fill settings (SolidFill, Gradient, PatternFill) that report their own changes; the
 * same role as fillsettings.BaseFillSettings of the public PSD API.
 */
public abstract class GradientBase
{
    public final ChangeEventSource<ChangeEvent> changed = new ChangeEventSource<ChangeEvent>();
    private final DeferredAction<ChangeEvent> changeHandler = this.changed.createDeferredAction();

    /**
     * One of the FillType constants.
     */
    public abstract int getFillType();

    /**
     * Raises the changed event with this object as sender and empty event data.
     */
    public final void notifyChanged()
    {
        DeferredAction<ChangeEvent> handler = this.changeHandler;
        if (handler != null)
        {
            handler.execute(this, ChangeEvent.Empty);
        }
    }
}
