/*
 * Defines a named factory of instruments keyed by a Class token: createCounter, createHistogram
 * and createUpDownCounter each take the value type plus name, description and unit, and return a
 * Counter, DurationMetric or CountMetric. Disposal follows a two-step pattern in which the final
 * dispose() calls the overridable dispose(boolean) hook and then GC.suppressFinalize. Meter
 * extends it with cached category groups.
 */
package com.belvovio.editor.internal.c.a.pd.internal.metrics;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.GC;

@AbstractMarker
@ApiMember
@DocReference(id = "T:Aspose.Html.Diagnostics.Metrics.Counters")
public abstract class Counters implements Disposable {
    /**
     * Name of this whole set of instruments; NullCounters returns Strings.EMPTY.
     */
    @ApiOverride
    @AbstractMarker
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Diagnostics.Metrics.Counters.Name")
    public abstract String getName();

    // @summary Creates typed counter.
    // @param name Name.
    // @param description Description.
    // @param unit Unit.
    @AbstractMarker
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Diagnostics.Metrics.Counters.CreateCounter(string,string,string)")
    public abstract <T> Counter<T> createCounter(Class<T> T, String name, String description, String unit);

    // @summary Creates typed histogram.
    // @param name Name.
    // @param description Description.
    // @param unit Unit.
    @AbstractMarker
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Diagnostics.Metrics.Counters.CreateHistogram(string,string,string)")
    public abstract <T> DurationMetric<T> createHistogram(Class<T> T, String name, String description, String unit);

    // @summary Creates typed UpDown counter.
    // @param name Name.
    // @param description Description.
    // @param unit Unit.
    @AbstractMarker
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Diagnostics.Metrics.Counters.CreateUpDownCounter(string,string,string)")
    public abstract <T> CountMetric<T> createUpDownCounter(Class<T> T, String name, String description, String unit);

    /**
     * Final, so every dispose goes through this sequence; subclasses customise cleanup only by
     * overriding dispose(boolean).
     */
    @Override
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Diagnostics.Metrics.Counters.Dispose()")
    public final void dispose() {
        // True marks that the hook was reached through dispose().
        dispose(true);
        // Runs only after dispose(true) returns; if the hook throws, this step is skipped.
        GC.suppressFinalize(this);
    }

    /**
     * Empty hook, so disposing a Counters that does not override it does nothing beyond the GC
     * call.
     */
    @ApiExposed
    @ConstructorMarker
    @DocReference(id = "M:Aspose.Html.Diagnostics.Metrics.Counters.Dispose(bool)")
    protected void dispose(boolean disposing) {
    }
}
