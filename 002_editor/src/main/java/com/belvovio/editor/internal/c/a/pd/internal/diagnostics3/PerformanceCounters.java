/*
 * Keeps one lazily created counter per counter name and hands out typed views of it through the
 * getters. Each getter calls getOrCreate. Under the shared ApplicationContext.syncRoot lock,
 * getOrCreate asks the current CountersProvider for a per-name provider the first time a name is
 * requested. It wraps that provider in a counter class picked by the requested type and caches it
 * in the counters map. setProvider swaps providers under the same lock: it disposes and forgets
 * every cached counter, sets up the new provider and only then installs it, so later getter calls
 * build counters from the new source.
 */
package com.belvovio.editor.internal.c.a.pd.internal.diagnostics3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.ApplicationContext;
import com.belvovio.editor.internal.c.a.pd.internal.counters.BooleanCounter;
import com.belvovio.editor.internal.c.a.pd.internal.counters.LongCounter;
import com.belvovio.editor.internal.c.a.pd.internal.counters.TimeSpanCounter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;

import java.util.Iterator;

/**
 * Represents a collection of known performance counters.
 */
@ApiMember
@DocReference("T:Aspose.Html.Diagnostics.PerformanceCounters")
public class PerformanceCounters {
    /**
     * The counters.
     */
    @ApiField
    @DocReference("F:Aspose.Html.Diagnostics.PerformanceCounters.counters")
    private Dictionary2<CounterName, IPerformanceCounter> counters = new Dictionary2<CounterName, IPerformanceCounter>();

    /**
     * Gets a value indicating whether to enable or disable metrics collection.
     */
    private boolean enabled;

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Diagnostics.PerformanceCounters.Enabled")
    public final boolean getEnabled() {
        return this.enabled;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Diagnostics.PerformanceCounters.Enabled")
    public final void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * Gets the network request count.
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Diagnostics.PerformanceCounters.NetworkRequestCount")
    public final IPerformanceCounter<Long> getNetworkRequestCount() {
        // The first call for a name creates and caches the counter; later calls, even from another
        // thread, return that same instance until setProvider clears the cache.
        return getOrCreate(Long.class, CounterName.NETWORK_REQUEST_COUNT);
    }

    /**
     * Gets the network request time.
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Diagnostics.PerformanceCounters.NetworkRequestTime")
    public final IPerformanceCounter<Long> getNetworkRequestTime() {
        return getOrCreate(Long.class, CounterName.NETWORK_REQUEST_TIME);
    }

    /**
     * Get allocated memory for DOM CSS objects.
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Diagnostics.PerformanceCounters.RuntimeMemoryDomCssObjectsNumber")
    public final IPerformanceCounter<Long> getRuntimeMemoryDomCssObjectsNumber() {
        return getOrCreate(Long.class, CounterName.RUNTIME_MEMORY_DOM_CSS_OBJECTS_NUMBER);
    }

    /**
     * Get allocated memory for DOM HTML objects.
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Diagnostics.PerformanceCounters.RuntimeMemoryDomHtmlObjectsNumber")
    public final IPerformanceCounter<Long> getRuntimeMemoryDomHtmlObjectsNumber() {
        return getOrCreate(Long.class, CounterName.RUNTIME_MEMORY_DOM_HTML_OBJECTS_NUMBER);
    }

    /**
     * Gets a status (true) or a number of failures (false).
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Diagnostics.PerformanceCounters.RuntimeRendererHtmlStatus")
    public final IPerformanceCounter<Boolean> getRuntimeRendererHtmlStatus() {
        return getOrCreate(Boolean.class, CounterName.RUNTIME_RENDERER_HTML_STATUS);
    }

    /**
     * Initializes a new instance of the PerformanceCounters class.
     */
    @ApiMember
    @DocReference("M:Aspose.Html.Diagnostics.PerformanceCounters.#ctor()")
    public PerformanceCounters() {
        // Runs the same path as a later provider swap: with the cache still empty nothing is
        // disposed, the default provider's setup runs, and the provider field is filled before any
        // getter can use it.
        setProvider(new SimplePerformanceCountersProvider());
    }

    /**
     * The get or create.
     */
    @DocReference("M:Aspose.Html.Diagnostics.PerformanceCounters.GetOrCreate(CounterName)")
    @ApiField
    private <T> IPerformanceCounter<T> getOrCreate(Class<T> type, CounterName name) {
        // The lock is static and shared, so the contains-check and the insert below act as one
        // step and two threads never cache two counters for one name.
        synchronized (ApplicationContext.syncRoot) {
            if (!counters.containsKey(name)) {
                // Only reached on a cache miss, so the provider is asked at most once per name
                // between provider swaps.
                IPerformanceCounterProvider provider = this.provider.getCounterProvider(name);
                if (TypeHelper.typeOf(long.class) == TypeHelper.typeOf(type)) {
                    counters.addItem(name, new LongCounter(provider));
                } else if (TypeHelper.typeOf(boolean.class) == TypeHelper.typeOf(type)) {
                    counters.addItem(name, new BooleanCounter(provider));
                } else if (TypeHelper.typeOf(boolean.class) == TypeHelper.typeOf(TimeSpan2.class)) {
                    counters.addItem(name, new TimeSpanCounter(provider));
                } else {
                    // Nothing is cached when this throws, so the next call for the same name tries
                    // again.
                    throw new InvalidOperationException2(Strings.format("Counter type '{0}' is not supported.", new Object[]{TypeHelper.typeOf(type)}));
                }

            }
            // The cast is unchecked: the stored counter keeps whatever class was chosen on the
            // first request, so each name should always be requested with the same type, as the
            // fixed getters do.
            return (IPerformanceCounter<T>) counters.get_Item(name);
        }
    }

    /**
     * Sets a performance counters provider.
     *
     * @param newProvider The provider.
     */
    @ApiMember
    @DocReference("M:Aspose.Html.Diagnostics.PerformanceCounters.SetProvider(IPerformanceCountersProvider)")
    public final void setProvider(CountersProvider newProvider) {
        // Held across the whole swap, so no getOrCreate call can run between the clear and the
        // assignment and cache a counter from the old provider.
        synchronized (ApplicationContext.syncRoot) {
            Iterator p = counters.getValues().iterator();
            try {
                while (p.hasNext()) {
                    IPerformanceCounter counter = (IPerformanceCounter) p.next();
                    // Counters handed out before this call are disposed here; callers holding them
                    // must fetch fresh ones from the getters.
                    counter.dispose();
                }
            } finally {
                // Runs even when a counter's dispose throws; the exception then skips the clear,
                // setup and assignment below, leaving the old provider in place.
                if (TypeHelper.isInstanceOf(p, Disposable.class)) {
                    ((Disposable) p).dispose();
                }
            }
            counters.clear();
            // Setup runs before the assignment, so if it throws the old provider stays installed
            // over an empty cache.
            newProvider.setup();
            provider = newProvider;
        }
    }

    /**
     * The provider.
     */
    @ApiField
    @DocReference("F:Aspose.Html.Diagnostics.PerformanceCounters.provider")
    private CountersProvider provider;
}
