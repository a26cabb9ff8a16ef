/*
 * Abstract base for typed counters that keeps the IPerformanceCounterProvider they report through.
 * The name is always read from the provider, while value access and increments are left to
 * subclasses, which reach the provider via getProvider. The provider is set once in the
 * constructor and cleared by dispose.
 */
package com.belvovio.editor.internal.c.a.pd.internal.diagnostics3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * Performance counter
 */
@AbstractMarker
@DocReference("T:Aspose.Html.Diagnostics.PerformanceCounter`1")
@ApiType
public abstract class PerformanceCounter<T> implements IPerformanceCounter<T> {
    @Override
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Diagnostics.PerformanceCounter`1.CounterName")
    public final String getCounterName() {
        // Reads through the provider, so once dispose has cleared it this call throws
        // NullPointerException.
        return getProvider().getCounterName();
    }

    private IPerformanceCounterProvider provider;

    @ApiOverride
    @ConstructorMarker
    @DocReference("P:Aspose.Html.Diagnostics.PerformanceCounter`1.Provider")
    protected final IPerformanceCounterProvider getProvider() {
        // Returns null once dispose has run; subclasses must not touch the provider after that.
        return this.provider;
    }

    @ApiOverride
    @ConstructorMarker
    @DocReference("P:Aspose.Html.Diagnostics.PerformanceCounter`1.Provider")
    private void setProvider(IPerformanceCounterProvider value) {
        // Private, so only the constructor and dispose can change the provider.
        this.provider = value;
    }

    /**
     * The counter value.
     */
    @Override
    @ApiOverride
    @AbstractMarker
    @ApiMember
    @DocReference("P:Aspose.Html.Diagnostics.PerformanceCounter`1.Value")
    public abstract T getValue();

    /**
     * The counter value.
     */
    @Override
    @ApiOverride
    @AbstractMarker
    @ApiMember
    @DocReference("P:Aspose.Html.Diagnostics.PerformanceCounter`1.Value")
    public abstract void setValue(T value);

    /**
     * Initializes a new instance of PerformanceCounter`1.
     */
    @ConstructorMarker
    @DocReference("M:Aspose.Html.Diagnostics.PerformanceCounter`1.#ctor(IPerformanceCounterProvider)")
    protected PerformanceCounter(IPerformanceCounterProvider counterProvider) {
        // No null check: a null provider is stored and only fails when the name or a subclass
        // operation is used.
        setProvider(counterProvider);
    }

    /**
     * Decrements this counter.
     *
     * @return The decremented value.
     */
    @Override
    @AbstractMarker
    @ApiMember
    @DocReference("M:Aspose.Html.Diagnostics.PerformanceCounter`1.Decrement()")
    public abstract T decrement();

    /**
     * Disposes this instance.
     */
    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Diagnostics.PerformanceCounter`1.Dispose()")
    public final void dispose() {
        // The null check makes dispose idempotent: the first call disposes the provider, and later
        // calls find it cleared and do nothing.
        if (getProvider() != null) {
            getProvider().dispose();
            // Cleared after the provider's dispose returns; if that dispose throws, the reference
            // stays and a later dispose retries.
            setProvider(null);
        }
    }

    /**
     * Increments this counter.
     *
     * @return The incremented value.
     */
    @Override
    @AbstractMarker
    @ApiMember
    @DocReference("M:Aspose.Html.Diagnostics.PerformanceCounter`1.Increment()")
    public abstract T increment();

    /**
     * Increments this counter by specified value.
     *
     * @param value The value.
     * @return The incremented value.
     */
    @Override
    @AbstractMarker
    @ApiMember
    @DocReference("M:Aspose.Html.Diagnostics.PerformanceCounter`1.IncrementBy(T)")
    public abstract T incrementBy(T value);

    /**
     * The is running.
     */
    @ApiField
    @DocReference("F:Aspose.Html.Diagnostics.PerformanceCounter`1.isRunning")
    private boolean running;
}
