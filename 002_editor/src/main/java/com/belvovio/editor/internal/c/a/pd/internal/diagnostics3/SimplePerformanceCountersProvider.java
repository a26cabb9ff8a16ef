/*
 * Supplies in-memory counters: each getCounterProvider call wraps a CounterName's name in a new
 * counter backed by an AtomicLong that starts at zero. Counters are not cached or shared, so two
 * calls for the same CounterName return independent counts. Setup and dispose do nothing, at both
 * the provider and the counter level, so no resources are held between calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.diagnostics3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

import java.util.concurrent.atomic.AtomicLong;

@ApiType
@DocReference("T:Aspose.Html.Diagnostics.SimplePerformanceCountersProvider")
class SimplePerformanceCountersProvider implements CountersProvider {

    /**
     * Holds one counter's name and value. All updates go through the AtomicLong, so concurrent
     * increments from several threads are not lost.
     */
    @DocReference("T:Aspose.Html.Diagnostics.SimplePerformanceCountersProvider.SimplePerformanceCounterProvider")
    @ApiField
    private static class SimplePerformanceCounterProvider
            implements IPerformanceCounterProvider {
        @DocReference("F:Aspose.Html.Diagnostics.SimplePerformanceCountersProvider.SimplePerformanceCounterProvider.count")
        @ApiField
        private AtomicLong count = new AtomicLong();
        private String counterName;

        @Override
        @ApiOverride
        @ApiMember
        @DocReference("P:Aspose.Html.Diagnostics.SimplePerformanceCountersProvider.SimplePerformanceCounterProvider.CounterName")
        public final String getCounterName() {
            return this.counterName;
        }

        @ApiOverride
        @ApiMember
        @DocReference("P:Aspose.Html.Diagnostics.SimplePerformanceCountersProvider.SimplePerformanceCounterProvider.CounterName")
        private void setCounterName(String value) {
            this.counterName = value;
        }

        @Override
        @ApiOverride
        @ApiMember
        @DocReference("P:Aspose.Html.Diagnostics.SimplePerformanceCountersProvider.SimplePerformanceCounterProvider.Value")
        public final long getValue() {
            return this.count.get();
        }

        @Override
        @ApiOverride
        @ApiMember
        @DocReference("P:Aspose.Html.Diagnostics.SimplePerformanceCountersProvider.SimplePerformanceCounterProvider.Value")
        public final void setValue(long value) {
            // Replaces the count outright; later increments continue from this value.
            this.count.set(value);
        }

        @ApiMember
        @DocReference("M:Aspose.Html.Diagnostics.SimplePerformanceCountersProvider.SimplePerformanceCounterProvider.#ctor(string)")
        public SimplePerformanceCounterProvider(String counterName) {
            setCounterName(counterName);
        }

        @Override
        @ApiMember
        @DocReference("M:Aspose.Html.Diagnostics.SimplePerformanceCountersProvider.SimplePerformanceCounterProvider.Decrement()")
        public final long decrement() {
            // Going below zero is allowed: from 0 this returns -1.
            return this.count.decrementAndGet();
        }

        @Override
        @ApiMember
        @DocReference("M:Aspose.Html.Diagnostics.SimplePerformanceCountersProvider.SimplePerformanceCounterProvider.Dispose()")
        public final void dispose() {
        }

        @Override
        @ApiMember
        @DocReference("M:Aspose.Html.Diagnostics.SimplePerformanceCountersProvider.SimplePerformanceCounterProvider.Increment()")
        public final long increment() {
            // Returns the value after the change: starting at 0, increment gives 1, incrementBy(5)
            // then gives 6, and decrement then gives 5.
            return this.count.incrementAndGet();
        }

        @Override
        @ApiMember
        @DocReference("M:Aspose.Html.Diagnostics.SimplePerformanceCountersProvider.SimplePerformanceCounterProvider.IncrementBy(long)")
        public final long incrementBy(long amount) {
            // amount may be negative, which lowers the count. AtomicLong wraps on overflow rather
            // than failing, so Long.MAX_VALUE plus 1 yields Long.MIN_VALUE.
            return this.count.addAndGet(amount);
        }
    }


    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Diagnostics.SimplePerformanceCountersProvider.Dispose()")
    public final void dispose() {
    }

    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Diagnostics.SimplePerformanceCountersProvider.GetCounterProvider(CounterName)")
    public final IPerformanceCounterProvider getCounterProvider(CounterName counterName) {
        // counterName must be non-null, since its name is read here. Only the name is kept, so the
        // CounterName's type is not carried into the returned counter.
        return new SimplePerformanceCounterProvider(counterName.getName());
    }

    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Diagnostics.SimplePerformanceCountersProvider.Setup()")
    public final void setup() {
    }
}
