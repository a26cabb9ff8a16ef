/*
 * Render context used during conversion that holds the font settings, the shaping resources and an
 * optional warning callback, and hands the settings out as the document too. Warnings go through
 * an adapter that is built around the callback when the context is constructed. A copy without
 * warnings shares the same settings and resources but is built with a null callback.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ClusterShapingStrategy;
import com.belvovio.editor.internal.support.internal.Document2;
import com.belvovio.editor.internal.support.internal.RenderContext2;
import com.belvovio.editor.internal.support.internal.DocumentContext;

final class ConversionContext2
        implements RenderContext2
{
    private FontProperty settings;

    private ClusterShapingStrategy resources;
    private IWarningCallback warningCallback;
    private DocumentContext warningReporter;

    public ConversionContext2(FontProperty settings, ClusterShapingStrategy resources, IWarningCallback warningCallback)
    {
        this.warningCallback = warningCallback;
        this.settings = settings;
        this.resources = resources;
        // The adapter is made once here, so getWarningReporter returns the same instance on every
        // call.
        this.warningReporter = new WarningCallbackAdapter(warningCallback);
    }

    public final IWarningCallback getWarningCallback()
    {
        return warningCallback;
    }

    public final FontProperty getSettings()
    {
        return this.settings;
    }

    @Override
    public final ClusterShapingStrategy getResources()
    {
        return this.resources;
    }

    /**
     * Builds a new context on each call rather than reusing one.
     */
    public final RenderContext2 withoutWarnings()
    {
        return new ConversionContext2(settings, resources, null);
    }

    @Override
    public final DocumentContext getWarningReporter()
    {
        return this.warningReporter;
    }

    @Override
    public final RenderContext2 getWithoutWarnings()
    {
        return withoutWarnings();
    }

    /**
     * The settings object is returned as the document, so FontProperty must also be a Document2
     * for this to compile.
     */
    @Override
    public final Document2 getDocument()
    {
        return this.settings;
    }
}
