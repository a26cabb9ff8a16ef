package com.belvovio.editor.internal.c.a.pd.internal.metrics;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;

/**
 * Base for histograms, which come from createHistogram: each recorded value (a duration, for
 * example) is one measurement, optionally labelled with string-keyed tags.
 */
@AbstractMarker
@ApiMember
public abstract class DurationMetric<T> extends CounterBase {
    @AbstractMarker
    @ApiMember
    public abstract void record(T data);

    @AbstractMarker
    @ApiMember
    public abstract void record(T data, KeyValuePair2<String, Object> tag);

    @AbstractMarker
    @ApiMember
    public abstract void record(T data, KeyValuePair2<String, Object>... tags);
}
