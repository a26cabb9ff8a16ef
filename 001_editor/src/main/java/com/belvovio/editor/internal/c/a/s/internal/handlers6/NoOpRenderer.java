/*
 * A Handler whose render ignores all its arguments; HandlerRegistry hands one shared instance to
 * every unregistered record type, so callers can render without a null check.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers6;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;

public class NoOpRenderer extends Handler {
    @Override
    public void render(ColorRecord record, RenderContext2 context, DeviceContext device) {
        // NOP
    }
}
