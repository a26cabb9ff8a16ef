package com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection;

/**
 * The root scope of a container: it resolves the given registrations, keeps their singletons and
 * makes the scopes under it.
 */
public class ServiceProvider extends ServiceScope {
    public ServiceProvider(IServiceCollection services) {
        super(null, services);
    }
}
