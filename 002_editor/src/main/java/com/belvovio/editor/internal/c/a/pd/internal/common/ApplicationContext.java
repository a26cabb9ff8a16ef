/*
 * Holds process-wide module and service state. The static initializer first adjusts the native
 * resolution. It then fills the module list with the default modules and has each one register its
 * services into the shared collection. The first getServiceProvider call builds a provider from
 * that collection, initializes each pending module with it and empties the list; later calls
 * return the same provider. registerModule adds further modules, which are initialized only if
 * they are added before that first build. Lazy fields are created under the shared syncRoot lock.
 */
package com.belvovio.editor.internal.c.a.pd.internal.common;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.diagnostics3.PerformanceCounters;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IServiceProvider;
import com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.ServiceCollection;
import com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.ServiceProvider;
import com.belvovio.editor.internal.c.a.pd.internal.services.ServiceProviderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.NativeMetrics;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderingEngineHtmlModule;
import com.belvovio.editor.internal.c.a.pd.internal.core.CoreModule;
import com.belvovio.editor.internal.c.a.pd.internal.canvas.CanvasModule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssModule;
import com.belvovio.editor.internal.c.a.pd.internal.doc.DocModule;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlModule;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.DrawingModule;
import com.belvovio.editor.internal.c.a.pd.internal.fontcache.FontCacheModule;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlParserModule;
import com.belvovio.editor.internal.c.a.pd.internal.licensing.LicensingModule;
import com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutModule;
import com.belvovio.editor.internal.c.a.pd.internal.features.FeatureModule;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageModule;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SvgDomModule;
import com.belvovio.editor.internal.html.rendering.HtmlRenderingModule;
import com.belvovio.editor.internal.html.rendering.RenderingModule;
import com.belvovio.editor.internal.html.rendering.SvgRenderingModule;

import java.util.Iterator;

/**
 * Static context that holds the Aspose.HTML modules and makes their
 * services available.
 */
@ApiMember

@ApiStatic
@DocReference(value = "T:Aspose.Html.Common.ApplicationContext")
public class ApplicationContext {

    /**
     * Container for default Aspose.HTML modules.
     */
    @ApiField

    @FieldMarker

    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Common.ApplicationContext.Modules")
    private static List2<Module> modules;

    /**
     * Container for services, implemented by Aspose.HTML modules.
     */
    @ApiField

    @FieldMarker

    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Common.ApplicationContext.Services")
    private static ServiceCollection services;

    /**
     * Allows thread synchronization.
     */
    @ApiMember

    @FieldMarker

    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Common.ApplicationContext.SyncRoot")
    public static final Object syncRoot = new Object();

    /**
     * It stores performance counters of Aspose.HTML.
     */
    @ApiField

    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Common.ApplicationContext.counters")
    private static PerformanceCounters counters;

    /**
     * It stores the service provider, which makes services available for users
     * of Aspose.HTML.
     */
    @ApiField

    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Common.ApplicationContext.provider")
    private static IServiceProvider provider;

