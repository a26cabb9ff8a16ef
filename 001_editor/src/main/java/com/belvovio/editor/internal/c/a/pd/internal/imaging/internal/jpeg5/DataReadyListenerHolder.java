/*
 * Binds data-ready events to one decoder: constructing it stores the decoder and installs a
 * DataReadyHandler built on this holder as the decoder's dataListener, which raiseDataReady calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DeferredAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums.cachedSlot4;

class DataReadyListenerHolder extends cachedSlot4<DeferredAction<JpegDecoder.DataReadyEventArgs>> {

    final JpegDecoder decoder;

    DataReadyListenerHolder(JpegDecoder decoder) {
        this.decoder = decoder;
        decoder.dataListener = new DataReadyHandler(this);
    }
}
