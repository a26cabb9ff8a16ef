/*
 * Asks the provider for the event producer registered under ElementWriter's type info and casts it
 * to ElementWriter.
 */
package com.belvovio.editor.internal.c.a.s.internal.markup;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.events3.EventProducerProvider;

public class ElementWriterLookup {

    public static ElementWriter getWriter(EventProducerProvider eventProducerProvider) {
        return (ElementWriter) eventProducerProvider.getEventProducer(TypeHelper.getTypeInfo(ElementWriter.class));
    }
}
