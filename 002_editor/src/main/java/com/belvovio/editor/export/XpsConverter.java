/*
 * Converts a document to XPS by loading its HTML content, encoded as UTF-8, into a spreadsheet
 * workbook and saving that workbook to the output. Resources that the HTML refers to are served
 * from the document itself, through a ResourceStreamProvider set on the load options before the
 * workbook is constructed.
 */
package com.belvovio.editor.export;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.internal.c.a.c.HtmlLoadOptions;
import com.belvovio.editor.internal.c.a.c.IStreamProvider;
import com.belvovio.editor.internal.c.a.c.Workbook;
import com.belvovio.editor.options.XpsSaveOptions;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class XpsConverter {
    /**
     * Converts the EditableDocument to XPS format
     */
    public static void convert(EditableDocument source, OutputStream output, XpsSaveOptions saveOptions) {
        HtmlLoadOptions loadOptions = new HtmlLoadOptions(12);
        loadOptions.setKeepPrecision(true);

        // Resolve resources referenced by the HTML from the document itself
        IStreamProvider streamProvider = new ResourceStreamProvider(source);
        loadOptions.setStreamProvider(streamProvider);

        byte[] bytes = source.getContent().getBytes(StandardCharsets.UTF_8);
        // The try-with-resources closes the byte input stream once the workbook has been built and
        // saved, or when either step fails.
        try (InputStream stream = new ByteArrayInputStream(bytes)) {
            Workbook workbook = new Workbook(stream, loadOptions);
            // The inner finally disposes the workbook even when saving or flushing throws, before
            // the outer catch wraps the exception.
            try {
                workbook.save(output, new com.belvovio.editor.internal.c.a.c.XpsSaveOptions());
                output.flush();
            } finally {
                if (workbook != null) {
                    workbook.dispose();
                }
            }
        } catch (Exception ex) {
            // Any failure, including from constructing the workbook or flushing, reaches the
            // caller as a BelvoVioException.
            throw new BelvoVioException(ex);
        }
    }
}
