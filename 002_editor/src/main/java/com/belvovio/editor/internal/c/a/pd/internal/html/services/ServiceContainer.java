/*
 * A dictionary from Type keys to IService values, matched by reference, that serves as a registry
 * of services. addService stores or replaces an entry, getService fetches one by class, and
 * dispose disposes every stored service and empties the map. A container can be seeded from
 * another one, taking its entries except ServiceBase services whose scope is 1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.services;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.NestedType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Type;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IEqualityComparer;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

@DocReference(value = "T:Aspose.Html.Services.ServiceContainer")
@ApiType()
public class ServiceContainer extends Dictionary<Type, IService> implements IServiceContainer, Disposable {

    @ApiField()
    @NestedType()
    @DocReference(value = "T:Aspose.Html.Services.ServiceContainer.EmbeddedComparer")
    private static final class EmbeddedComparer implements IEqualityComparer<Type> {
        @Override
        @ApiMember()
        @DocReference(value = "M:Aspose.Html.Services.ServiceContainer.EmbeddedComparer.Equals(Type,Type)")
        public final boolean equals(Type x, Type y) {
            return Equality.referenceEquals(x, y);
        }

        @Override
        public int getHashCode(Type obj) {
            return typeHashCode(obj);
        }

        @ApiMember()
        @DocReference(value = "M:Aspose.Html.Services.ServiceContainer.EmbeddedComparer.GetHashCode(Type)")
        public final int typeHashCode(Type obj) {
            return obj.hashCode();
        }
    }

    @ApiField()
    @ApiStatic()
    @DocReference(value = "F:Aspose.Html.Services.ServiceContainer.typeComparer")
    private static ServiceContainer.EmbeddedComparer typeComparer = new ServiceContainer.EmbeddedComparer();

    @ApiMember()
    @DocReference(value = "M:Aspose.Html.Services.ServiceContainer.#ctor()")
    public ServiceContainer() {
        super(typeComparer);
    }

    /**
     * Copies the services of the given container, except services with scope 1.
     */
    @ApiMember()
    @DocReference(value = "M:Aspose.Html.Services.ServiceContainer.#ctor(ServiceContainer)")
    public ServiceContainer(ServiceContainer container) {
        super(typeComparer);
        // Example: a source holding a plain IService A, a ServiceBase B with scope 0 and a
        // ServiceBase C with scope 1 yields a container with A and B. The same objects are passed
        // to addItem, so disposing either container disposes them for both.
        for (KeyValuePair<Type, IService> pair : container) {
            if (!TypeHelper.isInstance(pair.getValue(), ServiceBase.class) ||
                    ((ServiceBase) pair.getValue()).getScope() != 1) {
                addItem(pair.getKey(), pair.getValue());
            }
        }
    }

    @Override
    @ApiMember()
    @DocReference(value = "M:Aspose.Html.Services.ServiceContainer.AddService(TService)")
    public final <TService extends IService> void addService(Class<TService> serviceType, TService serviceInstance) {
        Type type = TypeHelper.getType(serviceType);
        // An existing key is overwritten only after its old non-null service is disposed. A new
        // key is simply added.
        if (containsKey(type)) {
            if (get_Item(type) != null) {
                get_Item(type).dispose();
            }
            set_Item(type, serviceInstance);
        } else {
            addItem(type, serviceInstance);
        }
    }

    @Override
    @ApiMember()
    @DocReference(value = "M:Aspose.Html.Services.ServiceContainer.Dispose()")
    public final void dispose() {
        disposeServices(true);
    }

    @ConstructorMarker
    @ApiExposed()
    @DocReference(value = "M:Aspose.Html.Services.ServiceContainer.Dispose(bool)")
    protected void disposeServices(boolean disposing) {
        // With disposing false nothing is released and the map keeps its entries.
        if (disposing) {
            Iterator iterator = getValues().iterator();
            try {
                while (iterator.hasNext()) {
                    IService value = (IService) iterator.next();
                    if (!Equality.referenceEquals(null, value)) {
                        value.dispose();
                    }
                }
            } finally {
                // Runs even when a service's dispose throws, and disposes the iterator only if it
                // implements Disposable.
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
            // The map is emptied after every service has been disposed, so later getService calls
            // return null.
            clear();
        }
    }

    @Override
    @ApiMember()
    @DocReference(value = "M:Aspose.Html.Services.ServiceContainer.GetService()")
    public final <TService> TService getService(Class<TService> serviceType) {
        // The one-element array acts as the out parameter for tryGetValue. Null comes back when
        // the key is missing or was stored with a null service. The cast is unchecked, so a wrong
        // stored type fails only where the caller uses the result.
        IService[] serviceInstance = new IService[]{null};
        boolean result = tryGetValue(TypeHelper.getType(serviceType), serviceInstance);
        IService r = serviceInstance[0];
        return result ? (TService) r : null;
    }

}
