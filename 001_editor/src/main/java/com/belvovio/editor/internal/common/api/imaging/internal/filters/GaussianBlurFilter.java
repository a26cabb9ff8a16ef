package com.belvovio.editor.internal.common.api.imaging.internal.filters;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DescriptorItem2;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.NumberRecord;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Represents the Gaussian Blur filter
 */
public final class GaussianBlurFilter extends Filter {
    /**
     * The gaussian blur filter's ID.
     */
    public static final int GAUSSIAN_BLUR_ID = 1198747202;

    /**
     * Gets the filter name.
     *
     * @return The filter name.
     */
    @Override
    public String getName() {
        return "Gaussian Blur...\0";
    }


    /**
     * Gets the ID of the current filter type.
     *
     * @return The filter ID.
     */
    @Override
    public int getFilterId() {
        return GAUSSIAN_BLUR_ID;
    }

    /**
     * Gets the blur radius.
     *
     * @return Radius of the blur.
     */
    public final double getRadius() {
        return radius;
    }

    /**
     * Sets the blur radius.
     *
     * @param value Radius of the blur.
     */
    public final void setRadius(double value) {
        // Both bounds are inclusive.
        if (value < 0.1 || value > 1000) {
            throw new ArgumentException("The radius value must be between 0.1 and 1000.");
        }

        radius = value;
    }

    private double radius;

    /**
     * Initializes a new instance of the {@link GaussianBlurFilter} class.
     */
    public GaussianBlurFilter() {
        // 0.1 is the lowest radius setRadius accepts.
        radius = 0.1;
    }

    /**
     * Initializes a new instance of the {@link GaussianBlurFilter} class.
     *
     * @param descriptor The original descriptor
     */
    public GaussianBlurFilter(DescriptorItem2 descriptor) {
        // loadParameters runs inside the base constructor. radius has no initializer, so the
        // loaded value is kept afterwards.
        super(descriptor);
    }

    /**
     * Reads the filter parameters from the internal descriptor.
     */
    @Override
    protected void loadParameters() {
        super.loadParameters();

        DescriptorItem2 filter1 = (DescriptorItem2) ResourceItem.findByKey("Fltr", ArrayHelper2.asEnumerable(descriptor.getItems()));
        NumberRecord radiusItem = (NumberRecord) ResourceItem.findByKey("Rds ", ArrayHelper2.asEnumerable(filter1.getItems()));
        // Assigned directly, so a stored radius outside 0.1–1000 is kept rather than rejected. The
        // descriptor must hold "Fltr" with a "Rds " entry.
        radius = radiusItem.getValue();
    }

    /**
     * Converts the current filter into a descriptor.
     *
     * @return The descriptor.
     */
    @Override
    public DescriptorItem2 toDescriptor() {
        DescriptorItem2 resultDescriptor = super.toDescriptor();

        List<ResourceItem> descriptorElements = new List<ResourceItem>(ArrayHelper2.asEnumerable(resultDescriptor.getItems()));

        // Unlike the noise filter, this filter rebuilds the "Fltr" node, so after saving it holds
        // only the radius.
        DescriptorItem2 filterNode = new DescriptorItem2(
                new ClassIdentifier("Fltr"),
                new ClassIdentifier("GsnB"),
                getName(),
                new ResourceItem[]{
                        new NumberRecord(new ClassIdentifier("Rds "), this.radius, 592476268)
                });

        ResourceItem.addOrReplace(filterNode, descriptorElements);

        resultDescriptor.setItems(descriptorElements.toArray(new ResourceItem[0]));

        return resultDescriptor;
    }
}
