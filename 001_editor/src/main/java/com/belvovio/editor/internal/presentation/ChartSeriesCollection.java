package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Chart data series collection.
 */
class ChartSeriesCollection implements IGenericEnumerable<DefaultStyleList> {
    /**
     * Storage
     */
    private List<DefaultStyleList> items = new List<DefaultStyleList>();

    private ChartDataWorkbook workbook;

    /**
     * Initializes a new instance of the class.
     *
     * @param workbook Chart data workbook.
     */
    ChartSeriesCollection(ChartDataWorkbook workbook) {
        this.workbook = workbook;
    }

    /**
     * Gets collection item count.
     *
     * @return Item count.
     */
    public final int getCount() {
        return items.size();
    }

    /**
     * Gets collection item by index.
     *
     * @param index Item index.
     * @return Item.
     */
    public final DefaultStyleList getItem(int index) {
        return items.get_Item(index);
    }

    /**
     * Returns the position indexOf finds after the append. That is the new last index unless the
     * same item was already in the list; then the earlier index comes back, while the count still
     * grows.
     */
    final int add(DefaultStyleList item) {
        items.addItem(item);

        return items.indexOf(item);
    }

    /**
     * Returns enumerator.
     *
     * @return Enumerator.
     */
    @Override
    public final IGenericEnumerator<DefaultStyleList> iterator() {
        return items.iterator();
    }
}
