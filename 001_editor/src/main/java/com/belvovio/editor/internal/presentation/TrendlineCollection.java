package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Holds the trendlines of one ChartSeries, in the order they were added.
 */
public class TrendlineCollection extends com.belvovio.editor.internal.presentation.DomObject<com.belvovio.editor.internal.presentation.ChartSeries> implements com.belvovio.editor.internal.presentation.ITrendlineCollection {
    /**
     * Collection that keeps trendlines.
     */
    private final List<com.belvovio.editor.internal.presentation.ITrendline> trendlines;

    /**
     * Gets the <see
     * cref="com.belvovio.editor.internal.c.a.s.Trendline">trendline</see>
     * element at the specified index.
     */
    @Override
    public final ITrendline get_Item(int index) {
        return this.trendlines.get_Item(index);
    }

    /**
     * Initializes a new instance of the TrendlineCollection.
     */

    TrendlineCollection(ChartSeries parent) {
        super(parent);

        // Starts empty. Trendlines enter only through add, which makes this collection their
        // parent.
        this.trendlines = new List<ITrendline>();
    }

    /**
     * The method is used to set a trendline to the data series in a chart.
     * @param trendlineType Specifies the type of trendline.
     * @return Trendline item added to the collection.
     */
    @Override
    public final ITrendline add(int trendlineType) {
        // The type is stored without validation, so a value outside TrendlineType is accepted. All
        // other properties keep the Trendline defaults.
        Trendline trendline = new Trendline(this);
        trendline.setTrendlineType(trendlineType);
        this.trendlines.addItem(trendline);
        return trendline;
    }

    /**
     * The method is used to remove a trendline from the data series in a chart.
     */
    @Override
    public final void remove(ITrendline trendline) {
        // Removes the given trendline from the list by delegating to the list's removeItem.
        this.trendlines.removeItem(trendline);
    }

    /**
     * Returns an enumerator that iterates through the collection.
     * @return An enumerator that can be used to iterate through the collection.
     */
    @Override
    public final IGenericEnumerator<ITrendline> iterator() {
        return this.trendlines.iterator();
    }

    /**
     * Returns an enumerator that iterates through the collection.
     * @return An enumerator that can be used to iterate through the collection.
     */

    public final IGenericEnumerator<ITrendline> iteratorJava() {
        // Delegates to the list's iteratorJava.
        return this.trendlines.iteratorJava();
    }

    /**
     * Gets the count of trendlines.
     * @return The count of trendlines.
     */
    @Override
    public final int getCount() {
        // Zero for a new collection.
        return this.trendlines.size();
    }

}
