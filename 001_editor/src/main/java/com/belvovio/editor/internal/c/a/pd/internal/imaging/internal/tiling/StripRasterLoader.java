/*
 * Decodes the JPEG-compressed strips of a ByteDataImage page into ARGB32 pixels for a requested
 * region and hands them to an ImageProcessor. handleRegion visits the strip offsets in order and
 * primes a new RenderState for each strip with the optional shared tables. It parses each strip
 * with the memory manager from ChannelDecoderBase and loads only the part that overlaps the
 * region. An OffsetProcessor moves strip-local coordinates back to page rows using the running sum
 * of earlier strip heights.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiling;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region.ByteDataImage;

public class StripRasterLoader extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.ChannelDecoderBase implements com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RegionHandler {
    private final com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor processor;
    private final com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader source;
    private final byte[] data;
    private final ByteDataImage page;
    /**
     * Samples per pixel, read once and passed to ShiftTable.create for each strip.
     */
    private final int componentCount;

    public StripRasterLoader(ByteDataImage page, com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader source, com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor processor, byte[] data) {
        this.source = source;
        this.processor = processor;
        this.data = data;
        this.componentCount = page.getInfo().getSamplesPerPixel();
        this.page = page;
    }

    @Override
    public final void handleRegion(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 region) {
        // Page row at which the current strip begins; it grows by each parsed strip's height even
        // when the strip lies outside the region.
        int offset = 0;
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressOptions progressInfo = page.getLoadOptions();
        // Sized to one progress step per strip.
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressTracker progressTracker = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressTracker.create(page.getStripOffsets().length, progressInfo);

        for (int i = 0; i < page.getStripOffsets().length; i++) {
            // Masks to the low 32 bits, reading the offset as unsigned; -2 becomes 4294967294.
            long offsetInputData = page.getStripOffsets()[i] & 4294967295L;
            com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering10.RenderState renderState = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering10.RenderState();
            renderState.setCount(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ShiftTable.create(this.componentCount));
            // Scan results and quantization tables are read from two separate streams over the
            // same table bytes; the nested finally blocks dispose the second stream before the
            // first.
            if (data != null) {
                com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.JpegDataWriter2 tablesStream = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.JpegDataWriter2(new com.belvovio.editor.internal.io.streams.MemoryStream2(this.data), true);
                try {
                    com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.JpegDataWriter2 tablesStream2 = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.JpegDataWriter2(new com.belvovio.editor.internal.io.streams.MemoryStream2(this.data), true);
                    try {
                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ScanResult[] scanResult = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg2.JpegTablesReader.readScanResults(tablesStream);
                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.QuantizationTable[] quantizationTables = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg2.JpegTablesReader.readQuantizationTables(tablesStream2);
                        renderState.setPoints(scanResult);
                        renderState.setSegments(quantizationTables);
                    } finally {
                        tablesStream2.dispose();
                    }
                } finally {
                    tablesStream.dispose();
                }
            }

            // Reported before the strip is parsed, so a strip that then fails has still been
            // counted.
            com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressUtils.reportProgress(progressTracker, com.belvovio.editor.internal.c.a.pd.internal.progress.ProgressEventType.RelativeProgress);
            com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2 dataStreamContainer = this.source.slice(offsetInputData);
            try {
                // Parsing and pixel loading run under the container's sync root, so other code
                // locking that root waits for this strip.
                synchronized (dataStreamContainer.getSyncRoot()) {
                    Object context = null;
                    if (page.getLoadOptions() != null) {
                        context = page.getLoadOptions().getData();
                    }
                    renderState.setData(context);
                    if (progressInfo != null) {
                        renderState.setProgressEventHandler(progressInfo.getProgressEventHandler());
                    }
                    // Uses the memory manager inherited from ChannelDecoderBase.
                    com.belvovio.editor.internal.imaging.internal.loaders.LoadState loadState = com.belvovio.editor.internal.imaging.internal.loaders.JpegLoader2.parseJpeg(dataStreamContainer, renderState, getMemoryManager());
                    try {
                        // Thrown after parsing, so the finally block still releases what parsing
                        // attached.
                        if (loadState.getColorSpace().getSourceType() == 2 && page.getInfo().getPlanarConfig() == 2) {
                            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException("Separate planar configuration is not supported for strips compressed with lossless JPEG.");
                        }
                        // Strip rectangle in page coordinates, starting at x 0 and row offset.
                        // Example: after two 20-row strips offset is 40, and a region spanning
                        // rows 30 to 59 overlaps a third 20-row strip from row 40. The rebased
                        // rectangle then starts at strip-local row 0 with height 20.
                        com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 stripRect = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2(0, offset, loadState.getImageWidth(), loadState.getImageHeight());
                        // This local shadows the processor field; the field is the one that gets
                        // wrapped.
                        OffsetProcessor processor = new OffsetProcessor(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2(0, offset), this.processor);
                        if (stripRect.intersectsWith(region)) {
                            com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 actualRect = com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2.intersect(stripRect, region);
                            com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 rectangle = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2(actualRect.getX(), actualRect.getLocation().getY() - offset, actualRect.getWidth(), actualRect.getHeight());
                            loadState.getColorSpace().loadPartialArgb32Pixels(rectangle, processor);
                        }

                    } finally {
                        // Releases the pixel data and thumbnail that parsing may have attached,
                        // even when loading throws.
                        com.belvovio.editor.internal.c.a.pd.internal.exif.TiffPage tiff = loadState.getEncoderState();
                        if (tiff != null && tiff.getPixelData() != null) {
                            tiff.getPixelData().dispose();
                        }

                        com.belvovio.editor.internal.imaging.jpeg.JfifHeader header = loadState.getFrameHeaderInfo();
                        if (header != null && header.getThumbnail() != null) {
                            header.getThumbnail().dispose();
                        }
                    }

                    // Reached only when the strip was processed without an exception.
                    offset += loadState.getImageHeight();
                }
            } finally {
                if (dataStreamContainer != null) {
                    dataStreamContainer.dispose();
                }
            }
        }
    }

    /**
     * Forwards ARGB32 pixel blocks to the wrapped ImageProcessor after shifting the region, start
     * and end by a fixed offset.
     */
    private static class OffsetProcessor implements com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor {
        private final com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2 offset = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2();
        private final com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor processor;

        public OffsetProcessor(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2 offset, com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor processor) {
            // Holds its own Point2, filled by CloneTo from the argument.
            offset.CloneTo(this.offset);
            this.processor = processor;
        }

        @Override
        public final void process(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 region, int[] data, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2 start, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2 end) {
            com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 offsetRect = region.Clone();
            com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2 startPoint = start.Clone();
            com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2 endPoint = end.Clone();

            // The offset is applied to the Clone results rather than to the arguments.
            offsetRect.offset(this.offset);
            startPoint.offset(this.offset);
            endPoint.offset(this.offset);

            this.processor.process(offsetRect, data, startPoint, endPoint);
        }
    }
}
