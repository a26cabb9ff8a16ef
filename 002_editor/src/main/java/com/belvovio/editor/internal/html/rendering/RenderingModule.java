/*
 * Registers the services that general rendering needs in a dependency-injection service
 * collection: a rendering service and a font-matching service. It also supplies the copy, clone
 * and equality members a value-type Module needs. register adds two factories with different
 * lifetimes. The rendering service factory stands alone, while the font matcher's factory resolves
 * three other services from the provider when it runs. Those services must therefore be registered
 * somewhere before IFontMatchingService is requested. The class has no fields, so copies are
 * interchangeable with the original and all instances compare equal.
 */
package com.belvovio.editor.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.common.Module;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IServiceProvider;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;

/**
 * Initialize and register the services required for the rendering module.
 */
@ApiClass
@ApiMember
@DocReference(reference = "T:Aspose.Html.Rendering.RenderingModule")
public class RenderingModule extends com.belvovio.editor.internal.c.a.ms.System.ValueType implements Module {
    /**
     * Empty body: no setup is needed once a ServiceProvider exists.
     */
    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Rendering.RenderingModule.Initialize(ServiceProvider)")
    public final void initialize(com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.ServiceProvider serviceProvider) {
    }

    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Rendering.RenderingModule.Register(IServiceCollection)")
    public final void register(com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.ServiceCollection serviceCollection) {
        // Scoped registration; the factory ignores the provider f, so RenderingService is built
        // with no injected dependencies.
        com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.ServiceCollectionExtensions.addScoped(com.belvovio.editor.internal.c.a.pd.internal.html.services.IRenderingService.class, serviceCollection, new AsyncFunc1<IServiceProvider, com.belvovio.editor.internal.c.a.pd.internal.html.services.IRenderingService>() {
            @Override
            public com.belvovio.editor.internal.c.a.pd.internal.html.services.IRenderingService invoke(IServiceProvider f) {
                return new com.belvovio.editor.internal.c.a.pd.internal.serviceimpl.RenderingService();
            }
        });
        // Unlike the rendering service this is a singleton. Its factory looks up FontFactory,
        // ZipFactory and BrowsingContext from f in that order and passes them to
        // FontMatchingService's constructor in the same order. Resolving the font matcher
        // therefore depends on all three being available from the provider.
        com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.ServiceCollectionExtensions.addSingleton(com.belvovio.editor.internal.c.a.pd.internal.renderingservices.IFontMatchingService.class, serviceCollection, new AsyncFunc1<IServiceProvider, com.belvovio.editor.internal.c.a.pd.internal.renderingservices.IFontMatchingService>() {
            @Override
            public com.belvovio.editor.internal.c.a.pd.internal.renderingservices.IFontMatchingService invoke(IServiceProvider f) {
                return new com.belvovio.editor.internal.c.a.pd.internal.l51l.FontMatchingService(com.belvovio.editor.internal.c.a.pd.internal.html.ServiceProviderExtensions.getService(com.belvovio.editor.internal.c.a.pd.internal.fonts.FontFactory.class, f), com.belvovio.editor.internal.c.a.pd.internal.html.ServiceProviderExtensions.getService(com.belvovio.editor.internal.c.a.pd.internal.zip.ZipFactory.class, f), com.belvovio.editor.internal.c.a.pd.internal.html.ServiceProviderExtensions.getService(com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext.class, f));
            }
        });
    }

    /**
     * Nothing to copy because the class has no fields; the copy and clone members all rely on
     * this.
     */
    public void copyFrom(RenderingModule src) {
    }

    /**
     * Gives a new instance equal to this one, since neither carries state.
     */
    public RenderingModule copy() {
        RenderingModule dest = new RenderingModule();
        this.copyFrom(dest);
        return dest;
    }

    @Override
    public java.lang.Object clone() {
        return this.copy();
    }

    /**
     * Always true, because there are no fields to compare.
     */
    private boolean isEqual(RenderingModule value) {
        return true;
    }

    /**
     * Null and other types give false and the same reference gives true; every other
     * RenderingModule is equal through isEqual.
     */
    @Override
    public boolean equals(java.lang.Object value) {
        if (Equality.referenceEquals(null, value))
            return false;
        if (Equality.referenceEquals(this, value))
            return true;
        if (!(value instanceof RenderingModule))
            return false;

        return isEqual((RenderingModule) value);
    }

    /**
     * Throws NullPointerException when a is null; a null b returns false.
     */
    public static boolean areEqual(RenderingModule a, RenderingModule b) {
        return a.equals((java.lang.Object) b);
    }

    @Override
    public java.lang.Object Clone() {
        return this.copy();
    }

    /**
     * A target of another type fails the cast with ClassCastException before copyFrom is reached.
     */
    @Override
    public void CloneTo(java.lang.Object target) {
        this.copyFrom((RenderingModule) target);
    }
}
