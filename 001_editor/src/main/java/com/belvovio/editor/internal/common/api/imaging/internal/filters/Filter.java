package com.belvovio.editor.internal.common.api.imaging.internal.filters;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.colors.PsdColorDescriptors;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.BooleanItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DescriptorItem2;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DoubleItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.EnumTypeItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.IntegerItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.NumberRecord;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.StringRecord;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdLayer;
import com.belvovio.editor.internal.c.a.i.internal.smartfilters.SmartFilterUtils;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Base for filters backed by a "filterFX" descriptor. The descriptor is fixed at construction;
 * toDescriptor builds a new one from it and the current property values.
 */
public abstract class Filter implements DeepCloneable, Cloneable {
    /**
     * The filter descriptor.
     */
    protected final DescriptorItem2 descriptor;

    /**
     * Gets the filter name.
     *
     * @return The filter name.
     */
    public abstract String getName();

    /**
     * Gets the ID of the current filter type.
     *
     * @return The filter ID.
     */
    public abstract int getFilterId();

    /**
     * Gets a value indicating whether this filter is enabled.
     *
     * @return True if enabled; otherwise, false
     */
    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets a value indicating whether this filter is enabled
     *
     * @param value True if enabled; otherwise, false
     */
    public final void setEnabled(boolean value) {
        enabled = value;
    }

    private boolean enabled;

    /**
     * Gets the opacity of the filter's result. Opacity is a value from 0 to 100.
     *
     * @return The opacity of the filter's result.
     */
    public final double getOpacity() {
        return opacity;
    }

    /**
     * Sets the opacity of the filter's result. Opacity is a value from 0 to 100.
     *
     * @param value The opacity of the filter's result.
     */
    public final void setOpacity(double value) {
        // Both bounds are inclusive, and loadParameters also goes through this check.
        if (value < 0 || value > 100) {
            throw new ArgumentException("The opacity value must be between 0 and 100.");
        }

        opacity = value;
    }

    private double opacity;

    /**
     * Gets the blend mode. The default value is the normal blend mode.
     *
     * @return The blend mode.
     */
    public final long getBlendMode() {
        return blendMode;
    }

    /**
     * Sets the blend mode. The default value is the normal blend mode.
     *
     * @param value The blend mode.
     */
    public final void setBlendMode(long value) {
        blendMode = value;
    }

    private long blendMode;

    /**
     * Initializes a new instance of the {@link Filter} class.
     */
    public Filter() {
        // A new filter starts with an empty descriptor whose key is a single zero byte, the same
        // key toDescriptor writes.
        this.descriptor = new DescriptorItem2(
                new ClassIdentifier(new byte[1]),
                new ClassIdentifier("filterFX"),
                "\0",
                new ResourceItem[]{});

        // Set through the setter; 100 is the top of the allowed range.
        this.setOpacity(100);
        this.enabled = true;
        // 'norm' blend mode key
        this.blendMode = 1852797549L;
    }

    /**
     * Initializes a new instance of the {@link Filter} class.
     *
     * @param descriptor The original descriptor.
     */
    public Filter(DescriptorItem2 descriptor) {
        // Must be assigned before loadParameters, which subclasses override to read it. Subclass
        // field initializers have not run yet at that point.
        this.descriptor = descriptor;
        loadParameters();
    }

    /**
     * Drawing this Filter to the given image.
     *
     * @param image The raster image instance.
     */
    public void applyToImage(RasterImage image) {
        SmartFilterUtils.applySmartFilters(image, this);
    }

    /**
     * Adds this filter to the given PSD layer.
     *
     * @param layer The layer.
     */
    public void applyToDocument(PsdLayer layer) {
        SmartFilterUtils.applyFiltersToLayer(layer, new Filter[]{this});
    }

    /**
     * Reads the filter parameters from the internal descriptor.
     */
    protected void loadParameters() {
        // The descriptor must hold "enab" and a "blendOptions" descriptor with "Opct" and "Md  ".
        // Opacity outside 0–100 makes loading throw.
        BooleanItem enabledRecord = (BooleanItem) ResourceItem.findByKey("enab", ArrayHelper2.asEnumerable(this.descriptor.getItems()));

        DescriptorItem2 blendOptionsPartalRecord = (DescriptorItem2) ResourceItem.findByKey("blendOptions", ArrayHelper2.asEnumerable(this.descriptor.getItems()));

        NumberRecord opacityRecord = (NumberRecord) ResourceItem.findByKey("Opct", ArrayHelper2.asEnumerable(blendOptionsPartalRecord.getItems()));
        EnumTypeItem blendModeRecord = (EnumTypeItem) ResourceItem.findByKey("Md  ", ArrayHelper2.asEnumerable(blendOptionsPartalRecord.getItems()));

        this.enabled = enabledRecord.getValue();
        this.setOpacity(opacityRecord.getValue());
        this.blendMode = PsdColorDescriptors.blendModeToCode(blendModeRecord);
    }

