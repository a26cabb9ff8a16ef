/*
 * Writes frames into one TIFF stream across a sequence of calls. beginExport checks the options,
 * wraps the target stream and writes the file header. renderCore appends one frame per call
 * through the shared writer, and endExport disposes the stream wrapper. The stream and writer
 * fields carry this state, so beginExport must run before any renderCore call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exif.FrameMetadata;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataWriter;
import com.belvovio.editor.internal.c.a.pd.internal.reader.TiffFactory;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffFrame2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpPacket;

public class TiffHandler extends VectorRenderBase {
    /**
     * Set in beginExport and disposed in endExport; writer writes through it with the byte order
     * taken from the options.
     */
    private StreamContainer2 stream;
    private DataWriter writer;

    @Override
    protected String getFormatName() {
        return "Tiff";
    }

    @Override
    protected boolean useSinglePass(RasterImage2 image, ImageOptionsBase2 base) {
        return false;
    }

    @Override
    protected boolean shouldStop() {
        return false;
    }

    @Override
    protected void exportSingle(RasterImage2 image, Stream2 stream, ImageOptionsBase2 options, Rectangle2 bounds) {
        throw new NotImplementedException();
    }

    @Override
    protected void renderCore(ExportPageState state, RasterImage4 frame, Stream2 stream, ImageOptionsBase2 options, Rectangle2 bounds) {
        FrameMetadata resources = null;
        XmpPacket xmp = null;
        // Only TiffFrame2 frames contribute resources and XMP metadata; other frames are written
        // with both null.
        if (TypeHelper.isOfType(frame, TiffFrame2.class)) {
            resources = ((TiffFrame2) frame).getResources();
            xmp = frame.getXmpData();
        }

        // The last-frame flag is true when the batch index reaches the exported count minus one,
        // for example index 2 of 3 frames. The cast to ImageInfo relies on beginExport having
        // checked the options type.
        TiffFrame2.writeFrame(
                frame,
                this.writer,
                state.getBatchIndex() == state.getExportedCount() - 1,
                (ImageInfo) options,
                resources,
                xmp,
                bounds);
    }

    @Override
    protected void beginExport(RasterImage2 image, Stream2 stream, ImageOptionsBase2 options, ExportPageState state, Rectangle2 bounds,
                               boolean isSinglePass) {
        ImageInfo info = TypeHelper.as(options, ImageInfo.class);
        if (info == null) {
            throw new ArgumentException("Expected TiffOptions.", "optionsBase");
        }

        // The image background colour is stored on the caller's options object itself.
        info.setBackgroundColor(image.getBackgroundColor());

        this.stream = new StreamContainer2(stream);
        this.writer = TiffFactory.createWriter(this.stream, info.getByteOrder());

        short[] tiffHeaderSignature = new short[]
                {
                        (short) info.getByteOrder(),    // byte order
                        42                              // TIFF magic number
                };

        this.writer.writeShorts(tiffHeaderSignature);
        // Offset 8 of the first image directory, which in the TIFF layout comes right after the
        // byte-order mark, the magic number and this offset.
        this.writer.writeLong(8L);
    }

    @Override
    protected void endExport(boolean isSinglePass, ExportPageState state) {
        stream.dispose();
    }
}
