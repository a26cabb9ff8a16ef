/*
 * Registers the HTML engine's metrics with a shared Counters instance: a count of DOM objects
 * created and a histogram of document parsing duration. The constructor builds each metric's name
 * from a prefix supplied by the CountersCategory base plus a fixed suffix. It then stores each
 * metric through a private setter, so both are fixed once construction ends and are read only
 * through the getters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.diagnostics2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.metrics.CountMetric;
import com.belvovio.editor.internal.c.a.pd.internal.metrics.Counters;
import com.belvovio.editor.internal.c.a.pd.internal.metrics.DurationMetric;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Statistics counters of the HTML engine.
 */
@ApiMember
@DocReference("T:Aspose.Html.Diagnostics.Metrics.Categories.HtmlCounters")
public class HtmlCounters extends CountersCategory
{
	/**
	 * Created by createUpDownCounter with unit {count}, unlike the duration metric, which comes
	 * from createHistogram.
	 */
	private CountMetric<Integer> domObjectCount;
	private DurationMetric<Integer> parsingDuration;

    /**
     * Gets a number of HTML DOM objects created by the process.
     * 
     */
	@ApiOverride
	@ApiMember
	@DocReference("P:Aspose.Html.Diagnostics.Metrics.Categories.HtmlCounters.DomObjectCount")
	public final CountMetric<Integer> getDomObjectCount()
	{
		return domObjectCount;
	}

	@ApiOverride
	@ApiMember
	@DocReference("P:Aspose.Html.Diagnostics.Metrics.Categories.HtmlCounters.DomObjectCount")
	private void setDomObjectCount(CountMetric<Integer> value)
	{
		domObjectCount = value;
	}

    /**
     * Gets a HTML document parsing process duration metric.
     * 
     */
	@ApiOverride
	@ApiMember
	@DocReference("P:Aspose.Html.Diagnostics.Metrics.Categories.HtmlCounters.ParsingDuration")
	public final DurationMetric<Integer> getParsingDuration()
	{
		return parsingDuration;
	}

	@ApiOverride
	@ApiMember
	@DocReference("P:Aspose.Html.Diagnostics.Metrics.Categories.HtmlCounters.ParsingDuration")
	private void setParsingDuration(DurationMetric<Integer> value)
	{
		parsingDuration = value;
	}

    /**
     * Instantiates a new instance of the <see cref="T:Aspose.Html.Diagnostics.Metrics.Categories.HtmlCounters" /> class.
     */
	@ApiMember
	@DocReference("M:Aspose.Html.Diagnostics.Metrics.Categories.HtmlCounters.#ctor(Counters)")
	public HtmlCounters(Counters counters)
	{
		super(counters);
		// The prefixes are read only after super(counters) has run, because they come from the
		// base category.
		String parsingPrefix = getParsingPrefix();
		String runtimePrefix = getRuntimePrefix();

		// The name is the runtime prefix followed by the literal suffix; for a runtime prefix p it
		// becomes p.dom.objects.count.
		setDomObjectCount(counters.<Integer>createUpDownCounter(Integer.class, Strings.concat(new String[]{runtimePrefix, ".dom.objects.count"}), "{count}",
			"Number of HTML DOM objects created by the process."));
		// Parsing duration uses the parsing prefix instead, giving a name like q.duration for
		// prefix q, with values in milliseconds.
		setParsingDuration(counters.<Integer>createHistogram(Integer.class, Strings.concat(new String[]{parsingPrefix, ".duration"}), "ms",
			"The duration of HTML document parsing process."));
	}
}
