/*
 * Forwards font events to a producer that is built only when the first event arrives. The producer
 * then serves every later call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts2;

import com.belvovio.editor.internal.c.a.pd.internal.float2fixed.events.EventBroadcaster;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

public class LazyDelegate implements FontEventHandler {
    /**
     * Held only so the producer can be created from it on first use.
     */
    private EventBroadcaster source;

    /**
     * Stays null until the first event, then refers to the same producer for the object's
     * lifetime.
     */
    private FontEventProducer delegate;

    public LazyDelegate(EventBroadcaster source_) {
        this.source = source_;
    }

    // Creates the producer on first use.
    private FontEventProducer getDelegate() {
        if (this.delegate == null) {
            this.delegate = FontEventProducerFactory.create(this.source);
        }
        return this.delegate;
    }

    /**
     * Each handler method forwards its arguments unchanged to the lazily built producer. Whichever
     * event comes first triggers creation.
     */
    @Override // com.belvovio.editor.internal.c.a.pd.internal.fonts2.FontEventHandler
    public void onStart(Object handler, FontKey font, FontKey sizing) {
        getDelegate().onStart(handler, font, sizing);
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.fonts2.FontEventHandler
    public void onAttribute(Object handler, String attribute, SystemException location) {
        getDelegate().onAttribute(handler, attribute, location);
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.fonts2.FontEventHandler
    public void onChar(Object handler, char rune, String text) {
        getDelegate().onChar(handler, rune, text);
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.fonts2.FontEventHandler
    public void onText(Object handler, String text) {
        getDelegate().onText(handler, text);
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.fonts2.FontEventHandler
    public void onEnd(Object handler, String tagName) {
        getDelegate().onEnd(handler, tagName);
    }
}
