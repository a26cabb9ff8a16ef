/*
 * Registers the SVG rendering service in a dependency-injection service collection and supplies
 * the copy, clone and equality members a value-type Module needs. register builds a factory that
 * creates a new SvgRenderingService. It then adds that factory with scoped lifetime under
 * ISvgRenderingService. The class has no fields, so copies equal the original and all instances
 * compare equal.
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
 * Initialize and register the services required for the SVG rendering module.
 */
@ApiClass
@ApiMember
@DocReference(reference = "T:Aspose.Html.Rendering.RenderingSvgModule")
public class SvgRenderingModule extends com.belvovio.editor.internal.c.a.ms.System.ValueType implements Module {
    /**
     * Empty body: the module needs no setup after the ServiceProvider is built.
     */
    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Rendering.RenderingSvgModule.Initialize(ServiceProvider)")
    public final void initialize(com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.ServiceProvider serviceProvider) {
    }

    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Rendering.RenderingSvgModule.Register(IServiceCollection)")
    public final void register(com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.ServiceCollection serviceCollection) {
        // The factory ignores the provider f, so the service gets no injected dependencies.
        // Holding it in a local before registering changes nothing compared with passing it
        // inline.
        AsyncFunc1<IServiceProvider, com.belvovio.editor.internal.c.a.pd.internal.html.services.ISvgRenderingService> factory = new AsyncFunc1<IServiceProvider, com.belvovio.editor.internal.c.a.pd.internal.html.services.ISvgRenderingService>() {
            @Override
            public com.belvovio.editor.internal.c.a.pd.internal.html.services.ISvgRenderingService invoke(IServiceProvider f) {
                return new com.belvovio.editor.internal.c.a.pd.internal.renderingservices.SvgRenderingService();
            }
        };
        com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.ServiceCollectionExtensions.addScoped(com.belvovio.editor.internal.c.a.pd.internal.html.services.ISvgRenderingService.class, serviceCollection, factory);
    }

    /**
     * Nothing to copy because the class has no fields; copy and CloneTo both call this.
     */
    public void copyFrom(SvgRenderingModule src) {
    }

    /**
     * Returns a new, stateless instance that equals this one.
     */
    public SvgRenderingModule copy() {
        SvgRenderingModule dest = new SvgRenderingModule();
        this.copyFrom(dest);
        return dest;
    }

    @Override
    public java.lang.Object clone() {
        return this.copy();
    }

    /**
     * Always true, since there is no field to compare.
     */
    private boolean isEqual(SvgRenderingModule value) {
        return true;
    }

    /**
     * Null and other types give false and the same reference gives true. Any two
     * SvgRenderingModule instances are equal; for example, new SvgRenderingModule().equals(new
     * SvgRenderingModule()) returns true.
     */
    @Override
    public boolean equals(java.lang.Object value) {
        if (Equality.referenceEquals(null, value))
            return false;
        if (Equality.referenceEquals(this, value))
            return true;
        if (!(value instanceof SvgRenderingModule))
            return false;

        return isEqual((SvgRenderingModule) value);
    }

    /**
     * Throws NullPointerException for a null a; a null b gives false.
     */
    public static boolean areEqual(SvgRenderingModule a, SvgRenderingModule b) {
        return a.equals((java.lang.Object) b);
    }

    @Override
    public java.lang.Object Clone() {
        return this.copy();
    }

    /**
     * Casting a target of another type throws ClassCastException before copyFrom runs.
     */
    @Override
    public void CloneTo(java.lang.Object target) {
        this.copyFrom((SvgRenderingModule) target);
    }
}
