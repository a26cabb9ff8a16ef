package com.belvovio.editor.internal.c.a.pd.internal.htmlsaving;

import com.belvovio.editor.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.ImageSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.PdfSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.XpsSaveOptions;

/**
 * Saves a Document2 as XPS, PDF or an image, either to a file path or through a stream provider.
 * The overload, and therefore the output format, is chosen at compile time from the static type of
 * the options argument. Results report success or failure through SaveResult rather than a return
 * code.
 */
public interface Saver {
    /**
     * Saves the document to the specified file path as XPS.
     * @param document The document.
     * @param options Save options
     * @param filepath The filepath.
     * @return The result
     */
    SaveResult save(Document2 document, XpsSaveOptions options, String filepath);

    /**
     * Saves the document using the specified stream provider as XPS.
     * @param document The document.
     * @param options Save options
     * @param streamProvider The stream provider.
     * @return The result
     */
    SaveResult save(Document2 document, XpsSaveOptions options, ICreateStreamProvider streamProvider);

    /**
     * Saves the document to the specified file path as Pdf.
     * @param document The document.
     * @param options Save options
     * @param filepath The filepath.
     * @return The result
     */
    SaveResult save(Document2 document, PdfSaveOptions options, String filepath);

    /**
     * Saves the document using the specified stream provider as Pdf.
     * @param document The document.
     * @param options Save options
     * @param streamProvider The stream provider.
     * @return The result
     */
    SaveResult save(Document2 document, PdfSaveOptions options, ICreateStreamProvider streamProvider);

    /**
     * Saves the document to the specified file path as an image.
     * @param document The document.
     * @param options Save options
     * @param filepath The filepath.
     * @return The result
     */
    SaveResult save(Document2 document, ImageSaveOptions options, String filepath);

    /**
     * Saves the document using the specified stream provider as an image.
     * @param document The document.
     * @param options Save options
     * @param streamProvider The stream provider.
     * @return The result
     */
    SaveResult save(Document2 document, ImageSaveOptions options, ICreateStreamProvider streamProvider);
}
