/*
 * Adapts a decoder context to the frame-handler interface so a decoded JPEG frame can be rendered
 * into a scanline sink. writeImage picks a pixel converter and target color type from the source's
 * render settings. It then delegates to writeImageWithSettings, which builds a TileRenderer from
 * the source, the converter, the settings and the attached JpegImage2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jpeg2;

import com.belvovio.editor.internal.c.a.pd.internal.jpeg.DecoderContext;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.RenderSettings;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.FrameHandler;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineSink;

public class JpegDataWriter2 implements FrameHandler {
    private final DecoderContext source;
    private JpegImage2 jpegImage;

    public JpegDataWriter2(DecoderContext decoder) {
        this.source = decoder;
    }

    @Override
    public boolean isColorCapable() {
        // Any format code other than 5 counts as color-capable.
        return this.getSource().getFormat() != 5;
    }

    @Override
    public RenderSettings getFrameSettings() {
        return this.getSource().getRenderSettings();
    }

    public DecoderContext getSource() {
        return this.source;
    }

    public JpegImage2 getJpegImage() {
        return jpegImage;
    }

    public void setJpegImage(JpegImage2 jpegImage) {
        this.jpegImage = jpegImage;
    }

    @Override
    public void writeImage(Rectangle2 area, ScanlineSink blocks) {
        RenderSettings settings = new RenderSettings();
        ScanlineDecoder decoder;
        // Only a source whose settings exist and already use the rgb24 type gets the Rgb32
        // converter with rgb24; null settings or any other type fall to the Bgr24 converter with
        // the cmyk type.
        if (source.getRenderSettings() != null &&
                ColorType3.sameType(ColorType3.rgb24(), source.getRenderSettings().getTransform())) {
            decoder = new Rgb32PixelConverter(blocks);
            settings.setTransform(ColorType3.rgb24());
        } else {
            decoder = new Bgr24PixelConverter(blocks);
            settings.setTransform(ColorType3.cmyk());
        }
        this.writeImageWithSettings(area.copy(), settings, decoder);
    }

    @Override
    public void writeImageWithSettings(Rectangle2 area, RenderSettings settings, ScanlineDecoder blocks) {
        // A new renderer is built on every call; the image passed is whatever setJpegImage last
        // stored, or null if it was never called.
        new TileRenderer(this.getSource(), blocks, settings, this.getJpegImage()).write(area.copy());
    }
}
