/*
 * Owns one Presentation built with a shared PresentationContext2, either new or loaded from a
 * file. It exposes that presentation and its master slides.
 */
package com.belvovio.editor.internal.presentation;

class PresentationHolder {
    private Presentation presentation;
    private PresentationContext2 context;

    public final IMasterSlideCollection getMasters() {
        return this.presentation.getMasters();
    }

    final Presentation getPresentation() {
        return this.presentation;
    }

    /**
     * Here the load options come from the context, while the file constructor takes them as a
     * separate argument.
     */
    public PresentationHolder(PresentationContext2 context) {
        this.context = context;
        this.presentation = new Presentation(this.context.getLoadOptions(), this.context);
    }

    public PresentationHolder(String fileName, LoadOptions loadOptions, PresentationContext2 context) {
        this.context = context;
        this.presentation = new Presentation(fileName, loadOptions, this.context);
    }
}
