/*
 * Mutable set of rendering options that Renderer.renderPages reads at the start of each call,
 * passing some to a CachedPool builder and the rest to a RenderContext. Defaults are no layout
 * provider, no resource cache, image embedding and strict mode off, smoothing on and a resolution
 * of 96.
 */
package com.belvovio.editor.internal.c.a.pd.internal.buffer;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.e.system.EventHandler;
import com.belvovio.editor.internal.c.a.pd.internal.loading.ResourceLoader;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;

public class RenderSettings {
    /// <summary>
    /// Gets or sets the layout provider.
    /// </summary>
    private ResourceLoader privateLayoutProvider = null;

    public ResourceLoader getLayoutProvider() {
        return this.privateLayoutProvider;
    }

    /**
     * Renderer passes this to the CachedPool builder, not to the context.
     */
    public void setLayoutProvider(ResourceLoader value) {
        this.privateLayoutProvider = value;
    }

    /// <summary>
    /// Gets or sets base uri.
    /// </summary>
    private Uri privateBaseUri;

    public Uri getBaseUri() {
        return this.privateBaseUri;
    }

    public void setBaseUri(Uri value) {
        this.privateBaseUri = value;
    }

    /**
     * When true, Renderer turns on image embedding in the render context.
     */
    private boolean privateEmbedImages = false;

    public boolean isEmbedImages() {
        return this.privateEmbedImages;
    }

    public void setEmbedImages(boolean value) {
        this.privateEmbedImages = value;
    }

    /**
     * Renderer assigns this dictionary itself to the context, so the context and these settings
     * share one dictionary, and a null value stays null.
     */
    private Dictionary<String, Rectangle> privateResourceCache = null;

    public Dictionary<String, Rectangle> getResourceCache() {
        return this.privateResourceCache;
    }

    public void setResourceCache(Dictionary<String, Rectangle> value) {
        this.privateResourceCache = value;
    }

    private boolean privateSmoothing = true;

    public boolean isSmoothing() {
        return this.privateSmoothing;
    }

    public void setSmoothing(boolean value) {
        this.privateSmoothing = value;
    }

    private boolean privateStrictMode = false;

    public boolean isStrictMode() {
        return this.privateStrictMode;
    }

    public void setStrictMode(boolean value) {
        this.privateStrictMode = value;
    }

    /// <summary>
    /// Resolution
    /// </summary>
    private int privateResolution = 96;

    /**
     * Renderer uses this single value both as the context's resolution and as its DPI.
     */
    public int getResolution() {
        return this.privateResolution;
    }

    public void setResolution(int value) {
        this.privateResolution = value;
    }

    private String privateBasePath;

    public String getBasePath() {
        return this.privateBasePath;
    }

    /**
     * Copied to the context's base path as is; the value is not checked.
     */
    public void setBasePath(String value) {
        this.privateBasePath = value;
    }

    /// <summary>
    /// Gets or sets event handler.
    /// </summary>
    private EventHandler privateEventHandler;

    /**
     * Passed unchanged to the render context; null is copied as is.
     */
    public EventHandler getEventHandler() {
        return this.privateEventHandler;
    }

    public void setEventHandler(EventHandler value) {
        this.privateEventHandler = value;
    }
}