    /**
     * Converts the current filter into a descriptor.
     *
     * @return The descriptor.
     */
    public DescriptorItem2 toDescriptor() {
        // Starting from the source entries keeps unknown keys. The named keys below are then
        // replaced.
        List<ResourceItem> descriptorElements = new List<ResourceItem>(ArrayHelper2.asEnumerable(this.descriptor.getItems()));

        ResourceItem.addOrReplace(new StringRecord(new ClassIdentifier("Nm  "), getName()), descriptorElements);

        ResourceItem.addOrReplace(new DescriptorItem2(new ClassIdentifier("blendOptions"), new ClassIdentifier("blendOptions"), "\0", new ResourceItem[]{
                new NumberRecord(new ClassIdentifier("Opct"), this.opacity, 592474723),
                new EnumTypeItem(new ClassIdentifier("Md  "), new ClassIdentifier("BlnM"), new ClassIdentifier(PsdColorDescriptors.codeToBlendMode(this.blendMode)))
        }), descriptorElements);

        ResourceItem.addOrReplace(new BooleanItem(new ClassIdentifier("enab"), this.enabled), descriptorElements);

        // An existing "hasoptions" entry is kept as it was. Only a missing one gets a new default
        // item.
        BooleanItem hasoptionsRecord = (BooleanItem) ResourceItem.findByKey("hasoptions", ArrayHelper2.asEnumerable(this.descriptor.getItems()));

        ResourceItem.addOrReplace((hasoptionsRecord != null) ? hasoptionsRecord : new BooleanItem(new ClassIdentifier("hasoptions")), descriptorElements);

        // These foreground and background colours are fixed values written on every call. They
        // replace any colours from the source descriptor.
        ResourceItem.addOrReplace(new DescriptorItem2(new ClassIdentifier("FrgC"), new ClassIdentifier("HSBC"), "\0", new ResourceItem[]{
                new NumberRecord(new ClassIdentifier("H   "), 214.0, 591490663),
                new DoubleItem(new ClassIdentifier("Strt"), 72.0),
                new DoubleItem(new ClassIdentifier("Brgh"), 86.77)
        }), descriptorElements);


        ResourceItem.addOrReplace(new DescriptorItem2(new ClassIdentifier("BckC"), new ClassIdentifier("RGBC"), "\0", new ResourceItem[]{
                new DoubleItem(new ClassIdentifier("Rd  "), 255.0),
                new DoubleItem(new ClassIdentifier("Grn "), 255.0),
                new DoubleItem(new ClassIdentifier("Bl  "), 255.0)
        }), descriptorElements);

        // Written so that FilterFactory can map the descriptor back to this type on the next load.
        ResourceItem.addOrReplace(new IntegerItem(new ClassIdentifier("filterID"), getFilterId()), descriptorElements);

        // Returns a new descriptor. this.descriptor is neither replaced nor given the new item
        // array.
        return new DescriptorItem2(
                new ClassIdentifier(new byte[]{0}),
                new ClassIdentifier("filterFX"),
                "\0",
                descriptorElements.toArray(new ResourceItem[0]));
    }

    /**
     * Creates a copy of the {@link Filter} object.
     *
     * @return An independent copy of this {@link Filter} object.
     */
    public final Filter copy() {
        return (Filter) cloneInstance();
    }

    /**
     * Creates a new object that is a copy of the current instance.
     *
     * @return A new object that is a copy of this instance.
     */
    protected Object cloneInstance() {
        try {
            // Object.clone copies fields shallowly, so the copy shares the same descriptor object
            // with this filter.
            return clone();
        } catch (CloneNotSupportedException e) {
            // This should not happen
            throw new IllegalStateException(e);
        }
    }

    /**
     * Creates a copy of the current object with deep copies of all non-immutable/cloned fields.
     *
     * @return An exact copy of the object.
     */
    @Override
    public Object deepClone() {
        return copy();
    }
}
