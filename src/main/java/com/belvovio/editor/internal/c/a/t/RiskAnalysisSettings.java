/*
 * Holds risk analysis options: the iteration count (100 unless changed), a reference date, and a
 * pattern collection that callers edit in place through getPatterns. The reference date passes
 * through copy() on both get and set rather than sharing the caller's instance.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.e.system.DateTime;

public class RiskAnalysisSettings
{

    private int iterationsCount;

    private DateTime referenceDate = new DateTime();

    private final RiskPatternCollection patterns = new RiskPatternCollection();

    public RiskAnalysisSettings()
    {
        setIterationsCount(100);
    }

    public final int getIterationsCount()
    {
        return iterationsCount;
    }

    public final void setIterationsCount(int iterationsCount)
    {
        this.iterationsCount = iterationsCount;
    }

    public final RiskPatternCollection getPatterns()
    {
        return patterns;
    }

    final DateTime getReferenceDate()
    {
        return referenceDate.copy();
    }

    final void setReferenceDate(DateTime referenceDate)
    {
        this.referenceDate = referenceDate.copy();
    }
}
