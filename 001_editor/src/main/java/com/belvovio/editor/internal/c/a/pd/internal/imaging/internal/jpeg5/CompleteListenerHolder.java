/*
 * Binds completion events to one decoder: constructing it stores the decoder and installs a
 * CompleteHandler built on this holder as the decoder's completeListener, which raiseComplete
 * calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DeferredAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums.cachedSlot4;

class CompleteListenerHolder extends cachedSlot4<DeferredAction<JpegDecoder.RowRangeEventArgs>> {

    final JpegDecoder decoder;

    CompleteListenerHolder(JpegDecoder decoder) {
        this.decoder = decoder;
        decoder.completeListener = new CompleteHandler(this);
    }
}
