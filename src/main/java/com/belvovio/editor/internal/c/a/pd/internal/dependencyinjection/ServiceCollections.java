package com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IServiceProvider;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

/**
 * Adds registrations with explicit settings (see ServiceDescriptorBuilder) to a service
 * collection.
 */
public final class ServiceCollections {
    private ServiceCollections() {
    }

    /**
     * Registers a factory under the given type, with the lifetime of the options.
     */
    public static IServiceCollection addFactory(IServiceCollection collection, RuntimeType serviceType,
            AsyncFunc1<IServiceProvider, ?> factory, ServiceOptions options) {
        return collection.add(new ServiceDescriptor(serviceType.getJavaClass(), options.getLifetime(), factory));
    }

    /**
     * Registers an instance under the given type, with the lifetime of the options.
     */
    public static <T> IServiceCollection addInstance(Class<T> serviceType, IServiceCollection collection, T instance,
            ServiceOptions options) {
        return collection.add(new ServiceDescriptor(serviceType, options.getLifetime(), instance));
    }

    /**
     * Registers an instance under the given type as a singleton.
     */
    public static <T> IServiceCollection addInstance(Class<T> serviceType, IServiceCollection collection, T instance) {
        return collection.add(new ServiceDescriptor(serviceType, ServiceLifetime.Singleton, instance));
    }
}
