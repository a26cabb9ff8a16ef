/*
 * Writes an 8-bit, single-channel grayscale image XObject that serves as an image's soft mask. As
 * in ImageObject, write fills the buffer from the imageData task before PdfStream emits the
 * object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TaskAction;
import com.belvovio.editor.internal.io.streams.Stream2;

class SoftMaskStream extends PdfStream
{
    private final Size2 info = new Size2();
    private final TaskAction<Stream2> imageData;

    public SoftMaskStream(Size2 info, TaskAction<Stream2> imageData, ContentContext context)
    {
        super(context);
        info.CopyTo(this.info);
        this.imageData = imageData;
    }

    @Override
    public void write(PdfObjectWriter writer)
    {
        this.imageData.execute(this.getBuffer());
        super.write(writer);
    }

    @Override
    void writeContent(PdfObjectWriter writer)
    {
        writer.writeNameEntry("/Type", "/XObject");
        writer.writeNameEntry("/Subtype", "/Image");
        writer.writeEntry("/Width", this.info.getWidth());
        writer.writeEntry("/Height", this.info.getHeight());
        writer.writeNameEntry("/ColorSpace", "/DeviceGray");
        writer.writeEntry("/BitsPerComponent", 8);
    }

    @Override
    ResourceVisitor createFilter()
    {
        // When LZW or NONE is selected, the mask still gets LZW, with parameters for one 8-bit
        // colour per pixel and as many columns as the width; for example, a 640-pixel-wide mask
        // uses 640 columns. Other types fall back to PdfStream's rule, including the 200-byte
        // threshold.
        switch (this.context.getCompressionOptions().getFilterType())
        {
            case CompressionFilter.LZW:
            case CompressionFilter.NONE:
                LzwDecodeParams filterParams = new LzwDecodeParams();
                filterParams.setBitsPerComponent(8);
                filterParams.setColumns(this.info.getWidth());
                filterParams.setColors(1);
                filterParams.setOptimize(true);
                return filterParams;
        }

        return super.createFilter();
    }
}
