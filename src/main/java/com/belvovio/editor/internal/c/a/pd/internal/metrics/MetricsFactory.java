package com.belvovio.editor.internal.c.a.pd.internal.metrics;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;

/**
 * Source of Meter instances. NULL is a shared factory whose meters discard every measurement.
 * Whether the name passed to createMetrics affects the result depends on the subclass.
 */
@AbstractMarker
@ApiMember
@DocReference(id = "T:Aspose.Html.Diagnostics.Metrics.MetricsFactory")
public abstract class MetricsFactory {
    // @summary A value representing null <see cref="MetricsFactory"/>.
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(id = "F:Aspose.Html.Diagnostics.Metrics.MetricsFactory.Null")
    public static final MetricsFactory NULL = new NullMetricsFactory();

    // @summary Creates new <see cref="Meter"/> instance.
    @AbstractMarker
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Diagnostics.Metrics.MetricsFactory.CreateMetrics()")
    public abstract Meter createMetrics();

    // @summary Creates new <see cref="Meter"/> instance.
    // @param name A name of instance.
    @AbstractMarker
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Diagnostics.Metrics.MetricsFactory.CreateMetrics(string)")
    public abstract Meter createMetrics(String name);
}
