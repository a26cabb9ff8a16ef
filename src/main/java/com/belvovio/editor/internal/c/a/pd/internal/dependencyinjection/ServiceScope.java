package com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection;

import com.belvovio.editor.internal.c.a.pd.internal.html.services.IService;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IServiceProvider;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Resolves services from its own registrations, then from those of the scope it was made from.
 * A singleton is made once and kept by the scope whose registrations hold it; a scoped service
 * is made once per resolving scope; a transient one is made on every request. Factories get the
 * resolving scope as their provider. Disposing a scope disposes the scoped and transient
 * instances it made (the root provider also its singletons); registered instances are never
 * disposed.
 */
public class ServiceScope implements IServiceProvider, ServiceScopeFactory, Disposable {
    private final ServiceScope parent;
    private final IServiceCollection services;
    private final Map<ServiceDescriptor, Object> instances = new IdentityHashMap<ServiceDescriptor, Object>();
    private final List<Disposable> disposables = new ArrayList<Disposable>();

    protected ServiceScope(ServiceScope parent, IServiceCollection services) {
        this.parent = parent;
        this.services = services;
    }

    /**
     * Gets the factory that makes scopes under this one.
     */
    public ServiceScopeFactory getFactory() {
        return this;
    }

    @Override
    public ServiceScope createScope() {
        return new ServiceScope(this, new ServiceCollection());
    }

    @Override
    public ServiceScope createScope(IServiceCollection services) {
        return new ServiceScope(this, services);
    }

    /**
     * Gets the service registered under the given type, or null when there is none.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <TService extends IService> TService getService(Class<TService> serviceType) {
        return (TService) resolve(serviceType);
    }

    /**
     * Gets the service registered under the given type, of any kind, or null when there is none.
     */
    public Object resolve(Class<?> serviceType) {
        for (ServiceScope owner = this; owner != null; owner = owner.parent) {
            ServiceDescriptor descriptor = owner.find(serviceType);
            if (descriptor != null) {
                return resolve(descriptor, owner);
            }
        }
        return null;
    }

    /**
     * The last registration of the type in this scope's own registrations, or null.
     */
    private ServiceDescriptor find(Class<?> serviceType) {
        ServiceDescriptor found = null;
        for (ServiceDescriptor descriptor : services) {
            if (descriptor.getServiceType() == serviceType) {
                found = descriptor;
            }
        }
        return found;
    }

    private Object resolve(ServiceDescriptor descriptor, ServiceScope owner) {
        if (descriptor.getFactory() == null) {
            return descriptor.getInstance();
        }
        switch (descriptor.getLifetime()) {
            case Singleton:
                return owner.getOrCreate(descriptor, this);
            case Scoped:
                return getOrCreate(descriptor, this);
            default:
                return create(descriptor);
        }
    }

    /**
     * The instance this scope keeps for the registration, made by the first request.
     */
    private Object getOrCreate(ServiceDescriptor descriptor, ServiceScope provider) {
        if (instances.containsKey(descriptor)) {
            return instances.get(descriptor);
        }
        Object instance = descriptor.getFactory().invoke(provider);
        instances.put(descriptor, instance);
        // Singletons are disposed by the root provider only: those of a scope's own registrations
        // belong to whoever registered them.
        if (descriptor.getLifetime() != ServiceLifetime.Singleton || parent == null) {
            track(instance);
        }
        return instance;
    }

    private Object create(ServiceDescriptor descriptor) {
        Object instance = descriptor.getFactory().invoke(this);
        track(instance);
        return instance;
    }

    private void track(Object instance) {
        if (instance instanceof Disposable) {
            disposables.add((Disposable) instance);
        }
    }

    /**
     * Disposes the instances this scope made, the last made first.
     */
    @Override
    public void dispose() {
        List<Disposable> made = new ArrayList<Disposable>(disposables);
        disposables.clear();
        instances.clear();
        for (int i = made.size() - 1; i >= 0; i--) {
            made.get(i).dispose();
        }
    }
}
