/*
 * Registers the HTML rendering service in a dependency-injection service collection and supplies
 * the copy, clone and equality members a value-type Module needs. The class declares no fields, so
 * register is the only method with an effect: it adds a factory that builds a new
 * HtmlRenderingService whenever the container resolves IHtmlRenderingService. Because there is no
 * state, copies and clones are interchangeable with the original, and any two instances compare
 * equal.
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
 * Initialize and register the services required for the HTML rendering module.
 */
@ApiClass
@ApiMember
@DocReference(reference = "T:Aspose.Html.Rendering.RenderingHtmlModule")
public class HtmlRenderingModule extends com.belvovio.editor.internal.c.a.ms.System.ValueType implements Module {
    /**
     * Empty body: the module has no setup to do once a ServiceProvider exists, and it keeps no
     * reference to the provider.
     */
    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Rendering.RenderingHtmlModule.Initialize(ServiceProvider)")
    public final void initialize(com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.ServiceProvider serviceProvider) {
    }

    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Rendering.RenderingHtmlModule.Register(IServiceCollection)")
    public final void register(com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.ServiceCollection serviceCollection) {
        // Registered through addScoped; the factory ignores its provider argument f, so the
        // created service takes nothing from the container.
        com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.ServiceCollectionExtensions.addScoped(com.belvovio.editor.internal.c.a.pd.internal.html.services.IHtmlRenderingService.class, serviceCollection, new AsyncFunc1<IServiceProvider, com.belvovio.editor.internal.c.a.pd.internal.html.services.IHtmlRenderingService>() {
            @Override
            public com.belvovio.editor.internal.c.a.pd.internal.html.services.IHtmlRenderingService invoke(IServiceProvider f) {
                return new com.belvovio.editor.internal.c.a.pd.internal.renderingservices.HtmlRenderingService();
            }
        });
    }

    /**
     * Nothing to copy because the class declares no fields; copy, clone, Clone and CloneTo all
     * route through this method.
     */
    public void copyFrom(HtmlRenderingModule src) {
    }

    /**
     * Returns a fresh instance that is equal to this one under equals, since neither holds state.
     */
    public HtmlRenderingModule copy() {
        HtmlRenderingModule dest = new HtmlRenderingModule();
        this.copyFrom(dest);
        return dest;
    }

    @Override
    public java.lang.Object clone() {
        return this.copy();
    }

    /**
     * Always true, because with no fields there is nothing to compare.
     */
    private boolean isEqual(HtmlRenderingModule value) {
        return true;
    }

    /**
     * Null gives false, the same reference gives true, and any other type gives false; otherwise
     * isEqual decides, so new HtmlRenderingModule().equals(new HtmlRenderingModule()) is true.
     */
    @Override
    public boolean equals(java.lang.Object value) {
        if (Equality.referenceEquals(null, value))
            return false;
        if (Equality.referenceEquals(this, value))
            return true;
        if (!(value instanceof HtmlRenderingModule))
            return false;

        return isEqual((HtmlRenderingModule) value);
    }

    /**
     * A null a throws NullPointerException, while a null b just yields false.
     */
    public static boolean areEqual(HtmlRenderingModule a, HtmlRenderingModule b) {
        return a.equals((java.lang.Object) b);
    }

    /**
     * Same result as clone: a new instance built by copy.
     */
    @Override
    public java.lang.Object Clone() {
        return this.copy();
    }

    /**
     * The cast raises ClassCastException for a target of another type before copyFrom runs.
     */
    @Override
    public void CloneTo(java.lang.Object target) {
        this.copyFrom((HtmlRenderingModule) target);
    }
}
