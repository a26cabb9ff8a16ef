package com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection;

/**
 * Builds the settings of a registration, as in
 * {@code ServiceDescriptorBuilder.from(ServiceLifetime.Singleton.get()).build()}.
 */
public final class ServiceDescriptorBuilder {
    private final ServiceLifetime lifetime;

    private ServiceDescriptorBuilder(ServiceLifetime lifetime) {
        this.lifetime = lifetime;
    }

    /**
     * Starts the settings of a registration with the given lifetime (a ServiceLifetime value).
     */
    public static ServiceDescriptorBuilder from(int lifetime) {
        return new ServiceDescriptorBuilder(ServiceLifetime.of(lifetime));
    }

    public ServiceOptions build() {
        return new ServiceOptions(lifetime);
    }
}
