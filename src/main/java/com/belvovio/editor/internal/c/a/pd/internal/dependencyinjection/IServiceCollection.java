package com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection;

/**
 * The registrations a service provider or scope resolves services from, in the order they were
 * added.
 */
public interface IServiceCollection extends Iterable<ServiceDescriptor> {
    /**
     * Adds a registration; a later registration of the same type wins over an earlier one.
     */
    IServiceCollection add(ServiceDescriptor descriptor);
}
