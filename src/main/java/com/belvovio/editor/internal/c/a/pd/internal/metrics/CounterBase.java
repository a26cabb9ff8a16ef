/*
 * Holds the read-only metadata that Counter and CountMetric inherit: a name, a description, a unit
 * and an enabled flag, all abstract with no state here. The null instruments in NullMetricsFactory
 * return Strings.EMPTY for the name, null for description and unit, and false for enabled, so
 * callers reading these values must accept null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.metrics;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@AbstractMarker
@ApiMember
@DocReference(id = "T:Aspose.Html.Diagnostics.Metrics.CounterBase")
public abstract class CounterBase {
    // @summary Counter name.
    @ApiOverride
    @AbstractMarker
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Diagnostics.Metrics.CounterBase.Name")
    public abstract String getName();

    // @summary Description.
    @ApiOverride
    @AbstractMarker
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Diagnostics.Metrics.CounterBase.Description")
    public abstract String getDescription();

    // @summary Measurement unit, if applicable.
    @ApiOverride
    @AbstractMarker
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Diagnostics.Metrics.CounterBase.Unit")
    public abstract String getUnit();

    // @summary Determines whether instrument is enabled
    @ApiOverride
    @AbstractMarker
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Diagnostics.Metrics.CounterBase.Enabled")
    public abstract boolean isEnabled();
}
