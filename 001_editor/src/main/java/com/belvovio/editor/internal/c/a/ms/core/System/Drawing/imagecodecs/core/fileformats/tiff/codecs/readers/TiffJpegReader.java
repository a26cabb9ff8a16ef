/*
 * Decodes TIFF images whose strips each hold a JPEG stream and delivers ARGB pixels for a
 * requested rectangle. decode wraps the stream, the caller's pixel sink and the optional shared
 * tables in a PartialLoader, and PartialProcessor drives that loader over the tile rectangle. For
 * each rectangle, the loader visits every strip offset and reads the strip's JPEG header. It
 * stacks the strips vertically to find which ones overlap the rectangle and decodes only those. A
 * JpegStripShifter maps the strip-local coordinates back to image coordinates, and the stream
 * position is restored at the end.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.readers;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PartialProcessor;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.TiffUtils;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.EntropyTable;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JpegStream;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.QTable;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.encodingcontrollers.JpegDecodingController;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffCodecDataReader;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement.TiffStream;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.imageloadoptions.JpegLoadOptions;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces.IPartialProcessor;
import com.belvovio.editor.internal.porting.dotnet.ms.core.System.Drawing.imagecodecs.core.loaders.JpegLoader;
import com.belvovio.editor.internal.porting.dotnet.ms.core.System.Drawing.imagecodecs.core.loaders.JpegLoaderInfo;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public class TiffJpegReader extends TiffCodecDataReader {
    /**
     * Raw bytes holding JPEG tables shared by the strips. When null, no entropy or quantization
     * tables are preset in the per-strip load options.
     */
    private byte[] tablesData;

    public byte[] getTablesData() {
        return tablesData;
    }

    public void setTablesData(byte[] tablesData) {
        this.tablesData = tablesData;
    }

    public TiffJpegReader(TiffOptions2 tiffOptions, int width, int height) {
        super(tiffOptions, width, height);
    }

    @Override
    public void decode(TiffStream stream, Rectangle tileRectangle, IPartialArgb32PixelLoader partialLoader) {
        // The tables are captured at this point, so setTablesData must be called before decode to
        // take effect.
        TiffJpegReader.PartialLoader loader = new TiffJpegReader.PartialLoader(this, stream, partialLoader, this.tablesData);
        PartialProcessor.process(tileRectangle.Clone(), loader);
    }

    private static class PartialLoader implements IPartialProcessor {
        private final TiffStream stream;
        private final IPartialArgb32PixelLoader partialLoader;
        private final long[] stripOffsets;
        private final int tiffPhotometrics;
        private final byte[] tables;

        public PartialLoader(TiffJpegReader reader, TiffStream stream, IPartialArgb32PixelLoader partialLoader, byte[] tablesData)
        {
            this.stream = stream;
            this.partialLoader = partialLoader;
            this.tables = tablesData;
            // The strip offsets and the photometric interpretation are read once from the options,
            // when the loader is built.
            this.stripOffsets = reader.getOptions().getStripOffsets();

            this.tiffPhotometrics = reader.getOptions().getPhotometricInterpretation();
        }

        @Override
        public void process(Rectangle tileRect) {
            // Saved because each strip read moves the stream to that strip's offset.
            long startPosition = this.stream.getPosition();

            // The top row of the current strip in image coordinates, equal to the sum of the
            // heights of the strips before it. For example, with two strips of 16 rows each, the
            // second strip starts at row 16.
            int offset = 0;
            for(int i = 0; i < this.stripOffsets.length; i++)
            {
                this.stream.setPosition(Operators.castToInt64(this.stripOffsets[i], 10));

                // Fresh options are built for each strip, with the color mode mapped from the TIFF
                // photometric interpretation.
                JpegLoadOptions loadOptions = new JpegLoadOptions();
                loadOptions.setColorMode(TiffUtils.tiffPhotometricToJpegColorSpace(this.tiffPhotometrics));

                // The table bytes are parsed twice, each time from a new stream starting at byte
                // 0: once for entropy tables and once for quantization tables. This parsing is
                // repeated for every strip.
                if (this.tables != null){
                    EntropyTable[] tables = JpegDecodingController.readEntropyTables(new JpegStream(new MemoryStream(this.tables)));
                    QTable[] qTables = JpegDecodingController.readQuantTables(new JpegStream(new MemoryStream(this.tables)));

                    loadOptions.setEntropyTables(tables);
                    loadOptions.setQuantTables(qTables);
                }

                StreamContainer container = new StreamContainer(this.stream.getInnerStream());
                try
                {
                    // The header gives the strip's width and height. Both are needed for the
                    // overlap test and for advancing offset, even when the strip is not decoded.
                    JpegLoaderInfo info = JpegLoader.getJpegInfo(container, loadOptions);

                    // The strip's area in image coordinates: it starts at column 0, spans the full
                    // JPEG width and is placed at row offset.
                    Rectangle jpegRect = new Rectangle(0, offset, info.getWidth(), info.getHeight());
                    TiffJpegReader.PartialLoader.JpegStripShifter shifter = new TiffJpegReader.PartialLoader.JpegStripShifter(new Point(0, offset), this.partialLoader);
                    if(jpegRect.intersectsWith(tileRect.Clone())) { //Strip is required for current fragment load
                        Rectangle intersection = Rectangle.intersect(jpegRect.Clone(), tileRect.Clone()).Clone();
                        // Converts the overlap to strip-local rows by subtracting offset. For
                        // example, tile rows 10..29 against a 16-row strip at offset 16 intersect
                        // at rows 16..29, which become strip rows 0..13.
                        Rectangle ovrlpInStrip = new Rectangle(intersection.getX(), intersection.getLocation().getY() - offset,
                                intersection.getWidth(), intersection.getHeight());

                        info.getJpegDataReader().loadPartialArgb32Pixels(ovrlpInStrip.Clone(), shifter);
                    }

                    // Advances for skipped strips too, so later strips keep their correct
                    // positions.
                    offset += info.getHeight();
                }
                finally
                {
                    // The container is disposed after each strip, whether or not reading it
                    // succeeded.
                    if(container != null)
                        container.dispose();
                }
            }
            // Puts the stream back at the position saved on entry.
            this.stream.setPosition(startPosition);
        }

        /**
         * Adapter that adds the strip's top-left point to every rectangle and corner it receives,
         * then forwards them to the real loader. This turns strip-local coordinates into image
         * coordinates, e.g. a strip starting at row 16 reports its local row 0 as image row 16.
         */
        private static class JpegStripShifter implements IPartialArgb32PixelLoader {
            private final IPartialArgb32PixelLoader finalLoader;
            private final Point rectangleShift = new Point();

            public JpegStripShifter(Point stripTopLeftBorder, IPartialArgb32PixelLoader finalConsumer)
            {
                stripTopLeftBorder.CloneTo(this.rectangleShift);
                finalLoader = finalConsumer;
            }

            @Override
            public void process(Rectangle area, int[] buffer, Point topLeft, Point bottomRight) {
                //Shift all parameters:
                area.offset(this.rectangleShift.Clone());
                topLeft.offset(this.rectangleShift.Clone());
                bottomRight.offset(this.rectangleShift.Clone());

                // Forwards clones of the shifted area and corners; the pixel buffer is passed
                // through untouched.
                this.finalLoader.process(area.Clone(), buffer, topLeft.Clone(), bottomRight.Clone());
            }
        }
    }
}
