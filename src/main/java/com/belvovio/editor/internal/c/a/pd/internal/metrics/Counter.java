/*
 * Declares the abstract counter returned by Counters.createCounter: it takes a value of type T
 * with no tag, one tag or a tag array, and inherits its name, description, unit and enabled flag
 * from CounterBase. Its method set matches CountMetric, so the two differ only by type;
 * NullCounter is the shown implementation and ignores all input.
 */
package com.belvovio.editor.internal.c.a.pd.internal.metrics;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;

@AbstractMarker
@ApiMember
@DocReference(id = "T:Aspose.Html.Diagnostics.Metrics.Counter`1")
public abstract class Counter<T> extends CounterBase {
    // @summary Adds counter
    // @param data Data
    @AbstractMarker
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Diagnostics.Metrics.Counter`1.Add(T)")
    public abstract void add(T data);

    // @summary Adds counter
    // @param data Data
    // @param tag Tag
    @AbstractMarker
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Diagnostics.Metrics.Counter`1.Add(T,KeyValuePair<string, object>)")
    public abstract void add(T data, KeyValuePair2<String, Object> tag);

    // @summary Adds counter
    // @param data Data
    // @param tags Tags
    @AbstractMarker
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Diagnostics.Metrics.Counter`1.Add(T,KeyValuePair<string, object>[])")
    public abstract void add(T data, KeyValuePair2<String, Object>... tags);
}
