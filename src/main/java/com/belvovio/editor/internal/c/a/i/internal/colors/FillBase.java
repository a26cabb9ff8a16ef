package com.belvovio.editor.internal.c.a.i.internal.colors;

import com.belvovio.editor.internal.c.a.i.internal.core.EventArgs2;
import com.belvovio.editor.internal.c.a.i.internal.core.EventHandler2;
import com.belvovio.editor.internal.c.a.i.internal.events.ChangeSource;

/**
 * Base of the fill settings (color 0, gradient 1, pattern 2 by getKind) that report their changes.
 */
public abstract class FillBase implements IFillBase {

    /**
     * The fill's change source.
     */
    public final ChangeSource<EventArgs2> changes = new ChangeSource<>();

    private final EventHandler2<EventArgs2> changeSink = changes.getHandler();

    /**
     * Gets the fill type, the same code as getKind.
     *
     * @return The fill type.
     */
    public int getFillType() {
        return getKind();
    }

    /**
     * Raises the change event with this fill as sender.
     */
    protected void onChanged() {
        if (changeSink != null) {
            changeSink.invoke(this, EventArgs2.Empty);
        }
    }
}
