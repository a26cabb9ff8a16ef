/*
 * Hands out a single shared EventProducer per requested type. getEventProducer rejects types not
 * compatible with EventProducer. It then checks producerCache and calls createEventProducer only
 * on a miss, storing the result. Each later request for the same type gets the cached instance.
 */
package com.belvovio.editor.internal.c.a.s.internal.events3;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.valueevents.ValueEventProducer;
import com.belvovio.editor.internal.c.a.s.internal.valueevents.ValueListener;
import com.belvovio.editor.internal.c.a.s.internal.fontmetrics.TextListener;
import com.belvovio.editor.internal.c.a.s.internal.markup.ElementWriter;
import com.belvovio.editor.internal.c.a.s.internal.pagination.NoOpListener;
import com.belvovio.editor.internal.c.a.s.internal.pagination.PageEventSink;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * An {@link EventProducerProvider} that provides default {@link EventProducer} instances
 *
 */
public class EventProducerRegistry implements EventProducerProvider {
	protected NodeContainer rootNodes = new NodeContainer();

	private static final List<Object> registry = new List<Object>();
	/**
	 * Filled lazily by getEventProducer and keyed by the RuntimeType's hash code rather than the
	 * type itself.
	 */
	private final Dictionary<Integer, EventProducer> producerCache = new Dictionary<Integer, EventProducer>();

	/**
	 * The sink given to producers that report messages. Because it returns null here, a
	 * FoErrorReporter built by this class drops every message unless a subclass overrides this
	 * method.
	 */
	protected MessageSink getMessageSink() {
		return null;
	}

	@Override
	public final EventProducer getEventProducer(RuntimeType producerClass) {
		// A type not assignable to EventProducer fails here with an ArgumentException naming it,
		// before the cache is read.
		if (!TypeHelper.getTypeInfo(EventProducer.class).isCompatibleWith(producerClass)) {
			throw new ArgumentException(StringHelper.concat(new String[] { "Class must be an implementation of the EventProducer interface: ",
					producerClass.getFullName() }));
		}
		// A one-element array that acts as the out parameter; tryGetValue puts a cached producer
		// into slot 0 on a hit.
		EventProducer[] result = new EventProducer[] { null };
		boolean createInstance = !producerCache.tryGetValue(producerClass.hashCode(), result);
		EventProducer instance = result[0];
		if (createInstance) {
			// getMessageSink is consulted only on a miss, so the sink in effect at the first
			// request is the one the producer keeps.
			instance = this.createEventProducer(producerClass, getMessageSink());
			producerCache.addItem(producerClass.hashCode(), instance);
		}
		return instance;
	}

	protected final EventProducer createEventProducer(RuntimeType producerClass, MessageSink sink) {
		EventProducer producer = null;
		// Types are compared by reference with each known interface's type info. For example,
		// TextListener yields a new NullTextListener and ElementWriter yields a FoErrorReporter
		// bound to sink; any other type reaches the throw below.
		if (producerClass == TypeHelper.getTypeInfo(PointF2.class)) {
			producer = new NullStructureListener();
		} else if (producerClass == TypeHelper.getTypeInfo(TextListener.class)) {
			producer = new NullTextListener();
		} else if (producerClass == TypeHelper.getTypeInfo(ElementWriter.class)) {
			producer = new FoErrorReporter(sink);
		} else if (producerClass == TypeHelper.getTypeInfo(ValueListener.class)) {
			producer = new ValueEventProducer();
		} else if (producerClass == TypeHelper.getTypeInfo(PageEventSink.class)) {
			producer = new NoOpListener();
		} else {
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Unspecified event producer");
		}
		return producer;
	}
}
