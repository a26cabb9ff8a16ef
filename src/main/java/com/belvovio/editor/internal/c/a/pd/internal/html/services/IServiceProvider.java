package com.belvovio.editor.internal.c.a.pd.internal.html.services;

/**
 * Hands out the services it holds by their type.
 */
public interface IServiceProvider {
    /**
     * Gets the service registered under the given type, or null when there is none.
     */
    <TService extends IService> TService getService(Class<TService> serviceType);
}
