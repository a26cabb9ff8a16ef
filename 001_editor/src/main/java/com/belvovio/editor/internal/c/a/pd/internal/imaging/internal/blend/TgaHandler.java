/*
 * Writes TGA output. A frame that reaches renderCore is saved directly when it is already a
 * TgaImage; otherwise it is wrapped in a new TgaImage first. Every save goes through write, which
 * checks the image's structure before calling its save method, and single-pass export throws
 * NotSupportedException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.tga.TgaImage;

public class TgaHandler extends VectorRenderBase {
    @Override
    protected String getFormatName() {
        return "Tga";
    }

    /**
     * Public entry that can also be used outside the pipeline; validation failures are thrown
     * before anything is written to the stream.
     */
    public final void write(TgaImage image, Stream2 stream) {
        validate(image);
        image.save(stream);
    }

    @Override
    protected boolean useSinglePass(RasterImage2 image, ImageOptionsBase2 base) {
        return false;
    }

    @Override
    protected boolean shouldStop() {
        return true;
    }

    @Override
    protected void exportSingle(RasterImage2 image, Stream2 stream, ImageOptionsBase2 options, Rectangle2 bounds) {
        throw new NotSupportedException();
    }

    @Override
    protected void renderCore(ExportPageState state,
                              RasterImage4 frame,
                              Stream2 stream,
                              ImageOptionsBase2 options,
                              Rectangle2 bounds) {

        if (TypeHelper.isOfType(frame, TgaImage.class)) {
            write((TgaImage) frame, stream);

        } else {
            write(new TgaImage(frame), stream);
        }
    }

    /**
     * Checks the parts of the image needed for saving and throws on the first one missing: a null
     * image gives ArgumentNullException, and every other gap gives FormatException.
     */
    private static void validate(TgaImage image) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }
        if (image.getHeader() == null) {
            throw new FormatException("Header is null.");
        }
        // Colour type 0 skips the specification and pixel-data checks, so such an image only needs
        // a header and render settings.
        if (image.getColorType() != 0) {
            if (image.getHeader().getImageSpecification() == null) {
                throw new FormatException("ImageSpecification is null.");
            }
            if (image.getPixelData() == null) {
                throw new FormatException("ImageOrColorMapData null.");
            }
            if (image.getPixelData().getImageData() == null) {
                throw new FormatException("ImageData is null.");
            }
        }
        // Render settings are required for every colour type; the message calls them the footer.
        if (image.getRenderSettings() == null) {
            throw new FormatException("Footer is null.");
        }
    }
}
