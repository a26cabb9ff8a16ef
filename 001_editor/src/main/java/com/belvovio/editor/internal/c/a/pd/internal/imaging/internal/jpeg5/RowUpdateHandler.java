package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums.cachedSlot4;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DeferredAction;
import java.util.List;

/**
 * Raises the row update event of a {@link JpegDecoder}: calls every listener added to the event, in order.
 */
class RowUpdateHandler extends DeferredAction<JpegDecoder.RowUpdateEventArgs> {
    final List<DeferredAction<JpegDecoder.RowUpdateEventArgs>> invocationList;

    RowUpdateHandler(cachedSlot4<DeferredAction<JpegDecoder.RowUpdateEventArgs>> event) {
        this.invocationList = event.invocationList;
    }

    @Override
    public void execute(Object sender, JpegDecoder.RowUpdateEventArgs e) {
        for (DeferredAction<JpegDecoder.RowUpdateEventArgs> listener : invocationList) {
            listener.execute(sender, e);
        }
    }
}
