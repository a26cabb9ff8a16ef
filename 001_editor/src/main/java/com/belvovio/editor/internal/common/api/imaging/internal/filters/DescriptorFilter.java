package com.belvovio.editor.internal.common.api.imaging.internal.filters;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.IntegerItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DescriptorItem2;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.StringRecord;

/**
 * Represents an undefined descriptor filter.
 */
public final class DescriptorFilter extends Filter {
    /**
     * Gets the filter name.
     *
     * @return The filter name.
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * name and filterId have no initializers because loadParameters fills them during the base
     * constructor. An initializer would reset them afterwards.
     */
    private String name;

    /**
     * Gets the ID of the current {@link Filter} type.
     *
     * @return The filter ID.
     */
    @Override
    public int getFilterId() {
        return filterId;
    }

    private int filterId;

    /**
     * Initializes a new instance of the {@link DescriptorFilter} class.
     *
     * @param descriptor The original descriptor.
     */
    public DescriptorFilter(DescriptorItem2 descriptor) {
        super(descriptor);
    }

    /**
     * Reads the filter parameters from the internal descriptor.
     */
    @Override
    protected void loadParameters() {
        super.loadParameters();

        // Both "Nm  " and "filterID" must be present. toDescriptor writes them back unchanged
        // through getName and getFilterId.
        StringRecord nameItem = (StringRecord) ResourceItem.findByKey("Nm  ", ArrayHelper2.asEnumerable(descriptor.getItems()));
        IntegerItem filterIdItem = (IntegerItem) ResourceItem.findByKey("filterID", ArrayHelper2.asEnumerable(descriptor.getItems()));

        name = nameItem.getText();
        filterId = filterIdItem.getValue();
    }
}
