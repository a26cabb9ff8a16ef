/*
 * Creates a ServiceProvider over a given service collection. The private constructor leaves only
 * the static method for use.
 */
package com.belvovio.editor.internal.c.a.pd.internal.services;

import com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.IServiceCollection;
import com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.ServiceProvider;

/**
 * Builds the root service provider over a service collection.
 */
public final class ServiceProviderFactory {
    private ServiceProviderFactory() {
    }

    /**
     * Returns a new provider on every call, so two calls never share one.
     */
    public static ServiceProvider createProvider(IServiceCollection services) {
        return new ServiceProvider(services);
    }
}
