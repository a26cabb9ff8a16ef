/*
 * Turns a filter descriptor into a typed filter object. It reads the descriptor's integer
 * "filterID" item and compares it with the Gaussian blur and add-noise IDs, then builds the
 * matching subclass from the same descriptor. Any other ID yields null.
 */
package com.belvovio.editor.internal.common.api.imaging.internal.filterfx;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DescriptorItem2;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.IntegerItem;
import com.belvovio.editor.internal.common.api.imaging.internal.filters.AddNoiseFilter;
import com.belvovio.editor.internal.common.api.imaging.internal.filters.Filter;
import com.belvovio.editor.internal.common.api.imaging.internal.filters.GaussianBlurFilter;
import com.belvovio.editor.internal.common.api.imaging.internal.smartfilters.SmartFilter;

public final class FilterFactory {
    public static Filter createFilter(DescriptorItem2 descriptor) {
        IntegerItem id = (IntegerItem) ResourceItem.findByKey("filterID", ArrayHelper2.asEnumerable(descriptor.getItems()));

        if (id.getValue() == GaussianBlurFilter.GAUSSIAN_BLUR_ID) {
            return new GaussianBlurFilter(descriptor);
        }

        if (id.getValue() == AddNoiseFilter.ADD_NOISE_ID) {
            return new AddNoiseFilter(descriptor);
        }

        // Returning null leaves the fallback to the caller: FilterFxHolder wraps such descriptors
        // in a DescriptorFilter, which keeps the descriptor's own name and ID.
        return null;
    }

    public static SmartFilter toSmartFilter(Filter filter) {
        return null;
    }

    /**
     * Prevents a default instance of the {@link FilterFactory} class from being created.
     */
    private FilterFactory() {
    }
}
