package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ImageInfo;
import com.belvovio.editor.internal.support.internal.PclWriter;
import com.belvovio.editor.internal.support.internal.PclWriterSettings;
import com.belvovio.editor.internal.support.internal.ProgressCallback;

/**
 * Saves pages as PCL. initialize builds a PclWriter from the PCL save options and the document,
 * writePage forwards each rendered page, and createOutputParameters finishes the writer and
 * reports the PCL MIME type. The writer field is null until initialize runs, so the calls must
 * come in that order.
 */
final class PclSaveHandler extends DocumentSaver {
    private PclWriter writer;

    @Override
    protected final void initialize(SaveContext context, ProgressCallback progressHandler) throws Exception {
        // The cast requires the context to carry PclSaveOptions.
        PclSaveOptions saveOptions = (PclSaveOptions) context.saveOptions;
        PclWriterSettings metrics = saveOptions.createWriterSettings(context.document);
        writer = new PclWriter(context.renderContext, metrics);
    }

    @Override
    protected final void writePage(ImageInfo page) throws Exception {
        writer.writePage(page);
    }

    @Override
    protected final SaveOutputParameters createOutputParameters() throws Exception {
        writer.finish();
        return new SaveOutputParameters("application/vnd.hp-pcl");
    }
}
