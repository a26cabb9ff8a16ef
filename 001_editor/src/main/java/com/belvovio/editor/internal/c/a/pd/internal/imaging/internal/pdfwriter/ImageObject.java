/*
 * Writes an RGB image as a PDF image XObject, optionally followed by a separate grayscale
 * soft-mask object. The pixel bytes are produced late: write runs the imageData task into the
 * inherited buffer, then lets PdfStream emit the dictionary and body, and after that the soft
 * mask, if any, writes itself the same way.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TaskAction;
import com.belvovio.editor.internal.io.streams.Stream2;

class ImageObject extends PdfObject
{
    private final Size2 info = new Size2();
    private final TaskAction<Stream2> imageData;
    private final SoftMaskStream softMask;

    ImageObject(Size2 info, TaskAction<Stream2> imageData, TaskAction<Stream2> softMaskData, ContentContext context)
    {
        super(context);
        info.CopyTo(this.info);
        this.imageData = imageData;

        // A soft mask is kept only when mask data was given and filtering is enabled. Otherwise
        // softMask stays null, and no /SMask entry and no mask object are written.
        boolean doFilter = !context.isFilterDisabled();
        if (softMaskData == null || !doFilter)
        {
            this.softMask = null;
            return;
        }

        this.softMask = new SoftMaskStream(info, softMaskData, context);
    }

    @Override
    public void write(PdfObjectWriter writer)
    {
        // The buffer has to be filled before super.write, because PdfStream copies it into the
        // output during that call.
        this.imageData.execute(this.getBuffer());
        super.write(writer);
        if (this.softMask != null)
        {
            this.softMask.write(writer);
        }
    }

    @Override
    ResourceVisitor createFilter()
    {
        // Always returns DCT, without the disabled-filter and buffer-size checks made by
        // PdfStream.createFilter.
        return new DctFilter();
    }

    @Override
    void writeContent(PdfObjectWriter writer)
    {
        writer.writeNameEntry("/Type", "/XObject");
        writer.writeNameEntry("/Subtype", "/Image");
        writer.writeEntry("/Width", this.info.getWidth());
        writer.writeEntry("/Height", this.info.getHeight());
        writer.writeNameEntry("/ColorSpace", StringUtils.format("/{0}", new Object[] {ColorSpace2.getDeviceRgb().getName()}));
        writer.writeEntry("/BitsPerComponent", 8);
        if (this.softMask != null)
        {
            writer.writeNameEntry("/SMask", this.softMask.getReference());
        }
    }
}
