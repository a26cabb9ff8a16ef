/*
 * Decodes the JPEG-compressed strips of a ByteDataImage page and hands the raw samples of a
 * requested region to a RegionProcessor. handleRegion walks the strip offsets in array order and,
 * when table bytes were supplied, loads them into a fresh RenderState for each strip. It then
 * parses the strip through JpegLoader2 and, for strips that overlap the region, loads raw data
 * through an OffsetRawProcessor. That processor shifts strip-local coordinates back into page
 * coordinates using the running sum of earlier strip heights.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiling;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region.ByteDataImage;

public class RawStripLoader implements com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.CacheableSource, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RegionHandler {
    private final com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader source;
    private final byte[] data;
    private final com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2 mapper;
    private final ByteDataImage page;
    private final int componentCount;
    private final com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor processor;
    /**
     * Memory manager handed to JpegLoader2.parseJpeg and returned by getMemoryManager; it is fixed
     * at construction.
     */
    private final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager transform;

    public RawStripLoader(ByteDataImage page, com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader source, byte[] data, com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2 mapper, com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor processor, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager transform) {
        this.page = page;
        this.source = source;
        this.data = data;
        this.mapper = mapper;
        this.processor = processor;
        this.transform = transform;
        // Samples per pixel, read once and passed to ShiftTable.create for every strip's
        // RenderState.
        this.componentCount = page.getInfo().getSamplesPerPixel();
    }


    @Override
    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager getMemoryManager() {
        return this.transform;
    }

    @Override
    public final void setMemoryManager(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager manager) {

    }


    @Override
    public final void handleRegion(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 region) {
        // Top row, in page coordinates, of the strip being processed; it grows by each parsed
        // strip's height whether or not that strip touched the region.
        int offset = 0;
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressOptions progressInfo = page.getLoadOptions();
        long[] offsets = page.getStripOffsets();
        // Sized to one progress step per strip offset.
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressTracker progressTracker = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressTracker.create(offsets.length, progressInfo);
        for (int i = 0; i < offsets.length; i++) {
            // Masks to the low 32 bits so the offset reads as unsigned: a stored -1 becomes
            // 4294967295.
            long offsetInputData = offsets[i] & 4294967295L;

            // A new RenderState is built on each pass, so tables and handlers set for one strip
            // are not reused for the next.
            com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering10.RenderState renderState = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering10.RenderState();
            renderState.setCount(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ShiftTable.create(this.componentCount));
            // Scan results and quantization tables are read from two separate streams over the
            // same table bytes; the nested finally blocks dispose the second stream before the
            // first.
            if (data != null) {
                com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.JpegDataWriter2 tablesStream = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.JpegDataWriter2(new com.belvovio.editor.internal.io.streams.MemoryStream2(data), true);
                try {
                    com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.JpegDataWriter2 scansStream = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.JpegDataWriter2(new com.belvovio.editor.internal.io.streams.MemoryStream2(data), true);
                    try {
                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ScanResult[] scanResult = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg2.JpegTablesReader.readScanResults(tablesStream);
                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.QuantizationTable[] quantizationTables = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg2.JpegTablesReader.readQuantizationTables(scansStream);
                        renderState.setPoints(scanResult);
                        renderState.setSegments(quantizationTables);
                    } finally {
                        scansStream.dispose();
                    }
                } finally {
                    tablesStream.dispose();
                }
            }

            // Progress is reported before the strip is parsed, so a strip that then fails has
            // already been counted.
            com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressUtils.reportProgress(progressTracker, com.belvovio.editor.internal.c.a.pd.internal.progress.ProgressEventType.RelativeProgress);
            // Slices the source at the strip's offset; the outer finally disposes the container
            // even when parsing or loading throws.
            com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2 dataStreamContainer = this.source.slice(offsetInputData);
            try {
                // Parsing and loading run while holding the container's sync root, so other code
                // locking the same root waits until this strip is done.
                synchronized (dataStreamContainer.getSyncRoot()) {
                    Object context = null;
                    // Load options may be null, in which case the render state gets a null context
                    // and no progress handler.
                    if (page.getLoadOptions() != null) {
                        context = page.getLoadOptions().getData();
                    }
                    renderState.setData(context);
                    if (progressInfo != null) {
                        renderState.setProgressEventHandler(progressInfo.getProgressEventHandler());
                    }
                    com.belvovio.editor.internal.imaging.internal.loaders.LoadState loadState = com.belvovio.editor.internal.imaging.internal.loaders.JpegLoader2.parseJpeg(dataStreamContainer, renderState, this.transform);
                    try {
                        // The check comes after parsing, so the finally block below still releases
                        // what parsing attached when this exception is thrown.
                        if (loadState.getColorSpace().getSourceType() == 2 && page.getInfo().getPlanarConfig() == 2) {
                            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException("Separate planar configuration is not supported for strips compressed with lossless JPEG.");
                        }
                        // Places the strip in page coordinates with its full decoded width and its
                        // top at offset. Example: with 16-row strips the third strip sits at y 32,
                        // a region spanning rows 40 to 49 overlaps it, and the rectangle passed to
                        // loadRawData starts at strip-local row 8.
                        com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 stripRect = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2(0, offset, loadState.getImageWidth(), loadState.getImageHeight());
                        // Adds (0, offset) back to the rectangles and points the color space
                        // reports, so the downstream processor works in page coordinates.
                        OffsetRawProcessor offsetRawProcessor = new OffsetRawProcessor(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2(0, offset), this.processor);
                        if (stripRect.intersectsWith(region)) {
                            com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 actualRect = com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2.intersect(stripRect, region);
                            // Only y is rebased, because every strip rectangle starts at x 0.
                            com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 rect = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2(actualRect.getX(), actualRect.getLocation().getY() - offset, actualRect.getWidth(), actualRect.getHeight());
                            loadState.getColorSpace().loadRawData(rect, this.mapper, offsetRawProcessor);
                        }

                    } finally {
                        // Releases the pixel data and thumbnail that parsing may have attached,
                        // whether or not loading succeeded.
                        com.belvovio.editor.internal.c.a.pd.internal.exif.TiffPage tiff = loadState.getEncoderState();
                        if (tiff != null && tiff.getPixelData() != null) {
                            tiff.getPixelData().dispose();
                        }

                        com.belvovio.editor.internal.imaging.jpeg.JfifHeader header = loadState.getFrameHeaderInfo();
                        if (header != null && header.getThumbnail() != null) {
                            header.getThumbnail().dispose();
                        }
                    }

                    // Reached only when the strip was processed without an exception; a throw
                    // leaves the loop.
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
     * Wraps a RegionProcessor and translates coordinates by a fixed offset before forwarding them.
     */
    private static class OffsetRawProcessor implements com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor {
        private final com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2 offset = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2();
        private final com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor processor;

        public OffsetRawProcessor(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2 offset, com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor processor) {
            // Keeps its own Point2, filled through CloneTo, rather than holding the caller's
            // instance.
            offset.CloneTo(this.offset);
            this.processor = processor;
        }

        @Override
        public final void process(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 region, byte[] data, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2 start, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2 end) {
            // Forwards to the five-argument form with null load options.
            process(region.Clone(), data, start.Clone(), end.Clone(), null);
        }

        @Override
        public final void process(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 region, byte[] data, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2 start, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2 end, com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions options) {
            com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 offsetRect = region.Clone();
            com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2 startPoint = start.Clone();
            com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2 endPoint = end.Clone();

            // The offset is applied to the Clone results rather than to the arguments.
            offsetRect.offset(this.offset);
            startPoint.offset(this.offset);
            endPoint.offset(this.offset);

            this.processor.process(offsetRect, data, startPoint, endPoint, options);
        }
    }
}
