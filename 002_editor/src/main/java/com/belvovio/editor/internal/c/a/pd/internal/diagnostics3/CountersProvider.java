package com.belvovio.editor.internal.c.a.pd.internal.diagnostics3;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * Source of the named counters PerformanceCounters hands out. setup runs once when the provider is
 * installed; each getCounterProvider call backs one counter of the given name.
 */
public interface CountersProvider extends Disposable {

    IPerformanceCounterProvider getCounterProvider(CounterName counterName);

    void setup();
}
