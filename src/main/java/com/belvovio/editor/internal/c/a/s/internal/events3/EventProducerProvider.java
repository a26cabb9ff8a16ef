package com.belvovio.editor.internal.c.a.s.internal.events3;

import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

/**
 * A provider for particular {@link EventProducer} types
 */
public interface EventProducerProvider {
	/**
	 * Returns a concrete instance of the given EventProducer type.
	 * 
	 * @param producerClass the EventProducer type
	 * @return a Concrete implementation of the requested EventProducer
	 */
	EventProducer getEventProducer(RuntimeType producerClass);
}
