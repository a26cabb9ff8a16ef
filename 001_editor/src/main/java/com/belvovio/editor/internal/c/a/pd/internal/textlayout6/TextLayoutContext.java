/*
 * Gathers the collaborators for text layout. It builds a font cache over the font provider, a
 * single element provider that refers back to this context, and text metrics from the render
 * context's canvas. It also acts as the factory for line builders and line breakers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout6;

import com.belvovio.editor.internal.c.a.pd.internal.drawingml.Relationships;
import com.belvovio.editor.internal.c.a.pd.internal.path.PathRenderContext;

public class TextLayoutContext implements LayoutStrategy
{
    private final Relationships fontProvider;
    private final PathRenderContext layoutSource;
    private ElementProvider lineProvider;
    private MetricsProvider metricsProvider;
    private FontSource fontCache;

    public TextLayoutContext(Relationships fontProvider, PathRenderContext layoutSource)
    {
        this.fontProvider = fontProvider;
        this.layoutSource = layoutSource;

        fontCache = new FontCache(this.fontProvider);
        // fontCache is assigned first, so it is already set if the element provider reads it
        // through this context.
        lineProvider = new RunElementProvider(this);
        metricsProvider = new TextMetrics(layoutSource.getCanvas());
    }

    public Breaker createBoxBuilder()
    {
        // A new breaker and a new line builder are made on each call, while getLineProvider
        // returns the same provider every time, so every LineBuilder loads its runs into that one
        // object.
        return new LineBreaker();
    }

    public TextLineBuilder createLineBuilder()
    {
        return new LineBuilder(this);
    }

    public Relationships getFontProvider()
    {
        return fontProvider;
    }

    public FontSource getFontCache()
    {
        return fontCache;
    }

    public ElementProvider getLineProvider()
    {
        return lineProvider;
    }

    public MetricsProvider getMetricsProvider()
    {
        return metricsProvider;
    }
}
