package com.belvovio.editor.internal.upscale;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.codec.FrameHeader;
import com.belvovio.editor.internal.c.a.s.internal.codec.EncoderState;
import com.belvovio.editor.internal.c.a.s.internal.codec.ScanHeader;
import com.belvovio.editor.internal.c.a.s.internal.codecerrors.ComponentException;

/**
 * The component filter collection.
 */
public class ComponentFilterMap
{
    /**
     * Keyed by the component's own id read as an unsigned byte. If a scan lists the same component
     * twice, the later entry replaces the earlier one.
     */
    private final Dictionary<Integer, BlockWriter> filters = new Dictionary<Integer, BlockWriter>();

    /**
     * Initializes a new instance of the 'ComponentFilterMap' class.
     * @param frame The scan context to map components.
     */
    public ComponentFilterMap(EncoderState frame)
    {
        // Only the scan at frame.currentIndex is mapped. A different scan needs a new map.
        ScanHeader scan = (ScanHeader) frame.getScans().get_Item(frame.currentIndex);

        for (int i = 0; i < scan.componentIds.length; i++)
        {
            // get the scanned componentID and corresponding component.
            int componentID = scan.componentIds[i];
            // The scan id is used as an array index here, but the key below is getComponentId() &
            // 255. getFilter must be called with that id.
            FrameHeader component = frame.getFrameHeader().getComponents()[componentID];

            // full resolution
            if ((component.getHighNibble() & 255) == frame.getFrameHeader().getImageWidth() &&
                (component.getLowNibble() & 255) == frame.getFrameHeader().getImageHeight())
                this.filters.set_Item(component.getId() & 255, new NoOpFilter());
            else if ((component.getHighNibble() & 255) * 2 == frame.getFrameHeader().getImageWidth() &&
                     (component.getLowNibble() & 255) == frame.getFrameHeader().getImageHeight())
            {
                // half horizontal resolution
                this.filters.set_Item(component.getId() & 255, new HorizontalAverageFilter(frame));
            }
            else if ((component.getHighNibble() & 255) == frame.getFrameHeader().getImageWidth() &&
                     (component.getLowNibble() & 255) * 2 == frame.getFrameHeader().getImageHeight())
            {
                // half vertical resolution
                this.filters.set_Item(component.getId() & 255, new VerticalAverageFilter(frame));
            }
            else if ((component.getHighNibble() & 255) * 2 == frame.getFrameHeader().getImageWidth() &&
                     (component.getLowNibble() & 255) * 2 == frame.getFrameHeader().getImageHeight())
            {
                // half resolution in both directions
                this.filters.set_Item(component.getId() & 255, new QuadAverageFilter(frame));
            }
            else
            {
                // Only 1x and 2x ratios per direction are accepted. Anything else throws.
                throw new ComponentException("Component configuration", new NotSupportedException("Jpeg component configuration not supported."));
            }
        }
    }

    /**
     * Get the filter for the component index.
     * @param index Index to search for the component.
     * @return The block writer.
     */
    public final BlockWriter getFilter(int index)
    {
        return this.filters.get_Item(index);
    }

    /**
     * Class to filter the components.
     */
    static class NoOpFilter implements BlockWriter
    {
        /**
         * Writes a block to the component data.
         * @param componentData The array containing blocks of data.
         * @param component The component to write.
         * @param blockIndex Index of the block to write.
         */
        @Override
        public final void writeBlock(short[] componentData, int component, int blockIndex)
        {
        }
    }

    /**
     * Class to filter the components.
     */
    static class QuadAverageFilter implements BlockWriter
    {
        private EncoderState frame;

        /**
         * Initializes a new instance of the 'QuadAverageFilter' class.
         * @param frame The scan context.
         */
        public QuadAverageFilter(EncoderState frame)
        {
            this.frame = frame;
        }

        /**
         * Writes a block to the component data.
         * @param componentData The array containing blocks of data.
         * @param component The component to write.
         * @param blockIndex Index of the block to write.
         */
        @Override
        public final void writeBlock(short[] componentData, int component, int blockIndex)
        {
            // The stride is read on every call, so it follows the current value in the scan
            // context.
            int stride = this.frame.getWidth();
            // a is at row blockIndex and column component, b is to its right, c is below it, and d
            // is below-right. For example, stride 16, blockIndex 2 and component 4 give 36, 37, 52
            // and 53.
            int a = blockIndex * stride + component;
            int b = a + 1;
            int c = a + stride;
            int d = c + 1;

            componentData[a] = (short) ((componentData[a] + componentData[b] + componentData[c] + componentData[d]) >> 2);
        }
    }

    /**
     * Class to filter the components.
     */
    static class VerticalAverageFilter implements BlockWriter
    {
        private EncoderState frame;

        /**
         * Initializes a new instance of the 'VerticalAverageFilter' class.
         * @param frame The scan context.
         */
        public VerticalAverageFilter(EncoderState frame)
        {
            this.frame = frame;
        }

        /**
         * Writes a block to the component data.
         * @param componentData The array containing blocks of data.
         * @param component The component to write.
         * @param blockIndex Index of the block to write.
         */
        @Override
        public final void writeBlock(short[] componentData, int component, int blockIndex)
        {
            int stride = this.frame.getWidth();
            int a = blockIndex * stride + component;
            int b = a + 1;
            int c = a + stride;
            int d = c + 1;

            // a and b get the average with the row below, and c and d are left as they were. The
            // shift rounds negative sums downward, so -3>>1 = -2.
            componentData[a] = (short)((componentData[a] + componentData[c]) >> 1);
            componentData[b] = (short)((componentData[b] + componentData[d]) >> 1);
        }
    }

    /**
     * Class to filter the components.
     */
    static class HorizontalAverageFilter implements BlockWriter
    {
        private EncoderState frame;

        /**
         * Initializes a new instance of the 'HorizontalAverageFilter' class.
         * @param frame The scan context.
         */
        public HorizontalAverageFilter(EncoderState frame)
        {
            this.frame = frame;
        }

        /**
         * Writes a block to the component data.
         * @param componentData The array containing blocks of data.
         * @param component The component to write.
         * @param blockIndex Index of the block to write.
         */
        @Override
        public final void writeBlock(short[] componentData, int component, int blockIndex)
        {
            int stride = this.frame.getWidth();
            int a = blockIndex * stride + component;
            int b = a + 1;
            int c = a + stride;
            int d = c + 1;

            // a and c get the average with their right neighbor, and b and d are left as they
            // were.
            componentData[a] = (short) ((componentData[a] + componentData[b]) >> 1);
            componentData[c] = (short) ((componentData[c] + componentData[d]) >> 1);
        }
    }
}
