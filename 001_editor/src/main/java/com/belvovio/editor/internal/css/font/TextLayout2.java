/*
 * Holds the runs, spans and selected spans of one text layout, together with its style, section
 * and line info, and offers lookups plus static helpers that narrow a list of layouts. findRun and
 * findSpan scan their lists linearly and return the first match or null. filterByFlag and
 * filterByVariant keep layouts depending on whether the section has a style or a variant, and
 * selectBestMatch keeps those whose section weight lies nearest to a font size. Each loop disposes
 * its iterator in a finally block when the iterator implements IDisposable, so the disposal also
 * runs on an early return.
 */
package com.belvovio.editor.internal.css.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.svgfonts.ElementNode;
import com.belvovio.editor.internal.c.a.s.internal.svgfonts.FontUtils;
import com.belvovio.editor.internal.c.a.s.internal.svgfonts.LineInfo;
import com.belvovio.editor.internal.c.a.s.internal.nodes.RunNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes.SectionNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes.SpanNode;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class TextLayout2
{
	public List<RunNode> runs = new List<RunNode>();
	public List<SpanNode> spans = new List<SpanNode>();
	public List<SpanNode> selectedSpans = new List<SpanNode>();

	private ElementNode style;
	private SectionNode section;
	private LineInfo lineInfo;

	public final void setStyle(ElementNode value)
	{
		style = value;
	}

	public final SectionNode getSection()
	{
		return section;
	}

	public final void setSection(SectionNode value)
	{
		section = value;
	}

	public final LineInfo getLineInfo()
	{
		return lineInfo;
	}

	public final void setLineInfo(LineInfo value)
	{
		lineInfo = value;
	}

	/**
	 * Returns the first run whose text equals textboxPosition according to StringHelper.areEqual,
	 * or null when no run matches or the list is empty.
	 */
	public final RunNode findRun(String textboxPosition)
	{
		Iterator<RunNode> iterator = runs.iterator();
		try
		{
			while (iterator.hasNext())
			{
				RunNode run = iterator.next();
				if (StringHelper.areEqual(run.getText(), textboxPosition)) {
					return run;
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		return null;
	}

	/**
	 * Matching depends on direction: a span whose first and second names are a and b is found for
	 * start a and end b, but not for start b and end a.
	 */
	public final SpanNode findSpan(RunNode start, RunNode end)
	{
		if (start == null || end == null) {
			return null;
		}
		Iterator<SpanNode> iterator = spans.iterator();
		try
		{
			while (iterator.hasNext())
			{
				SpanNode span = iterator.next();
				if (StringHelper.areEqual(span.getFirstName(), start.getName())
						&& StringHelper.areEqual(span.getSecondName(), end.getName())) {
					return span;
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		return null;
	}

	/**
	 * With selectLast true, keeps the layouts whose section has a style; with false, keeps those
	 * without one, and that result may be empty. Every layout must have a non-null section, since
	 * getSection() is dereferenced unconditionally.
	 */
	public static List<TextLayout2> filterByFlag(List<TextLayout2> layouts, boolean selectLast)
	{
		List<TextLayout2> wrapMatched = new List<TextLayout2>();
		if (selectLast)
		{
			Iterator<TextLayout2> iterator = layouts.iterator();
			try
			{
				while (iterator.hasNext())
				{
					TextLayout2 layout = iterator.next();
					if (layout.getSection().hasStyle()) {
						wrapMatched.addItem(layout);
					}
				}
			}
			finally
			{
				if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
					((IDisposable) iterator).dispose();
				}
			}

			// Only the style-selecting branch falls back: if no section has a style, the whole
			// input list is returned rather than an empty one.
			if (wrapMatched.size() == 0)
			{
				wrapMatched.addRange(layouts);
			}
		}
		else
		{
			Iterator<TextLayout2> iterator = layouts.iterator();
			try
			{
				while (iterator.hasNext())
				{
					TextLayout2 layout = iterator.next();
					if (!layout.getSection().hasStyle()) {
						wrapMatched.addItem(layout);
					}
				}
			}
			finally
			{
				if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
					((IDisposable) iterator).dispose();
				}
			}
		}

		return wrapMatched;
	}

	/**
	 * Works like filterByFlag but tests hasVariant, and neither branch falls back, so either
	 * result can be empty.
	 */
	public static List<TextLayout2> filterByVariant(List<TextLayout2> layouts, boolean selectLast)
	{
		List<TextLayout2> wrapMatched = new List<TextLayout2>();
		if (selectLast) {
			Iterator<TextLayout2> iterator = layouts.iterator();
			try
			{
				while (iterator.hasNext())
				{
					TextLayout2 layout = iterator.next();
					if (layout.getSection().hasVariant()) {
						wrapMatched.addItem(layout);
					}
				}
			}
			finally
			{
				if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
					((IDisposable) iterator).dispose();
				}
			}
		} else {
			Iterator<TextLayout2> iterator = layouts.iterator();
			try
			{
				while (iterator.hasNext())
				{
					TextLayout2 layout = iterator.next();
					if (!layout.getSection().hasVariant()) {
						wrapMatched.addItem(layout);
					}
				}
			}
			finally
			{
				if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
					((IDisposable) iterator).dispose();
				}
			}
		}

		return wrapMatched;
	}

	/**
	 * Converts fontSize to an index, compares it with the index of each section's parsed weight,
	 * and returns every layout tied at the smallest absolute divergence. An empty input gives an
	 * empty list.
	 */
	public static List<TextLayout2> selectBestMatch(List<TextLayout2> layouts, int fontSize)
	{
		List<TextLayout2> matched = new List<TextLayout2>();

		int kindMatched = FontUtils.toIndex(fontSize);
		int bestDivergence = Integer.MAX_VALUE;
		Iterator<TextLayout2> iterator = layouts.iterator();
		try
		{
			while (iterator.hasNext())
			{
				TextLayout2 layout = iterator.next();
				boolean matchesAll = "all".equals(layout.getSection().getWeight());
				int divergenceLimit = 50;
				// a section covering "all" counts as exactly divergenceLimit away
				int divergence = kindMatched - (matchesAll ? kindMatched - divergenceLimit
						: FontUtils.toIndex(FontUtils.parse(layout.getSection().getWeight())));
				int absDivergence = MathHelper.abs(divergence);
				// The strict comparison replaces the list only on a smaller distance; for example,
				// divergences 80, -30 and 30 give [first], then [second], then [second, third].
				if (bestDivergence > absDivergence)
				{
					// new best match
					matched = new List<TextLayout2>();
					matched.addItem(layout);
					bestDivergence = absDivergence;
				}
				else if (bestDivergence == absDivergence)
				{
					// on a tie, divergences up to the limit go last, larger ones first
					if (divergence <= divergenceLimit)
					{
						matched.addItem(layout);
					}
					else
					{
						matched.insertItem(0, layout);
					}
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		return matched;
	}
}
