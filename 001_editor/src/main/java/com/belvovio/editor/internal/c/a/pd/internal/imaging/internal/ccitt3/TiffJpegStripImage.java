/*
 * Decodes a TIFF image whose pixel data is one JPEG stream starting at a stored offset. setTags
 * scans the tags for 513, the TIFF JPEG interchange-format offset, and keeps its first value.
 * writeImage gives a StripReader2 with that offset to RegionProcessor. Each area request parses
 * the whole JPEG from that offset and copies only the requested rectangle to the sink. setTags
 * must run before writeImage, or the offset stays 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.FrameWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.ByteSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffDataType2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffStrippedImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JpegImage2;
import com.belvovio.editor.internal.imaging.internal.tiff3.JpegParser;

public class TiffJpegStripImage extends TiffStrippedImage {

    public TiffJpegStripImage(TiffOptions2 options, int width, int height) {
        super(options, width, height);
    }

    /**
     * Stream offset of the JPEG data; set only through setTags.
     */
    private long jpegOffset;

    public TiffDataType2[] getTags() {
        return this.tags;
    }

    public void setTags(TiffDataType2[] value) {
        this.tags = value;
        for (int i = 0; i < this.tags.length; i += 1) {
            switch (this.tags[i].getTagId()) {
                case 513:
                    // Only the first element of the converted value is kept; if tag 513 appears
                    // more than once, the last one wins.
                    this.jpegOffset = TypeHelper.<long[]>convert(this.tags[i].getValue(), long[].class)[0];
                    break;
                default:
                    break;
            }
        }
    }

    private TiffDataType2[] tags;

    @Override
    public void writeImage(ByteSource stream, Rectangle2 interest, PixelWriter sink) {
        StripReader2 reader = new StripReader2(stream, sink, jpegOffset);
        RegionProcessor.processWholeArea(interest.Clone(), reader);
    }

    static
    class StripReader2 implements FrameWriter {

        public StripReader2(ByteSource stream, PixelWriter sink, long stripBufOffset) {
            this.stream = stream;
            this.target = sink;
            this.offset = stripBufOffset;
        }

        private final PixelWriter target;
        private final long offset;
        private final ByteSource stream;

        @Override
        public void writeArea(Rectangle2 interest) {
            JpegParser parser = new JpegParser();
            long position = stream.getPosition();
            // The mask reads the offset as an unsigned 32-bit value.
            stream.seek(offset & 0xffffffffL, 0);
            // The full JPEG is parsed on every area request, with null load options.
            JpegImage2 image = (JpegImage2) parser.load(new Section2(stream.getStream()), null);
            // Restores the saved position so that callers see the stream unchanged.
            stream.setPosition(position);
            int[] buffer = image.getPixels(interest.Clone());
            target.write(interest.Clone(), buffer, new Point2(interest.getX(), interest.getY()), new Point2(interest.getRight(), interest.getBottom()));
        }
    }

}
