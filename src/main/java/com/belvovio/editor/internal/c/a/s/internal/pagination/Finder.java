/*
 * Fetches the PageEventSink producer from a provider by its type info and casts the result to that
 * interface.
 */
package com.belvovio.editor.internal.c.a.s.internal.pagination;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.events3.EventProducerProvider;

public class Finder {
    public static PageEventSink locate(EventProducerProvider provider) {
        return (PageEventSink) provider.getEventProducer(TypeHelper.getTypeInfo(PageEventSink.class));
    }
}
