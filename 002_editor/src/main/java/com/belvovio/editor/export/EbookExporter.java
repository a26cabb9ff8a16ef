package com.belvovio.editor.export;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.formats.EBookFormats;
import com.belvovio.editor.internal.c.a.c.HtmlLoadOptions;
import com.belvovio.editor.internal.c.a.c.Workbook;
import com.belvovio.editor.options.EbookSaveOptions;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Provides ability to export HTML to EPUB and AZW3 formats.
 * 
 */
public class EbookExporter {
    /**
     * Saves document to the specified output stream.
     * 
     * @param document Wrapper of document content to be converted
     * @param outputStream The output stream.
     * @param options eBook format save options
     */
    public static void save(final EditableDocument document, final OutputStream outputStream, final EbookSaveOptions options) {
        // Failures before the try block, such as null content, are not wrapped in
        // BelvoVioException.
        final HtmlLoadOptions loadOptions = new HtmlLoadOptions(12);
        loadOptions.setKeepPrecision(true);
        loadOptions.setStreamProvider(new ResourceStreamProvider(document));

        final byte[] documentBytes = document.getContent().getBytes(StandardCharsets.UTF_8);

        try (final ByteArrayInputStream inMemory = new ByteArrayInputStream(documentBytes)) {
            final Workbook workbook = new Workbook(inMemory, loadOptions);
            try {
                final com.belvovio.editor.internal.c.a.c.EbookSaveOptions saveOptions =
                    new com.belvovio.editor.internal.c.a.c.EbookSaveOptions(toEbookFormatCode(options.getOutputFormat()));
                // The document-properties flag is passed through unchanged.
                saveOptions.setExportDocumentProperties(options.getExportDocumentProperties());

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

    /**
     * Azw3 and Epub map to their own engine codes. Any other value, including null, falls back to
     * the Epub code 772.
     */
    private static int toEbookFormatCode(final EBookFormats format) {
        if (format == EBookFormats.Azw3) {
            return 773;
        } else if (format == EBookFormats.Epub) {
            return 772;
        }

        // return default type
        return 772;
    }
}
