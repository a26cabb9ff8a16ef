/*
 * Creates three CSS metrics from the given Counters while the object is being constructed: a
 * parsing-duration histogram, a style-computing histogram and an up-down counter of style
 * declarations. Their names come from the inherited style prefixes. After construction the getters
 * return these same instances on every call. Only the declaration counter has a public setter, so
 * it is the one metric a caller can replace later.
 */
package com.belvovio.editor.internal.c.a.pd.internal.diagnostics2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.metrics.CountMetric;
import com.belvovio.editor.internal.c.a.pd.internal.metrics.Counters;
import com.belvovio.editor.internal.c.a.pd.internal.metrics.DurationMetric;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@ApiMember
@DocReference(value = "T:Aspose.Html.Diagnostics.Metrics.Categories.CssCounters")
public class CssCounters
        extends CountersCategory {
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Diagnostics.Metrics.Categories.CssCounters.#ctor(Counters)")
    public CssCounters(Counters counters) {
        super(counters);

        // With a category name "app", p is "app.style" and pp is "app.style.parsing". The metrics
        // are then named "app.style.parsing.duration", "app.style.computing.duration" and
        // "app.style.declarations.count".
        final String p = this.getCssPrefix();
        final String pp = this.getCssParsingPrefix();

        // Both histograms are typed Integer with unit "ms", so each recorded duration is a whole
        // number of milliseconds.
        this.setParsingDuration(counters.createHistogram(Integer.class, Strings.concat(new String[]{pp, ".duration"}),
                "ms", "The duration of CSS document parsing process."));

        this.setComputingDuration(counters.createHistogram(Integer.class, Strings.concat(new String[]{p, ".computing.duration"}),
                "ms", "The duration of CSS style computing."));

        // An up-down counter can be lowered as well as raised. The unit "{count}" is an
        // annotation-only unit in the UCUM notation used by OpenTelemetry.
        this.setStyleDeclarationCount(counters.createUpDownCounter(Integer.class, Strings.concat(new String[]{p, ".declarations.count"}),
                "{count}", "Number of StyleDeclaration objects created by the process."));
    }

    private DurationMetric<Integer> computingDuration;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Diagnostics.Metrics.Categories.CssCounters.ComputingDuration")
    public final DurationMetric<Integer> getComputingDuration() {
        return this.computingDuration;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Diagnostics.Metrics.Categories.CssCounters.ComputingDuration")
    private void setComputingDuration(DurationMetric<Integer> value) {
        this.computingDuration = value;
    }

    private DurationMetric<Integer> parsingDuration;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Diagnostics.Metrics.Categories.CssCounters.ParsingDuration")
    public final DurationMetric<Integer> getParsingDuration() {
        return this.parsingDuration;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Diagnostics.Metrics.Categories.CssCounters.ParsingDuration")
    private void setParsingDuration(DurationMetric<Integer> value) {
        this.parsingDuration = value;
    }

    private CountMetric<Integer> styleDeclarationCount;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Diagnostics.Metrics.Categories.CssCounters.StyleDeclarationCount")
    public final CountMetric<Integer> getStyleDeclarationCount() {
        return this.styleDeclarationCount;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Diagnostics.Metrics.Categories.CssCounters.StyleDeclarationCount")
    public final void setStyleDeclarationCount(CountMetric<Integer> value) {
        // Unlike the other setters, this one is public. If a caller replaces the metric,
        // getStyleDeclarationCount returns the replacement from then on.
        this.styleDeclarationCount = value;
    }
}
