package com.belvovio.editor.internal.upscale;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.codec.FrameHeader;
import com.belvovio.editor.internal.c.a.s.internal.codec.FrameHeader2;
import com.belvovio.editor.internal.c.a.s.internal.codecerrors.ComponentException;

/**
 * The component filter collection.
 */
public class ComponentFilters
{
    /**
     * Holds one filter per entry of componentIds, in the same order.
     */
    private final RowWriter[] filters;

    /**
     * Initializes a new instance of the 'ComponentFilters' class.
     * @param componentIds Array of component identifiers.
     * @param frame The frame header.
     */
    public ComponentFilters(int[] componentIds, FrameHeader2 frame)
    {
        int width = frame.getImageWidth();
        int height = frame.getImageHeight();
        this.filters = new RowWriter[componentIds.length];

        for (int i = 0; i < componentIds.length; i++)
        {
            // Component ids are used directly as array indices, so an id at or above the component
            // count throws.
            FrameHeader component = frame.getComponents()[componentIds[i]];

            // Y component
            if ((component.getHighNibble() & 255)  == width && (component.getLowNibble() & 255) == height)
            {
                this.filters[i] = new NullRowWriter();
            }
            else if ((component.getHighNibble() & 255) * 2 == width && (component.getLowNibble() & 255) == height)
            {
                // CbCr component
                this.filters[i] = new HorizontalHalfFilter();
            }
            else if ((component.getHighNibble() & 255) * 2 == width && (component.getLowNibble() & 255) * 2 == height)
            {
                // CbCr component
                this.filters[i] = new HalfSizeFilter();
            }
            else
            {
                // Any other combination is rejected, including a halved height with full width.
                throw new ComponentException("Component configuration", new NotSupportedException("Jpeg component configuration not supported."));
            }
        }
    }

    /**
     * Get the filter for the component index.
     * @param index Index to search for the component.
     * @return The component filter.
     */
    public final RowWriter getFilter(int index)
    {
        return this.filters[index];
    }
}
