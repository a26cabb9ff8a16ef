/*
 * Implements ChangeListener by passing each range change and character change to a ChangeForwarder
 * built from the event source. Both callbacks obtain the forwarder through getForwarder, so
 * whichever event arrives first triggers ProgressCallback.create, and later events reuse that
 * instance.
 */
package com.belvovio.editor.internal.fontmetrics;

import com.belvovio.editor.internal.c.a.s.internal.events3.EventProducerProvider;

public class LazyEventForwarder implements ChangeListener {
    private EventProducerProvider source;
    private ChangeForwarder forwarder;

    public LazyEventForwarder(EventProducerProvider source) {
        this.source = source;
    }

    // The forwarder is created on first use.
    private ChangeForwarder getForwarder() {
        if (this.forwarder == null) {
            this.forwarder = ProgressCallback.create(this.source);
        }
        return this.forwarder;
    }

    @Override
    public final void onRangeChanged(Object sender, ImageData2 from, ImageData2 to) {
        this.getForwarder().onRangeChanged(sender, from, to);
    }

    @Override
    public final void onCharChanged(Object sender, char ch, String fontName) {
        this.getForwarder().onCharChanged(sender, ch, fontName);
    }
}
