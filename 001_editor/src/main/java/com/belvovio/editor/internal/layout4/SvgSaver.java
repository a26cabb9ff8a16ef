/*
 * Saves document pages as SVG through a VectorWriter. savePage builds the export settings, creates
 * the writer and runs writeAll. writePage forwards each page image to the writer, and
 * createOutputParameters finishes it and reports image/svg+xml. Because the writer field carries
 * state between these calls, savePage must run before the other two.
 */
package com.belvovio.editor.internal.layout4;

final class SvgSaver extends DocumentSaver {
    private com.belvovio.editor.internal.support.internal.VectorWriter writer;

    @Override
    protected final void savePage(SaveContext context, com.belvovio.editor.internal.layout4.internal.PageOutputArgs handler) throws Exception {
        com.belvovio.editor.internal.support.internal.ExportSettings exportSettings;
        (exportSettings = createExportSettings(context)).setFolderPath(handler.getFolderPath());
        this.resolveResourcesFolder(exportSettings, context.getFileName());
        this.writer = new com.belvovio.editor.internal.support.internal.VectorWriter(context.renderContext, exportSettings, null,
                new com.belvovio.editor.internal.support.internal.XmlWriterOptions(false));
        this.writer.writeAll();
    }

    private static com.belvovio.editor.internal.support.internal.ExportSettings createExportSettings(SaveContext context) {
        com.belvovio.editor.internal.support.internal.ExportSettings settings = null;
        SvgSaveOptions svgOptions;
        // SvgSaveOptions convert themselves to settings. ImageSaveOptions are checked afterwards,
        // and if they also match, their renderer settings replace the earlier result. Any other
        // options type ends in IllegalArgumentException.
        if ((svgOptions = com.belvovio.editor.internal.support.internal.MapUtil.cast(context.saveOptions,
                SvgSaveOptions.class)) != null) {
            settings = svgOptions.toExportSettings(context.document);
        }

        ImageSaveOptions imageOptions;
        if ((imageOptions = com.belvovio.editor.internal.support.internal.MapUtil.cast(context.saveOptions,
                ImageSaveOptions.class)) != null) {
            settings = imageOptions.createRenderer(context.document.getFirstSection());
        }

        if (settings == null) {
            throw new IllegalArgumentException("Unexpected type of SaveOptions.");
        } else {
            return settings;
        }
    }

    @Override
    protected final void writePage(com.belvovio.editor.internal.support.internal.ImageInfo imageInfo) throws Exception {
        this.writer.writeImage(imageInfo);
    }

    @Override
    protected final SaveOutputParameters createOutputParameters() throws Exception {
        this.writer.finish();
        return new SaveOutputParameters("image/svg+xml");
    }
}
