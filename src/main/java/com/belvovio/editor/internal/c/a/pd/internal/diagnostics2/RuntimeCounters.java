/*
 * Registers one Integer up-down counter for HTML documents under the inherited runtime prefix and
 * exposes it through a getter. The private setter is called only from the constructor, so the
 * getter always returns that same instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.diagnostics2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.metrics.CountMetric;
import com.belvovio.editor.internal.c.a.pd.internal.metrics.Counters;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@ApiMember
@DocReference(value = "T:Aspose.Html.Diagnostics.Metrics.Categories.RuntimeCounters")
public class RuntimeCounters
        extends CountersCategory {
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Diagnostics.Metrics.Categories.RuntimeCounters.#ctor(Counters)")
    public RuntimeCounters(Counters counters) {
        super(counters);

        // For a category name "app", p is "app.runtime".
        final String p = this.getRuntimePrefix();

        // The resulting metric name is "app.runtime.documents.count". As an up-down counter, it
        // can be lowered when documents go away as well as raised when they are created.
        this.setDocumentsCount(counters.createUpDownCounter(Integer.class, Strings.concat(new String[]{p, ".documents.count"}),
                "{count}", "Number of HTML documents created by the process."));
    }

    /**
     * Assigned once in the constructor.
     */
    private CountMetric<Integer> documentsCount;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Diagnostics.Metrics.Categories.RuntimeCounters.DocumentsCount")
    public final CountMetric<Integer> getDocumentsCount() {
        return this.documentsCount;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Diagnostics.Metrics.Categories.RuntimeCounters.DocumentsCount")
    private void setDocumentsCount(CountMetric<Integer> value) {
        this.documentsCount = value;
    }
}
