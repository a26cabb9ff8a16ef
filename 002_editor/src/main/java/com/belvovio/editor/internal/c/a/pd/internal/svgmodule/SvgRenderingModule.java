/*
 * Registers two SVG rendering singletons in a service collection: ISvgRenderingEngine built as
 * SvgRenderingEngine, and ISvgRenderingEngineService built as SVGRenderingEngineService. Both
 * factories pull a DrawingFactory and a FontFactory from the provider they are given, so those two
 * services must be resolvable from it. The module holds no state: initialize does nothing, copies
 * are fresh instances, and equals treats any two instances as equal.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgmodule;

import com.belvovio.editor.internal.c.a.pd.internal.common.Module;
import com.belvovio.editor.internal.drawing.DrawingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.FontFactory;
import com.belvovio.editor.internal.c.a.pd.internal.html.ServiceProviderExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IServiceProvider;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.ISvgRenderingEngine;
import com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.ServiceCollection;
import com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.ServiceCollectionExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.ServiceProvider;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.ISvgRenderingEngineService;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DrawtoCommandReturn;
import com.belvovio.editor.internal.c.a.pd.internal.svgservices2.SVGRenderingEngineService;
import com.belvovio.editor.internal.c.a.pd.internal.svgrendering.SvgRenderingEngine;
import com.belvovio.editor.internal.c.a.ms.System.ValueType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;

/**
 * Module for SVG rendering. This module registers SVG rendering engine
 * in services.
 */
@DrawtoCommandReturn
@ApiMember
@DocReference(value = "T:Aspose.Html.Rendering.Engine.Svg.RenderingEngineSvgModule")
public class SvgRenderingModule extends ValueType implements Module {

    /**
     * Initializes the specified service provider.
     *
     * @param serviceProvider the service provider.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Engine.Svg.RenderingEngineSvgModule.Initialize(ServiceProvider)")
    public final void initialize(ServiceProvider serviceProvider) {
    }

    /**
     * Registers the specified service collection.
     *
     * @param serviceCollection the service collection.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Engine.Svg.RenderingEngineSvgModule.Register(IServiceCollection)")
    public final void register(ServiceCollection serviceCollection) {
        // The anonymous AsyncFunc1 is passed to addSingleton as a factory and is not called in
        // this method, so the dependencies are looked up only when invoke receives a provider.
        ServiceCollectionExtensions.addSingleton(ISvgRenderingEngine.class,
                serviceCollection,
                new AsyncFunc1<IServiceProvider, ISvgRenderingEngine>() {
                    @Override
                    public ISvgRenderingEngine invoke(IServiceProvider provider) {
                        // The constructor takes DrawingFactory first, then FontFactory, and both
                        // come from ServiceProviderExtensions.getService on the same provider.
                        return new SvgRenderingEngine(ServiceProviderExtensions.getService(DrawingFactory.class, provider),
                                ServiceProviderExtensions.getService(FontFactory.class, provider));
                    }
                });

        // The second registration repeats the pattern with its own factory, so it resolves its own
        // DrawingFactory and FontFactory and does not go through the ISvgRenderingEngine
        // registered above.
        ServiceCollectionExtensions.addSingleton(ISvgRenderingEngineService.class,
                serviceCollection,
                new AsyncFunc1<IServiceProvider, ISvgRenderingEngineService>() {
                    @Override
                    public ISvgRenderingEngineService invoke(IServiceProvider provider) {
                        return new SVGRenderingEngineService(ServiceProviderExtensions.getService(DrawingFactory.class, provider),
                                ServiceProviderExtensions.getService(FontFactory.class, provider));
                    }
                });
    }

    /**
     * Nothing is copied because the class declares no fields; copy, clone, Clone and CloneTo all
     * end up here.
     */
    public void copyTo(SvgRenderingModule obj) {
    }

    /**
     * Returns a new instance after copyTo, so each copy is a distinct reference that still
     * compares equal under equals.
     */
    public SvgRenderingModule copy() {
        SvgRenderingModule res = new SvgRenderingModule();
        copyTo(res);
        return res;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Always true: with no fields, any two instances compare equal.
     */
    private boolean isEqualTo(SvgRenderingModule other) {
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        // Order matters: null is rejected first, then the same reference short-circuits, and the
        // type check guards the cast below.
        if (Equality.referenceEquals(null, obj)) {
            return false;
        }
        if (Equality.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof SvgRenderingModule)) {
            return false;
        }
        return isEqualTo((SvgRenderingModule) obj);
    }

    /**
     * Calls a.equals(b), so a must not be null; a null b yields false.
     */
    public static boolean areEqual(SvgRenderingModule a, SvgRenderingModule b) {
        return a.equals(b);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    /**
     * The argument is cast, so any object other than a SvgRenderingModule throws
     * ClassCastException; null passes the cast, and copyTo ignores it.
     */
    @Override
    public void CloneTo(Object obj) {
        copyTo((SvgRenderingModule)obj);
    }
}
