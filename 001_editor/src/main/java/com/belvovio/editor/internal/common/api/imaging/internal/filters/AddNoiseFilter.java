package com.belvovio.editor.internal.common.api.imaging.internal.filters;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.BooleanItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DescriptorItem2;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.EnumTypeItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.NumberRecord;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * The Add Noise filter.
 */
public final class AddNoiseFilter extends Filter {
    /**
     * The Add Noise Filter ID
     */
    public static final int ADD_NOISE_ID = 1097092723;

    /**
     * Gets the filter name.
     *
     * @return The filter name.
     */
    @Override
    public String getName() {
        return "Add Noise...\0";
    }

    /**
     * Gets the ID of the current {@link Filter} type.
     *
     * @return The filter ID.
     */
    @Override
    public int getFilterId() {
        return ADD_NOISE_ID;
    }

    /**
     * Gets the distribution type for noise.
     *
     * @return See {@link NoiseDistribution}
     */
    public final int getDistribution() {
        return distribution;
    }

    /**
     * Sets the distribution type for noise.
     *
     * @param value See {@link NoiseDistribution}
     */
    public final void setDistribution(int value) {
        // Any value is accepted. toDescriptor writes "Unfr" only for 0 and writes "Gsn " for
        // everything else.
        distribution = value;
    }

    private int distribution;

    /**
     * Gets the amount of noise.
     *
     * @return The amount of noise.
     */
    public final double getNoise() {
        return noise;
    }

    /**
     * Sets the amount of noise.
     *
     * @param value The amount of noise.
     */
    public final void setNoise(double value) {
        // Both bounds are inclusive. Loading goes through this setter, so a stored amount outside
        // 0.1–400 throws ArgumentException.
        if (value < 0.1 || value > 400) {
            throw new ArgumentException("The noise value must be between 0.1 and 400.");
        }

        noise = value;
    }

    private double noise;

    /**
     * Gets a value indicating whether you want to generate black and white noise only.
     *
     * @return value indicating whether you want to generate black and white noise only.
     */
    public final boolean isMonochrome() {
        return monochrome;
    }

    /**
     * If true, generates black and white noise only.
     *
     * @param value Black and white noise only.
     */
    public final void setMonochrome(boolean value) {
        monochrome = value;
    }

    private boolean monochrome;

    /**
     * Initializes a new instance of the {@link AddNoiseFilter} class.
     */
    public AddNoiseFilter() {
        // 0.1 is the lowest amount setNoise accepts. Distribution starts at 0 (uniform) and
        // monochrome at false.
        noise = 0.1;
    }

    /**
     * Initializes a new instance of the {@link AddNoiseFilter} class.
     *
     * @param descriptor The original descriptor.
     */
    public AddNoiseFilter(DescriptorItem2 descriptor) {
        // The base constructor calls loadParameters before this body runs. The fields have no
        // initializers, so the loaded values are not reset afterwards; adding initializers would
        // overwrite them.
        super(descriptor);
    }

    /**
     * Reads the filter parameters from the internal descriptor.
     */
    @Override
    protected void loadParameters() {
        super.loadParameters();

        // The descriptor must hold a "Fltr" descriptor with "Dstr", "Nose" and "Mnch" entries.
        DescriptorItem2 filter = (DescriptorItem2) ResourceItem.findByKey("Fltr", ArrayHelper2.asEnumerable(descriptor.getItems()));

        EnumTypeItem distributionItem = (EnumTypeItem) ResourceItem.findByKey("Dstr", ArrayHelper2.asEnumerable(filter.getItems()));
        // Any distribution other than "Unfr" is read as 1, the Gaussian value.
        if ("Unfr".equals(distributionItem.getEnumName().getClassName())) {
            distribution = 0;
        } else {
            distribution = 1;
        }

        NumberRecord noiseItem = (NumberRecord) ResourceItem.findByKey("Nose", ArrayHelper2.asEnumerable(filter.getItems()));
        assert noiseItem != null;
        setNoise(noiseItem.getValue());

        BooleanItem monochromeItem = (BooleanItem) ResourceItem.findByKey("Mnch", ArrayHelper2.asEnumerable(filter.getItems()));
        assert monochromeItem != null;
        monochrome = monochromeItem.getValue();
    }

    /**
     * Converts the current filter into a descriptor.
     *
     * @return The descriptor.
     */
    @Override
    public DescriptorItem2 toDescriptor() {
        DescriptorItem2 resultDescriptor = super.toDescriptor();

        List<ResourceItem> descriptorElements = new List<ResourceItem>(resultDescriptor.getItems());

        String noiseType = (distribution == 0) ? "Unfr" : "Gsn ";
        EnumTypeItem distributionItem = new EnumTypeItem(new ClassIdentifier("Dstr"), new ClassIdentifier("Dstr"), new ClassIdentifier(noiseType));
        // This is the same unit code that Filter writes for opacity.
        NumberRecord noieseItem = new NumberRecord(new ClassIdentifier("Nose"), noise, 592474723);
        BooleanItem monochromeItem = new BooleanItem(new ClassIdentifier("Mnch"), monochrome);

        // An existing "Fltr" node is reused, so entries other than these three are kept.
        DescriptorItem2 filterNode = (DescriptorItem2) ResourceItem.findByKey("Fltr", descriptorElements);
        if (filterNode == null) {
            filterNode = new DescriptorItem2(new ClassIdentifier("Fltr"), new ClassIdentifier("AdNs"), getName(), new ResourceItem[]{});
        }

        List<ResourceItem> filterElements = new List<ResourceItem>(filterNode.getItems());
        ResourceItem.addOrReplace(distributionItem, filterElements);
        ResourceItem.addOrReplace(noieseItem, filterElements);
        ResourceItem.addOrReplace(monochromeItem, filterElements);
        filterNode.setItems(filterElements.toArray(new ResourceItem[0]));

        ResourceItem.addOrReplace(filterNode, descriptorElements);

        resultDescriptor.setItems(descriptorElements.toArray(new ResourceItem[0]));

        return resultDescriptor;
    }
}
