package com.belvovio.editor.internal.common.api.imaging.internal.filterfx;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.PlacedLayerObject;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.BooleanItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DescriptorItem2;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.ListItem;
import com.belvovio.editor.internal.common.api.imaging.internal.filters.DescriptorFilter;
import com.belvovio.editor.internal.common.api.imaging.internal.filters.Filter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Wraps the "filterFX" record among the owner layer's items. It is read once in the constructor,
 * and changes reach the layer only when saveFilters is called.
 */
public class FilterFxHolder {
    private final PlacedLayerObject owner;

    /**
     * The Filter Fx element key
     */
    private static final String FILTER_FX_KEY = "filterFX";

    /**
     * Gets a value indicating whether this {@link Filter} is enabled.
     *
     * @return True if enabled; otherwise, false
     */
    public final boolean isEnabled() {
        return enabled;
    }

    private boolean enabled;

    /**
     * Gets a value indicating whether this {@link Filter} is valid at position.
     *
     * @return value indicating whether this {@link Filter} is valid at position.
     */
    public final boolean isValidAtPosition() {
        return validAtPosition;
    }

    private boolean validAtPosition;

    /**
     * Gets a value indicating whether this {@link Filter} filter mask is enable.
     *
     * @return value indicating whether this {@link Filter} filter mask is enable.
     */
    public final boolean isFilterMaskEnable() {
        return filterMaskEnable;
    }

    private boolean filterMaskEnable;

    /**
     * Gets a value indicating whether this {@link Filter} filter mask is linked.
     *
     * @return value indicating whether this {@link Filter} filter mask is linked.
     */
    public final boolean isFilterMaskLinked() {
        return filterMaskLinked;
    }

    private boolean filterMaskLinked;

    /**
     * Gets a value indicating whether this {@link Filter} filter mask is extended with white.
     *
     * @return value indicating whether this {@link Filter} filter mask is extended with white.
     */
    public final boolean isFilterMaskExtendWithWhite() {
        return filterMaskExtendWithWhite;
    }

    private boolean filterMaskExtendWithWhite;


    public final Filter[] getFilterArray() {
        return filters.toArray(new Filter[0]);
    }

    /**
     * Assigns a new array of filters. The old list of filters can be also obtained from the
     * {@link #getFilterList} method.
     *
     * @param value A new list of filters.
     */
    public final void setFilters(Filter[] value) {
        // Replaces the list object, so a list taken earlier from getFilterList no longer reflects
        // the holder's filters.
        filters = new List<Filter>(value);
    }

    /**
     * Gets a dynamic list of filters and allows adding items to it. Use the {@link Filter#copy} method
     * to obtain an independent copy of the {@link Filter} object.
     *
     * @return The list of {@link Filter} objects.
     */
    public final List<Filter> getFilterList() {
        return filters;
    }

    private List<Filter> filters;

    public FilterFxHolder(PlacedLayerObject layer) {
        this.owner = layer;

        filters = new List<Filter>();
        // This default holds only when the layer has no usable "filterFX" record. A record that
        // lacks "enab" sets this to false.
        enabled = true;

        // Runs after filters is created, because loading adds to it.
        loadFilters();
    }

