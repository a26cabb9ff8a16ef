package com.belvovio.editor.internal.c.a.s.internal.xslt;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.graphics.placeholder.Placeholder;
import com.belvovio.editor.internal.xmlfactory.XmlWriterFactory;
import com.belvovio.editor.internal.c.a.s.internal.xpath.NavigableDocument;
import com.belvovio.editor.internal.c.a.s.internal.xpath.NavigableSource;
import com.belvovio.editor.internal.c.a.s.internal.xpath.UnitConverter;
import com.belvovio.editor.internal.c.a.s.internal.xsltcore.CompiledStylesheet;
import com.belvovio.editor.internal.c.a.s.internal.xsltcore.CompilerContext;
import com.belvovio.editor.internal.c.a.s.internal.xsltcore.StylesheetCompiler;
import com.belvovio.editor.internal.c.a.s.internal.xsltcore.StylesheetSource;
import com.belvovio.editor.internal.c.a.s.internal.xsltcore.Template;
import com.belvovio.editor.internal.c.a.s.internal.xsltcore.TransformRunner;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.DocumentResolver;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.ResolverDefaults;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.ResultWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlResources;

/// <summary>
/// Loads (compiles) an XSLT stylesheet and transforms documents with it.
/// </summary>
public final class StylesheetProcessor {
    private DocumentResolver settings = null;
    private boolean settingsLoaded = false;

    private CompiledStylesheet compiledStylesheet;
    private List<Template> templates;
    private CompilerContext context;

    /// <summary>Returns the resolver set on this processor, or a newly created default one.</summary>
    private DocumentResolver getSettings() {
        // The default resolver is rebuilt on every call and never stored back into settings.
        if (settingsLoaded)
            return settings;
        else
            return XmlWriterFactory.create();
    }

    /// <summary>Loads (compiles) the XSLT stylesheet contained in the document.</summary>
    /// <param name="stylesheet">The XSLT stylesheet.</param>
    public final void loadFromDocument(XmlReader2 stylesheet, DocumentResolver resolver) {
        // Wraps the reader so that it reaches the compiler through the same null checks as the
        // other load overloads.
        loadFromNavigable(new NavigableDocument(stylesheet, 2), resolver);
    }

    /// <summary>Loads (compiles) the XSLT stylesheet contained in the navigable document.</summary>
    /// <param name="stylesheet">The XSLT stylesheet.</param>
    public final void loadFromNavigable(NavigableSource stylesheet, DocumentResolver resolver) {
        if (stylesheet == null)
            throw new ArgumentNullException("stylesheet");

        // Null must be rejected here, because createNavigator is called on the argument directly.
        loadFromNavigator(stylesheet.createNavigator(), resolver);
    }

    /// <summary>Loads (compiles) the XSLT stylesheet contained in the navigator.</summary>
    /// <param name="stylesheet">The XSLT stylesheet.</param>
    public final void loadFromNavigator(UnitConverter stylesheet, DocumentResolver resolver) {
        if (stylesheet == null)
            throw new ArgumentNullException("stylesheet");

        // No evidence is passed. A null resolver is replaced inside compileStylesheet.
        compileStylesheet(stylesheet, resolver, null);
    }

    /**
     * Only a completed compile sets compiledStylesheet. Transforming before any load therefore
     * fails here with a clear message, not inside the runner.
     */
    private void checkLoaded() {
        if (compiledStylesheet == null)
            throw new InvalidOperationException(XmlResources.getString("No stylesheet was loaded."));
    }

    /// <summary>Transforms the input according to the stylesheet and writes the result to the output.</summary>
    /// <param name="inputNavigator">The XML document to apply the XSLT stylesheet to.</param>
    /// <param name="args">The collection of arguments.</param>
    /// <param name="writer">The places to write the output to.</param>
    public final void transformNavigator(UnitConverter inputNavigator, ResourceContext args, ResultWriter writer, DocumentResolver resolver) {
        // Stylesheet, templates and context all come from the most recent load. A new load
        // replaces all three together for later transforms.
        checkLoaded();

        new TransformRunner(inputNavigator, args, resolver, compiledStylesheet, templates, context).run(writer);
    }

    /// <summary>Transforms the input according to the stylesheet and writes the result to the output.</summary>
    /// <param name="input">The XML document to apply the XSLT stylesheet to.</param>
    /// <param name="args">The collection of arguments.</param>
    /// <param name="writer">The places to write the output to.</param>
    public final void transformDocument(NavigableSource input, ResourceContext args, ResultWriter writer) {
        if (input == null)
            throw new ArgumentNullException("input");

        // This overload uses the processor's own resolver or a fresh default, not the resolver
        // that was given at load time.
        transformNavigator(input.createNavigator(), args, writer, getSettings());
    }

    /**
     * The fields are assigned only after compile returns. If compile throws, the previously loaded
     * stylesheet and its templates stay in use.
     */
    private void compileStylesheet(UnitConverter stylesheet, DocumentResolver resolver, Placeholder evidence) {
        StylesheetCompiler xsltCompiler = new StylesheetCompiler();
        StylesheetSource compileHandler = new StylesheetSource(stylesheet);
        DocumentResolver tmpSettings = resolver;
        // A null resolver falls back to ResolverDefaults.defaultResolver here, not to getSettings.
        if (tmpSettings == null)
            tmpSettings = ResolverDefaults.defaultResolver;
        xsltCompiler.compile(compileHandler, tmpSettings, evidence);
        compiledStylesheet = xsltCompiler.getStylesheet();
        templates = xsltCompiler.getTemplates();
        context = xsltCompiler.getContext();
    }
}
