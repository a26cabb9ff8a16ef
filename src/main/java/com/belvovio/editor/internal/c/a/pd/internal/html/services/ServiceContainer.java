package com.belvovio.editor.internal.c.a.pd.internal.html.services;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Maps a service type to its service. The container owns what it holds: replacing a service or
 * disposing the container disposes the services.
 */
public class ServiceContainer
    extends Dictionary<RuntimeType, IService>
    implements IServiceContainer, Disposable
{
    /**
     * Keys compare by reference, so two RuntimeType objects are the same key only if they are the
     * same instance.
     */
    private static KeyComparer keyComparer = new KeyComparer();

    public ServiceContainer() {
        super(keyComparer);
    }

    /**
     * Shallow copy: the copy shares the source's service objects, so disposing either container
     * disposes those services for both.
     */
    public ServiceContainer(ServiceContainer services)
    {
        super(keyComparer);

        for (KeyValuePair<RuntimeType, IService> pair : services)
        {
            // Browser services whose mode is 1 are not carried over to the copy.
            if (TypeHelper.isInstance(pair.getValue(), BrowserServicesBase.class)
                && ((BrowserServicesBase)pair.getValue()).getMode() == 1)
            {
                continue;
            }

            addItem(pair.getKey(), pair.getValue());
        }
    }

    /**
     * Gets an object that implements the specified service given a unique identifier.
     *
     * @param serviceType The type of the service being requested by the service
     *   consumer.
     * @return A valid reference to an object that implements the service that is
     *   specified by the serviceType or null if serviceType is not valid.
     */
    @Override
    public <TService extends IService> TService getService(Class<TService> serviceType)
    {
        IService[] foundService = new IService[]{null};
        // A key stored with a null value also yields null, the same as a missing key.
        boolean found = tryGetValue(TypeHelper.toRuntimeType(serviceType), foundService);
        IService service = foundService[0];

        if (found)
        {
            return (TService) service;
        }

        return null;
    }

    @Override
    public <TService extends IService> void addService(TService service, Class<TService> type)
    {
        RuntimeType key = TypeHelper.toRuntimeType(type);

        // The old service is disposed before the new one is stored. Adding the same instance again
        // disposes it, and then it is stored.
        if (containsKey(key))
        {
            if (get_Item(key) != null)
            {
                get_Item(key).dispose();
            }

            set_Item(key, service);
        }
        else
        {
            addItem(key, service);
        }
    }

    /**
     * Performs application-defined tasks associated with freeing, releasing, or
     * resetting unmanaged resources.
     */
    @Override
    public void dispose()
    {
        disposeServices(true);
    }

    /**
     * Disposes all contained services and clears the container.
     *
     * @param disposing true to dispose the services; false to do nothing.
     */
    protected void disposeServices(boolean disposing)
    {
        // With false nothing happens, and the container is not cleared.
        if (disposing)
        {
            Iterator<IService> iterator = getValues().iterator();

            try
            {
                while (iterator.hasNext())
                {
                    IService item = iterator.next();

                    if (!RuntimeTypes.referenceEquals(null, item))
                    {
                        item.dispose();
                    }
                }
            }
            finally
            {
                // The iterator is disposed even if a service's dispose throws. In that case later
                // services are not disposed and clear() is not reached.
                if (TypeHelper.isInstance(iterator, Disposable.class))
                {
                    ((Disposable)iterator).dispose();
                }
            }

            clear();
        }
    }

    private static final class KeyComparer implements IGenericEqualityComparer<RuntimeType> {
        @Override
        public boolean equals(Object x, Object y) {
            return RuntimeTypes.referenceEquals(x, y);
        }

        @Override
        public int hashCode(Object obj) {
            return obj.hashCode();
        }

        @Override
        public boolean equalsT(RuntimeType x, RuntimeType y) {
            return equals(x, y);
        }

        @Override
        public int hashCodeT(RuntimeType obj) {
            return hashCode(obj);
        }
    }
}
