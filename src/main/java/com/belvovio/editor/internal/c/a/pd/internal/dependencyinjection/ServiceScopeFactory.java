package com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection;

/**
 * Makes service scopes.
 */
public interface ServiceScopeFactory {
    /**
     * Creates a scope that resolves the registrations of this one, with its own scoped instances.
     */
    ServiceScope createScope();

    /**
     * Creates a scope that resolves the given registrations first, then those of this one.
     */
    ServiceScope createScope(IServiceCollection services);
}
