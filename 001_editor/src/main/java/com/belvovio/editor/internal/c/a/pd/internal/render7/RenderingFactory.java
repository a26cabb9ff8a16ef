/*
 * Holds the rendering settings shared by the render contexts it creates, and owns the resource
 * loader, resource manager and resource pool. createRenderContext hands the factory to a new
 * RenderContext2, whose constructor copies the base URL, vertical DPI and ready state from it,
 * writes the DPI back through setDpi and registers the context in the pool. Resource fetches go
 * through the single DefaultResourceLoader, which needs a browsing context set through setContext
 * first. dispose releases the manager and the pool, and disposing a RenderContext2 also disposes
 * its factory.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render7;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.debug.DebugFacade;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.MappingRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.html.rendering.ResourceManager;
import com.belvovio.editor.internal.html.rendering.ResourcePool;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.PageSettings;
import com.belvovio.editor.internal.c.a.pd.internal.handlers.ImageResourceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.extensions.ElementSelector;
import com.belvovio.editor.internal.c.a.pd.internal.styles.StyleSettings;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Factory that creates render contexts and holds the shared rendering
 * settings.
 */
public class RenderingFactory implements DpiProvider, Disposable {

    private StyleSettings styleSettings;

    //region Fields
    private MappingRegistry layoutManager;

    /// The resource manager.
    private ResourceManager environment;

    private ResourcePool resourcePool;

    /// The current base URL.
    private Url baseUrl = null;

    /// Defines if the factory is ready to use
    private boolean ready = false;

    /// Provides the base language of the rendering.
    private String baseLanguage = null;

    private Dictionary<String, String> attributes = null;

    private boolean useEmbeddedFonts = true;

    private boolean autoScaleLinks = true;

    /// The DPI value to use.
    private float dpi = 96.0f;

    /**
     * Each new RenderContext2 takes this as its DPI, and the context's setDpi then overwrites dpi
     * here with the same value.
     */
    private float verticalDpi = 96.0f;

    /// The default font size for rendering.
    private CSSValue defaultFontSize = new LengthValue(11.0f, 8);

    /// The default line height for rendering.
    private CSSValue defaultLineHeight = new LengthValue(8.26f, 8);

    private boolean cssEnabled = true;

    private PageSettings pageSettings = null;

    /**
     * One loader serves the factory's whole lifetime; getResourceLoader and
     * getDefaultResourceLoader return this same instance.
     */
    private DefaultResourceLoader loader;

    protected RenderingFactory() {
        this.layoutManager = new MappingRegistry(this);
        // Field initializers have already run here, so autoScaleLinks is true and the loader is
        // built with skipValidation set to true.
        this.loader = new DefaultResourceLoader(this.isAutoScaleLinks());
        this.environment = new ResourceManager();
        this.styleSettings = new StyleSettings();
        this.resourcePool = new ResourcePool();
    }

    public static RenderingFactory create() {
        return new RenderingFactory();
    }

    /**
     * Disposing the returned context disposes this factory as well, which releases the manager and
     * pool for every context sharing it.
     */
    public RenderContext2 createRenderContext(ImageResourceHandler environment) {
        return new RenderContext2(this, environment);
    }

    public boolean isReady() {
        return this.ready;
    }

    public boolean isCssEnabled() {
        return this.cssEnabled;
    }

    public void setCssEnabled(boolean value) {
        this.cssEnabled = value;
    }

    public StyleSettings getStyleSettings() {
        return this.styleSettings;
    }

    public MappingRegistry getLayoutManager() {
        return this.layoutManager;
    }

    public ResourceManager getEnvironment() {
        return this.environment;
    }

    public ResourcePool getResourcePool() {
        return this.resourcePool;
    }

    public void addDefinition(LayoutContext definition) {
        this.layoutManager.addDefinition(definition);
    }

    public PageSettings getPageSettings() {
        return pageSettings;
    }

    public Url getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(Url value) {
        baseUrl = value;
    }

    public DocumentBrowsingContext getContext() {
        return loader.getContext();
    }

    /**
     * Call this before any fetch: DefaultResourceLoader.loadStream looks up the network service on
     * this context.
     */
    public void setContext(DocumentBrowsingContext value) {
        loader.setContext(value);
    }

    public ResourceLoader getResourceLoader() {
        return loader;
    }

    public DefaultResourceLoader getDefaultResourceLoader() {
        return loader;
    }

    public void setUseEmbeddedFonts(boolean value) {
        this.useEmbeddedFonts = value;
    }

    public boolean isUseEmbeddedFonts() {
        return useEmbeddedFonts;
    }

    @Override
    public float getDpi() {
        return dpi;
    }

    public void setDpi(float value) {
        dpi = value;
    }

    /**
     * Converts one pixel to millimetres: at the default 96 DPI, 25.4 / 96 ≈ 0.265 mm, and at 72
     * DPI ≈ 0.353 mm. A DPI of zero gives infinity.
     */
    public float getMillimetersPerPixel() {
        return (25.4f / this.getDpi());
    }

    public float getVerticalDpi() {
        return verticalDpi;
    }

    public CSSValue getDefaultFontSize() {
        return defaultFontSize;
    }

    public CSSValue getDefaultLineHeight() {
        return defaultLineHeight;
    }

    /**
     * Always returns null, because this factory supplies no font provider.
     */
    public ElementSelector getFontProvider() {
        return null;
    }

    public boolean isAutoScaleLinks() {
        return this.autoScaleLinks;
    }

    /**
     * Returns null when the response is not a success or when loading throws a RuntimeException;
     * the exception is logged and not rethrown.
     */
    public Stream fetchResource(String uri, Url baseUrl) {
        Stream stream = null;

        try {
            stream = this.loader.loadStream(uri, baseUrl);
        } catch (RuntimeException exc) {
            DebugFacade.log(StringUtil.concat(new String[]{"Attempt to resolve URI '", uri, "' failed: "}));
        }

        return stream;
    }

    @Override
    public void dispose() {
        // The fields are nulled after release, so a second dispose call does nothing.
        if (environment != null) {
            environment.dispose();
            environment = null;
        }

        if (resourcePool != null) {
            resourcePool.dispose();
            resourcePool = null;
        }
    }
}
