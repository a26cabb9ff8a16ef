/*
 * Writes image samples as the seven Adam7 interlace passes. For each pass it derives the pass
 * width and height from its start and step, gathers that pass's pixels into a separate buffer, and
 * runs the buffer through a new FilterEncoder that feeds the shared DeflateWriter. When the sample
 * depth is under eight bits, PngBitWriter packs the samples first. Passes go in order 0 to 6 into
 * the same compressed stream, with getDataOffset used as image width and getOffset as height.
 */
package com.belvovio.editor.internal.c.a.s.internal.png;

import com.belvovio.editor.internal.c.a.s.internal.pixels.DataHandler;
import com.belvovio.editor.internal.c.a.s.internal.pngimage.ImageInfo;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.Point2;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.prediction.FilterEncoder;
import com.belvovio.editor.internal.c.a.s.internal.deflate.DeflateWriter;

class Adam7PassWriter implements DataHandler {
    public Adam7PassWriter(DeflateWriter filter, ImageInfo header) {
        this.filter = filter;
        this.header = header;
    }

    private final DeflateWriter filter;
    private final ImageInfo header;

    @Override
    public void fillBytes(Rectangle2 area, byte[] buffer, Point2 offsets, Point2 sizes) {
        for (int pass = 0; pass < 7; pass += 1) {
            int w = passWidth((int) (header.getDataOffset() & 0xffffffffL), pass);

            int h = passHeight((int) (header.getOffset() & 0xffffffffL), pass);

            int r = passRowStart(pass), rStep = passRowStep(pass);

            int c = passColumnStart(pass), cStep = passColumnStep(pass);

            int sOffset = 0;
            byte[] sub = new byte[h * header.getChannelCount() * w];
            for (int row = r; row < (header.getOffset() & 0xffffffffL); row += rStep) {
                for (int col = c; col < (header.getDataOffset() & 0xffffffffL); col += cStep) {
                    System.arraycopy(buffer, row * header.getChannelCount() + col * header.getChannelCount() * w, sub, sOffset, header.getChannelCount());
                    sOffset += header.getChannelCount();
                }
            }

            // A new encoder is needed for each pass, since row byte count and row count differ
            // from pass to pass.
            FilterEncoder writer = new FilterEncoder(filter, header.getRowByteCount(w), h, header.getBytesPerPixel(), header.getUnitsType());

            if ((header.getBitsPerSample() & 0xff) < 8) {
                new PngBitWriter(header, writer).fillBytes(new Rectangle2(new Point2(), new Size2(w, h)), sub, new Point2(), new Point2(w, h));
            } else {
                writer.fillBytes(new Rectangle2(new Point2(), new Size2(w, h)), sub, new Point2(), new Point2(w, h));
            }
        }
    }

    /**
     * Column steps by pass are 8, 8, 4, 4, 2, 2, 1; passColumnShift gives their base-2 logarithm.
     */
    private static int passColumnStep(int pass) {
        int x = 7 - pass;
        return 1 << (x >> 1);
    }

    private static int passColumnShift(int pass) {
        return (pass > 1) ? ((7 - pass) >> 1) : 3;
    }

    private static int passWidth(int imageWidth, int pass) {
        int offset = (1 << passColumnShift(pass)) - 1;

        // Rounds up: width 10 in pass 1 (start 4, shift 3) gives (10 + 7 - 4) >> 3 = 1, just
        // column 4, and width 3 gives 0 columns.
        return (int) ((imageWidth + offset - passColumnStart(pass)) >> passColumnShift(pass));
    }

    private static int passRowStep(int pass) {
        // Row steps by pass are 8, 8, 8, 4, 4, 2, 2.
        return (pass > 2) ? (8 >> ((pass - 1) >> 1)) : 8;
    }

    private static int passRowShift(int pass) {
        return ((pass > 2) ? ((8 - pass) >> 1) : 3);
    }


    private static int passHeight(int imageHeight, int pass) {
        int offset = (1 << passRowShift(pass)) - 1;

        return (int) ((imageHeight + offset - passRowStart(pass)) >> passRowShift(pass));
    }

    private static int passColumnStart(int pass) {
        int x = (pass + 1) >> 1;

        // Starting columns by pass are 0, 4, 0, 2, 0, 1, 0.
        return ((pass & 0x1) << (3 - x)) & 0x7;
    }

    private static int passRowStart(int pass) {
        int x = pass >> 1;

        // Starting rows by pass are 0, 0, 4, 0, 2, 0, 1.
        return ((1 & ~pass) << (3 - x)) & 0x7;
    }


}
