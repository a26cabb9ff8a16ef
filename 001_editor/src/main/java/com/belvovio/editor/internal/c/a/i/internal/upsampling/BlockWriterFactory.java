/*
 * Pairs each component of a frame's current scan with a BlockWriter that folds a 2x1, 1x2 or 2x2
 * cell of a sample buffer into fewer samples by integer averaging, or writes nothing. The scan
 * header is the entry at frame.index among frame.getComponents(). Each of its component ids
 * indexes the frame header's component array directly. The writer is chosen by comparing that
 * component's getDcTableId and getAcTableId values with the maximum horizontal and vertical
 * sampling. Each writer keeps the frame and takes its row stride from frame.getPointCount() on
 * every writeBlock call.
 */
package com.belvovio.editor.internal.c.a.i.internal.upsampling;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.JpegException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.IElementAccess;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.FrameState;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegComponentInfo2;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.ScanHeader;

public class BlockWriterFactory
{
    private final com.belvovio.editor.internal.c.a.i.internal.collections.CdrEntryMap<BlockWriter> writers;

    public BlockWriterFactory(FrameState frame)
    {
        this.writers = new com.belvovio.editor.internal.c.a.i.internal.collections.CdrEntryMap<>();

        // frame.index decides which scan header is used, so it must point at the current scan
        // before construction.
        ScanHeader scanHeader = frame.getComponents().get_Item(frame.index);

        for (int i = 0; i < scanHeader.componentIds.length; i++)
        {
            int pointer = scanHeader.componentIds[i];
            // Here the scan id is an array index, not searched for. An id at or past the array
            // length throws ArrayIndexOutOfBoundsException. The id later given to getWriter is
            // component.getComponentId() masked to a byte, which can differ from this index.
            JpegComponentInfo2 component = frame.getHeader().getComponents()[pointer];

            int dct = component.getDcTableId() & 0xff;
            int act = component.getAcTableId() & 0xff;

            // Example with both maxima 2: (2,2) gets NoOpWriter, (1,2) HorizontalWriter, (2,1)
            // VerticalWriter and (1,1) BothWriter. Any other pair throws JpegException before the
            // later components are handled.
            if (dct == frame.getHeader().getMaxHorizontalSampling() &&
                act == frame.getHeader().getMaxVerticalSampling())
            {
                // we should not write any block.
                this.writers.a(component.getComponentId() & 0xff, new NoOpWriter());
            }
            else if (dct * 2 == frame.getHeader().getMaxHorizontalSampling() &&
                act == frame.getHeader().getMaxVerticalSampling())
            {
                // upsampling loop unrolling => 2 Horizontal
                this.writers.a(component.getComponentId() & 0xff, new HorizontalWriter(frame));
            }
            else if (dct == frame.getHeader().getMaxHorizontalSampling() &&
                act * 2 == frame.getHeader().getMaxVerticalSampling())
            {
                // upsampling loop unrolling => 2 Vertical
                this.writers.a(component.getComponentId() & 0xff, new VerticalWriter(frame));
            }
            else if (dct * 2 == frame.getHeader().getMaxHorizontalSampling() &&
                act * 2 == frame.getHeader().getMaxVerticalSampling())
            {
                // upsampling loop unrolling => 2 Horizontal and 2 Vertical
                this.writers.a(component.getComponentId() & 0xff, new BothWriter(frame));

            }
            else
            {
                throw new JpegException("Component configuration", new NotSupportedException(
                    "Jpeg component configuration not supported."));
            }
        }
    }

    /**
     * componentId is the frame component's own id in 0..255, not its position in the scan.
     */
    public BlockWriter getWriter(int componentId)
    {
        return this.writers.a(componentId);
    }

    static class NoOpWriter implements BlockWriter
    {
        // NoOp Writer
        @Override
        public void writeBlock(IElementAccess blockMemory, int x, int y)
        {
            return;
        }
    }

    static class HorizontalWriter implements BlockWriter
    {
        private FrameState frame;

        HorizontalWriter(FrameState frame)
        {
            this.frame = frame;
        }

        // Horizontal Writer
        @Override
        public void writeBlock(IElementAccess blockMemory, int x, int y)
        {
            // Column x of rows y and y+1 each take the floor average of columns x and x+1, and
            // column x+1 is left as it was. Example: 10 and 13 give 23 >> 1 = 11, while -3 and 0
            // give -2, because >> rounds toward negative infinity.
            int index = y * this.frame.getPointCount() + x;
            int nextindex = index + 1;
            int nextRowIndex = index + this.frame.getPointCount();
            int nextRowNextIndex = nextRowIndex + 1;

            blockMemory.set(index, (short) (
                (blockMemory.get(index) + blockMemory.get(nextindex)) >> 1));
            blockMemory.set(nextRowIndex, (short) (
                (blockMemory.get(nextRowIndex) + blockMemory.get(nextRowNextIndex)) >> 1));
        }
    }

    static class VerticalWriter implements BlockWriter
    {
        private FrameState frame;

        VerticalWriter(FrameState frame)
        {
            this.frame = frame;
        }

        // Vertical Writer
        @Override
        public void writeBlock(IElementAccess blockMemory, int x, int y)
        {
            // Columns x and x+1 each take the floor average of row y and row y+1, and row y+1 is
            // left unchanged.
            int index = y * this.frame.getPointCount() + x;
            int nextindex = index + 1;
            int nextRowIndex = index + this.frame.getPointCount();
            int nextRowNextIndex = nextRowIndex + 1;

            blockMemory.set(index, (short) (
                (blockMemory.get(index) + blockMemory.get(nextRowIndex)) >> 1));
            blockMemory.set(nextindex, (short) (
                (blockMemory.get(nextindex) + blockMemory.get(nextRowNextIndex)) >> 1));
        }
    }

    static class BothWriter implements BlockWriter
    {
        private FrameState frame;

        BothWriter(FrameState frame)
        {
            this.frame = frame;
        }

        @Override
        // both
        public void writeBlock(IElementAccess blockMemory, int x, int y)
        {
            // Only the top-left cell changes, to the floored mean of all four. For 10, 11, 12 and
            // 13 the sum is 46, and 46 >> 2 = 11. The sum is taken in int, so it cannot overflow
            // before the cast back to short.
            int index = y * this.frame.getPointCount() + x;
            int nextindex = index + 1;
            int nextRowIndex = index + this.frame.getPointCount();
            int nextRowNextIndex = nextRowIndex + 1;

            blockMemory.set(index, (short) (
                (blockMemory.get(index) + blockMemory.get(nextRowIndex) +
                    blockMemory.get(nextRowNextIndex) + blockMemory.get(nextindex)) >> 2));
        }
    }
}
