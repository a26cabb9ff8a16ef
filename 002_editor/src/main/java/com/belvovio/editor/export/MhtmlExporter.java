package com.belvovio.editor.export;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.internal.c.a.c.HtmlLoadOptions;
import com.belvovio.editor.internal.layout4.HtmlSaveOptions;
import com.belvovio.editor.internal.c.a.c.Workbook;
import com.belvovio.editor.options.MhtmlSaveOptions;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Provides ability to export HTML to MHTML format.
 * 
 */
public class MhtmlExporter {
    /**
     * Saves document to the specified output stream.
     * 
     * @param document Wrapper of document content to be converted
     * @param outputStream The output stream.
     * @param options MHTML format save options
     */
    public static void save(final EditableDocument document, final OutputStream outputStream, final MhtmlSaveOptions options) {
        // Failures before the try block, such as null content, are not wrapped in
        // BelvoVioException.
        final HtmlLoadOptions loadOptions = new HtmlLoadOptions(12);
        loadOptions.setKeepPrecision(true);
        loadOptions.setStreamProvider(new ResourceStreamProvider(document));

        final byte[] documentBytes = document.getContent().getBytes(StandardCharsets.UTF_8);

        try (final ByteArrayInputStream inMemory = new ByteArrayInputStream(documentBytes)) {
            final Workbook workbook = new Workbook(inMemory, loadOptions);
            try {
                final HtmlSaveOptions saveOptions = new HtmlSaveOptions(17);
                saveOptions.setExportDocumentProperties(options.getExportDocumentProperties());

                saveOptions.setHtmlVersion(2);
                // Images are embedded as base64, so the MHTML output does not depend on the image
                // resources supplied by the document.
                saveOptions.setExportImagesAsBase64(true);

                workbook.save(outputStream, saveOptions);
                // The caller's stream is flushed but never closed.
                outputStream.flush();
            } finally {
                workbook.dispose();
            }
        } catch (final Exception e) {
            throw new BelvoVioException(e);
        }
    }
}
