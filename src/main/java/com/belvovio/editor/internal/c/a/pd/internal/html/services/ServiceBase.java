/*
 * Base class for services that carry an int scope, fixed at construction, and a dispose step that
 * subclasses extend. ServiceContainer reads the scope when copying and drops services whose scope
 * is 1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.services;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

@AbstractMarker()
@ApiMember()
@DocReference(value = "T:Aspose.Html.Services.ServiceBase")
public abstract class ServiceBase implements IService, Disposable {

    /**
     * Written only by the private setter, which only the constructor calls, so the scope cannot
     * change after construction.
     */
    private int _scope;

    @ApiOverride()
    @ApiMember()
    @DocReference(value = "P:Aspose.Html.Services.ServiceBase.Scope")
    public final int getScope() {
        return _scope;
    }

    @ApiOverride()
    @ApiMember()
    @DocReference(value = "P:Aspose.Html.Services.ServiceBase.Scope")
    private void setScope(int value) {
        _scope = value;
    }

    @ConstructorMarker()
    @DocReference(value = "M:Aspose.Html.Services.ServiceBase.#ctor()")
    protected ServiceBase() {
        // The default scope is 0, which ServiceContainer's copy constructor keeps.
        this(0);
    }

    @ConstructorMarker()
    @DocReference(value = "M:Aspose.Html.Services.ServiceBase.#ctor(ServiceScope)")
    protected ServiceBase(int scope) {
        setScope(scope);
    }

    @Override
    @ApiMember()
    @DocReference(value = "M:Aspose.Html.Services.ServiceBase.Dispose()")
    public final void dispose() {
        // Final, so subclasses release their resources by overriding disposeResources, which
        // receives true from here.
        disposeResources(true);
    }

    /**
     * Empty, so a subclass that holds nothing needs no override.
     */
    @ConstructorMarker()
    @ApiExposed()
    @DocReference(value = "M:Aspose.Html.Services.ServiceBase.Dispose(bool)")
    protected void disposeResources(boolean disposing) {
    }

}
