package com.belvovio.editor.export;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.internal.c.a.c.DocxSaveOptions;
import com.belvovio.editor.internal.c.a.c.HtmlLoadOptions;
import com.belvovio.editor.internal.c.a.c.Workbook;
import com.belvovio.editor.options.WordProcessingSaveOptions;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Provides ability to export HTML to DOCX format
 * 
 */
public class WordProcessingExporter {
    /**
     * Saves editable document the specified output stream.
     * 
     * @param document Wrapper of document content to be converted
     * @param outputStream The output stream.
     * @param options DOCX format save options
     */
    public static void save(final EditableDocument document, final OutputStream outputStream, final WordProcessingSaveOptions options) {
        // These steps and the content encoding below run outside the try, so a failure here, such
        // as null content, is not wrapped in BelvoVioException.
        final HtmlLoadOptions loadOptions = new HtmlLoadOptions(12);
        loadOptions.setKeepPrecision(true);
        loadOptions.setStreamProvider(new ResourceStreamProvider(document));

        final byte[] documentBytes = document.getContent().getBytes(StandardCharsets.UTF_8);

        try (final ByteArrayInputStream inMemory = new ByteArrayInputStream(documentBytes)) {
            final Workbook workbook = new Workbook(inMemory, loadOptions);
            try {
                // Shapes are saved as editable shapes rather than fixed images.
                final DocxSaveOptions saveOptions = new DocxSaveOptions(false);
                saveOptions.setSaveAsEditableShapes(true);

                workbook.save(outputStream, saveOptions);
                // The caller's stream is flushed but never closed. The caller keeps ownership of
                // it.
                outputStream.flush();
            } finally {
                workbook.dispose();
            }
        } catch (final Exception e) {
            throw new BelvoVioException(e);
        }
    }
}
