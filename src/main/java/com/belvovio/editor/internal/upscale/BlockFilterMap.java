package com.belvovio.editor.internal.upscale;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.codec.FrameHeader;
import com.belvovio.editor.internal.c.a.s.internal.codec.TokenizerBase;
import com.belvovio.editor.internal.c.a.s.internal.codecerrors.ComponentException;
import com.belvovio.editor.internal.c.a.s.internal.jpeg4.IntMath;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpBadValueException;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpException2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * The component filter collection.
 */
public class BlockFilterMap
{
    /**
     * Keyed by the scan's component id, so getFilter takes that id and not a position.
     */
    private final Dictionary<Integer, ComponentUpsampler> filters = new Dictionary<Integer, ComponentUpsampler>();

    /**
     * Initializes a new instance of the 'BlockFilterMap' class.
     * @param frame The frame of image data to map.
     */
    public BlockFilterMap(TokenizerBase frame)
    {
        // The 16-bit count is read as unsigned. The same result is the stride passed to every
        // replicating filter.
        int scanCount = IntMath.roundUp(frame.getFrameHeader().getScanCount() & 65535, frame.getFrameHeader().getImageWidth());

        for (int i = 0; i < frame.getScanHeader().componentIds.length; i++)
        {
            int componentID = frame.getScanHeader().componentIds[i];
            FrameHeader component = null;

            // Finds the component by matching its id rather than by array position. If ids repeat,
            // the first match wins.
            for (int c = 0; c < frame.getFrameHeader().getComponents().length; c++)
            {
                if ((frame.getFrameHeader().getComponents()[c].getId() & 0xFF) == componentID)
                {
                    component = frame.getFrameHeader().getComponents()[c];
                    break;
                }
            }

            // A scan id with no matching component means the scan header cannot be used.
            if (component == null)
            {
                throw new XmpException2(StringHelper.Empty, new XmpBadValueException("Corrupted Jpeg scan component id definition. Cannot load image."));
            }

            // Same ratio rules as the other maps. Halved directions get replication filters that
            // copy samples outward instead of averaging them.
            if ((component.getHighNibble() & 0xFF) == frame.getFrameHeader().getImageWidth() && (component.getLowNibble() & 0xFF) == frame.getFrameHeader().getImageHeight())
            {
                // full resolution
                this.filters.set_Item(componentID, new NoOpBlockFilter());
            }
            else if ((component.getHighNibble() & 0xFF) * 2 == frame.getFrameHeader().getImageWidth() && (component.getLowNibble() & 0xFF) == frame.getFrameHeader().getImageHeight())
            {
                // half horizontal resolution
                this.filters.set_Item(componentID, new ReplicateHorizontalBlock(scanCount));
            }
            else if ((component.getHighNibble() & 0xFF) == frame.getFrameHeader().getImageWidth() && (component.getLowNibble() & 0xFF) * 2 == frame.getFrameHeader().getImageHeight())
            {
                // half vertical resolution
                this.filters.set_Item(componentID, new ReplicateVerticalBlock(scanCount));
            }
            else if ((component.getHighNibble() & 0xFF) * 2 == frame.getFrameHeader().getImageWidth() && (component.getLowNibble() & 0xFF) * 2 == frame.getFrameHeader().getImageHeight())
            {
                // half resolution in both directions
                this.filters.set_Item(componentID, new ReplicateAllBlock(scanCount));
            }
            else
            {
                throw new ComponentException("Component configuration", new NotSupportedException("Jpeg component configuration not supported."));
            }
        }
    }

    /**
     * Get the filter for the component index.
     * @param index Index to search for the component.
     * @return The component filter.
     */
    public final ComponentUpsampler getFilter(int index)
    {
        return this.filters.get_Item(index);
    }

    /**
     * Class to filter the components.
     */
    static class NoOpBlockFilter implements ComponentUpsampler
    {
        /**
         * Filters a subarray of blocks.
         * @param componentData An array containing blocks of data.
         * @param component The component to write.
         * @param blockIndex Index of the block to write.
         */
        @Override
        public final void filterBlock(short[] componentData, int component, int blockIndex)
        {
        }
    }

    /**
     * Class to filter the components.
     */
    static class ReplicateVerticalBlock implements ComponentUpsampler
    {
        private final int stride;

        /**
         * Initializes a new instance of the 'ReplicateVerticalBlock' class.
         * @param stride The stride between terms in components.
         */
        public ReplicateVerticalBlock(int stride)
        {
            this.stride = stride;
        }

        /**
         * Filters a subarray of blocks.
         * @param componentData An array containing blocks of data.
         * @param component The component to write.
         * @param blockIndex Index of the block to write.
         */
        @Override
        public final void filterBlock(short[] componentData, int component, int blockIndex)
        {
            // Copies row a..b into the row below, filling c and d. Writes reach a+stride+1, so the
            // array must extend that far.
            int a = blockIndex * this.stride + component;
            int b = a + 1;
            int c = a + this.stride;
            int d = c + 1;

            componentData[c] = componentData[a];
            componentData[d] = componentData[b];
        }
    }

    /**
     * Class to filter the components.
     */
    static class ReplicateHorizontalBlock implements ComponentUpsampler
    {
        private final int stride;

        /**
         * Initializes a new instance of the 'ReplicateHorizontalBlock' class.
         * @param stride The stride between terms in components.
         */
        public ReplicateHorizontalBlock(int stride)
        {
            this.stride = stride;
        }

        /**
         * Filters a subarray of blocks.
         * @param componentData An array containing blocks of data.
         * @param component The component to write.
         * @param blockIndex Index of the block to write.
         */
        @Override
        public final void filterBlock(short[] componentData, int component, int blockIndex)
        {
            // Copies a into b and c into d, doubling each sample horizontally across both rows.
            int a = blockIndex * this.stride + component;
            int b = a + 1;
            int c = a + this.stride;
            int d = c + 1;

            componentData[b] = componentData[a];
            componentData[d] = componentData[c];
        }
    }

    /**
     * Class to filter the components.
     */
    static class ReplicateAllBlock implements ComponentUpsampler
    {
        private final int stride;

        /**
         * Initializes a new instance of the 'ReplicateAllBlock' class.
         * @param stride The stride between terms in components.
         */
        public ReplicateAllBlock(int stride)
        {
            this.stride = stride;
        }

        /**
         * Filters a subarray of blocks.
         * @param componentData An array containing blocks of data.
         * @param component The component to write.
         * @param blockIndex Index of the block to write.
         */
        @Override
        public final void filterBlock(short[] componentData, int component, int blockIndex)
        {
            // One sample fills the whole 2x2 group. For example, a = 7 gives b = c = d = 7.
            int a = blockIndex * this.stride + component;
            int b = a + 1;
            int c = a + this.stride;
            int d = c + 1;

            componentData[b] = componentData[a];
            componentData[c] = componentData[a];
            componentData[d] = componentData[a];
        }
    }
}
