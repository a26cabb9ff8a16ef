/*
 * Builds a list of SVGPoint from a flat stream of numbers by pairing them up as x and y
 * coordinates. A parser calls addNumber for each number it reads, and calls applyExponent right
 * afterwards when that number carried an exponent. getResult4 then forms the points, and getResult
 * returns the same list untyped.
 */
package com.belvovio.editor.internal.c.a.pd.internal.builders;

import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGPoint;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.parsing2.Builder;

@DocReference(value = "T:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGPointListBuilder")

public class SVGPointListBuilder extends Builder {

	/**
	 * Flat sequence of coordinates in input order: even positions are x values and odd positions
	 * are y values.
	 */
	private @FieldMarker() @ApiField()
	@DocReference(value = "F:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGPointListBuilder.numberList")
	final List2<Float> numberList = new List2<Float>();

	@ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGPointListBuilder.#ctor(BrowsingContext)")

	public SVGPointListBuilder(final BrowsingContext context) {
		super(context);
	}

	@ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGPointListBuilder.AddNumber(float)")

	public final void addNumber(float value) {
		numberList.addItem(value);
	}

	@ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGPointListBuilder.ApplyExponent(long)")

	public final void applyExponent(long exponent) {
		// Scales only the most recently added number by 10 to the power of exponent, so it has to
		// follow the addNumber it belongs to. For example, 2.5 then exponent 3 turns the last
		// entry into 2500. The list must not be empty, since there is otherwise no last entry.
		this.numberList.set_Item(this.numberList.size() - 1, Float.valueOf(
				this.numberList.get_Item(this.numberList.size() - 1).floatValue() * (float) MathHelper.pow(10.0, exponent)));
	}

	@ApiMethod()
	@ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGPointListBuilder.GetResult()")

	public List2<SVGPoint> getResult4() {
		// A new list is built on each call, so repeated calls return separate lists with equal
		// content.
		List2<SVGPoint> points = new List2<SVGPoint>();
		// Steps two at a time and stops unless a full pair remains. For numbers 1, 2, 3, 4, 5 it
		// yields (1,2) and (3,4) and leaves out the trailing 5; zero or one number yields an empty
		// list.
		for (int i = 0; i < this.numberList.size() - 1; i = i + 2)
			points.addItem(new SVGPoint(this.numberList.get_Item(i).floatValue(), this.numberList.get_Item(i + 1).floatValue()));

		return points;
	}

	@Override
	@ApiMethod()
	@ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGPointListBuilder.GetResult()")

	public Object getResult() {
		return getResult4();
	}
}
