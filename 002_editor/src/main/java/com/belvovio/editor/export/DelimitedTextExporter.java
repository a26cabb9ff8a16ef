/*
 * Converts the edited HTML of a document into delimited text through the spreadsheet engine. The
 * content is written as UTF-8 into a memory stream, rewound and loaded as a workbook using the
 * document's resource stream provider. The workbook is then saved with text options built from the
 * caller's separator, encoding and blank-row settings. Nested finally blocks dispose the workbook,
 * writer and stream in reverse order of creation.
 */
package com.belvovio.editor.export;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.internal.c.a.c.HtmlLoadOptions;
import com.belvovio.editor.internal.c.a.c.TxtSaveOptions;
import com.belvovio.editor.internal.c.a.c.Workbook;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamWriter;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.options.DelimitedTextSaveOptions;

import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Saving HTML representation of a document with visual editing results as text file with delimiters.
 * 
 */
public class DelimitedTextExporter {
    /**
     * Loads the edited HTML as a workbook and saves it as delimited text. All failures are
     * rethrown wrapped in BelvoVioException.
     */
    public static void save(final EditableDocument document, final OutputStream outputStream, final DelimitedTextSaveOptions options) {
        try {
            final HtmlLoadOptions loadOptions = new HtmlLoadOptions(12);
            loadOptions.setKeepPrecision(true);
            // The resource stream provider wraps the same document, so the loader reads any
            // streams the HTML needs through that document.
            loadOptions.setStreamProvider(new ResourceStreamProvider(document));

            final MemoryStream inMemory = new MemoryStream();
            try {
                final StreamWriter writer = new StreamWriter(inMemory, Encoding.getUTF8());
                try {
                    writer.write(document.getContent());
                    writer.flush();

                    // After the flush the position sits at the end of the written bytes; without
                    // rewinding, the workbook would start reading at the end and find no content.
                    inMemory.setPosition(0);
                    final Workbook workbook = new Workbook(inMemory.toInputStream(), loadOptions);
                    try {
                        final TxtSaveOptions saveOptions = new TxtSaveOptions();

                        // A one-character separator goes through setSeparator as a char. A longer
                        // string, and also a null or empty one, goes through setSeparatorString.
                        // For example, ";" takes the char path and "||" the string path.
                        if (!StringExtensions.isNullOrEmpty(options.getSeparator()) && options.getSeparator().length() == 1) {
                            saveOptions.setSeparator(options.getSeparator().charAt(0));
                        } else {
                            saveOptions.setSeparatorString(options.getSeparator());
                        }

                        // With no encoding given, the text is saved as UTF-8, the same encoding
                        // the HTML was written in.
                        Charset localTextEncoding = options.getEncoding();
                        if (localTextEncoding == null) {
                            localTextEncoding = Encoding.toJava(Encoding.getUTF8());
                        }

                        saveOptions.setEncoding(com.belvovio.editor.internal.c.a.c.Encoding.getEncoding(localTextEncoding));
                        saveOptions.setKeepSeparatorsForBlankRow(options.getKeepSeparatorsForBlankRow());
                        saveOptions.setTrimLeadingBlankRowAndColumn(options.getTrimLeadingBlankRowAndColumn());

                        workbook.save(outputStream, saveOptions);
                    } finally {
                        workbook.dispose();
                    }
                } finally {
                    writer.dispose();
                }
            } finally {
                inMemory.dispose();
            }
        } catch (final Exception e) {
            // Checked and runtime failures alike, including ones raised while disposing in the
            // finally blocks, reach the caller as BelvoVioException.
            throw new BelvoVioException(e);
        }
    }
}
