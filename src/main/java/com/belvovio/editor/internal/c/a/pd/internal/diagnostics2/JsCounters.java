/*
 * Registers two JavaScript metrics with a shared Counters instance, both millisecond histograms:
 * one for script parsing and one for script execution. Each name joins a prefix from the
 * CountersCategory base to the suffix .duration, so the two are told apart only by their prefixes.
 * Both are created in the constructor. The parsing metric's setter is private, while the execution
 * metric's setter is public and lets callers replace it later.
 */
package com.belvovio.editor.internal.c.a.pd.internal.diagnostics2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.metrics.Counters;
import com.belvovio.editor.internal.c.a.pd.internal.metrics.DurationMetric;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Statistics counters of the JavaScript engine.
 */
@ApiMember
@DocReference("T:Aspose.Html.Diagnostics.Metrics.Categories.JsCounters")
public class JsCounters extends CountersCategory
{
	/**
	 * Because setExecutionDuration is public, this field may hold a metric other than the one the
	 * constructor registered.
	 */
	private DurationMetric<Integer> executionDuration;
	private DurationMetric<Integer> parsingDuration;

    /**
     * Gets a JavaScript execution duration metric.
     * 
     */
	@ApiOverride
	@ApiMember
	@DocReference("P:Aspose.Html.Diagnostics.Metrics.Categories.JsCounters.ExecutionDuration")
	public final DurationMetric<Integer> getExecutionDuration()
	{
		return executionDuration;
	}

	@ApiOverride
	@ApiMember
	@DocReference("P:Aspose.Html.Diagnostics.Metrics.Categories.JsCounters.ExecutionDuration")
	public final void setExecutionDuration(DurationMetric<Integer> value)
	{
		executionDuration = value;
	}

    /**
     * Gets a JavaScript parsing duration metric.
     * 
     */
	@ApiOverride
	@ApiMember
	@DocReference("P:Aspose.Html.Diagnostics.Metrics.Categories.JsCounters.ParsingDuration")
	public final DurationMetric<Integer> getParsingDuration()
	{
		return parsingDuration;
	}

	@ApiOverride
	@ApiMember
	@DocReference("P:Aspose.Html.Diagnostics.Metrics.Categories.JsCounters.ParsingDuration")
	private void setParsingDuration(DurationMetric<Integer> value)
	{
		parsingDuration = value;
	}
    /**
     * Instantiates a new instance of the <see cref="T:Aspose.Html.Diagnostics.Metrics.Categories.JsCounters" /> class.
     */
	@ApiMember
	@DocReference("M:Aspose.Html.Diagnostics.Metrics.Categories.JsCounters.#ctor(Counters)")
	public JsCounters(Counters counters)
	{
		super(counters);
		// The prefixes are fetched after super(counters), since they are supplied by the base
		// category.
		String parsingPrefix = getScriptParsingPrefix();
		String executionPrefix = getScriptExecutionPrefix();

		// For a script-parsing prefix s the metric is named s.duration; the execution metric below
		// follows the same pattern with its own prefix.
		setParsingDuration(counters.<Integer>createHistogram(Integer.class, Strings.concat(new String[]{parsingPrefix, ".duration"}), "ms", "The duration of script parsing process."));
		setExecutionDuration(counters.<Integer>createHistogram(Integer.class, Strings.concat(new String[]{executionPrefix, ".duration"}), "ms",
			"The duration of script execution process."));
	}
}
