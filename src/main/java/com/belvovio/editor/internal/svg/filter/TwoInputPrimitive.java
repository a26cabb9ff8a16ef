/*
 * Adds a second source and a filter input, which resolveInput links to another item of the same
 * FilterEffect by result name.
 */
package com.belvovio.editor.internal.svg.filter;

import com.belvovio.editor.internal.core.graphics.imaging.internal.effects.FilterItem;
import com.belvovio.editor.internal.embedded.vendor.imaging.internal.common.FilterAttribute;

/**
 Base class for all the two input filter primitives.
 */
public abstract class TwoInputPrimitive extends FilterPrimitive {

    private FilterInput source2;

    private FilterItem filterInput;

    @FilterAttribute(name = "Source2")
    public final FilterInput getSource2() {
        return source2;
    }

    @FilterAttribute(name = "Source2")
    public final void setSource2(FilterInput value) {
        source2 = value;
    }

    @FilterAttribute(name = "Filter")
    public final FilterItem getFilterInput() {
        return filterInput;
    }

    @FilterAttribute(name = "Filter")
    public final void setFilterInput(FilterItem value) {
        filterInput = value;
    }

    /**
     * Reads both sources at call time, so set them and fill the effect's inputs first. If either
     * source is Filter, filterInput becomes the first item whose result matches inputName, or null
     * when none does; otherwise it is cleared to null. For example, with source2 Filter and
     * inputName "blur", it takes the earliest input whose result is "blur".
     */
    public final void resolveInput(String inputName, FilterEffect effect) {
        if (source2 == FilterInput.Filter || getSource() == FilterInput.Filter) {
            filterInput = effect.findByResult(inputName);
        } else {
            filterInput = null;
        }
    }
}
