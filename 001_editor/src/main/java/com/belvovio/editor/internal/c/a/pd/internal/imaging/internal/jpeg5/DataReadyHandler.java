package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums.cachedSlot4;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DeferredAction;
import java.util.List;

/**
 * Raises the data ready event of a {@link JpegDecoder}: calls every listener added to the event, in order.
 */
class DataReadyHandler extends DeferredAction<JpegDecoder.DataReadyEventArgs> {
    final List<DeferredAction<JpegDecoder.DataReadyEventArgs>> invocationList;

    DataReadyHandler(cachedSlot4<DeferredAction<JpegDecoder.DataReadyEventArgs>> event) {
        this.invocationList = event.invocationList;
    }

    @Override
    public void execute(Object sender, JpegDecoder.DataReadyEventArgs e) {
        for (DeferredAction<JpegDecoder.DataReadyEventArgs> listener : invocationList) {
            listener.execute(sender, e);
        }
    }
}
