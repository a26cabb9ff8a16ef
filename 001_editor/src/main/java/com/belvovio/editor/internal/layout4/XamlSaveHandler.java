/*
 * Saves a document through a page renderer. writeDocument builds the renderer and wraps it in a
 * ReportContext, writePage passes each page image to it, and createOutputParameters finishes it
 * and reports an "application/xml" output. writer is null until writeDocument runs, so the calls
 * must come in that order.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ImageInfo;
import com.belvovio.editor.internal.support.internal.PageRenderer;
import com.belvovio.editor.internal.support.internal.RenderSettings;
import com.belvovio.editor.internal.support.internal.ReportContext;

final class XamlSaveHandler extends DocumentSaver
{
    private ReportContext writer;

    @Override
    protected final void writeDocument(SaveContext saveContext, RenderSettings settings) throws Exception 
    {
        // The cast requires the save options to be XamlFixedSaveOptions; any other kind throws
        // ClassCastException.
        final XamlFixedSaveOptions options = (XamlFixedSaveOptions)saveContext.saveOptions;
        final PageRenderer worker = options.createRenderer(saveContext.document, settings);
        this.resolveResourcesFolder(worker, saveContext.getFileName());
        writer = new ReportContext(saveContext.renderContext, worker);
    }

    @Override
    protected final void writePage(ImageInfo e) throws Exception 
    {
        this.writer.addPage(e);
    }

    @Override
    protected final SaveOutputParameters createOutputParameters() throws Exception 
    {
        // Finishing the writer here, after the last page, completes the output before the
        // parameters are returned.
        writer.finish();
        return new SaveOutputParameters("application/xml");
    }
}
