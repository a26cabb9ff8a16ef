/*
 * Renders a shape into bytes together with its line colour. A shape with extended image data
 * returns those bytes directly, flagged true. Any other shape is written through a VectorWriter
 * into a byte stream using settings built from the stored options, and is flagged false. The three
 * fields are set once at construction.
 */
package com.belvovio.editor.internal.layout4;

final class ShapeRenderer2 {
    private boolean prettyFormat;
    private com.belvovio.editor.internal.support.internal.RenderContext2 exportOptions;
    private com.belvovio.editor.internal.support.internal.FontSettings fontSettings;

    ShapeRenderer2(boolean prettyFormat, com.belvovio.editor.internal.support.internal.RenderContext2 exportOptions,
            com.belvovio.editor.internal.support.internal.FontSettings fontSettings) {
        this.prettyFormat = prettyFormat;
        this.exportOptions = exportOptions;
        this.fontSettings = fontSettings;
    }

    final ShapeOutput render(ShapeBase shape) throws Exception {
        com.belvovio.editor.internal.support.internal.ExportSettings settings;
        (settings = new com.belvovio.editor.internal.support.internal.ExportSettings(exportOptions)).setPrettyFormat(prettyFormat);
        settings.setExportEmbeddedImages(true);
        settings.setShowPageBorder(false);
        settings.setEmbedFonts(true);
        if (shape.hasExtendedImageData()) {
            byte[] bytes = shape.getExtendedImageBytes();
            ShapeLayoutInfo layout = new ShapeLayoutInfo(shape);
            return new ShapeOutput(bytes, layout.getLineColor(), true);
        } else {
            com.belvovio.editor.internal.support.internal.ByteStream2 stream = new com.belvovio.editor.internal.support.internal.ByteStream2();
            try {
                com.belvovio.editor.internal.support.internal.VectorWriter writer = new com.belvovio.editor.internal.support.internal.VectorWriter(stream, settings, fontSettings,
                        new com.belvovio.editor.internal.support.internal.XmlWriterOptions(false));
                long packed;
                int bits;
                // The (int) cast keeps the low 32 bits of the packed size, which are read as a
                // float. The full packed value is also converted by UnitConverter.
                com.belvovio.editor.internal.support.internal.ImageInfo info = new com.belvovio.editor.internal.support.internal.ImageInfo(
                        Float.intBitsToFloat(bits = (int) (packed = shape.getSizePacked())),
                        com.belvovio.editor.internal.support.internal.UnitConverter.convert(shape.getSizePacked()));

                com.belvovio.editor.internal.support.internal.ShapeResult result = new com.belvovio.editor.internal.support.internal.ShapeResult();
                // The info and result are opened in that order and closed in reverse. flush runs
                // before stream.toBytes() is read.
                writer.begin();
                writer.write(info);
                writer.write(result);

                ShapeLayoutInfo layout = new ShapeLayoutInfo(shape);
                // Markup language 0 goes through DmlShapeConverter, and any other value goes
                // through ShapeRenderer5.
                writer.writeShape(
                        shape.getMarkupLanguage() == 0 ? DmlShapeConverter.convertShape(layout)
                        : ShapeRenderer5.renderShape(layout));

                writer.end(result);
                writer.end(info);
                writer.flush();
                return new ShapeOutput(stream.toBytes(), layout.getLineColor(), false);
            } finally {
                // The stream is closed even when writing throws. On success the bytes have already
                // been taken before it closes.
                stream.close();
            }
        }
    }
}
