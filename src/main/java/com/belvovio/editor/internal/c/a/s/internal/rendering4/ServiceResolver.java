package com.belvovio.editor.internal.c.a.s.internal.rendering4;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.events3.EventProducerProvider;

/**
 * Service resolver.
 */
public class ServiceResolver {
  /**
   * Resolves a service.
   *
   * @param serviceProvider
   *            the service provider
   * @return the resolved exception listener
   */
  public static ExceptionListener resolveService(EventProducerProvider serviceProvider) {
    // Looks up the producer registered under the ExceptionListener type and casts it, so a
    // producer of another type throws ClassCastException.
    return (ExceptionListener) serviceProvider.getEventProducer(TypeHelper.getTypeInfo(ExceptionListener.class));
  }
}
