/*
 * Declares the abstract contract for a tagged counter over values of type T, which
 * Counters.createUpDownCounter returns; name, description, unit and the enabled flag come from
 * CounterBase, and the shown implementation, NullUpDownCounter, discards every call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.metrics;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;

@AbstractMarker
@ApiMember
@DocReference(id = "T:Aspose.Html.Diagnostics.Metrics.UpDownCounter`1")
public abstract class CountMetric<T> extends CounterBase {
    @AbstractMarker
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Diagnostics.Metrics.UpDownCounter`1.Add(T)")
    public abstract void add(T data);

    @AbstractMarker
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Diagnostics.Metrics.UpDownCounter`1.Add(T,KeyValuePair<string, object>)")
    public abstract void add(T data, KeyValuePair2<String, Object> tag);

    /**
     * A call with one tag picks the single-tag overload and a call with no tags picks add(T),
     * because Java prefers non-varargs matches; this form is reached with two or more tags or an
     * explicit array.
     */
    @AbstractMarker
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Diagnostics.Metrics.UpDownCounter`1.Add(T,KeyValuePair<string, object>[])")
    public abstract void add(T data, KeyValuePair2<String, Object>... tags);
}
