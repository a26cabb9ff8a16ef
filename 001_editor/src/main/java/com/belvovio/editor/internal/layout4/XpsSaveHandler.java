/*
 * Saves rendered pages into an XPS package. initialize builds the writer from the save context,
 * writePage adds each page, and createOutputParameters finishes the writer, writes the package to
 * the render context and reports the XPS MIME type.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ImageInfo;
import com.belvovio.editor.internal.support.internal.OutputTarget;
import com.belvovio.editor.internal.layout4.internal.XpsDocumentWriter;

final class XpsSaveHandler extends DocumentSaver
{
    private XpsDocumentWriter writer;
    private SaveContext saveContext;

    @Override
    protected final void initialize(SaveContext context, OutputTarget output) throws Exception
    {
        saveContext = context;
        // The writer exists only after this call, so the other two methods depend on it running
        // first.
        writer = createWriter(saveContext, output);
    }

    @Override
    protected final void writePage(ImageInfo pageInfo) throws Exception
    {
        writer.addPage(pageInfo);
    }

    @Override
    protected final SaveOutputParameters createOutputParameters() throws Exception
    {
        writer.finish();
        writer.getPackage().writeTo(saveContext.renderContext);
        return new SaveOutputParameters("application/vnd.ms-xpsdocument");
    }

    private static XpsDocumentWriter createWriter(SaveContext saveContext, OutputTarget output) throws Exception
    {
        // The save options must be XpsSaveOptions, or the cast fails.
        XpsSaveOptions options = (XpsSaveOptions)saveContext.saveOptions;
        return new XpsDocumentWriter(output, options.createSaveContext(saveContext.document));
    }
}