    private void loadFilters() {
        DescriptorItem2 filterRecord = (DescriptorItem2) ResourceItem.findByKey(FILTER_FX_KEY, ArrayHelper2.asEnumerable(this.owner.getItems()));

        // With no record, or an empty one, the defaults stay: enabled, every mask flag false, and
        // no filters.
        if (filterRecord == null || filterRecord.getItems() == null || filterRecord.getItems().length == 0) {
            return;
        }

        BooleanItem enabledItem = (BooleanItem) ResourceItem.findByKey("enab", ArrayHelper2.asEnumerable(filterRecord.getItems()));
        // Each flag that is absent from the record reads as false.
        enabled = (enabledItem != null) && enabledItem.getValue();

        BooleanItem validAtPositionItem = (BooleanItem) ResourceItem.findByKey("validAtPosition", ArrayHelper2.asEnumerable(filterRecord.getItems()));
        validAtPosition = (validAtPositionItem != null) && validAtPositionItem.getValue();

        BooleanItem filterMaskEnableItem = (BooleanItem) ResourceItem.findByKey("filterMaskEnable", ArrayHelper2.asEnumerable(filterRecord.getItems()));
        filterMaskEnable = (filterMaskEnableItem != null) && filterMaskEnableItem.getValue();

        BooleanItem filterMaskLinkedItem = (BooleanItem) ResourceItem.findByKey("filterMaskLinked", ArrayHelper2.asEnumerable(filterRecord.getItems()));
        filterMaskLinked = (filterMaskLinkedItem != null) && filterMaskLinkedItem.getValue();

        BooleanItem filterMaskExtendWithWhiteItem = (BooleanItem) ResourceItem.findByKey("filterMaskExtendWithWhite", ArrayHelper2.asEnumerable(filterRecord.getItems()));
        filterMaskExtendWithWhite = (filterMaskExtendWithWhiteItem != null) && filterMaskExtendWithWhiteItem.getValue();

        filters.clear();
        ListItem filterFxList = (ListItem) ResourceItem.findByKey("filterFXList", ArrayHelper2.asEnumerable(filterRecord.getItems()));
        if (filterFxList != null) {
            for (ResourceItem item : filterFxList.getItems()) {
                DescriptorItem2 filterDescriptor = TypeHelper.tryCast(item, DescriptorItem2.class);
                // Only descriptors whose class name is "filterFX" become filters. Other list
                // entries are skipped, and they are dropped on the next save because the list is
                // rebuilt from filters.
                if (filterDescriptor == null || !FILTER_FX_KEY.equals(filterDescriptor.getClassId().getClassName()))
                    continue;

                // An unrecognised filter ID yields null. Wrapping it in a DescriptorFilter keeps
                // its descriptor so it is still written back.
                Filter filter = FilterFactory.createFilter((DescriptorItem2) item);
                if (filter == null) {
                    filter = new DescriptorFilter((DescriptorItem2) item);
                }

                filters.addItem(filter);
            }
        }
    }

    /**
     * Writes the flags and filters back into the owner's "filterFX" record, adding the record
     * first if the layer has none.
     */
    public final void saveFilters() {
        DescriptorItem2 filterRecord = (DescriptorItem2) ResourceItem.findByKey(FILTER_FX_KEY, ArrayHelper2.asEnumerable(this.owner.getItems()));

        if (filterRecord == null) {
            filterRecord = new DescriptorItem2(
                    new ClassIdentifier(FILTER_FX_KEY),
                    new ClassIdentifier("filterFXStyle"),
                    "\0",
                    null);

            // The owner's items array is replaced by one with the new record appended.
            List<ResourceItem> items = new List<ResourceItem>(ArrayHelper2.asEnumerable(this.owner.getItems()));
            items.addItem(filterRecord);
            this.owner.setItems(items.toArray(new ResourceItem[0]));
        }

        // Starting from the record's current entries keeps any keys this class does not manage.
        List<ResourceItem> recordElements = (filterRecord.getItems() != null) ? new List<ResourceItem>(ArrayHelper2.asEnumerable(filterRecord.getItems())) : new List<ResourceItem>();

        ResourceItem.addOrReplace(new BooleanItem(new ClassIdentifier("enab"), this.enabled), recordElements);
        ResourceItem.addOrReplace(new BooleanItem(new ClassIdentifier("validAtPosition"), this.validAtPosition), recordElements);
        ResourceItem.addOrReplace(new BooleanItem(new ClassIdentifier("filterMaskEnable"), this.filterMaskEnable), recordElements);
        ResourceItem.addOrReplace(new BooleanItem(new ClassIdentifier("filterMaskLinked"), this.filterMaskLinked), recordElements);
        ResourceItem.addOrReplace(new BooleanItem(new ClassIdentifier("filterMaskExtendWithWhite"), this.filterMaskExtendWithWhite), recordElements);

        List<ResourceItem> children = new List<ResourceItem>();
        for (Filter filter : filters) {
            children.addItem(filter.toDescriptor());
        }

        ListItem listRecord = new ListItem(new ClassIdentifier("filterFXList"));
        listRecord.setItems(children.toArray(new ResourceItem[0]));
        // The whole "filterFXList" entry is replaced, in the order of filters.
        ResourceItem.addOrReplace(listRecord, recordElements);

        filterRecord.setItems(recordElements.toArray(new ResourceItem[0]));
    }
}
