package com.belvovio.editor.export;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.internal.c.a.c.HtmlLoadOptions;
import com.belvovio.editor.internal.c.a.c.PdfSecurityOptions;
import com.belvovio.editor.internal.c.a.c.Workbook;
import com.belvovio.editor.options.PdfSaveOptions;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Provides ability to export HTML to PDF format
 * 
 */
public class PdfExporter {
    /**
     * Saves document to the specified output stream.
     * 
     * @param document Wrapper of document content to be converted
     * @param outputStream The output stream.
     * @param options PDF save options
     */
    public static void save(final EditableDocument document, final OutputStream outputStream, final PdfSaveOptions options) {
        // Failures before the try block, such as null content, are not wrapped in
        // BelvoVioException.
        final HtmlLoadOptions loadOptions = new HtmlLoadOptions(12);
        loadOptions.setKeepPrecision(true);
        loadOptions.setStreamProvider(new ResourceStreamProvider(document));

        final byte[] documentBytes = document.getContent().getBytes(StandardCharsets.UTF_8);

        try (final ByteArrayInputStream inMemory = new ByteArrayInputStream(documentBytes)) {
            final Workbook workbook = new Workbook(inMemory, loadOptions);
            try {
                final com.belvovio.editor.internal.c.a.c.PdfSaveOptions saveOptions = new com.belvovio.editor.internal.c.a.c.PdfSaveOptions();
                saveOptions.setCompliance(convert(options.getCompliance()));

                final String password = options.getPassword();
                // A null, empty or whitespace-only password produces an unprotected PDF. A
                // non-blank password is used as given, untrimmed, and only as the user password.
                if (password != null && !password.trim().isEmpty()) {
                    final PdfSecurityOptions securityOptions = new PdfSecurityOptions();
                    securityOptions.setUserPassword(password);
                    saveOptions.setSecurityOptions(securityOptions);
                }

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

    // Maps the editor's PDF compliance code to the spreadsheet engine's one
    private static int convert(final int value) {
        // Codes 0, 2, 3, 4 and 5 are mapped explicitly. Code 1 and every unlisted value fall
        // through to 11.
        if (value == 0) {
            return 5;
        } else if (value == 2) {
            return 2;
        } else if (value == 3) {
            return 1;
        } else if (value == 4) {
            return 8;
        } else if (value == 5) {
            return 7;
        } else {
            return 11;
        }
    }
}
