/*
 * Describes one frame's pixel source for writing: it holds the input stream, the image, a
 * PixelLayout and a memory manager, and computes the frame's bounds once in the constructor. Size
 * queries chain from bytes per pixel to row size to data size. Region writes are passed straight
 * to the FrameWriter given at construction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dicom2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ApngFrame2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RasterSizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.framewriting.FrameWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.io.streams.Stream2;

public class DicomFrameSource implements RasterSizer {

    public DicomFrameSource(Stream2 source, RasterImage4 imageSize, PixelLayout layout, MemoryManager container, FrameWriter writer) {
        this.source = source;
        this.imageSize = imageSize;
        this.layout = layout;
        this.container = container;
        this.writer = writer;
        // The bounds origin stays empty unless the image is an ApngFrame2, whose left and top
        // offsets then place the frame; the size always comes from the image.
        Point2 pt = Point2.getEmpty();
        if (imageSize instanceof ApngFrame2) {
            ApngFrame2 frame = (ApngFrame2) imageSize;
            pt = new Point2(frame.getFrameLeft(), frame.getFrameTop());
        }

        this.bounds = new Rectangle2(pt, imageSize.getSize());
    }

    private final MemoryManager container;
    private final FrameWriter writer;
    private final Stream2 source;
    private final RasterImage4 imageSize;
    private final Rectangle2 bounds;
    private final PixelLayout layout;

    @Override
    public final MemoryManager getContainer() {
        return container;
    }

    @Override
    public final void setContainer(MemoryManager value) {
        // The memory manager is fixed at construction, so any attempt to replace it throws.
        throw new NotSupportedException();
    }

    protected final Stream2 getSource() {
        return source;
    }

    protected final RasterImage4 getImageSize() {
        return imageSize;
    }

    protected final Rectangle2 getBounds() {
        return bounds;
    }

    protected final PixelLayout getLayout() {
        return layout;
    }

    @Override
    public final void write(Rectangle2 region) {
        writer.write(region);
    }

    @Override
    public final long getDataSize(Rectangle2 rectangle) {
        // Height times row size; for example, a 10x3 region with a pixel step of 1 gives 3 * 50 =
        // 150 bytes.
        return rectangle.getHeight() * getRowSize(rectangle);
    }

    @Override
    public final long getRowSize(Rectangle2 rectangle) {
        // Width times bytes per pixel, so a 10-pixel-wide row with a pixel step of 1 gives 10 * 5
        // = 50.
        return rectangle.getWidth() * getBytesPerPixel();
    }

    @Override
    public final long getBytesPerPixel() {
        // Adds 4 to the low 16 bits of the layout's pixel step, so a step of 1 gives 5 and a step
        // of 3 gives 7.
        return 4 + (layout.getPixelStep() & 65535);
    }
}
