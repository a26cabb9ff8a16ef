package com.belvovio.editor.internal.c.a.i.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JpegStreamWriter;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteBuffer2;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.i.internal.buffers.ByteArrayBuffer;
import com.belvovio.editor.internal.memory.MemoryManager;

public class JpegLsPartialDecoder extends DisposableObject implements IPartialRawDataLoader {
    /**
     * The decoder output
     */
    private final JpegStreamWriter output;
    /**
     * The codec parameters
     */
    private final JpegLsCodingParams parameters;
    /**
     * The region to decode
     */
    private final Rectangle bounds = new Rectangle();
    /**
     * The manager to create buffers.
     */
    private final MemoryManager bitmapFactory;
    /**
     * The decoded pixels.
     */
    private ByteBuffer2 buffer;

    /**
     * Initializes a new instance of the {@link JpegLsPartialDecoder} class.
     *
     * @param output        The decoder output stream.
     * @param parameters    The codec parameters.
     * @param region        The image region to decode to.
     * @param bitmapFactory The image pixel factory.
     */
    public JpegLsPartialDecoder(JpegStreamWriter output, JpegLsCodingParams parameters, Rectangle region, MemoryManager bitmapFactory) {
        this.output = output;
        this.parameters = parameters;
        region.CloneTo(bounds);
        this.bitmapFactory = bitmapFactory;
    }

    /**
     * Write component scans to the specified output stream.
     *
     * @param componentData The components to write.
     * @param offsets       The index of the first byte within each component.
     * @param output        The output writer.
     * @param parameters    The JPEG-LS coding parameters.
     */
    public static void writeComponents(ByteSource[] componentData, int[] offsets, JpegStreamWriter output, JpegLsCodingParams parameters) {
        ScanSequenceWriter scanWriter = new ScanSequenceWriter(output);

        int componentCount = parameters.getComponentCount();

        scanWriter.addSegment(MarkerSegment.createFrameHeader(parameters.getStepX(), parameters.getStepY(), parameters.getNearLimit(), componentCount, parameters.getValuesA(),
                parameters.getValuesB()));

        if (parameters.getInterleaveMode() == 0) {
            // scan per component
            for (int component = 0; component < componentCount; component++)
                scanWriter.addComponentScan(component, componentData[component], offsets[component], parameters);
        } else {
            scanWriter.addInterleavedScan(componentData, offsets, parameters);
        }

        scanWriter.writeAll();
    }

    /**
     * Processes an image portion.
     *
     * @param region      The region to decode.
     * @param buffer      The decoded pixel data of the region.
     * @param bufferPoint The position of the region within the buffer.
     * @param pageSize    The target image size.
     * @param options     The transform loaders, if necessary.
     */
    @Override
    public void process(Rectangle region, byte[] buffer, Point bufferPoint, Point pageSize, LoadOptions options) {
        throw new NotImplementedException();
    }

    /**
     * Processes an image portion.
     *
     * @param region      The region to decode.
     * @param buffer      The decoded pixel data of the region.
     * @param bufferPoint The position of the region within the buffer.
     * @param pageSize    The target image size.
     */
    @Override
    public void process(Rectangle region, byte[] buffer, Point bufferPoint, Point pageSize) {
        if (Rectangle.op_Equality(region, bounds)) {
            // trivial case
            decodeComponents(new ByteArrayBuffer(buffer));
        } else {
            // store the region
            copyRegion(buffer, region);

            if (region.getRight() == bounds.getRight() && region.getBottom() == bounds.getBottom())
                // the last portion has arrived: encode the collected region
                decodeComponents(this.buffer);
        }
    }

    /**
     * Releases all resources used by this {@link DisposableObject} instance.
     */
    @Override
    protected void releaseManagedResources() {
        if (this.buffer != null) {
            this.buffer.dispose();
            this.buffer = null;
        }

        super.releaseManagedResources();
    }

    /**
     * Stores the decoded region in the buffer.
     *
     * @param buffer The pixel buffer.
     * @param region The decoded region.
     */
    private void copyRegion(byte[] buffer, Rectangle region) {
        if (this.buffer == null)
            this.buffer = bitmapFactory
                    .createByteCollection(new Rectangle(Point.getEmpty(), new Size(bounds.getWidth() * parameters.getComponentCount(), bounds.getHeight())));

        int height = region.getHeight();
        if (region.getLeft() == bounds.getLeft() && region.getWidth() == bounds.getWidth()) {
            // can use block copy
            ByteBuffer2.copy(new ByteArrayBuffer(buffer), 0L, this.buffer, (long) (region.getTop() - bounds.getTop()) * region.getWidth() * parameters.getComponentCount(),
                    (long) region.getWidth() * height * parameters.getComponentCount());
        } else {
            for (int y = 0; y < height; y++) {
                ByteBuffer2.copy(new ByteArrayBuffer(buffer), (long) y * region.getWidth() * parameters.getComponentCount(), this.buffer,
                        ((long) (region.getTop() + y - bounds.getTop()) * bounds.getWidth() + region.getLeft() - bounds.getLeft()) * parameters.getComponentCount(),
                        (long) region.getWidth() * parameters.getComponentCount());
            }
        }
    }

    private void decodeComponents(ByteSource buffer) {
        // split components
        ComponentPlaneConverter converter = new ComponentPlaneConverter();
        converter.setMemoryManager(bitmapFactory);
        ByteBuffer2[] componentData = converter.splitComponents(buffer, 0, parameters, bounds.Clone());

        ByteSource[] tmpComponentData = new ByteSource[componentData.length];
        System.arraycopy(componentData, 0, tmpComponentData, 0, componentData.length);

        // write component buffers
        writeComponents(tmpComponentData, new int[parameters.getComponentCount()], output, parameters);

        // done
        for (ByteBuffer2 component : componentData) {
            component.dispose();
        }
    }
}
