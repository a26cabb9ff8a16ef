package com.belvovio.editor.internal.c.a.pd.internal.html.services;

/**
 * A service provider to which services can be added.
 */
public interface IServiceContainer extends IServiceProvider {
    /**
     * Registers a service under the given type, in place of (and disposing) one registered before.
     */
    <TService extends IService> void addService(TService service, Class<TService> type);
}
