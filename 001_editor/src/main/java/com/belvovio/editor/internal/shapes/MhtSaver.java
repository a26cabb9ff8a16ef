/*
 * Saves a workbook as an MHT archive. It runs the HTML worksheet exporter into an MhtmlWriter,
 * then writes that writer's archive to the given stream source. writeTo must run before flush or
 * dispose, since both of them null the workbook and the options.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.cells.engine.shapes.base.system.ObjectCasts;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.cells.engine.shapes.base.system.io.FileNameHelper;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

class MhtSaver implements ObjectWriter {
    private Workbook workbook;
    private HtmlSaveOptions saveOptions;

    MhtSaver(Workbook workbook, SaveOptions saveOptions) {
        this.workbook = workbook;
        // Null options, or options that are not HtmlSaveOptions, are replaced by a new
        // HtmlSaveOptions; options of another type are passed to its a method.
        if (saveOptions == null) {
            this.saveOptions = new HtmlSaveOptions(17);
        } else {
            this.saveOptions = ObjectCasts.tryCast(saveOptions, HtmlSaveOptions.class);
            if (this.saveOptions == null) {
                this.saveOptions = new HtmlSaveOptions(17);
                this.saveOptions.a(saveOptions);
            }

        }

        this.saveOptions.setStreamProvider(null);
    }

    @Override
    public void dispose() {
        this.workbook = null;
        this.saveOptions = null;
    }

    @Override
    public void flush() {
        this.workbook = null;
        this.saveOptions = null;
    }

    @Override
    public void writeTo(InputStreamSource streamSource) throws Exception {
        HtmlSaveOptions currentSaveOptions = this.saveOptions;
        currentSaveOptions.setExportImagesAsBase64(false);
        currentSaveOptions.setExportSingleTab(true);
        // The options path l wins over the workbook file name. For example, /docs/book.xlsx
        // becomes /docs, a separator and book.mht, while an empty name falls back to the fixed
        // main.mht path.
        String sourcePath = StringHelper.isNullOrEmpty(this.saveOptions.l) ? this.workbook.getFileName() : this.saveOptions.l;
        String newPath = StringHelper.isNullOrEmpty(sourcePath) ? "c://main.mht" : FileNameHelper.getDirectoryName(sourcePath) + FileNameHelper.directorySeparator + FileNameHelper.getFileNameWithoutExtension(sourcePath) + ".mht";
        // The derived path is stored back into the shared options object.
        this.saveOptions.l = newPath;
        MhtmlWriter mhtWriter = new MhtmlWriter(this.saveOptions.getEncoding());
        HtmlWorksheetExporter tempExporter = new HtmlWorksheetExporter(this.workbook, this.saveOptions);
        // Setting the context writer sends the export into mhtWriter rather than into a stream
        // passed to writeTo.
        tempExporter.context.writer = mhtWriter;
        tempExporter.writeTo(null);
        tempExporter.dispose();
        mhtWriter.writeArchive(streamSource, (FileStreamProvider)this.saveOptions.getStreamProvider());
    }
}
