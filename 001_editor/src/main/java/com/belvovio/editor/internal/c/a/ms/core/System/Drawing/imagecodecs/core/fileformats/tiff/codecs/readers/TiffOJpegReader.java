/*
 * Decodes old-style TIFF JPEG images, in which the frame tags point to one JPEG stream inside the
 * file. setFrameTags stores the tags and takes the stream's start offset from tag 513. decode then
 * gives a PartialLoader to PartialProcessor. For each requested rectangle, the loader seeks to
 * that offset, loads the whole JPEG, restores the stream position and passes the rectangle's ARGB
 * pixels to the caller's loader.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.readers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PartialProcessor;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JpegImage;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffCodecDataReader;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement.TiffStream;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces.IPartialProcessor;
import com.belvovio.editor.internal.porting.dotnet.ms.core.System.Drawing.imagecodecs.core.loaders.JpegLoader;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public class TiffOJpegReader extends TiffCodecDataReader {
    private TiffDataType[] tags;
    /**
     * The start of the JPEG stream in the file. It stays 0 until setFrameTags finds tag 513.
     */
    private long jpegStart;

    public TiffDataType[] getFrameTags() {
        return tags;
    }

    public void setFrameTags(TiffDataType[] tags) {
        this.tags = tags;

        //find the JPEG data offset tag
        for (int i = 0; i < tags.length; i++) {
            switch (tags[i].getId()) {
                case 513:
                    // Only the first element of the tag's long array is used. If the tag occurs
                    // more than once, the last occurrence wins.
                    this.jpegStart = Operators.as(tags[i].getValue(), long[].class)[0];
                    break;
            }
        }
    }

    public TiffOJpegReader(TiffOptions2 tiffOptions, int width, int height) {
        super(tiffOptions, width, height);
    }

    @Override
    public void decode(TiffStream stream, Rectangle tileRectangle, IPartialArgb32PixelLoader partialLoader) {
        // jpegStart is copied here, so setFrameTags must be called before decode.
        TiffOJpegReader.PartialLoader loader = new TiffOJpegReader.PartialLoader(stream, partialLoader, this.jpegStart);
        PartialProcessor.process(tileRectangle.Clone(), loader);
    }

    static class PartialLoader implements IPartialProcessor {
        private final IPartialArgb32PixelLoader partialLoader;
        private final TiffStream tiffStream;
        private final long streamStart;

        public PartialLoader(TiffStream tiffStream, IPartialArgb32PixelLoader partialLoader, long streamStart) {
            this.tiffStream = tiffStream;
            this.partialLoader = partialLoader;
            this.streamStart = streamStart;
        }

        @Override
        public void process(Rectangle tileRect) {
            // The JPEG is loaded again for every rectangle processed; nothing is cached between
            // calls.
            JpegLoader loader = new JpegLoader();
            long savedStreamPos = this.tiffStream.getPosition();
            // Masking with 0xffffffffL keeps only the low 32 bits, so the offset is read as an
            // unsigned 32-bit value. For example, a stored -1 becomes 4294967295.
            this.tiffStream.seek(streamStart & 0xffffffffL, 0);
            JpegImage img = (JpegImage) loader.load(new StreamContainer(this.tiffStream.getInnerStream()), null);
            // Restored right after loading and before pixels are extracted, so the TIFF stream
            // stays where the caller left it.
            this.tiffStream.setPosition(savedStreamPos);

            int[] pixels = img.loadArgb32Pixels(tileRect.Clone());
            // The corners passed are the rectangle's top-left point and its right and bottom
            // edges. For example, a 10x6 rectangle at (8, 4) gives (8, 4) and (18, 10).
            this.partialLoader.process(tileRect.Clone(), pixels, new Point(tileRect.getX(), tileRect.getY()), new Point(tileRect.getRight(), tileRect.getBottom()));
        }
    }
}
