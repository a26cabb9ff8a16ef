package com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection;

/**
 * The settings of a registration that ServiceDescriptorBuilder builds: the lifetime of the
 * service.
 */
public final class ServiceOptions {
    private final ServiceLifetime lifetime;

    ServiceOptions(ServiceLifetime lifetime) {
        this.lifetime = lifetime;
    }

    public ServiceLifetime getLifetime() {
        return lifetime;
    }
}
