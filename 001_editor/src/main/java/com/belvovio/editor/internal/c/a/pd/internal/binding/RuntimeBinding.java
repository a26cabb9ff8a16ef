/*
 * Attaches a lazily created scripting runtime object to a DOM object, built from a rule that pairs
 * the owner with a value. The static helpers store the binding on the owner itself, so getOrBind
 * creates at most one binding per owner and later calls return the stored one. resolve asks the
 * ServiceLocator service for the runtime object, passing the owner and the rule's value, and
 * caches the object once one is returned.
 */
package com.belvovio.editor.internal.c.a.pd.internal.binding;

import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.ServiceLocator;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.ScriptContextService;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.RuntimeObject;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

public class RuntimeBinding
{
    /**
     * Source of services: both the script context service and the ServiceLocator are looked up
     * through it.
     */
    private DocumentBrowsingContext services;

    private RuntimeObject resolved;

    private MarkupRule attributeBinding;

    private DOMObject owner;

    /**
     * The rule pairs the owner's runtime type with the name the script context service gives that
     * owner.
     */
    public RuntimeBinding(DOMObject owner, DocumentBrowsingContext services)
    {
        this(owner, services, new MarkupRule(RuntimeTypes.typeOf(owner),
            services.getService(ScriptContextService.class).getEnvironment()
                .getName(owner)));
    }

    public RuntimeBinding(DOMObject owner, DocumentBrowsingContext services, MarkupRule formula)
    {
        this.services = services;
        setOwner(owner);
        setAttributeBinding(formula);
    }

    public static void bind(DOMObject owner, DocumentBrowsingContext services)
    {
        owner.setRuntimesBinding(new RuntimeBinding(owner, services));
    }

    public static RuntimeBinding get(DOMObject owner)
    {
        return owner.getRuntimesBinding();
    }

    /**
     * Returns null for a null owner. Otherwise it binds only when the owner has no binding yet,
     * then reads the binding back from the owner.
     */
    public static RuntimeBinding getOrBind(DOMObject owner, DocumentBrowsingContext services)
    {
        if (owner == null)
        {
            return null;
        }

        if (owner.getRuntimesBinding() == null)
        {
            RuntimeBinding.bind(owner, services);
        }

        return RuntimeBinding.get(owner);
    }

    public MarkupRule getAttributeBinding()
    {
        return attributeBinding;
    }

    private void setAttributeBinding(MarkupRule value)
    {
        attributeBinding = value;
    }

    public DOMObject getOwner()
    {
        return owner;
    }

    private void setOwner(DOMObject value)
    {
        owner = value;
    }

    // Created on first use and cached; a null result is not cached.
    public RuntimeObject resolve()
    {
        if (resolved == null)
        {
            // The rule's value, not its type, is handed to the service alongside the owner; when
            // the service returns null, the next call asks it again.
            RuntimeObject value = services.getService(ServiceLocator.class).createRuntimeObject(
                getOwner(), getAttributeBinding().getValue());
            if (value == null)
            {
                return null;
            }

            resolved = value;
        }

        return resolved;
    }
}