    static {
        int resolutionX = 0;
        int resolutionY = 0;
        // Single-element arrays act as out parameters; NativeMetrics writes the current resolution
        // into element zero of each.
        int[] resolutionXOut = new int[]{0};
        int[] resolutionYOut = new int[]{0};
        NativeMetrics.getResolution(resolutionXOut, resolutionYOut);

        int currentX = resolutionXOut[0];
        int currentY = resolutionYOut[0];

        // raise the resolution to at least 500, then cap it by the limits
        int raisedX = MathHelper.max(currentX, 500);
        int raisedY = MathHelper.max(currentY, 500);

        int limitX = 0;
        int limitY = 0;
        int[] limitXOut = new int[]{0};
        int[] limitYOut = new int[]{0};
        // The limits are read after the floor of 500 is applied but before anything is set, so the
        // value passed to setResolution never exceeds them.
        NativeMetrics.getLimits(limitXOut, limitYOut);
        int maxX = limitXOut[0];
        int maxY = limitYOut[0];

        // Worked example: current 300 with limit 400 gives max(300, 500) = 500, then min(500, 400)
        // = 400. Current 800 with limit 1200 stays 800. When a limit is below 500, the limit wins
        // over the floor.
        NativeMetrics.setResolution(MathHelper.min(raisedX, maxX),
                MathHelper.min(raisedY, maxY));

        // Both containers must exist before registerDefaultModules runs, because addModule writes
        // into modules and the loop below registers into services.
        modules = new List2<Module>();
        services = new ServiceCollection();

        registerDefaultModules();
        // Modules register their services in list order, which is the order used in
        // registerDefaultModules.
        Iterator iterator = modules.iterator();
        try {
            while (iterator.hasNext()) {
                Module current = (Module) iterator.next();
                current.register(services);
            }
        } finally {
            // The iterator is disposed only when it implements Disposable, and this happens even
            // if a module's register throws.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Performance Counters.
     */
    @ApiMember

    @ApiStatic
    @DocReference(value = "P:Aspose.Html.Common.ApplicationContext.Counters")
    @ApiOverride
    public static PerformanceCounters getCounters() {
        // Double-checked lazy creation: the unlocked check skips the lock once counters exists.
        // The repeated check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (counters == (null)) {
            synchronized (syncRoot) {
                if (counters == (null)) {
                    counters = new PerformanceCounters();
                }
            }
        }

        return counters;
    }

    /**
     * This method returns a service provider, which allows to get access to
     * services of Aspose.HTML modules
     *
     * @return The service provider.
     */
    @ApiMember

    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.ApplicationContext.GetServiceProvider()")
    public static IServiceProvider getServiceProvider() {
        // Same double-checked pattern as getCounters; the build below runs once, unless a module's
        // initialize throws.
        if (provider == null) {
            synchronized (syncRoot) {
                if (provider == null) {
                    // The provider is built from the services registered so far, both by the
                    // static initializer and by any earlier registerModule calls.
                    ServiceProvider value = ServiceProviderFactory.createProvider(services);

                    Iterator iterator = modules.iterator();
                    try {
                        while (iterator.hasNext()) {
                            Module module = (Module) iterator.next();
                            {
                                // Modules are initialized in the order they registered, and each
                                // receives the new provider before it is stored in the field.
                                module.initialize(value);
                            }
                        }
                    } finally {
                        if (TypeHelper.isInstance(iterator, Disposable.class)) {
                            ((Disposable) iterator).dispose();
                        }
                    }
                    // Clearing drops the modules that were already initialized, so they are not
                    // initialized again. If any initialize throws, the clear and the assignment
                    // are skipped and provider stays null. The next call then builds a new
                    // provider and initializes every module in the list again.
                    modules.clear();
                    provider = value;
                }
            }
        }

        return provider;
    }

    /**
     * Registers an optional Aspose.HTML module.
     *
     * @param module The module, which you need to register.
     */
    @ApiMember

    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.ApplicationContext.RegisterModule(IModule)")
    public static void registerModule(Module module) {
        // The module's services go into the shared collection at once, while initialization waits
        // for the first getServiceProvider call. After that call has built the provider, a module
        // added here stays in the list but is not initialized. A null module throws a
        // NullPointerException here before anything is added.
        module.register(services);
        modules.addItem(module);
    }

    /**
     * Adds the default modules.
     */
    public static void registerDefaultModules() {
        // This order is the order of registration and later initialization. Calling the method
        // again appends a second set of new module instances.
        addModule(new CoreModule());
        addModule(new CanvasModule());
        addModule(new CssModule());
        addModule(new DocModule());
        addModule(new HtmlModule());
        addModule(new DrawingModule());
        addModule(new FontCacheModule());
        addModule(new HtmlParserModule());
        addModule(new LicensingModule());
        addModule(new LayoutModule());
        addModule(new RenderingEngineHtmlModule());
        addModule(new FeatureModule());
        addModule(new RenderingModule());
        addModule(new HtmlRenderingModule());
        addModule(new RenderingModule());
        addModule(new SvgRenderingModule());
        addModule(new SvgDomModule());
        addModule(new ImageModule());
    }

    private static void addModule(Module module) {
        try {
            // Any Exception from add is caught and ignored. That module is left out, and the
            // remaining ones are still added.
            modules.add(module);
        } catch (
                Exception ignored) {
            // do nothing
        }
    }
}
