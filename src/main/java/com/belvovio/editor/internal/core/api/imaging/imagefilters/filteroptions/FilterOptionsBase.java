package com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions;

/**
 * The base of the filter options: a filter is chosen by the type of its options
 * (ImageFilter.createFilter).
 */
public abstract class FilterOptionsBase {
}
