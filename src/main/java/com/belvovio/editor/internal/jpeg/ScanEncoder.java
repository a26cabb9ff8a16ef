package com.belvovio.editor.internal.jpeg;

import com.belvovio.editor.internal.c.a.e.internal.codec2.RowWriter;
import com.belvovio.editor.internal.imaging.ImageBase;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Point2;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.c.a.e.internal.jpeg.encoder.JpegEncoder;
import com.belvovio.editor.internal.c.a.e.internal.png.PngSaveOptions;

/**
 * Streams JPEG data to a JpegSegmentWriter. Implements RowWriter to accept
 * incremental rows; when the whole region is received it writes the
 * quantization tables and the frame header and lets the encoder write the image data.
 */
public class ScanEncoder implements RowWriter
{
    /**
     * Collects pixel rows into the encoder's coefficient arrays. Once every pixel of the region
     * has arrived, it pads the edges and writes the frame.
     */
    private final JpegSegmentWriter output;
    private JpegEncoder frame;
    private PngSaveOptions quantTables;
    private final PixelFormat2 components;
    private int blocksWritten;
    private Rectangle2 region= new Rectangle2();

    /**
     * Create a new ScanEncoder.
     *
     * @param output   destination writer wrapper
     * @param jpegTables optional options (may be null for defaults)
     * @param imageData source whose bounds are copied into the encoded region
     * @param format   pixel format describing component layout
     * @param frame    encoder holding the coefficient buffers
     */
    public ScanEncoder(
            JpegSegmentWriter output,
            PngSaveOptions jpegTables,
            ImageBase imageData,
            PixelFormat2 format,
            JpegEncoder frame) {
        this.output = output;
        this.quantTables = jpegTables;
        this.components = format;
        this.blocksWritten = 0;
        imageData.getBounds().copyTo(region);
        // A null options argument is replaced by default options.
        if (this.quantTables == null) {
            this.quantTables = new PngSaveOptions();
        }
        this.frame = frame;
    }

    @Override
    public void encodeRow(Rectangle2 region, byte[] buffer, Point2 imageSource, Point2 imageDestination)
    {
        int currentRow = region.getTop();
        while (currentRow < region.getBottom())
        {
            for (int blockPos = region.getLeft(); blockPos < region.getRight(); blockPos++)
            {
                int componentIndex = 0;
                while (componentIndex < components.getChannelCount())
                {
                    // Coefficient rows are blocksPerRow*8 samples wide and use the absolute row.
                    // The input index is relative to the region's top.
                    int coefIndex = currentRow * frame.getFrame().getRestartInterval() * 8 + blockPos;
                    // Input is interleaved with channelCount bytes per pixel. With 3 channels and
                    // width 10, row offset 1, column 2 and component 1 give 3*(10+2)+1 = 37.
                    int inputIndex = components.getChannelCount() * (region.getWidth() * (currentRow - region.getTop()) + blockPos) + componentIndex;
                    frame.getCoefficients()[componentIndex][coefIndex] = (short) (buffer[inputIndex] & 0xFF);
                    componentIndex++;
                }
                blocksWritten++;
            }
            currentRow++;
        }
        // blocksWritten totals pixels across all calls and is never reset. The test is for
        // equality, so padding and output happen only on the call that reaches the region area
        // exactly.
        if (blocksWritten == this.region.getWidth() * this.region.getHeight())
        {
            // Pad the columns right of the image with the last image column
            int row = 0;
            while (row < this.region.getHeight())
            {
                // Fills the part of the last 8-wide block past the right edge. With width 13 and
                // blocksPerRow 2, columns 13 to 15 copy column 12.
                int col = this.region.getRight();
                while (col < frame.getFrame().getRestartInterval() * 8)
                {
                    int comp = 0;
                    while (comp < components.getChannelCount())
                    {
                        int dstIndex = row * frame.getFrame().getRestartInterval() * 8 + col;
                        int srcIndex = row * frame.getFrame().getRestartInterval() * 8 + this.region.getRight() - 1;
                        frame.getCoefficients()[comp][dstIndex] = frame.getCoefficients()[comp][srcIndex];
                        comp++;
                    }
                    col++;
                }
                row++;
            }
            // Pad the rows below the image with the last image row
            int currentSourceRow = this.region.getBottom();
            // Each row below the image, up to blocksPerColumn*8, is a copy of the whole last image
            // row.
            while (currentSourceRow < frame.getFrame().getComponentCount() * 8)
            {
                int comp = 0;
                while (comp < components.getChannelCount())
                {
                    System.arraycopy(
                            frame.getCoefficients()[comp],
                            8 * (this.region.getBottom() - 1) * frame.getFrame().getRestartInterval(),
                            frame.getCoefficients()[comp],
                            currentSourceRow * 8 * frame.getFrame().getRestartInterval(),
                            8 * frame.getFrame().getRestartInterval());
                    comp++;
                }
                currentSourceRow++;
            }
            // Runs after padding so edge blocks are complete before encoding.
            flushFrame();
        }
    }

    /**
     * Write the quantization tables and the frame header, then ask the
     * encoder to emit the image data into the JPEG writer.
     */
    private void flushFrame()
    {
        // Each table is written through its own writeTables call.
        for (QuantizationTable table : frame.getFrame().getThumbnails().getValues())
        {
            QuantizationTable.writeTables(output, new QuantizationTable[]{table});
        }
        // Quantization tables come before the frame header, and the frame header comes before the
        // encoded data.
        FrameHeader.write(output, frame.getFrame().getHeader());
        frame.encode(output);
    }
}
