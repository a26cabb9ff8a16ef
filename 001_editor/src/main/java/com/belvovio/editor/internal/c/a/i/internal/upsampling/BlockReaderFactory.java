/*
 * Builds, for each component of the current scan, a BlockReader that spreads one decoded sample
 * over a 2x1, 1x2 or 2x2 cell of a shared sample buffer, or leaves the buffer alone. The
 * constructor looks up each scan component id among the frame components. It then compares that
 * component's getDcTableId and getAcTableId values with the header's maximum horizontal and
 * vertical sampling to pick the reader. getReader is then asked with the same scan component id.
 * Every reader uses the same row stride, the aligned frame width, so the buffer given to readBlock
 * must have rows of that width.
 */
package com.belvovio.editor.internal.c.a.i.internal.upsampling;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.JpegException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.IElementAccess;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils.BitMath;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.DecodingContext2;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegComponentInfo2;

public class BlockReaderFactory
{

    /**
     * One reader per scan component id of the current scan; it is filled only in the constructor.
     */
    private final com.belvovio.editor.internal.c.a.i.internal.collections.CdrEntryMap<BlockReader> readers;

    public BlockReaderFactory(DecodingContext2 context)
    {
        this.readers = new com.belvovio.editor.internal.c.a.i.internal.collections.CdrEntryMap<>();

        int hMax = context.getHeader().getMaxHorizontalSampling();
        // The width is read as unsigned 16 bits, so a value above 32767 is not negative. It is
        // passed through BitMath.alignUp with hMax, and the result becomes the stride of every
        // reader.
        int fAlignedWidth = BitMath.alignUp(
            context.getHeader().getWidth() & 0xffff, hMax);

        JpegComponentInfo2[] frameComponents = context.getHeader().getComponents();

        int[] scanComponents = context.getCurrent().componentIds;
        // this is a little tricky, since we cannot rely the index to point on the real component position
        // we have to adjust detecting the used component identifiers.

        for (int i = 0; i < scanComponents.length; i++)
        {
            int componentIdx = scanComponents[i];
            JpegComponentInfo2 component = null;
            for (int j = 0; j < frameComponents.length; j++)
            {
                // Both ids are compared as unsigned bytes, so a frame id above 127 still matches
                // the int taken from the scan.
                if ((frameComponents[j].getComponentId() & 0xff) == componentIdx)
                {
                    component = frameComponents[j];
                    break;
                }
            }

            // the scan refers to a component the frame does not define
            if (component == null)
            {
                // Construction stops at the first unmatched scan id, so no readers are created for
                // the scan components after it.
                throw new FrameworkException(StringHelper.EMPTY, new ImageLoadException(
                    "Corrupted Jpeg scan component id definition. Cannot load image."));
            }

            int dctId = component.getDcTableId() & 0xff;
            int acTable  = component.getAcTableId() & 0xff;
            int vMax2 = context.getHeader().getMaxVerticalSampling();

            // Example with hMax = vMax2 = 2: the pair (2,2) gets NoOpReader, (1,2)
            // HorizontalReader, (2,1) VerticalReader and (1,1) BothReader. Any other ratio, such
            // as 1 against an hMax of 4, falls through to the JpegException.
            if (dctId == hMax && acTable == vMax2)
            {
                this.readers.a(componentIdx, new NoOpReader());
            }
            else if (dctId * 2 == hMax && acTable == vMax2)
            {
                // upsampling loop unrolling => 2 Horizontal
                this.readers.a(componentIdx, new HorizontalReader(fAlignedWidth));
            }
            else if (dctId == hMax && acTable * 2 == vMax2)
            {
                // upsampling loop unrolling => 2 Vertical
                this.readers.a(componentIdx, new VerticalReader(fAlignedWidth));
            }
            else if (dctId * 2 == hMax && acTable * 2 == vMax2)
            {
                // upsampling loop unrolling => 2 Horizontal and 2 Vertical
                this.readers.a(componentIdx, new BothReader(fAlignedWidth));
            }
            else
            {
                throw new JpegException("Component configuration", new NotSupportedException(
                    "Jpeg component configuration not supported."));
            }
        }
    }

    /**
     * Pass an id from the current scan's component list; those are the only ids the constructor
     * handled.
     */
    public BlockReader getReader(int componentId)
    {
        return this.readers.a(componentId);
    }

    /**
     * Chosen where the component already has the maximum sampling in both directions, so no
     * samples need spreading.
     */
    static class NoOpReader implements BlockReader
    {
        @Override
        public void readBlock(IElementAccess blockMemory, int x, int y)
        {
        }
    }

    static class HorizontalReader implements BlockReader
    {
        private final int stride;

        public HorizontalReader(int stride)
        {
            this.stride = stride;
        }

        @Override
        public void readBlock(IElementAccess blockMemory, int x, int y)
        {
            // Copies column x into column x+1 on both row y and row y+1. Example with stride 16, x
            // 4 and y 2: pos 36 goes to 37, and 52 goes to 53. The caller must keep x+1 and y+1
            // inside the buffer.
            int pos = y * this.stride + x;
            int pos2 = pos + 1;
            int pos3 = pos + stride;
            int pos4 = pos3 + 1;
            blockMemory.set(pos2, blockMemory.get(pos));
            blockMemory.set(pos4, blockMemory.get(pos3));
        }
    }

    static class VerticalReader implements BlockReader
    {
        private final int stride;

        public VerticalReader(int stride)
        {
            this.stride = stride;
        }

        @Override
        public void readBlock(IElementAccess blockMemory, int x, int y)
        {
            // Copies row y into row y+1 for columns x and x+1. With stride 16, x 4 and y 2, 36
            // goes to 52 and 37 goes to 53.
            int pos = y * this.stride + x;
            int pos2 = pos + 1;
            int pos3 = pos + this.stride;
            int pos4 = pos3 + 1;
            blockMemory.set(pos3, blockMemory.get(pos));
            blockMemory.set(pos4, blockMemory.get(pos2));
        }
    }

    static class BothReader implements BlockReader
    {
        private final int stride;

        public BothReader(int stride)
        {
            this.stride = stride;
        }

        @Override
        public void readBlock(IElementAccess blockMemory, int x, int y)
        {
            int pos = y * this.stride + x;
            int pos2 = pos + 1;
            int pos3 = pos + this.stride;
            int pos4 = pos3 + 1;
            // The top-left sample is read once, before any write, so all three other cells of the
            // 2x2 cell get the same value.
            short val = blockMemory.get(pos);
            blockMemory.set(pos2, val);
            blockMemory.set(pos3, val);
            blockMemory.set(pos4, val);
        }
    }
}
