package com.belvovio.editor.internal.c.a.pd.internal.html;

import com.belvovio.editor.internal.c.a.pd.internal.html.services.IService;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IServiceContainer;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.ServiceContainer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * The environment documents are loaded with: the services a browsing context starts from and
 * its sandboxing flags. Each browsing context made from it takes its own copy of the services.
 */
public class Configuration implements IServiceContainer, Disposable {
    private final ServiceContainer container = new ServiceContainer();
    private int security;

    /**
     * Gets the sandboxing flags; 0 (the default) sets no restriction.
     */
    public int getSecurity() {
        return security;
    }

    public void setSecurity(int value) {
        security = value;
    }

    /**
     * Gets the services, which the configuration owns.
     */
    public ServiceContainer getContainer() {
        return container;
    }

    @Override
    public <TService extends IService> TService getService(Class<TService> serviceType) {
        return container.getService(serviceType);
    }

    @Override
    public <TService extends IService> void addService(TService service, Class<TService> type) {
        container.addService(service, type);
    }

    @Override
    public void dispose() {
        container.dispose();
    }
}
