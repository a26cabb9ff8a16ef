package com.belvovio.editor.internal.c.a.s.internal.descriptors;

import com.belvovio.editor.internal.c.a.s.internal.decoding.CssPropertySource;
import com.belvovio.editor.internal.c.a.s.internal.font2.StyleProperties;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.xslfo.writer.HtmlDocumentVisitor;

/**
 * Produces string representation of different objects.
 */
public abstract class Descriptor {

    /**
     * The context.
     */
    private StyledNode context;

    /**
     * The options.
     */
    private CssPropertySource options;

    /**
     * The settings.
     */
    private HtmlDocumentVisitor settings;

    // <summary>
    // Initializes a new instance of the <see cref="Descriptor" /> class.
    // </summary>
    // <param name="context">The context.</param>
    protected Descriptor(StyledNode context) {
        // Options and settings stay null here, so getSettings returns null for descriptors built
        // this way.
        this(context, null, null);
    }

    // <summary>
    // Initializes a new instance of the <see cref="Descriptor" /> class.
    // </summary>
    // <param name="context">The context.</param>
    // <param name="options">The options.</param>
    // <param name="settings">The settings.</param>
    protected Descriptor(StyledNode context, CssPropertySource options, HtmlDocumentVisitor settings) {
        this.context = context;
        this.options = options;
        this.settings = settings;
    }

    /**
     * Gets the context.
     */
    public final StyledNode getContext() {
        return context;
    }

    /**
     * Gets the root.
     */
    public final StyleProperties getRoot() {
        // This is read from the context's computed style on every call and is not cached. It
        // requires a non-null context.
        return context.getComputedStyle();
    }

    /**
     * Gets the settings.
     */
    public final HtmlDocumentVisitor getSettings() {
        return settings;
    }

}
