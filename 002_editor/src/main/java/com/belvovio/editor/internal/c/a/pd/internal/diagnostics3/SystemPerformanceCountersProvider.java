/*
 * Supplies performance counters backed by entries of a shared Registry under one fixed category.
 * setup must run before counters are requested. It checks that the category holds every name from
 * CounterName.getRegistredCounters, drops and re-registers the category if one is missing, and
 * registers it fresh if absent. getCounterProvider then builds a new Record for the category and
 * the given counter name and wraps it in PerformanceCounterAdapter. The adapter forwards each
 * counter operation (value get and set, increments, decrement, dispose) to a single Record call
 * and holds no value of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.diagnostics3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.state.CounterDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.state.CounterDefinitions;
import com.belvovio.editor.internal.c.a.pd.internal.state.Record;
import com.belvovio.editor.internal.c.a.pd.internal.state.Registry;

import java.util.Iterator;

/**
 * System performance counters provider.
 */
@DocReference("T:Aspose.Html.Diagnostics.SystemPerformanceCountersProvider")
@ApiType
class SystemPerformanceCountersProvider implements CountersProvider {
    /**
     * System performance counter implementation.
     */
    @DocReference("T:Aspose.Html.Diagnostics.SystemPerformanceCountersProvider.PerformanceCounterAdapter")
    @ApiField
    private static class PerformanceCounterAdapter implements IPerformanceCounterProvider {
        @Override
        @ApiOverride
        @ApiMember
        @DocReference("P:Aspose.Html.Diagnostics.SystemPerformanceCountersProvider.PerformanceCounterAdapter.CounterName")
        public final String getCounterName() {
            return counter.getName();
        }

        @Override
        @ApiOverride
        @ApiMember
        @DocReference("P:Aspose.Html.Diagnostics.SystemPerformanceCountersProvider.PerformanceCounterAdapter.Value")
        public final long getValue() {
            return counter.getLength();
        }

        @Override
        @ApiOverride
        @ApiMember
        @DocReference("P:Aspose.Html.Diagnostics.SystemPerformanceCountersProvider.PerformanceCounterAdapter.Value")
        public final void setValue(long value) {
            counter.setLength(value);
        }

        /**
         * Initializes a new instance of the PerformanceCounterAdapter class.
         *
         * @param counter The system performance counter.
         */
        @ApiMember
        @DocReference("M:Aspose.Html.Diagnostics.SystemPerformanceCountersProvider.PerformanceCounterAdapter.#ctor(PerformanceCounter)")
        public PerformanceCounterAdapter(Record counter) {
            // Stores the Record as given with no null check; every other adapter member calls
            // through it, so a null Record fails on first use.
            this.counter = counter;
        }

        /**
         * Decrement this counter.
         *
         * @return The decremented value.
         */
        @Override
        @ApiMember
        @DocReference("M:Aspose.Html.Diagnostics.SystemPerformanceCountersProvider.PerformanceCounterAdapter.Decrement()")
        public final long decrement() {
            return counter.getOffset();
        }

        /**
         * Dispose counter.
         */
        @Override
        @ApiMember
        @DocReference("M:Aspose.Html.Diagnostics.SystemPerformanceCountersProvider.PerformanceCounterAdapter.Dispose()")
        public final void dispose() {
            // Disposing the adapter only flushes its Record; the category registered by setup is
            // left in place.
            counter.flush();
        }

        /**
         * Increment this counter.
         *
         * @return The incremented value.
         */
        @Override
        @ApiMember
        @DocReference("M:Aspose.Html.Diagnostics.SystemPerformanceCountersProvider.PerformanceCounterAdapter.Increment()")
        public final long increment() {
            return counter.getCapacity();
        }

        /**
         * Increment this counter by specified value.
         *
         * @param value The value.
         * @return The incremented value.
         */
        @Override
        @ApiMember
        @DocReference("M:Aspose.Html.Diagnostics.SystemPerformanceCountersProvider.PerformanceCounterAdapter.IncrementBy(long)")
        public final long incrementBy(long value) {
            return counter.skip(value);
        }

        /**
         * The adapted system counter.
         */
        @ApiField
        @DocReference("F:Aspose.Html.Diagnostics.SystemPerformanceCountersProvider.PerformanceCounterAdapter.counter")
        private Record counter;
    }

    /**
     * Category for the system counters used in the library.
     */
    @ConstantField
    @ApiField
    @DocReference("F:Aspose.Html.Diagnostics.SystemPerformanceCountersProvider.Category")
    private static final String category = "Aspose.HTML";

    /**
     * Dispose a provider.
     */
    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Diagnostics.SystemPerformanceCountersProvider.Dispose()")
    public final void dispose() {
    }

    /**
     * Gets a provider for specified counter name.
     *
     * @param name The name of counter.
     * @return A provider.
     */
    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Diagnostics.SystemPerformanceCountersProvider.GetCounterProvider(CounterName)")
    public final IPerformanceCounterProvider getCounterProvider(CounterName name) {
        // Creates a new Record and adapter on every call; PerformanceCounters calls this only on a
        // cache miss, so in practice there is one per counter name per provider installation.
        return new PerformanceCounterAdapter(new Record(category, name.getName(), false));
    }

    /**
     * Setup provider.
     */
    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Diagnostics.SystemPerformanceCountersProvider.Setup()")
    public final void setup() {
        // When the category is missing, this block is skipped and the registration below builds it
        // from scratch.
        if (Registry.exists(category)) {
            // Drop the category when any registered counter is missing from it, so it gets recreated below
            Iterator iterator = CounterName.getRegistredCounters().iterator();
            try {
                while (iterator.hasNext()) {
                    CounterName c = (CounterName) iterator.next();
                    // Example: with registered names A and B and a category that holds only A, the
                    // check passes for A, fails for B, and the category is removed.
                    if (!Registry.startsWith(c.getName(), category)) {
                        Registry.remove(category);
                        // One missing name is enough to rebuild the whole category, so the
                        // remaining names are not checked.
                        break;
                    }
                }
            } finally {
                // Releases the iterator if it happens to implement Disposable, also when a
                // registry call throws.
                if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        // Checked again rather than using an else, so a category removed by the loop above is
        // recreated in the same call, while a complete category is left untouched.
        if (!Registry.exists(category)) {
            CounterDefinitions counters = new CounterDefinitions();
            Iterator iterator = CounterName.getRegistredCounters().iterator();
            try {
                while (iterator.hasNext()) {
                    // Every registered name gets a definition with its name and type, so the
                    // rebuilt category matches the current registered set.
                    CounterName c = (CounterName) iterator.next();
                    CounterDefinition d = new CounterDefinition();
                    d.setName(c.getName());
                    d.setType(c.getType());
                    counters.add(d);
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
            // Registers the category with all definitions at once, only after the loop has
            // finished.
            Registry.register(category, "Stats for Aspose.HTML.", 0, counters);
        }
    }
}
