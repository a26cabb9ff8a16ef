package com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IServiceProvider;

/**
 * Adds factory registrations of a given lifetime to a service collection.
 */
public final class ServiceCollectionExtensions {
    private ServiceCollectionExtensions() {
    }

    /**
     * Registers a factory whose one instance the whole container shares.
     */
    public static <T> IServiceCollection addSingleton(Class<T> serviceType, IServiceCollection collection,
            AsyncFunc1<IServiceProvider, ? extends T> factory) {
        return collection.add(new ServiceDescriptor(serviceType, ServiceLifetime.Singleton, factory));
    }

    /**
     * Registers a factory of which each scope makes and keeps its own instance.
     */
    public static <T> IServiceCollection addScoped(Class<T> serviceType, IServiceCollection collection,
            AsyncFunc1<IServiceProvider, ? extends T> factory) {
        return collection.add(new ServiceDescriptor(serviceType, ServiceLifetime.Scoped, factory));
    }
}
