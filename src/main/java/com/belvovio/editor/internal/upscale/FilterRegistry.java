package com.belvovio.editor.internal.upscale;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.codec.FrameHeader;

/**
 * Chooses an output transform for every component by comparing its sampling
 * factors with the largest ones.
 */
public class FilterRegistry {
    private final Dictionary<Integer, OutputTransform> filters = new Dictionary<Integer, OutputTransform>();

    /**
     * Registers one transform per component, keyed by its id read as an unsigned byte. A component
     * that matches no branch gets no entry.
     */
    public FilterRegistry(FrameHeader[] frames, int maxWidth, int maxHeight) {
        for (int i = 0; i < frames.length; i++) {
            FrameHeader fh = frames[i];

            // Sampling factors are compared as unsigned bytes. The exact 2x cases are tested
            // before the general integer case, so they never get NearestUpsampler.
            if ((fh.getComponentHighNibble() & 0xff) == maxWidth && (fh.getComponentLowNibble() & 0xff) == maxHeight) {
                // the component already has the expected resolution
                filters.addItem(fh.getId() & 0xff, new PassThroughTransform());
            } else if ((fh.getComponentHighNibble() & 0xff) * 2 == maxWidth && (fh.getComponentLowNibble() & 0xff) == maxHeight) {
                // The component is scaled by 2 horizontally
                if (fh.getUpsamplingMethod() < 2) {
                    // An upsampling method below 2 selects pixel doubling, any other value selects
                    // interpolation.
                    filters.addItem(fh.getId() & 0xff, new PixelDoubler(fh, i)); // pixel doubling
                } else {
                    filters.addItem(fh.getId() & 0xff, new EdgeUpscaler(fh, i, maxHeight));
                    // linear interpolation
                }
                // The component is scaled by 2 in both directions
            } else if ((fh.getComponentHighNibble() & 0xff) * 2 == maxWidth && (fh.getComponentLowNibble() & 0xff) * 2 == maxHeight) {
                // Same rule on the method value as the horizontal-only case.
                if (fh.getUpsamplingMethod() < 2) {
                    filters.addItem(fh.getId() & 0xff, new FancyUpsampler(fh, i));
                } else {
                    filters.addItem(fh.getId() & 0xff, new InterpolatingUpscaler(fh, i, maxHeight));
                }
            } else if ((maxWidth % (fh.getComponentHighNibble() & 0xff)) == 0 && (maxHeight % (fh.getComponentLowNibble() & 0xff)) == 0) {

                // The component is scaled by some other integer factor, so use
                // the nearest algorithm.
                filters.addItem(fh.getId() & 0xff,
                        new NearestUpsampler(fh, i, maxWidth, maxHeight));
            }
        }
    }

    /**
     * Returns the transform registered for the component's id.
     *
     * @param fh the component
     * @return the transform for the component
     */
    public final OutputTransform getFilter(FrameHeader fh) {
        // Uses the same unsigned id key that the constructor registered under.
        return filters.get_Item(fh.getId() & 0xff);
    }
}
