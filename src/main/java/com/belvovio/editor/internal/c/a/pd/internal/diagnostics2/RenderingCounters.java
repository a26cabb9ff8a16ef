/*
 * Registers a single metric, a histogram of HTML document rendering duration in milliseconds, with
 * the Counters instance passed to the constructor. Its name is the rendering prefix from the
 * CountersCategory base followed by .duration, and a private setter keeps it fixed after
 * construction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.diagnostics2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.metrics.Counters;
import com.belvovio.editor.internal.c.a.pd.internal.metrics.DurationMetric;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Provides statistics of the rendering process.
 */
@ApiMember
@DocReference("T:Aspose.Html.Diagnostics.Metrics.Categories.RenderingCounters")
public class RenderingCounters extends CountersCategory
{
	/**
	 * Stays null while the base constructor runs and is assigned only at the end of this class's
	 * constructor.
	 */
	private DurationMetric<Integer> renderingDuration;

    /**
     * Gets HTML document rendering process duration metric.
     * 
     */
	@ApiOverride
	@ApiMember
	@DocReference("P:Aspose.Html.Diagnostics.Metrics.Categories.RenderingCounters.RenderingDuration")
	public final DurationMetric<Integer> getRenderingDuration()
	{
		return renderingDuration;
	}

	@ApiOverride
	@ApiMember
	@DocReference("P:Aspose.Html.Diagnostics.Metrics.Categories.RenderingCounters.RenderingDuration")
	private void setRenderingDuration(DurationMetric<Integer> value)
	{
		renderingDuration = value;
	}

    /**
     * Instantiates a new instance of the <see cref="T:Aspose.Html.Diagnostics.Metrics.Categories.RenderingCounters" /> class.
     */
	@ApiMember
	@DocReference("M:Aspose.Html.Diagnostics.Metrics.Categories.RenderingCounters.#ctor(Counters)")
	public RenderingCounters(Counters counters)
	{
		super(counters);
		// Read after super(counters) because the prefix is provided by the base category.
		String renderingPrefix = getRenderingPrefix();

		// With a rendering prefix r the histogram is named r.duration and is then exposed through
		// getRenderingDuration.
		setRenderingDuration(counters.<Integer>createHistogram(Integer.class, Strings.concat(new String[]{renderingPrefix, ".duration"}), "ms",
			"The duration of HTML document rendering process."));
	}
}
