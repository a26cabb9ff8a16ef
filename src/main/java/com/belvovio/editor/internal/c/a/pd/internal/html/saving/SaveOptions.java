package com.belvovio.editor.internal.c.a.pd.internal.html.saving;

/**
 * Base of the HTML engine's save options. Every kind of save (HTML, MHTML, Markdown, SVG) carries
 * its own resource handling options, which SaveContext reads when the save starts. An instance of
 * this class itself selects the plain-text export (HTMLDocument.save with format 10).
 */
public class SaveOptions {

    private final ResourceHandlingOptions resourceHandlingOptions = new ResourceHandlingOptions();

    /**
     * Gets options with the default settings; each call returns a new instance.
     */
    public static SaveOptions getDefault() {
        return new SaveOptions();
    }

    /**
     * Gets the options that say how linked resources are handled. Each instance has its own
     * object, so changing it (as TemplateConverter2 does with the handling depth) affects only this
     * save.
     */
    public ResourceHandlingOptions getResourceHandlingOptions() {
        return this.resourceHandlingOptions;
    }
}
