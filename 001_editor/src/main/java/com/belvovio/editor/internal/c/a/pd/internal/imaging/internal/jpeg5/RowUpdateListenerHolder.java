/*
 * Binds row-update events to one decoder: constructing it stores the decoder and installs a
 * RowUpdateHandler built on this holder as the decoder's rowListener, which raiseRowUpdate calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DeferredAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums.cachedSlot4;

class RowUpdateListenerHolder extends cachedSlot4<DeferredAction<JpegDecoder.RowUpdateEventArgs>> {

    final JpegDecoder decoder;

    RowUpdateListenerHolder(JpegDecoder decoder) {
        this.decoder = decoder;
        decoder.rowListener = new RowUpdateHandler(this);
    }
}
