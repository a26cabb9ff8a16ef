package com.belvovio.editor.internal.shapes;

/**
 * The base class for all criteria strategies.
 */

abstract class AbstractIndexLookup implements TextScanner
{

    /**
     * Calculates criteria index for specified criteria.
     *
     * @param criteria
     *            The criteria value.
     *
     * @return An index of the criteria.
     */
    protected abstract int calculateIndex(String criteria);

    /**
     * Determines whether this instance is ready.
     * 
     * @return true if this instance is ready; otherwise, false.
     */
    @Override
    public boolean isReady()
    {
        // This base is never ready.
        return false;
    }

    /**
     * Finds the index of the specified criteria.
     *
     * @param criteria
     *            The criteria string value.
     * @param isExactMatch
     *            if set to <c>true</c> the calculated index is decreased by one.
     *
     * @return Found index, at most 11.
     */
    @Override
    public int findIndex(String criteria, boolean isExactMatch)
    {
        int criteriaIndex = this.calculateIndex(criteria);
        if (isExactMatch)
        {
            criteriaIndex--;
        }
        // Exact match lowers the index before the cap, so the result is at most 11 but has no
        // lower bound: 0 with exact match gives -1.
        return criteriaIndex > 11 ? 11 : criteriaIndex; // normalize index value
    }

    protected double evaluate(TextMeasure textMeaurement)
    {
        // Returns the digit width measured at factor 1.0 with both flags off.
        return textMeaurement.measureDigitWidth(false, false, 1.0);
    }
}
