package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums.cachedSlot4;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DeferredAction;
import java.util.List;

/**
 * Raises the decoding complete event of a {@link JpegDecoder}: calls every listener added to the event, in order.
 */
class CompleteHandler extends DeferredAction<JpegDecoder.RowRangeEventArgs> {
    final List<DeferredAction<JpegDecoder.RowRangeEventArgs>> invocationList;

    CompleteHandler(cachedSlot4<DeferredAction<JpegDecoder.RowRangeEventArgs>> event) {
        this.invocationList = event.invocationList;
    }

    @Override
    public void execute(Object sender, JpegDecoder.RowRangeEventArgs e) {
        for (DeferredAction<JpegDecoder.RowRangeEventArgs> listener : invocationList) {
            listener.execute(sender, e);
        }
    }
}
