/*
 * Collects the rendered pages into one multi-page TIFF on the device's output stream. Each
 * beginRender encodes the current frame to TIFF in memory and reloads it as a Bitmap2. Page 1
 * becomes the tiffImage field and is saved to the output, while later pages are appended to it as
 * frames. endRender flushes and releases tiffImage, so each page needs drawPage then beginRender,
 * in order from page 1, followed by one endRender.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imagerendering;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.CodecInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.CodecParameters;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.CodecParameterTag;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFrame;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.html.rendering.AbstractRenderer;

public class TiffRenderer extends ImageRenderer {
    /**
     * Multi-page image kept open between pages; null before page 1 and after endRender.
     */
    private Bitmap2 tiffImage;

    public TiffRenderer(com.belvovio.editor.internal.c.a.pd.internal.html.rendering.image.ImageRenderingDevice image) {
        super(image);
    }

    @Override
    public void releaseResources(boolean managedCallerType) {
        // Disposes the open TIFF first, so a render abandoned before endRender still frees it,
        // then lets the base release canvas and frame.
        if (managedCallerType && (this.tiffImage != null)) {
            this.tiffImage.dispose();
        }
        super.releaseResources(managedCallerType);
    }

    private CodecInfo findTiffCodec(String mimeType) {
        // Returns the first codec whose getManufacturer equals the given string, or null when none
        // matches.
        for (CodecInfo codec : CodecInfo.getCodecCopies()) {
            if (StringUtil.equals(codec.getManufacturer(), mimeType))
            {
                return codec;
            }
        }
        return null;
    }

    @Override
    public AbstractRenderer.RenderState createOutputType() {
        AbstractRenderer.RenderState renderState = new AbstractRenderer.RenderState();
        renderState.setState(0);
        return renderState;
    }

    @Override
    public void beginRender() {
        // As in BitmapRenderer, pixel-sized pages record the configured DPI as metadata before
        // encoding.
        if ((UnitType.op_Equality(this.getImage().getOptions().getPageSetup().getAnyPage().getSize().getWidth().getUnitType(), UnitType.PX)) ||
                (UnitType.op_Equality(this.getImage().getOptions().getPageSetup().getAnyPage().getSize().getHeight().getUnitType(), UnitType.PX))) {
            this.getImageFrame().setResolution((float) this.getImage().getOptions().getHorizontalResolution().getValue(UnitType.DPI),
                    (float) this.getImage().getOptions().getVerticalResolution().getValue(UnitType.DPI));
        }

        // The first page starts the TIFF image; later pages are added to it as frames.
        if (this.getImage().getPageNumber() == 1) {
            // Round-trips the frame through an in-memory TIFF encoding so that tiffImage is a
            // Bitmap2 offering addFrame and flush.
            MemoryStream2 memory = new MemoryStream2();
            this.getImageFrame().save(memory, ImageFormat2.getTiff());
            this.tiffImage = Bitmap2.fromStream(memory);
            CodecInfo info = this.findTiffCodec("image/tiff");
            // Compression comes from the device options; the save flag value differs between the
            // first page, added pages and the final flush.
            CodecParameters cpars = new CodecParameters(2);
            cpars.getParameters()[0] = new ImageFrame(CodecParameterTag.COMPRESSION, this.getImage().getOptions().getCompression());
            cpars.getParameters()[1] = new ImageFrame(CodecParameterTag.SAVE_FLAG, 18);
            this.tiffImage.save(this.getImage().getStream5(), info, cpars);
        } else {
            // Needs the tiffImage created for page 1 by this same instance; a later page cannot be
            // appended without it.
            CodecParameters cpars = new CodecParameters(2);
            cpars.getParameters()[0] = new ImageFrame(CodecParameterTag.COMPRESSION, this.getImage().getOptions().getCompression());
            cpars.getParameters()[1] = new ImageFrame(CodecParameterTag.SAVE_FLAG, 23);
            MemoryStream2 memory = new MemoryStream2();
            this.getImageFrame().save(memory, ImageFormat2.getTiff());
            Bitmap2 image = Bitmap2.fromStream(memory);
            // The temporary page bitmap is disposed even if addFrame throws.
            try {
                this.tiffImage.addFrame(image, cpars);
            } finally {
                if (image != null) {
                    image.dispose();
                }
            }
        }
        this.getGraphics().dispose();
        this.getImageFrame().dispose();
    }

    @Override
    public void endRender() {
        // The null check makes a second endRender, or one after no rendered page, do nothing;
        // clearing the field stops releaseResources from disposing it again.
        if (this.tiffImage != null) {
            CodecParameters cpars = new CodecParameters(1);
            cpars.getParameters()[0] = new ImageFrame(CodecParameterTag.SAVE_FLAG, 20);
            this.tiffImage.flush(cpars);
            this.tiffImage.dispose();
            this.tiffImage = null;
        }
    }

}
