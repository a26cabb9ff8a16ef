/*
 * Saves a document as HTML by plugging an HtmlPageWriter into the DocumentSaver steps. begin
 * creates and starts the writer, writePage emits the buffered styles followed by each page, and
 * createOutputParameters finishes the writer and reports the text/html type. The style buffer is
 * shared with the renderer that createContext returns, so styles collected while rendering reach
 * the writer.
 */
package com.belvovio.editor.internal.layout4;

final class HtmlExporter extends DocumentSaver {
    private StyleEventHandler styleBuffer = new StyleEventHandler();
    private com.belvovio.editor.internal.support.internal.HtmlPageWriter htmlWriter;

    @Override
    protected final void begin(SaveContext params, com.belvovio.editor.internal.support.internal.DocumentMetadata metadata)
            throws Exception {
        // The save options must be HtmlFixedSaveOptions, or the cast throws. The options are built
        // for this document and then given the metadata headers and title before configure sees
        // them.
        com.belvovio.editor.internal.support.internal.HtmlFixedOptions options = ((HtmlFixedSaveOptions) params.saveOptions)
                .createFor(params.document);
        options.setHeaders(metadata.getHeaders());
        options.setTitle(metadata.getTitle());
        this.configure(options, params.getFileName());

        // htmlWriter exists only after this point, so writePage and createOutputParameters depend
        // on begin having run first.
        this.htmlWriter = new com.belvovio.editor.internal.support.internal.HtmlPageWriter(params.renderContext, options);
        this.htmlWriter.start();
    }

    @Override
    protected final void writePage(com.belvovio.editor.internal.support.internal.ImageInfo state)
            throws Exception {
        this.htmlWriter
                .writeStyles((this.styleBuffer != null) ? this.styleBuffer.getState() : null);
        this.htmlWriter.writePage(state);
    }

    @Override
    protected final SaveOutputParameters createOutputParameters()
            throws Exception {
        this.htmlWriter.finish();
        return new SaveOutputParameters("text/html");
    }

    @Override
    protected final ContentRenderer createContext(SaveContext context) {
        // Hands the renderer the same styleBuffer that writePage reads, so each page's styles are
        // collected into it.
        return new ContentRenderer(this.styleBuffer, true, false);
    }
}
