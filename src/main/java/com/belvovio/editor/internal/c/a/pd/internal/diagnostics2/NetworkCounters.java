/*
 * Builds five network metrics from the given Counters under the inherited network prefix and
 * exposes them through getters. Each metric is created exactly once in the constructor and stored
 * through a private setter. Later calls to a getter therefore always return the instance created
 * there. The active-request count uses an up-down counter, the two request totals use plain
 * counters, and request duration and response size use Integer histograms.
 */
package com.belvovio.editor.internal.c.a.pd.internal.diagnostics2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.metrics.Counter;
import com.belvovio.editor.internal.c.a.pd.internal.metrics.CountMetric;
import com.belvovio.editor.internal.c.a.pd.internal.metrics.Counters;
import com.belvovio.editor.internal.c.a.pd.internal.metrics.DurationMetric;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@ApiMember
@DocReference(value = "T:Aspose.Html.Diagnostics.Metrics.Categories.NetworkCounters")
public class NetworkCounters
        extends CountersCategory {
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Diagnostics.Metrics.Categories.NetworkCounters.#ctor(Counters)")
    public NetworkCounters(Counters counters) {
        super(counters);

        // For a category name "app", p is "app.network". The metrics become
        // "app.network.requests.active.count", "app.network.requests.count",
        // "app.network.requests.failed.count", "app.network.request.duration" and
        // "app.network.response.size".
        final String p = getNetworkPrefix();

        // An up-down counter is used here because this value can be lowered as well as raised,
        // unlike the plain counters created next.
        this.setActiveRequestsCount(counters.createUpDownCounter(Integer.class, Strings.concat(new String[]{p, ".requests.active.count"}),
                "{request}", "Total number of requests."));

        // createCounter yields a Counter, the type of requestsCount and requestsFailedCount,
        // whereas createUpDownCounter yields a CountMetric.
        this.setRequestsCount(counters.createCounter(Integer.class, Strings.concat(new String[]{p, ".requests.count"}),
                "{request}", "Total number of requests created over uptime of the process."));

        this.setRequestsFailedCount(counters.createCounter(Integer.class, Strings.concat(new String[]{p, ".requests.failed.count"}),
                "{request}", "Total number of failed requests."));

        this.setRequestDuration(counters.createHistogram(Integer.class, Strings.concat(new String[]{p, ".request.duration"}),
                "ms", "The duration of outbound requests."));

        // "by" is the UCUM symbol for bytes, so values recorded here are integer byte counts, not
        // milliseconds.
        this.setResponseSize(counters.createHistogram(Integer.class, Strings.concat(new String[]{p, ".response.size"}),
                "by", "The size of HTTP response messages."));
    }

    /**
     * Set once by the constructor; its getter returns the up-down counter for requests currently
     * active.
     */
    private CountMetric<Integer> activeRequestsCount;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Diagnostics.Metrics.Categories.NetworkCounters.ActiveRequestsCount")
    public final CountMetric<Integer> getActiveRequestsCount() {
        return this.activeRequestsCount;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Diagnostics.Metrics.Categories.NetworkCounters.ActiveRequestsCount")
    private void setActiveRequestsCount(CountMetric<Integer> value) {
        this.activeRequestsCount = value;
    }

    /**
     * Holds the histogram named with the ".request.duration" suffix, recorded in milliseconds.
     */
    private DurationMetric<Integer> requestDuration;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Diagnostics.Metrics.Categories.NetworkCounters.RequestDuration")
    public final DurationMetric<Integer> getRequestDuration() {
        return this.requestDuration;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Diagnostics.Metrics.Categories.NetworkCounters.RequestDuration")
    private void setRequestDuration(DurationMetric<Integer> value) {
        this.requestDuration = value;
    }

    /**
     * Holds a plain Counter, so this total is only ever raised.
     */
    private Counter<Integer> requestsCount;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Diagnostics.Metrics.Categories.NetworkCounters.RequestsCount")
    public final Counter<Integer> getRequestsCount() {
        return this.requestsCount;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Diagnostics.Metrics.Categories.NetworkCounters.RequestsCount")
    private void setRequestsCount(Counter<Integer> value) {
        this.requestsCount = value;
    }

    /**
     * Holds a separate plain Counter for failed requests under the ".requests.failed.count"
     * suffix.
     */
    private Counter<Integer> requestsFailedCount;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Diagnostics.Metrics.Categories.NetworkCounters.RequestsFailedCount")
    public final Counter<Integer> getRequestsFailedCount() {
        return this.requestsFailedCount;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Diagnostics.Metrics.Categories.NetworkCounters.RequestsFailedCount")
    private void setRequestsFailedCount(Counter<Integer> value) {
        this.requestsFailedCount = value;
    }

    /**
     * Uses the same histogram type as requestDuration, but its unit is bytes.
     */
    private DurationMetric<Integer> responseSize;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Diagnostics.Metrics.Categories.NetworkCounters.ResponseSize")
    public final DurationMetric<Integer> getResponseSize() {
        return this.responseSize;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Diagnostics.Metrics.Categories.NetworkCounters.ResponseSize")
    private void setResponseSize(DurationMetric<Integer> value) {
        this.responseSize = value;
    }
}
