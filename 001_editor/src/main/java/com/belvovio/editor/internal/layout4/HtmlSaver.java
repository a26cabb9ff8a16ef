/*
 * Saves a document as HTML by reindexing the save context and passing its document, render
 * context, file name and HTML options to a DocumentHtmlExporter. It then reports text/html as the
 * output type.
 */
package com.belvovio.editor.internal.layout4;

/**
 * <summary>Represents a HTML saver implementation.</summary>
 */
final class HtmlSaver implements SaveOutputHandler {
    /**
     * <summary>Saves the specified save context.</summary>
     * <param name="saveContext">Save context.</param>
     */
    @Override
    public final SaveOutputParameters save(final SaveContext saveContext) throws Exception {
        // Reindexing runs before the exporter is built from the context.
        saveContext.reindexWithBase();
        final DocumentHtmlExporter exporter = new DocumentHtmlExporter(
                saveContext.document,
                saveContext.renderContext,
                saveContext.getFileName(),
                (HtmlSaveOptions)saveContext.saveOptions,
                saveContext,
                null,
                null);
        exporter.exportDocument();

        return new SaveOutputParameters("text/html");
    }
}
