package com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IServiceProvider;

/**
 * One registration of a service collection: the service type, its lifetime, and either the
 * instance itself or the factory that makes it from the resolving provider.
 */
public final class ServiceDescriptor {
    private final Class<?> serviceType;
    private final ServiceLifetime lifetime;
    private final AsyncFunc1<IServiceProvider, ?> factory;
    private final Object instance;

    /**
     * A registration whose instances the factory makes.
     */
    public ServiceDescriptor(Class<?> serviceType, ServiceLifetime lifetime, AsyncFunc1<IServiceProvider, ?> factory) {
        this.serviceType = serviceType;
        this.lifetime = lifetime;
        this.factory = factory;
        this.instance = null;
    }

    /**
     * A registration of an instance made by the caller: every request gets it, and the container
     * never disposes it.
     */
    public ServiceDescriptor(Class<?> serviceType, ServiceLifetime lifetime, Object instance) {
        this.serviceType = serviceType;
        this.lifetime = lifetime;
        this.factory = null;
        this.instance = instance;
    }

    public Class<?> getServiceType() {
        return serviceType;
    }

    public ServiceLifetime getLifetime() {
        return lifetime;
    }

    /**
     * Gets the factory, or null for a registered instance.
     */
    public AsyncFunc1<IServiceProvider, ?> getFactory() {
        return factory;
    }

    /**
     * Gets the registered instance, or null when a factory makes the instances.
     */
    public Object getInstance() {
        return instance;
    }
}
