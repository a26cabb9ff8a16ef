/*
 * Collects parsed integers, held as longs, into a list in the order they are added and returns
 * that list as the build result. add appends a value, and getResult3 returns the list typed as
 * Enumerable<Long>. getResult exposes the same object untyped for callers that go through the
 * Builder base.
 */
package com.belvovio.editor.internal.c.a.pd.internal.builders;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.parsing2.Builder;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;

@DocReference(value = "T:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGEnumerableIntegerBuilder")

public class SVGEnumerableIntegerBuilder extends Builder {

	/**
	 * Grows with each add and is never cleared here, so one instance accumulates every value
	 * passed to it, duplicates included.
	 */
	@ApiField()
	@DocReference(value = "F:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGEnumerableIntegerBuilder.values")
	private List2<Long> values = new List2<Long>();

	@ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGEnumerableIntegerBuilder.#ctor(BrowsingContext)")

	public SVGEnumerableIntegerBuilder(BrowsingContext context) {
		super(context);
	}

	@ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGEnumerableIntegerBuilder.Add(long)")

	public final void add(long value) {
		values.addItem(value);
	}

	@ApiMethod()
	@ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGEnumerableIntegerBuilder.GetResult()")

	public Enumerable<Long> getResult3() {
		// Returns the live list itself, so values added after this call also appear in a result
		// obtained earlier.
		return values;
	}

	@Override
	@ApiMethod()
	@ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGEnumerableIntegerBuilder.GetResult()")

	public Object getResult() {
		// Delegates to getResult3, so the typed and untyped results are the very same list object.
		return getResult3();
	}
}
