package com.belvovio.editor.internal.c.a.pd.internal.diagnostics3;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * A named diagnostics counter; PerformanceCounters disposes its counters when the provider changes.
 */
public interface ICounter extends Disposable {
    String getCounterName();
}
