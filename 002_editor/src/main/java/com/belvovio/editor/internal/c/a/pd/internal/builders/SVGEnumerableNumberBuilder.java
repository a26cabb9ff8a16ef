/*
 * Gathers parsed floating-point numbers into an ordered list and returns that list as the build
 * result. Each add call appends one float, and getResult5 returns the list as Enumerable<Float>.
 * The overridden getResult hands the identical object to code that only knows the Builder base
 * type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.builders;

import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.parsing2.Builder;

@DocReference(value = "T:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGEnumerableNumberBuilder")

public class SVGEnumerableNumberBuilder extends Builder {

	/**
	 * Holds every number passed to add, in call order, with repeats kept. Nothing in this class
	 * removes entries.
	 */
	@ApiField()
	@DocReference(value = "F:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGEnumerableNumberBuilder.values")
	private List2<Float> values = new List2<Float>();

	@ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGEnumerableNumberBuilder.#ctor(BrowsingContext)")

	public SVGEnumerableNumberBuilder(final BrowsingContext context) {
		super(context);
	}

	@ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGEnumerableNumberBuilder.Add(float)")

	public final void add(final float value) {
		values.addItem(value);
	}

	@ApiMethod()
	@ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGEnumerableNumberBuilder.GetResult()")

	public Enumerable<Float> getResult5() {
		// Not a snapshot: the returned object is the field itself, so later add calls change what
		// an earlier caller sees.
		return values;
	}

	@Override
	@ApiMethod()
	@ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGEnumerableNumberBuilder.GetResult()")

	public Object getResult() {
		// Forwards to getResult5, so both accessors share one underlying list.
		return getResult5();
	}
}
